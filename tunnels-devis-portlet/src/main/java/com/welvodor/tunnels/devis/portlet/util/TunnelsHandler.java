/*
 * Wraps the quote, prospect and models OSGi services for the tunnel portlet. Each service-calling
 * method follows one pattern: call the service, and if it throws its checked exception, log the
 * failure and record the "portlet.technical.error" key through Liferay SessionErrors on the
 * underlying HTTP request. The method then returns null, so callers must test for null.
 * adaptProspectNeeds instead edits a needs map in place, marking which needs are shown for a given
 * contract and coverage.
 */
package com.welvodor.tunnels.devis.portlet.util;

import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.FPE_CONTRACT;
import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.FPT_CONTRACT;

import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.devis.util.TunnelDevisUtil;
import com.welvodor.tunnels.models.service.ModelsService;
import com.welvodor.tunnels.models.service.exception.ModelsServiceException;
import com.welvodor.tunnels.models.service.model.NeedsModel;
import com.welvodor.tunnels.prospect.service.ProspectService;
import com.welvodor.tunnels.prospect.service.exception.ProspectServiceException;
import com.welvodor.tunnels.prospect.service.model.Prospect;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.exception.DevisServiceException;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.PortalUtil;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Class offering dedicated capabilities regarding tunnel usage
 */
@Component(
    immediate = false,
    property = {
    },
    service = TunnelsHandler.class
)
public class TunnelsHandler {

    private static final Log LOGGER = LogFactoryUtil.getLog(TunnelsHandler.class);

    @Reference
    private DevisService devisService;

    @Reference
    private ProspectService prospectService;

    @Reference
    private ModelsService modelsService;

    // Returns the created quote exactly as the service returns it, or null after a
    // DevisServiceException has been logged and recorded as a session error.
    public Devis createQuote(PortletRequest request, Devis quote) {

        try {
            return devisService.createDevis(quote);

        } catch (DevisServiceException exception) {
            LOGGER.error("Error while creating quote");
            handleExceptions(exception, request);
        }

        return null;
    }

    // Returns the service's string, or null when it threw. In the overview command, a non-null
    // result is what allows the session data to be cleared.
    public String sendQuoteByEmail(PortletRequest request, String quoteNumber) {

        String quoteId = null;
        try {
            quoteId = devisService.sendDevisByEmail(quoteNumber);
        } catch (DevisServiceException exception) {
            LOGGER.error("Error while sending quote to the prospect");
            handleExceptions(exception, request);
        }

        return quoteId;
    }

    public Prospect createProspect(PortletRequest request, String birthDate, String civility, String firstName, String lastName, String email, String mobile) {

        String convertedBirthDate = null;
        // convert birth date from dd/MM/yyyy to yyyy-MM-dd
        try {
            // Reformats between the two formats named by the TunnelDevisUtil constants. On
            // ParseException the error is only logged, and the prospect is still built with a null
            // birth date.
            convertedBirthDate = TunnelDevisUtil.convertDate(birthDate, TunnelDevisUtil.SLASHED_DD_MM_YYYY, TunnelDevisUtil.DASHED_YYYY_MM_DD);
        } catch (ParseException e) {
            LOGGER.error("Error while reformatting prospect birthdate");
        }

        Prospect prospect = Prospect.builder()
            .birthDate(convertedBirthDate)
            .civility(civility)
            .firstName(firstName)
            .lastName(lastName)
            .email(email)
            .mobile(mobile)
            .zipCode("")
            .build();

        try {
            // The caller requires a non-null BPU on the returned prospect, so a null return here
            // also fails that check.
            return prospectService.createOrUpdate(prospect);
        } catch (ProspectServiceException e) {
            LOGGER.error("Error while creating prospect [" + prospect + "]");
            handleExceptions(e, request);
        }

        return null;
    }

