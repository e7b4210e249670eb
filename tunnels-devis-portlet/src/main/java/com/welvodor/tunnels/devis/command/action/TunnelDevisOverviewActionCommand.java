/*
 * Builds the final quote from everything the earlier steps left in the portlet session. It gathers
 * the first-step form, the Sante and Prev third-step choices with their offer and option maps, and
 * the second-step needs. It adds a Prospect holding only a reformatted birth date and passes all
 * of this to TunnelDataBuilder.buildQuote. The resulting Devis goes into the portal's HTTP
 * session, and the browser is redirected to the adhesion page. Each session key read here must
 * match, character for character, the key the earlier step action stored it under.
 */
package com.welvodor.tunnels.devis.command.action;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.DevisThirdStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDataBuilder;
import com.welvodor.tunnels.devis.portlet.util.TunnelsHandler;
import com.welvodor.tunnels.devis.util.TunnelDevisUtil;
import com.welvodor.tunnels.prospect.service.model.Prospect;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.util.PortalUtil;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(property = { 
	"javax.portlet.name=welvodorTunnelsDevisPortlet",
	"mvc.command.name=/tunnel_devis/overview_step_action" 
}, immediate = true, service = MVCActionCommand.class)
public class TunnelDevisOverviewActionCommand extends BaseMVCActionCommand {

	// The adhesion page gets the quote through the HTTP session attribute set below, not through
	// redirect parameters.
	private static final String WELVODOR_ADHESION_TUNNEL_PAGE = "/web/welvodor-tunnels/adhesion";

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisOverviewActionCommand.class);


	@Reference
	private TunnelsHandler tunnelServicesHandler;

	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {

		// A missing attribute comes back as null. This first-step object must be present, because
		// its birth date is read directly below.
		DevisFirstStepFO firstStepModel = (DevisFirstStepFO) PortletSessionUtil.getAttribute(actionRequest,
				"devisFirstStepFO");

		// The third step action stores one object per branch, choosing the key from its "sante"
		// parameter, so the two objects are read separately here.
		DevisThirdStepFO devisThirdStepFOSante = (DevisThirdStepFO) PortletSessionUtil.getAttribute(actionRequest,
				"devisThirdStepFOSante");

		DevisThirdStepFO devisThirdStepFOPrev = (DevisThirdStepFO) PortletSessionUtil.getAttribute(actionRequest,
				"devisThirdStepFOPrev");

		// The un-suffixed keys belong to the Sante branch and the "-prev" keys to the Prev branch.
		// This follows the naming the third step action uses when choosing keys.
		Map<String, OfferBean> offersByCodeSante = (Map<String, OfferBean>) PortletSessionUtil
				.getAttribute(actionRequest, "offers-map");
		
		Map<String, OptionBean> optionsByCodeSante = (Map<String, OptionBean>) PortletSessionUtil
				.getAttribute(actionRequest, "options-map");

		Map<String, OfferBean> offersByCodePrev = (Map<String, OfferBean>) PortletSessionUtil
				.getAttribute(actionRequest, "offers-map-prev");
		
		Map<String, OptionBean> optionsByCodePrev = (Map<String, OptionBean>) PortletSessionUtil
				.getAttribute(actionRequest, "options-map-prev");

		Map<String, List<ProspectNeed>> secondStepModel = (Map<String, List<ProspectNeed>>) PortletSessionUtil
				.getAttribute(actionRequest, "prospect-needs");

		String birthDate = firstStepModel.getDateNaissance();
		try {
			// Converts between the two TunnelDevisUtil date formats before the value goes into the
			// Prospect.
			birthDate = TunnelDevisUtil.convertDate(birthDate, TunnelDevisUtil.SLASHED_DD_MM_YYYY, TunnelDevisUtil.DASHED_YYYY_MM_DD);
		} catch (ParseException e1) {
			// On a ParseException the error is only logged. birthDate keeps the raw form value, so
			// the quote is still built, using the unconverted string.
			LOGGER.error("Error while reformatting prospect birthdate");
		}
		// Only the birth date is set on the Prospect. Every other field keeps the builder's
		// default.
		Prospect prospect = Prospect.builder()
				.birthDate(birthDate)
				.build();
				
		Devis quote = TunnelDataBuilder.buildQuote(
						firstStepModel,
						secondStepModel,
						devisThirdStepFOSante,
						devisThirdStepFOPrev,
						prospect,
						offersByCodeSante,
						optionsByCodeSante,
						offersByCodePrev,
						optionsByCodePrev
		);
				
		// getHttpServletRequest gives the portlet's wrapped request, and getOriginalServletRequest
		// unwraps it. The attribute therefore lands in the portal's own HTTP session, where the
		// redirect target can read it.
		HttpServletRequest httpServletRequest = PortalUtil
				.getOriginalServletRequest(PortalUtil.getHttpServletRequest(actionRequest));
		httpServletRequest.getSession().setAttribute("devisOverviewModel", quote);

		// The redirect is sent after the session attribute is set, so the adhesion page can find
		// "devisOverviewModel".
		actionResponse.sendRedirect(WELVODOR_ADHESION_TUNNEL_PAGE);
	}
}
