/*
 * Handles the first step of the quote form. It reads the prospect's profile fields from the action
 * request and copies them into a DevisFirstStepFO. It stores that object in the portlet session
 * under "devisFirstStepFO", then hands it to the business service to save. The overview action
 * reads that session key back and uses its birth date directly, so this step must have run earlier
 * in the same session.
 */
package com.welvodor.tunnels.devis.command.action;

import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.devis.service.TunnelDevisBusinessService;
import com.liferay.portal.kernel.portlet.bridges.mvc.BaseMVCActionCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCActionCommand;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.ParamUtil;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * The portlet name and MVC command name route a form posted to "/tunnel_devis/first_step_action"
 * in that portlet to this class.
 */
@Component(property = { "javax.portlet.name=welvodorTunnelsDevisPortlet",
		"mvc.command.name=/tunnel_devis/first_step_action" }, immediate = true, service = MVCActionCommand.class)
public class TunnelDevisFirstStepActionCommand extends BaseMVCActionCommand {

	// Injected by OSGi. A plain field reference is mandatory by default, so this component only
	// activates once a TunnelDevisBusinessService is available.
	@Reference
	private TunnelDevisBusinessService service;

	@Override
	protected void doProcessAction(ActionRequest actionRequest, ActionResponse actionResponse) throws Exception {

		// ParamUtil.getString returns an empty string, not null, for a missing parameter. Every
		// String field below is therefore "" when the form leaves it out.
		String ministere = GetterUtil.getString(ParamUtil.getString(actionRequest, "ministere"));
		String situation = GetterUtil.getString(ParamUtil.getString(actionRequest, "situation"));
		String couverture = GetterUtil.getString(ParamUtil.getString(actionRequest, "couverture"));
		String dateAdhesion = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateAdhesion"));
		String dateNaissance = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissance"));
		// A missing parameter, or one that cannot be parsed as an integer, gives 0. The same holds
		// for the working-time percentage and the number of children.
		int salaire =  GetterUtil.getInteger(ParamUtil.getInteger(actionRequest, "salaire"));
		int pourcentageTempsTravail = GetterUtil.getInteger(ParamUtil.getInteger(actionRequest, "pourcentageTempsTravail"));
		// An unchecked checkbox sends no parameter, which reads as false, so the spouse is not
		// covered.
		boolean couvrirConjoint = GetterUtil.getBoolean(ParamUtil.getBoolean(actionRequest, "couvrirConjoint"));
		String dateNaissanceConjoint = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissanceConjoint"));
		int nombreEnfants = GetterUtil.getInteger(ParamUtil.getInteger(actionRequest, "nombreEnfants"));
		// Three child birth-date fields are read whatever nombreEnfants holds. The unused ones
		// stay empty strings.
		String dateNaissanceEnfant1 = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissanceEnfant1"));
		String dateNaissanceEnfant2 = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissanceEnfant2"));
		String dateNaissanceEnfant3 = GetterUtil.getString(ParamUtil.getString(actionRequest, "dateNaissanceEnfant3"));
		String contract = GetterUtil.getString(ParamUtil.getString(actionRequest, "contract"));
		String q1 = GetterUtil.getString(ParamUtil.getString(actionRequest, "q1"));
		String q2 = GetterUtil.getString(ParamUtil.getString(actionRequest, "q2"));
		
		DevisFirstStepFO devisFirstStepFO = new DevisFirstStepFO();
		devisFirstStepFO.setMinistere(ministere);
		devisFirstStepFO.setSituation(situation);
		devisFirstStepFO.setCouverture(couverture);
		devisFirstStepFO.setDateAdhesion(dateAdhesion);
		devisFirstStepFO.setDateNaissance(dateNaissance);
		
		devisFirstStepFO.setSalaire(salaire);
		devisFirstStepFO.setPourcentageTempsTravail(pourcentageTempsTravail);
		devisFirstStepFO.setCouvrirConjoint(couvrirConjoint);
		devisFirstStepFO.setDateNaissanceConjoint(dateNaissanceConjoint);
		devisFirstStepFO.setNombreEnfants(nombreEnfants);
		devisFirstStepFO.setDateNaissanceEnfant1(dateNaissanceEnfant1);
		devisFirstStepFO.setDateNaissanceEnfant2(dateNaissanceEnfant2);
		devisFirstStepFO.setDateNaissanceEnfant3(dateNaissanceEnfant3);
		devisFirstStepFO.setContract(contract);
		devisFirstStepFO.setQ1(q1);
		devisFirstStepFO.setQ2(q2);

		// The session copy is stored before the save. If saveTunnelDevisFirstStep throws, later
		// steps still find "devisFirstStepFO".
		PortletSessionUtil.putAttribute(actionRequest, "devisFirstStepFO", devisFirstStepFO);
		
		// Any exception from the save propagates out of doProcessAction to the MVC framework.
		service.saveTunnelDevisFirstStep(devisFirstStepFO);
	}
}