    // Resolves the contract offer to a contract number through TunnelDevisUtil, fetches that
    // contract's needs model and converts it with TunnelsMapperUtil.map. Returns null on
    // ModelsServiceException.
    public Map<String, List<ProspectNeed>> fetchProspectNeeds(PortletRequest request, String contractOffer) {
        try {
            // Models Service Invocation to fetch all needs
            NeedsModel needsModel = modelsService.fetchNeeds(TunnelDevisUtil.getWynsureContractNumber(contractOffer));
            // Map service needs w.r.t. application needs
            return TunnelsMapperUtil.map(needsModel);

        } catch (ModelsServiceException e) {
            LOGGER.error("Error while fetching [" + contractOffer + "] needs");
            handleExceptions(e, request);
        }

        return null;
    }

    // Sets showOnUI to 1 on the ProspectNeed objects with matching codes and returns the same map;
    // unmatched needs keep their current flag. For example, for FPT with PREVOYANCE coverage, only
    // the "deces" and "invalidite" needs in the "prevoyance" list are flagged, and the "sante"
    // list is untouched.
    public Map<String, List<ProspectNeed>> adaptProspectNeeds(PortletRequest portletRequest, String contractOffer,
                                                              String prospectCoverageValue,
                                                              Map<String, List<ProspectNeed>> prospectNeeds) {
        // A null contractOffer throws NullPointerException from the string switch. An unknown code
        // throws nothing: it is recorded as a technical session error, and the map is returned
        // unchanged.
        switch (contractOffer) {
            case FPE_CONTRACT:
                // show the hospitalisationSeule need on UI
                prospectNeeds.get("sante").forEach(pn -> {
                    if ("hospitalisationSeule".equals(pn.getCode())) {
                        pn.setShowOnUI(1);
                    }
                });
                prospectNeeds.get("prevoyance").forEach(pnv -> {
                    if ("hospitalisationSeule".equals(pnv.getCode())) {
                        pnv.setShowOnUI(1);
                    }
                });
                break;
            case FPT_CONTRACT:
                // DevisFirstStepFO.couverture converts the coverage value to an enum, and the
                // default branch records an error for any value not handled here.
                DevisFirstStepFO.Couverture couverture = DevisFirstStepFO.couverture(prospectCoverageValue);
                switch (couverture) {
                    case SANTE:
                        prospectNeeds.get("sante").forEach(pn -> {
                            if ("hospitalisationSeule".equals(pn.getCode())) {
                                pn.setShowOnUI(1);
                            }
                        });
                        break;
                    case SANTE_PREVOYANCE:
                        prospectNeeds.get("sante").forEach(pn -> {
                            if ("hospitalisationSeule".equals(pn.getCode())) {
                                pn.setShowOnUI(1);
                            }
                        });
                        prospectNeeds.get("prevoyance").forEach(pnv -> {
                            if ("deces".equals(pnv.getCode()) || "invalidite".equals(pnv.getCode())) {
                                pnv.setShowOnUI(1);
                            }
                        });
                        break;
                    case PREVOYANCE:
                        prospectNeeds.get("prevoyance").forEach(pnv -> {
                            if ("deces".equals(pnv.getCode()) || "invalidite".equals(pnv.getCode())) {
                                pnv.setShowOnUI(1);
                            }
                        });
                        break;
                    default:
                        handleExceptions(new IllegalArgumentException("Unrecognized prospect coverage=" + couverture),
                            portletRequest);
                }
                break;
            default:
                handleExceptions(new IllegalArgumentException("Unrecognized contract=" + contractOffer), portletRequest);
        }

        return prospectNeeds;
    }

    // Every failure maps to the same generic message key, stored through SessionErrors on the
    // servlet request behind the portlet request.
    public void handleExceptions(Exception exception, PortletRequest request) {
        SessionErrors.add(PortalUtil.getHttpServletRequest(request), "portlet.technical.error");
    }

    // A null or empty message key falls back to the generic technical-error key; any other key is
    // recorded in its place.
    public void handleExceptions(Exception exception, PortletRequest request, String displayMessageKey) {
        if (displayMessageKey == null || displayMessageKey.isEmpty()) {
            handleExceptions(exception, request);
        } else {
            SessionErrors.add(PortalUtil.getHttpServletRequest(request), displayMessageKey);
        }
    }
}
