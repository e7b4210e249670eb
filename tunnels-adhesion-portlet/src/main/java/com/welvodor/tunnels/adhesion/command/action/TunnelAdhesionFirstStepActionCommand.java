/*
 * Handles the form submission of the first adhesion step. Every field of the posted form is copied
 * into a new AdhesionFirstStepFO, which is then stored in the portlet session under "adhesionFO".
 * That session key passes the data to the render side. The first-step render command reuses the
 * stored object instead of rebuilding it from the devis, and the third-step render command derives
 * its bank-details model from it. No validation or conversion happens here, so dates, amounts and
 * codes stay as raw strings.
 */
package com.welvodor.tunnels.adhesion.command.action;

import com.welvodor.tunnels.adhesion.model.AdhesionFirstStepFO;
import com.welvodor.tunnels.adhesion.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

import org.osgi.service.component.annotations.Component;

/**
 * Registers the class as an MVC action command of the adhesion portlet. The mvc.command.name value
 * must match the action name used by the first-step form, or the submission is not routed here.
 */
@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=welvodorTunnelsAdhesionPortlet",
	        "mvc.command.name=/tunnel_adhesion/first_step_action"
	    },
	    service = MVCActionCommand.class
	)
public class TunnelAdhesionFirstStepActionCommand extends BaseMVCActionCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionFirstStepActionCommand.class);
	
	// Invoked through BaseMVCActionCommand for each submission of the first step.
	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {
		// The model is fully built before it is put in the session, so the stored object always
		// reflects this one submission as a whole.
		AdhesionFirstStepFO adhesionFO = getAdhesionFO(actionRequest);
		// Overwrites any earlier "adhesionFO", so a resubmission replaces the previous values. On
		// the next render of the first step, the render command shows these values rather than
		// those derived from the devis.
		PortletSessionUtil.putAttribute(actionRequest, "adhesionFO", adhesionFO);
		
		Devis devis = (Devis)PortletSessionUtil.getAttributeSession(actionRequest, "devisOverviewModel");
		
	}
	
	// Reads one request parameter per form field and copies it onto a fresh model. It never reads
	// the session, so a field absent from the request ends up empty instead of keeping an earlier
	// value.
	private AdhesionFirstStepFO getAdhesionFO(ActionRequest actionRequest){
		AdhesionFirstStepFO retVal = new AdhesionFirstStepFO();
		
		// ParamUtil returns an empty string for a missing parameter, so no string here is null.
		// For example, a request without "telephone" gives telephone = "". Parameter names are
		// matched exactly, including the "--hidden" suffixes here and below.
		String civiliteHidden = GetterUtil.getString(ParamUtil.getString(actionRequest, "civilite--hidden"));
		String nom = GetterUtil.getString(ParamUtil.getString(actionRequest, "nom"));
		String prenom = GetterUtil.getString(ParamUtil.getString(actionRequest, "prenom"));
		String dateNaissance = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissance"));
		String email = GetterUtil.getString(ParamUtil.getString(actionRequest, "email"));
		String telephone = GetterUtil.getString(ParamUtil.getString(actionRequest, "telephone"));
		String secuSociale = GetterUtil.getString(ParamUtil.getString(actionRequest, "secuSociale"));
		String cleSecuSoc = GetterUtil.getString(ParamUtil.getString(actionRequest, "cleSecuSoc"));
		String alsaceMos = GetterUtil.getString(ParamUtil.getString(actionRequest, "alsaceMos"));
		String adresse = GetterUtil.getString(ParamUtil.getString(actionRequest, "adresse"));
		String codePostale = GetterUtil.getString(ParamUtil.getString(actionRequest, "codePostale"));
		String ville = GetterUtil.getString(ParamUtil.getString(actionRequest, "ville"));
		String pays = GetterUtil.getString(ParamUtil.getString(actionRequest, "pays"));
		String dateAdmin = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateAdmin"));
		String contrat = GetterUtil.getString(ParamUtil.getString(actionRequest, "contrat--hidden"));
		String categorie = GetterUtil.getString(ParamUtil.getString(actionRequest, "categorie--hidden"));
		String rattachement = GetterUtil.getString(ParamUtil.getString(actionRequest, "rattachement"));
		String matricule = GetterUtil.getString(ParamUtil.getString(actionRequest, "matricule"));
		String fonction = GetterUtil.getString(ParamUtil.getString(actionRequest, "fonction"));
		String grade = GetterUtil.getString(ParamUtil.getString(actionRequest, "grade"));
		String echelon = GetterUtil.getString(ParamUtil.getString(actionRequest, "echelon"));
		String employeur = GetterUtil.getString(ParamUtil.getString(actionRequest, "employeur"));
		String villeAffectPro = GetterUtil.getString(ParamUtil.getString(actionRequest, "villeAffectPro"));
		String departement = GetterUtil.getString(ParamUtil.getString(actionRequest, "departement"));
		String traitementBrut = GetterUtil.getString(ParamUtil.getString(actionRequest, "traitementBrut"));
		String pensionRetraite = GetterUtil.getString(ParamUtil.getString(actionRequest, "pensionRetraite"));
		String indiceMajore = GetterUtil.getString(ParamUtil.getString(actionRequest, "indiceMajore"));
		// The parameter name is the upper-case "NBI", while the setter is setNbi. The form field
		// must use this exact name.
		String nbi = GetterUtil.getString(ParamUtil.getString(actionRequest, "NBI"));
		String tauxTravail = GetterUtil.getString(ParamUtil.getString(actionRequest, "tauxTravail"));
		String primeFeu = GetterUtil.getString(ParamUtil.getString(actionRequest, "primeFeu"));
		String primeIndemnite = GetterUtil.getString(ParamUtil.getString(actionRequest, "primeIndemnite"));
		String primeIssp = GetterUtil.getString(ParamUtil.getString(actionRequest, "primeIssp"));
		// A boolean parameter defaults to false when absent, which is also how an unchecked
		// checkbox arrives, since browsers send nothing for it.
		boolean actif = GetterUtil.getBoolean(ParamUtil.getBoolean(actionRequest, "actif"));
		boolean prevUniquement = GetterUtil.getBoolean(ParamUtil.getBoolean(actionRequest, "prevUniquement"));
		String codeTitre = GetterUtil.getString(ParamUtil.getString(actionRequest, "codeTitre"));
		boolean consentement = GetterUtil.getBoolean(ParamUtil.getBoolean(actionRequest, "consentement"));
		
		// Setter order has no effect, and each local is copied once. Several setter names differ
		// from the parameter names: "dateAdmin" goes to setDateEntreeAdmin, "departement" to
		// setDepartPro and "villeAffectPro" to setVilleAffectation. Renaming a form field
		// therefore means changing the read above, not the setter.
		retVal.setActif(actif);
		retVal.setPrevUniquement(prevUniquement);
		retVal.setCodeTitre(codeTitre);
		retVal.setCivilite(civiliteHidden);
		retVal.setNom(nom);
		retVal.setPrenom(prenom);
		retVal.setEmail(email);
		retVal.setDateNaissance(dateNaissance);
		retVal.setTelephone(telephone);
		retVal.setSecuSociale(secuSociale);
		retVal.setCleSecuSociale(cleSecuSoc);
		retVal.setConsentement(consentement);
		retVal.setAlsaceMoselle(alsaceMos);
		retVal.setAdresse(adresse);
		retVal.setCodePostale(codePostale);
		retVal.setVille(ville);
		retVal.setPays(pays);
		retVal.setDateEntreeAdmin(dateAdmin);
		retVal.setContract(contrat);
		retVal.setCategorie(categorie);
		retVal.setRatachement(rattachement);
		retVal.setMatricule(matricule);
		retVal.setFonction(fonction);
		retVal.setGrade(grade);
		retVal.setEchelon(echelon);
		retVal.setEmployeur(employeur);
		retVal.setVilleAffectation(villeAffectPro);
		retVal.setDepartPro(departement);
		retVal.setTraitementBrut(traitementBrut);
		retVal.setIndiceMajore(indiceMajore);
		retVal.setNbi(nbi);
		retVal.setTauxTravail(tauxTravail);
		retVal.setPrimeFeu(primeFeu);
		retVal.setPrimeIndemnite(primeIndemnite);
		retVal.setPrimeIssp(primeIssp);
		retVal.setPensionRetraite(pensionRetraite);
		
		return retVal;
	}

}
