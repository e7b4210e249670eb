/*
 * Handles the final quote-submission request of the tunnel. It reads the prospect's contact and
 * opt-in fields from the request and collects the models that earlier steps saved in the portlet
 * session. It then calls TunnelsHandler three times in a fixed order: create the prospect, create
 * the quote, email the quote. Each call needs the previous result, since the quote embeds the
 * created prospect and the email uses the number returned with the created quote. A failed
 * prospect or quote creation answers with HTTP 500.
 */
package com.welvodor.tunnels.devis.command.resource;

import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.TUNNEL_DEVIS_NEEDS;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.DevisThirdStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.portlet.util.TunnelDataBuilder;
import com.welvodor.tunnels.devis.portlet.util.TunnelsHandler;
import com.welvodor.tunnels.prospect.service.model.Prospect;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCResourceCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.util.ParamUtil;

import java.util.List;
import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Registered as the devis portlet's resource command "/tunnel_devis/send-quote", so a resource URL
 * with that command name reaches doServeResource.
 */
@Component(
        immediate = true,
        property = {
                "javax.portlet.name=" + TunnelDevisPortletKeys.TUNNEL_DEVIS,
                "mvc.command.name=/tunnel_devis/send-quote"
        },
        service = MVCResourceCommand.class
)
public class OverviewStepResourceCommand extends BaseMVCResourceCommand {

    private static final Log LOGGER = LogFactoryUtil.getLog(OverviewStepResourceCommand.class);

    @Reference
    private TunnelsHandler tunnelServicesHandler;

    // Writes no response body; the outcome shows only in log lines, the status-code property on
    // failure, and session errors that TunnelsHandler records when a service call throws.
    protected void doServeResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws Exception {
        // Civility "1" becomes "madame" when the prospect is created, and any other value becomes
        // "monsieur".
        String civility = ParamUtil.getString(resourceRequest, "prospect-civility");
        String firstName = ParamUtil.getString(resourceRequest, "prospect-fn");
        String lastName = ParamUtil.getString(resourceRequest, "prospect-ln");
        String email = ParamUtil.getString(resourceRequest, "prospect-email");
        String mobile = ParamUtil.getString(resourceRequest, "prospect-mobile");

        // The opt-in values are forwarded as received, and injectEmailAdvertisingChoices drops
        // null or empty ones.
        String acceptContact = ParamUtil.getString(resourceRequest, "accept-contact");
        String acceptOffer = ParamUtil.getString(resourceRequest, "accept-offer");

        // Earlier tunnel steps write these session attributes. firstStepModel must be present,
        // because its birth date is read unconditionally when the prospect is created and a null
        // would throw NullPointerException.
        DevisFirstStepFO firstStepModel = (DevisFirstStepFO) PortletSessionUtil.getAttribute(resourceRequest, "devisFirstStepFO");
        DevisThirdStepFO devisThirdStepFOSante = (DevisThirdStepFO) PortletSessionUtil.getAttribute(resourceRequest, "devisThirdStepFOSante");
        DevisThirdStepFO devisThirdStepFOPrev = (DevisThirdStepFO) PortletSessionUtil.getAttribute(resourceRequest, "devisThirdStepFOPrev");

        // These are unchecked casts from an untyped session value, so a map with the wrong element
        // types fails only when its entries are used.
        Map<String, OfferBean> offersByCodeSante = (Map) PortletSessionUtil.getAttribute(resourceRequest, "offers-map");
        Map<String, OptionBean> optionsByCodeSante = (Map) PortletSessionUtil.getAttribute(resourceRequest, "options-map");

        // Prevoyance offers and bundles
        Map<String, OfferBean> offersByCodePrev = (Map) PortletSessionUtil.getAttribute(resourceRequest, "offers-map-prev");
        Map<String, OptionBean> optionsByCodePrev = (Map) PortletSessionUtil.getAttribute(resourceRequest, "options-map-prev");

        Map<String, List<ProspectNeed>> secondStepModel = (Map) PortletSessionUtil.getAttribute(resourceRequest, TUNNEL_DEVIS_NEEDS);

        // Create new prospect in base
        Prospect prospect = tunnelServicesHandler.createProspect(resourceRequest, firstStepModel.getDateNaissance(),
            (civility.equals("1") ? "madame" : "monsieur"), firstName, lastName, email, mobile);
        // Continues only when the prospect service returned a prospect with a BPU, because the
        // quote built next embeds that prospect.
        if (prospect != null && prospect.getBpu() != null) {
            LOGGER.info("New Prospect has been created BPU=[" + prospect.getBpu() + "]");
            
            // Create the own quote for this prospect
            Devis newQuote = TunnelDataBuilder.buildQuote(firstStepModel, secondStepModel, devisThirdStepFOSante,
                devisThirdStepFOPrev, prospect, offersByCodeSante, optionsByCodeSante, offersByCodePrev, optionsByCodePrev);
            // The opt-in choices are set on newQuote, so the quote is created with them.
            TunnelDataBuilder.injectEmailAdvertisingChoices(newQuote, acceptContact, acceptOffer);
            // Returns null when the quote service throws, after TunnelsHandler has logged the
            // failure and stored a technical-error session message.
            Devis createdQuoteObject = tunnelServicesHandler.createQuote(resourceRequest, newQuote);

            // The email call needs the number of the created quote returned by the service, not
            // anything from the submitted object.
            if (createdQuoteObject != null && createdQuoteObject.getData().getNumber() != null) {
                String emailQuote = tunnelServicesHandler.sendQuoteByEmail(resourceRequest, createdQuoteObject.getData().getNumber());

                if (emailQuote != null) {
                    LOGGER.info("Devis sent successfully !");

                    // Remove session stored data
                    PortletSessionUtil.removeAttribute(resourceRequest, "recommended-offer");
                    PortletSessionUtil.removeAttribute(resourceRequest, "devisThirdStepFOSante");
                    PortletSessionUtil.removeAttribute(resourceRequest, "devisThirdStepFOPrev");
                    PortletSessionUtil.removeAttribute(resourceRequest, "devisFirstStepFO");
                    PortletSessionUtil.removeAttribute(resourceRequest, "quote-selected-offer");
                    PortletSessionUtil.removeAttribute(resourceRequest, TUNNEL_DEVIS_NEEDS);
                }
            } else {
                LOGGER.warn("Devis has not been created correctly, its ID number is null !!");
                // The JSR-286 "portlet.http-status-code" response property sets the HTTP status,
                // so the client receives 500 when no quote number came back.
                resourceResponse.setProperty("portlet.http-status-code", Integer.toString(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
            }            
        } else {
            LOGGER.warn("Prospect BPU is null !!");
            // The same 500 signal is sent when no prospect or no BPU came back, and in that case
            // no quote is built at all.
            resourceResponse.setProperty("portlet.http-status-code", Integer.toString(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
        }
    }
}
