/*
 * Renders the third step, where offers and options are priced. It builds a pricing request from
 * the first-step form in the session, asks DirectPricingService for prices, and lets
 * TunnelDevisUtil turn them into offers, options and renforts for the view. The "renderSante"
 * request parameter chooses between the health view and the provident view. It also decides which
 * session keys receive the code-indexed offers and options. The recommended offer stored in the
 * session is passed to TunnelDevisUtil.getOffers.
 */
package com.welvodor.tunnels.devis.command.render;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDevisStep;
import com.welvodor.tunnels.devis.util.TunnelDevisUtil;
import com.welvodor.tunnels.direct.pricing.service.DirectPricingService;
import com.welvodor.tunnels.direct.pricing.service.exception.DirectPricingServiceException;
import com.welvodor.tunnels.direct.pricing.service.model.Pricing;
import com.welvodor.tunnels.direct.pricing.service.model.PricingParameter;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.PortalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * 
 * Render command for third step
 *
 */
@Component(immediate = true, property = { "javax.portlet.name=welvodorTunnelsDevisPortlet",
		"mvc.command.name=/tunnel_devis/third_step_render" }, service = MVCRenderCommand.class)
public class TunnelDevisThirdStepRenderCommand implements MVCRenderCommand {

	@Reference
	private DirectPricingService directPricingService;

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {
		
		String recommandation = (String) PortletSessionUtil.getAttribute(renderRequest, "recommended-offer");
		PortletSessionUtil.setCurrentStep(TunnelDevisStep.THIRD_STEP, renderRequest);
		
		DevisFirstStepFO devisFirstStepFO = (DevisFirstStepFO)PortletSessionUtil.getAttribute(renderRequest, "devisFirstStepFO");
				
		// Only the contracts "FPE" and "FPT" map to a contract number. Any other value leaves it
		// empty, and it is sent as is.
		String contractNumber = "";
		String santeOrPrevoyanceJSP = "";
		if("FPE".equals(devisFirstStepFO.getContract())) {
			contractNumber = "ITE00227IND";
		}else if("FPT".equals(devisFirstStepFO.getContract())) {
			contractNumber = "ITE00231IND";
		}
		// The keys are the field names carried by the PricingParameter, and the first four entries
		// are sent for every quote.
		Map<String, String> pricingData = new HashMap<>();
		pricingData.put("tarification.souscripteur.sitPro", devisFirstStepFO.getSituation());
		pricingData.put("tarification.souscripteur.dtNaissance", devisFirstStepFO.getDateNaissance());
		pricingData.put("tarification.adhesion.dtAdhesion", devisFirstStepFO.getDateAdhesion());
		pricingData.put("tarification.souscripteur.salaire", String.valueOf(devisFirstStepFO.getSalaire()));
		// A family member is priced only when a birth date is given. A non-empty date adds a
		// "controle" flag set to "on" plus the date, while null or "" adds neither. A form with a
		// spouse and one child thus sends four entries beyond the first four.
		if(devisFirstStepFO.getDateNaissanceConjoint() != null && !"".equals(devisFirstStepFO.getDateNaissanceConjoint())) {
			pricingData.put("tarification.conjoint.controle", "on");
			pricingData.put("tarification.conjoint.dtNaissance", devisFirstStepFO.getDateNaissanceConjoint());
		}
		if(devisFirstStepFO.getDateNaissanceEnfant1() != null && !"".equals(devisFirstStepFO.getDateNaissanceEnfant1())) {
			pricingData.put("tarification.enfant1.controle", "on");
			pricingData.put("tarification.enfant1.dtNaissance", devisFirstStepFO.getDateNaissanceEnfant1());
		}
		if(devisFirstStepFO.getDateNaissanceEnfant2() != null && !"".equals(devisFirstStepFO.getDateNaissanceEnfant2())) {
			pricingData.put("tarification.enfant2.controle", "on");
			pricingData.put("tarification.enfant2.dtNaissance", devisFirstStepFO.getDateNaissanceEnfant2());
		}
		if(devisFirstStepFO.getDateNaissanceEnfant3() != null && !"".equals(devisFirstStepFO.getDateNaissanceEnfant3())) {
			pricingData.put("tarification.enfant3.controle", "on");
			pricingData.put("tarification.enfant3.dtNaissance", devisFirstStepFO.getDateNaissanceEnfant3());
		}
		PricingParameter pricingParameter = new PricingParameter(
				contractNumber, pricingData);
		try {
			// Boolean.valueOf is true only for "true", ignoring case. A missing parameter (null)
			// or any other value selects the provident view.
			boolean displaySante = Boolean.valueOf(renderRequest.getParameter("renderSante")).booleanValue();
			if(!displaySante) {
				santeOrPrevoyanceJSP = "/viewThirdStepPrevoyanceFPE.jsp";
			} else {
				santeOrPrevoyanceJSP = "/viewThirdStep.jsp";
			}
			// On a pricing failure the step's view is still rendered, with the technical error.
			Pricing pricing = directPricingService.calculatePrices(pricingParameter);
			
			List<OfferBean> offers = TunnelDevisUtil.getOffers(displaySante,
					devisFirstStepFO.getContract(),
					pricing.getTotalPriceByOfferCodeHealth(),
					pricing.getTotalPriceByOfferCodeProvident(),
					recommandation);
			// The last argument is false here and true for the renforts list below. All three
			// lists are put on the request for the view.
			List<OptionBean> options = TunnelDevisUtil.getOptions(displaySante,devisFirstStepFO.getContract(), false);			
			List<OptionBean> renforts = TunnelDevisUtil.getOptions(displaySante,devisFirstStepFO.getContract(), true);
			
			renderRequest.setAttribute("offers", offers);
			renderRequest.setAttribute("options", options);
			renderRequest.setAttribute("renforts", renforts);
			// Collectors.toMap throws IllegalStateException if two entries share a code, so codes
			// must be unique within each list.
			Map<String, OfferBean> offersByCode = offers.stream()
		            .collect(Collectors.toMap(OfferBean::getCode,
		                                      Function.identity()));
			Map<String, OptionBean> optionsByCode =  options.stream()
            .collect(Collectors.toMap(OptionBean::getCode,
                                      Function.identity()));
			Map<String, OptionBean> renfortsByCode =  renforts.stream()
		            .collect(Collectors.toMap(OptionBean::getCode,
		                                      Function.identity()));
			
			// Health results go under the plain keys and provident results under the "-prev" keys.
			// Only the provident branch stores the renforts map. Each branch replaces only its own
			// keys, so the results of both views can sit in the session together.
			if(displaySante) {
			    PortletSessionUtil.putAttribute(renderRequest, "offers-map", offersByCode);
			    PortletSessionUtil.putAttribute(renderRequest, "options-map", optionsByCode);
			}
			else {
			    PortletSessionUtil.putAttribute(renderRequest, "offers-map-prev", offersByCode);
	            PortletSessionUtil.putAttribute(renderRequest, "options-map-prev", optionsByCode);
	            PortletSessionUtil.putAttribute(renderRequest, "renforts-map-prev", renfortsByCode);
			}

		} catch (DirectPricingServiceException e) {
			e.printStackTrace();
			// Nothing is put on the request in this case, so the view gets no offers, options or
			// renforts.
			SessionErrors.add(PortalUtil.getHttpServletRequest(renderRequest), "portlet.technical.error");
		}
		System.out.println( "Tunnel de devis render step 3");
		// The view name was set before the pricing call, so it is not empty even when pricing
		// fails.
		return santeOrPrevoyanceJSP;
	}

}
