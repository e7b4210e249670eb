/*
 * Assembles the Devis object sent to the quote service from the tunnel's session models.
 * buildQuote wraps a mapped prospect together with the DevisData from buildQuoteData.
 * buildQuoteData creates that DevisData from the first-step model in initQuoteData, then fills it
 * through injectProspectData, injectProductsData and injectNeedsData. Each inject method writes
 * flat string keys with setDataEntry on the object it receives and returns that same object.
 * injectEmailAdvertisingChoices is applied separately, after the quote is built.
 */
package com.welvodor.tunnels.devis.portlet.util;

import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.FPE_CONTRACT;
import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.FPE_CONTRACT_NUMBER;
import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.FPT_CONTRACT_NUMBER;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.model.DevisThirdStepFO;
import com.welvodor.tunnels.devis.model.ProspectNeed;
import com.welvodor.tunnels.prospect.service.model.Prospect;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.welvodor.tunnels.ws.devis.service.model.DevisData;

import java.util.List;
import java.util.Map;

public interface TunnelDataBuilder {

    static DevisData initQuoteData(DevisFirstStepFO firstStepModel) {
        // Any contract code other than FPE, including null, selects the FPT contract number.
        String contractNumber = FPE_CONTRACT.equals(firstStepModel.getContract())?FPE_CONTRACT_NUMBER:FPT_CONTRACT_NUMBER;
        // set initial data
        DevisData quoteData = DevisData.builder()
                .wynureContractNumber(contractNumber)
                .codeTitre(firstStepModel.getContract())
                .adhesionDate(firstStepModel.getDateAdhesion())
                .child1Birthdate(firstStepModel.getDateNaissanceEnfant1())
                .child2Birthdate(firstStepModel.getDateNaissanceEnfant2())
                .child3Birthdate(firstStepModel.getDateNaissanceEnfant3())
                .spouseBirthdate(firstStepModel.getDateNaissanceConjoint())
                .build();

        quoteData.setDataEntry("numContrat", contractNumber);
        // Counts the subscriber and the children, plus one more when the spouse is covered. With 2
        // children and a covered spouse the value is "4"; without the spouse it is "3".
        quoteData.setDataEntry("nbPersonnesCouvertes", firstStepModel.isCouvrirConjoint()?
                String.valueOf((firstStepModel.getNombreEnfants()+2)):
                String.valueOf((firstStepModel.getNombreEnfants()+1)));
        // The birth date is written exactly as stored in the first-step model; the prospect
        // carries the copy that TunnelsHandler reformatted.
        quoteData.setDataEntry("tarification.souscripteur.dtNaissance", firstStepModel.getDateNaissance());
        quoteData.setDataEntry("tarification.souscripteur.salaire", String.valueOf(firstStepModel.getSalaire()));
        quoteData.setDataEntry("tarification.souscripteur.sitPro", firstStepModel.getSituation());
        quoteData.setDataEntry("tarification.adhesion.dtAdhesion", firstStepModel.getDateAdhesion());

        return quoteData;

    }

    /**
     * Copies the five identity and contact fields from the prospect returned by the prospect
     * service.
     */
    static DevisData injectProspectData(DevisData quoteData, Prospect prospect) {

        // set Prospect profile
        quoteData.setDataEntry("devis.general.civilite", prospect.getCivility());
        quoteData.setDataEntry("devis.general.nom", prospect.getLastName());
        quoteData.setDataEntry("devis.general.prenom", prospect.getFirstName());
        quoteData.setDataEntry("devis.coordonnees.email", prospect.getEmail());
        quoteData.setDataEntry("devis.coordonnees.portable", prospect.getMobile());

        return quoteData;
    }

    static DevisData injectProductsData(DevisData quoteData,
                                        DevisThirdStepFO thirdStepModelSante,
                                        DevisThirdStepFO thirdStepModelPrev,
                                        Map<String, OfferBean> offersByCodeSante, Map<String,
        OptionBean> optionsByCodeSante, Map<String, OfferBean> offersByCodePrev,
                                        Map<String, OptionBean> optionsByCodePrev) {
        // set Prospect recommended Sante Offer
        offersByCodeSante.forEach((k, v) -> {
            // Every recommended offer writes the same key, so when several are flagged, the one
            // visited last in the map's iteration order wins.
            if (v.isRecommanded()) {
                quoteData.setDataEntry("besoin.conseil.sante.", v.getName());
            }
        });

        // set Prospect recommended Prevoyance offer
        offersByCodePrev.forEach((k, v) -> {
            if (v.isRecommanded()) {
                quoteData.setDataEntry("besoin.conseil.prevoyance.", v.getName());
            }
        });

        // set Prospect selected Sante Offer
        if (thirdStepModelSante != null) {
            // Written only when the matching third-step model exists; a null model leaves its key
            // unset.
            quoteData.setDataEntry("devis1.offre.sante.", thirdStepModelSante.getOffer());
        }

        // set Prospect selected Prevoyance Offer
        if (thirdStepModelPrev != null) {
            quoteData.setDataEntry("devis1.offre.prevoyance.", thirdStepModelPrev.getOffer());
        }

        return quoteData;
    }

