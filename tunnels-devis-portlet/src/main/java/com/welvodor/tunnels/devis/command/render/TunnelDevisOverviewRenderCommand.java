/*
 * Renders the fourth step, the quote overview, and marks that step as current. It reads the chosen
 * offer and options for the health part and for the provident part (the keys ending in "-prev")
 * from the portlet session. Their rounded total goes on the request as "quoteTotalPrice" for
 * /viewOverview.jsp. Nothing is written back to the session, so the total is recomputed on each
 * render from whatever selections are stored at that moment.
 */
package com.welvodor.tunnels.devis.command.render;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDevisStep;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

/**
 * 
 * Render command for overview
 *
 */
@Component(immediate = true, property = {"javax.portlet.name=welvodorTunnelsDevisPortlet",
        "mvc.command.name=/tunnel_devis/overview_render" }, service = MVCRenderCommand.class)
public class TunnelDevisOverviewRenderCommand implements MVCRenderCommand {
	
	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisOverviewRenderCommand.class);	

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {
		PortletSessionUtil.setCurrentStep(TunnelDevisStep.FOURTH_STEP, renderRequest);
		
		// A session value of any other type makes this cast throw ClassCastException. A null value
		// is skipped by calculateQuoteTotalPrice.
		OfferBean selectedOffer = (OfferBean) PortletSessionUtil.getAttribute(renderRequest, "quote-selected-offer");		
		OfferBean selectedOfferPrev = (OfferBean) PortletSessionUtil.getAttribute(renderRequest, "quote-selected-offer-prev");
		if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("Selected offer [" + selectedOffer+ "]");
            LOGGER.debug("Selected Prev offer [" + selectedOfferPrev+ "]");
        }
		// This cast is unchecked, so the element type is not verified here. A list holding other
		// objects fails only when the price sum calls OptionBean::getPrice.
		List<OptionBean> selectedOptions =  (List<OptionBean>) PortletSessionUtil.getAttribute(renderRequest, "quote-selected-options");
		List<OptionBean> selectedOptionsPrev =  (List<OptionBean>) PortletSessionUtil.getAttribute(renderRequest, "quote-selected-options-prev");
		if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("Selected options [" + selectedOptions+ "]");
            LOGGER.debug("Selected options [" + selectedOptionsPrev+ "]");
        }
		  // With nothing selected at all, the total is 0.0.
		  renderRequest.setAttribute("quoteTotalPrice", calculateQuoteTotalPrice(selectedOffer, selectedOptions, selectedOfferPrev, selectedOptionsPrev));
		
		return "/viewOverview.jsp";
	}
	
	
	// Sums the health offer and its options, then the provident offer and provident options. The
	// health part counts only when both offer and options are non-null; each provident part counts
	// on its own. Empty option lists add 0. The result is rounded to the cent, so the error of the
	// double sum is not shown: 45.678 gives 45.68.
	private Double calculateQuoteTotalPrice(OfferBean selectedOffer, Collection<OptionBean> selectedOptions, OfferBean selectedOfferPrev, Collection<OptionBean> selectedOptionsPrev) {
	    double total = 0d;
	    if(selectedOffer != null && selectedOptions != null) {
	        total = total + selectedOffer.getPrice();
	        total = total + selectedOptions.stream().collect(Collectors.summingDouble(OptionBean::getPrice));

	    }
	    if(selectedOfferPrev != null) {	        
	        total = total + selectedOfferPrev.getPrice();
	    }
	    if(selectedOptionsPrev != null) {
            total = total + selectedOptionsPrev.stream().collect(Collectors.summingDouble(OptionBean::getPrice));
        }
	    
	    // Math.round gives the nearest long number of cents, with halves rounding up: 3.125
	    // becomes 312.5, then 313, then 3.13.
	    return Math.round(total * 100) / 100d;
	}

}
