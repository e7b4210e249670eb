/*
 * Converts between a web-service Devis with its Prospect and the adhesion form objects, and builds
 * attachment choices from a title code. Devis data fills the first-step form through
 * devisWSToAdhesionFO, and edited values go back through adhesionFOToDevis. The first-step form
 * then seeds the third-step form. All methods are static and share no state.
 */
package com.welvodor.tunnels.adhesion.portlet.util;

import com.welvodor.tunnels.adhesion.model.AdhesionFirstStepFO;
import com.welvodor.tunnels.adhesion.model.AdhesionThirdStepFO;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.welvodor.tunnels.ws.devis.service.model.Prospect;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TunnelAdhesionUtil {

	/** logger */
	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionUtil.class);

	/**
	 * A null devis yields an empty form; otherwise the prospect and data are read without null
	 * checks.
	 */
	public static AdhesionFirstStepFO devisWSToAdhesionFO(Devis devis) {
		AdhesionFirstStepFO adhesionFO = new AdhesionFirstStepFO();
		if (devis != null) {
			Prospect prosp = devis.getProspect();
			adhesionFO.setNom(prosp.getLastName());
			adhesionFO.setPrenom(prosp.getFirstName());
			// Birth date goes from yyyy-MM-dd to dd/MM/yyyy, e.g. 1980-03-15 becomes 15/03/1980. A
			// null or unparsable date leaves it null.
			adhesionFO.setDateNaissance(getFormatDate(prosp.getBirthdate()));
			adhesionFO.setEmail(prosp.getEmail());
			adhesionFO.setTelephone(prosp.getMobile());
			adhesionFO.setAdresse(prosp.getAddress1());
			adhesionFO.setCodePostale(prosp.getZipCode());
			adhesionFO.setVille(prosp.getCity());
			// A null or empty prospect civilite falls back to the value entered under
			// devis.general.civilite.
			if (prosp.getCivilite() != null && !prosp.getCivilite().isEmpty()) {
				adhesionFO.setCivilite(prosp.getCivilite());
			} else {
				adhesionFO.setCivilite(devis.getData().getEnteredData().get("devis.general.civilite"));
			}
			adhesionFO.setCodeTitre(devis.getData().getCodeTitre());

			// Only ACTIF, ignoring case, sets actif; any other category keeps the form's default.
			if ("ACTIF".equalsIgnoreCase(devis.getProspect().getCodeCategory())) {
				adhesionFO.setActif(true);
			}
			// If this key is present, prevUniquement becomes false; if it is absent,
			// prevUniquement becomes true.
			String fptSanteKey = "devis.choix.sante..ITE00231IND";
			if (devis.getData().getEnteredData().containsKey(fptSanteKey)) {
				adhesionFO.setPrevUniquement(false);
			} else {
				adhesionFO.setPrevUniquement(true);
			}
		}
		return adhesionFO;
	}

	/**
	 * format date 
	 * @param dateToFormat
	 * @return
	 */
	private static String getFormatDate(String dateToFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
		try {
			if (dateToFormat == null) {
				return null;
			}
			// The parser is lenient by default, so 2020-13-01 rolls over to 01/01/2021 instead of
			// failing.
			Date date = sdf.parse(dateToFormat);
			return sdf2.format(date);
		} catch (ParseException e1) {
			// After the error is logged, the method falls through to return null.
			LOGGER.error("Erreur de formatage de la date");
		}
		return null;
	}

	/**
	 * Methode qui construit tous les rattachements en fonction du code de titre
	 * @param codeTitre
	 * @return
	 */
	public static Map<String, String> buildRattachements(String codeTitre) {
		Map<String, String> retVal = new HashMap<String, String>();

		// The checks are substring matches and are not exclusive. A code containing both FPE and
		// FPT gets all ten entries, and one containing neither gets an empty map. A null code
		// throws NullPointerException.
		if (codeTitre.contains("FPE")) {
			retVal.put("pn", "csp.fpe.pn.issp");
			retVal.put("agent", "csp.fpe.agent.pref");
			retVal.put("pers", "csp.fpe.pers.presidence");
			retVal.put("fpeAutre", "csp.fpe.autre");
		}
		if (codeTitre.contains("FPT")) {
			retVal.put("dept", "csp.fpt.consl.dept");
			retVal.put("consReg", "csp.fpt.consl.reg");
			retVal.put("polMun", "csp.fpt.pol.mun");
			retVal.put("sdis", "csp.fpt.sdis");
			retVal.put("prefPol", "csp.fpt.pref.pol");
			retVal.put("fptAutre", "csp.fpt.autre");
		}

		return retVal;
	}

	/**
	 * Copies the editable contact fields onto the devis's own prospect in place and returns that
	 * same devis. Birth date, title code and category are not written back.
	 */
	public static Devis adhesionFOToDevis(Devis devis, AdhesionFirstStepFO adhesionFO) {
		Prospect prosp = devis.getProspect();
		prosp.setAddress1(adhesionFO.getAdresse());
		prosp.setFirstName(adhesionFO.getPrenom());
		prosp.setLastName(adhesionFO.getNom());
		prosp.setEmail(adhesionFO.getEmail());
		prosp.setCity(adhesionFO.getVille());
		prosp.setCivilite(adhesionFO.getCivilite());
		prosp.setMobile(adhesionFO.getTelephone());
		prosp.setZipCode(adhesionFO.getCodePostale());
		return devis;
	}

	/**
	 * A null input yields an empty form; otherwise identity fields are copied and compteBis is
	 * preset to Oui.
	 */
	public static AdhesionThirdStepFO adhesionFirstStepToAdhesionRIB(AdhesionFirstStepFO adhesionFirstStep) {
		AdhesionThirdStepFO retVal = new AdhesionThirdStepFO();
		if (adhesionFirstStep != null) {
			retVal.setCivilite(adhesionFirstStep.getCivilite());
			retVal.setNom(adhesionFirstStep.getNom());
			retVal.setPrenom(adhesionFirstStep.getPrenom());
			retVal.setCompteBis("Oui");
		}
		return retVal;
	}
}
