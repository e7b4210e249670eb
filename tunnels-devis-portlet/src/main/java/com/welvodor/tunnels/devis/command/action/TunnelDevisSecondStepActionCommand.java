/*
 * Processes the second step. It walks every ProspectNeed in the session map "prospect-needs" and
 * updates each one from the request parameter named by its code: selected value, checked option,
 * and UI visibility flag. It then writes the map back to the session. Along the way it collects
 * the answers to shown, non-option needs into a flat map. That map becomes a needs query for a
 * fixed product code, and the offer service's answer is stored in the session as
 * "recommended-offer". The needs map must already be in the session, because the stream below is
 * called on it directly.
 */
package com.welvodor.tunnels.devis.command.action;

import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelsMapperUtil;
import com.welvodor.tunnels.offer.service.OfferService;
import com.welvodor.tunnels.offer.service.exception.OfferServiceException;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.util.ParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(property = { "javax.portlet.name=welvodorTunnelsDevisPortlet",
		"mvc.command.name=/tunnel_devis/second_step_action" }, immediate = true, service = MVCActionCommand.class)
public class TunnelDevisSecondStepActionCommand extends BaseMVCActionCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisSecondStepActionCommand.class);

	@Reference
	private OfferService offerService;

	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {

		LOGGER.info("BEGIN 2nd STEP VALIDATION");

		// per-request needs, so that submissions of different prospects do not mix
		Map<String, String> tempQuoteMap = new HashMap<>();

		// Needs are grouped in lists under string keys. The stream flattens all the groups, so the
		// group key plays no part in this step.
		Map<String, List<ProspectNeed>> secondStepModel = (Map<String, List<ProspectNeed>>) PortletSessionUtil
				.getAttribute(actionRequest, "prospect-needs");

		LOGGER.info(secondStepModel);

		// To update the temp quote map, handle model value while processing the validation on post back
		secondStepModel.values().stream().flatMap(List::stream).forEach(pn -> {

			// A missing parameter gives "", which the emptiness check below treats as no answer.
			String needValue = ParamUtil.getString(actionRequest, pn.getCode());

			//case where a shown, non-option need has no submitted value
			if(needValue.isEmpty() && !(pn.isOption()) && pn.isShow()){

				LOGGER.warn("NOT PERMITTED");

				// "hospitalisationSeule" is exempt. When it is left empty, its showOnUI flag stays
				// as it was instead of being set to -1.
				if(!"hospitalisationSeule".equals(pn.getCode()))
					pn.setShowOnUI(-1);

			}else{

				// This branch also covers options and hidden needs. For those, even an empty value
				// is stored, and the need is still marked checked and shown (1).
				pn.setSelectedValue(needValue);
				// The second parameter name is the need code plus an underscore. For example, code
				// "optique" reads parameter "optique_", whose value is passed along with
				// needValue.
				pn.setCheckedOptionByLabel(ParamUtil.getString(actionRequest, pn.getCode() + "_" ), needValue);
				pn.setChecked(true);
				pn.setShowOnUI(1);

				//record the need value in the temp quote map
				if(!(pn.isOption()) && pn.isShow()){
					// The key is "besoins.<need code>.<first option code>". For example, need
					// "optique" whose first option is "niveau" gives "besoins.optique.niveau". A
					// need reaching this line must have at least one option, because get(0) is
					// called on its list.
					tempQuoteMap.put("besoins."+ pn.getCode() +"."+ pn.getOptions().get(0).getCode(), needValue);
				}
			}
		});

		//user needs
		PortletSessionUtil.putAttribute(actionRequest, "prospect-needs",
				secondStepModel);

		LOGGER.info("model submitted " + secondStepModel );
		LOGGER.info("Result of 2nd STEP   " + tempQuoteMap);

		//let's fetch a preselected offer
		String recommandation = null;
		try {

			//TODO : store code product somewhere for easy load
			recommandation = offerService.fetchOfferByNeeds(TunnelsMapperUtil.buildNeedsForOffer("ITE00227IND", tempQuoteMap));
			// The recommendation is stored only when the call succeeds.
			PortletSessionUtil.putAttribute(actionRequest, "recommended-offer", recommandation);

		} catch (final OfferServiceException error) {
			// Only OfferServiceException is caught. On that failure the action ends with no new
			// recommendation, and any earlier "recommended-offer" value is left untouched. Other
			// exceptions still propagate.
			LOGGER.error("Error while processing needs to get recommended offer");
		}
	}

}
