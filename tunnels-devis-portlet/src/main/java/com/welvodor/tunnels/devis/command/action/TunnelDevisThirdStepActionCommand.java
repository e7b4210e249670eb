/*
 * Records the offer and options a prospect picked in the third step, for either the Sante or the
 * Prev branch. It reads that branch's offer and option maps from the session and drops every
 * option submitted as 0. It then stores three things under branch-specific keys: a
 * DevisThirdStepFO with the chosen offer and option values, the selected OfferBean, and the
 * remaining OptionBeans. The overview action later reads the DevisThirdStepFO keys.
 */
package com.welvodor.tunnels.devis.command.action;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.model.DevisThirdStepFO;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

import org.osgi.service.component.annotations.Component;

@Component(property = { 
	"javax.portlet.name=welvodorTunnelsDevisPortlet",
	"mvc.command.name=/tunnel_devis/third_step_action" 
}, immediate = true, service = MVCActionCommand.class)
public class TunnelDevisThirdStepActionCommand extends BaseMVCActionCommand{
	
	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisThirdStepActionCommand.class);
	
	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {
		
		String selectedOfferCode = ParamUtil.getString(actionRequest, "offer");
		// Boolean.valueOf is true only for "true" in any letter case. A missing or different value
		// selects the Prev keys throughout.
		boolean isSante = Boolean.valueOf(actionRequest.getParameter("sante"));
		
		Map<String, OfferBean> offersByCode = (Map<String, OfferBean>)PortletSessionUtil.getAttribute(
				actionRequest,
				isSante ? "offers-map" : "offers-map-prev");
		
		Map<String, OptionBean> optionsByCode = (Map<String, OptionBean>)PortletSessionUtil.getAttribute(
				actionRequest,
				isSante ? "options-map" : "options-map-prev");
		
		optionsByCode.keySet().forEach(el -> LOGGER.info(ParamUtil.getString(actionRequest, el)));
		
		// Removing through keySet deletes the entries from optionsByCode itself. An option whose
		// parameter is absent, 0 or not an integer counts as unselected. For example, a value of 2
		// keeps the key and 0 drops it.
		optionsByCode.keySet().removeIf(key -> ParamUtil.getInteger(actionRequest, key) == 0);
		LOGGER.info(optionsByCode);
		
		// This value and the option code read next are used only in the debug message below.
		String selectedOfferOptionValue = ParamUtil.getString(actionRequest, "offer_option");
		
		String selectedOfferOptionCode = ParamUtil.getString(actionRequest, "selected-offer-option");
		
		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("Prospected has selected offer=["+selectedOfferCode+"] ::"
					+ " selected option=["+selectedOfferOptionCode+"] ::"
					+ " option value=["+selectedOfferOptionValue+"]");
		}
		
		DevisThirdStepFO devisThirdStepFO = new DevisThirdStepFO();
		
		devisThirdStepFO.setOffer(selectedOfferCode);
		
		Map<String, Integer> optionsCodeByUserChoice = new HashMap<>();
		
		// The removal has already run, so each remaining key maps to its submitted non-zero
		// integer. The stored choices therefore never hold 0.
		optionsByCode.forEach((k, v) -> {
			optionsCodeByUserChoice.put(k, ParamUtil.getInteger(actionRequest, k));
		});
		
		
		devisThirdStepFO.setOptionsCodeByUserChoice(optionsCodeByUserChoice);
		
		PortletSessionUtil.putAttribute(actionRequest, 
				isSante ? 
						"devisThirdStepFOSante" : 
						"devisThirdStepFOPrev", 
				devisThirdStepFO);
		
		// If selectedOfferCode is not a key in the map, for example when the "offer" parameter is
		// empty, get returns null and null is stored.
		PortletSessionUtil.putAttribute(actionRequest, 
				isSante ? 
						"quote-selected-offer" : 
						"quote-selected-offer-prev",
				offersByCode.get(selectedOfferCode));
		

		// Copying into a new ArrayList makes the stored list independent of the map's values view.
		PortletSessionUtil.putAttribute(actionRequest,
				isSante ? 
						"quote-selected-options" : 
						"quote-selected-options-prev",
				new ArrayList<>(optionsByCode.values()));

	}
	
}
