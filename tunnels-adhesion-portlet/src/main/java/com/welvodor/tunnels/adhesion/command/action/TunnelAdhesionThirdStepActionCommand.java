/*
 * Handles the submission of the third adhesion step, which collects bank details. It copies a main
 * set of holder and account fields, plus a second set of the same fields with the "Bis" suffix,
 * into a new AdhesionThirdStepFO. It then stores that model in the portlet session under
 * "adhesionRIB". The third-step render command checks that key first, so once this action has run,
 * re-rendering the step shows the submitted values instead of values derived from the first-step
 * model.
 */
package com.welvodor.tunnels.adhesion.command.action;

import com.welvodor.tunnels.adhesion.model.AdhesionThirdStepFO;
import com.welvodor.tunnels.adhesion.portlet.util.PortletSessionUtil;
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
 * The command name ties this class to the third step's action URL.
 */
@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=welvodorTunnelsAdhesionPortlet",
	        "mvc.command.name=/tunnel_adhesion/third_step_action"
	    },
	    service = MVCActionCommand.class
	)
public class TunnelAdhesionThirdStepActionCommand extends BaseMVCActionCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionThirdStepActionCommand.class);
	
	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {
		AdhesionThirdStepFO adhesionThird = getAdhesionRIB(actionRequest);
		// Replaces any RIB already in the session. A later submission that omits fields clears
		// them to empty strings rather than keeping the old values.
		PortletSessionUtil.putAttribute(actionRequest, "adhesionRIB", adhesionThird);
		LOGGER.info("Validation de l'adhesion step 3");
	}
	
	// Missing string parameters come back as empty strings and missing booleans as false, so no
	// null value is passed to any setter.
	private AdhesionThirdStepFO getAdhesionRIB(ActionRequest actionRequest){
		AdhesionThirdStepFO retVal = new AdhesionThirdStepFO();
		
		String civiliteHidden = GetterUtil.getString(ParamUtil.getString(actionRequest, "civilite--hidden"));
		String nom = GetterUtil.getString(ParamUtil.getString(actionRequest, "nom"));
		String prenom = GetterUtil.getString(ParamUtil.getString(actionRequest, "prenom"));
		String ibanFirst = GetterUtil.getString(ParamUtil.getString(actionRequest, "ibanFirst"));
		String ibanSecond = GetterUtil.getString(ParamUtil.getString(actionRequest, "ibanSecond"));
		String bic = GetterUtil.getString(ParamUtil.getString(actionRequest, "bic"));
		String etablissement = GetterUtil.getString(ParamUtil.getString(actionRequest, "etablissement"));
		// Only one authorisation flag is read; the second set of fields below has no counterpart
		// for it.
		boolean autorisation = GetterUtil.getBoolean(ParamUtil.getBoolean(actionRequest, "autorisation"));
		
		retVal.setCivilite(civiliteHidden);
		retVal.setNom(nom);
		retVal.setPrenom(prenom);
		retVal.setIbanFirst(ibanFirst);
		retVal.setIbanSecond(ibanSecond);
		retVal.setBic(bic);
		retVal.setEtablissement(etablissement);
		retVal.setAutorisation(autorisation);
		
		// The second holder and account set is read the same way. Each field becomes an empty
		// string when the form does not submit it.
		String civiliteHiddenBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "civiliteBis--hidden"));
		String nomBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "nomBis"));
		String prenomBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "prenomBis"));
		String ibanFirstBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "ibanFirstBis"));
		String ibanSecondBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "ibanSecondBis"));
		String bicBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "bicBis"));
		String etablissementBis = GetterUtil.getString(ParamUtil.getString(actionRequest, "etablissementBis"));
		
		retVal.setCiviliteBis(civiliteHiddenBis);
		retVal.setPrenomBis(prenomBis);
		retVal.setNomBis(nomBis);
		retVal.setIbanFirstBis(ibanFirstBis);
		retVal.setIbanSecondBis(ibanSecondBis);
		retVal.setBicBis(bicBis);
		retVal.setEtablissementBis(etablissementBis);
		
		return retVal;
	}

}