    /**
     * Writes one entry per checked selection, keyed "besoins.<need code>.<selection code>". For
     * example, a need with code "A" and a checked selection "B" yields the key "besoins.A.B"
     * holding the selection's value. The outer map keys are not part of the key, so identical need
     * and selection codes under two groups collapse into one entry, and the later one wins.
     */
    static DevisData injectNeedsData(DevisData quoteData, Map<String, List<ProspectNeed>> secondStepModel) {

        // set Prospect needs
        secondStepModel.forEach((k, prospectNeeds) -> {
            for (ProspectNeed prospectNeed : prospectNeeds) {
                for (ProspectNeed.Selection selection : prospectNeed.getOptions()) {
                    if (selection.isChecked()) {
                        StringBuilder dataEntryKeyBesoin = new StringBuilder();
                        dataEntryKeyBesoin
                                .append("besoins")
                                .append(".")
                                .append(prospectNeed.getCode())
                                .append(".")
                                .append(selection.getCode());

                        quoteData.setDataEntry(dataEntryKeyBesoin.toString(), selection.getValue());
                    }
                }
            }
        });

        return quoteData;
    }

    /**
     * initQuoteData creates the object, so it must run first. The inject steps write disjoint key
     * prefixes and do not overwrite one another. Here the prospect comes third among the
     * parameters, before the two third-step models.
     */
    static DevisData buildQuoteData(DevisFirstStepFO firstStepModel, Map<String, List<ProspectNeed>> secondStepModel, Prospect prospect, DevisThirdStepFO thirdStepModelSante, DevisThirdStepFO thirdStepModelPrev, Map<String, OfferBean> offersByCodeSante, Map<String, OptionBean> optionsByCodeSante, Map<String, OfferBean> offersByCodePrev, Map<String, OptionBean> optionsByCodePrev) {
        DevisData quoteData = initQuoteData(firstStepModel);
        injectProspectData(quoteData, prospect);
        injectProductsData(quoteData,
                thirdStepModelSante, thirdStepModelPrev,
                offersByCodeSante, optionsByCodeSante,
                offersByCodePrev, optionsByCodePrev);
        injectNeedsData(quoteData, secondStepModel);

        return quoteData;
    }

    /**
     * Takes the prospect after the two third-step models, unlike buildQuoteData, and reorders the
     * arguments when delegating.
     */
    static Devis buildQuote(DevisFirstStepFO firstStepModel, Map<String,
        List<ProspectNeed>> secondStepModel,
                            DevisThirdStepFO thirdStepModelSante,
                            DevisThirdStepFO thirdStepModelPrev,
                            Prospect prospect,
                            Map<String, OfferBean> offersByCodeSante,
                            Map<String, OptionBean> optionsByCodeSante,
                            Map<String, OfferBean> offersByCodePrev,
                            Map<String, OptionBean> optionsByCodePrev) {

        // The prospect is passed through TunnelsMapperUtil.map before being set, and the
        // opportunity is explicitly null.
        return Devis.builder()
                .prospect(TunnelsMapperUtil.map(prospect))
                .data(buildQuoteData(firstStepModel,
                    secondStepModel,
                    prospect,
                    thirdStepModelSante,
                    thirdStepModelPrev,
                    offersByCodeSante,
                    optionsByCodeSante,
                    offersByCodePrev,
                    optionsByCodePrev))
                .opportunity(null)
                .build();

    }

    /**
     * Sets each opt-in choice only when it is non-null and non-empty, so a missing form value
     * leaves its key absent instead of storing an empty one. It mutates and returns the same
     * Devis.
     */
    static Devis injectEmailAdvertisingChoices(Devis devis, String acceptNewsLetter, String acceptOffers) {
        if (acceptNewsLetter != null && !acceptNewsLetter.isEmpty()) {
            devis.getData().setDataEntry("devis.optin.lettreInfo", acceptNewsLetter);
        }

        if (acceptOffers != null && !acceptOffers.isEmpty()) {
            devis.getData().setDataEntry("devis.optin.prospectionCommerciale", acceptOffers);
        }

        return devis;
    }
}
