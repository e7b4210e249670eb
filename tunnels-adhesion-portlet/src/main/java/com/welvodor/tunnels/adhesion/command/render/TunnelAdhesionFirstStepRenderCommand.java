package com.welvodor.tunnels.adhesion.command.render;

import com.welvodor.tunnels.adhesion.model.AdhesionFirstStepFO;
import com.welvodor.tunnels.adhesion.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.adhesion.portlet.util.TunnelAdhesionUtil;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.exception.DevisServiceException;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.servlet.SessionErrors;
import com.liferay.portal.kernel.util.PortalUtil;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * MVC render command for the adhesion tunnel. The command clears all the session errors and builds the base model
 * from the adhesion already in the session, or else from the devis (fetched by the "devisNumber" request parameter
 * or taken from the session). If no devis is found, an error page is rendered.
 */
@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=welvodorTunnelsAdhesionPortlet",
	        "mvc.command.name=/"
	    },
	    service = MVCRenderCommand.class
	)
public class TunnelAdhesionFirstStepRenderCommand implements MVCRenderCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionFirstStepRenderCommand.class);
	@Reference
	private DevisService devisService;

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
			throws PortletException {
		SessionErrors.clear(PortalUtil.getHttpServletRequest(renderRequest));
		AdhesionFirstStepFO adhesion = (AdhesionFirstStepFO) PortletSessionUtil.getAttribute(renderRequest, "adhesionFO");
		if(adhesion != null){
			adhesion.setRattachements(TunnelAdhesionUtil.buildRattachements(adhesion.getCodeTitre()));
			renderRequest.setAttribute("adhesionFO", adhesion);
			return "/viewFirstStep.jsp";
		}
		
		Devis devis = getDevis(renderRequest);
		adhesion = buildAdhesionFromDevis(devis);
		if(adhesion != null){
			adhesion.setRattachements(TunnelAdhesionUtil.buildRattachements(adhesion.getCodeTitre()));
			PortletSessionUtil.putAttribute(renderRequest, "adhesionFO", adhesion);
			renderRequest.setAttribute("adhesionFO", adhesion);
			return "/viewFirstStep.jsp";
		}
		return "/error-adhesion.jsp";
	}
	
	/**
	 * This method creates a first step model for the adhesion tunnel FO
	 */
	private AdhesionFirstStepFO buildAdhesionFromDevis(Devis devis) {
		AdhesionFirstStepFO adhesion = null;
		
		if(devis != null) {
			adhesion = TunnelAdhesionUtil.devisWSToAdhesionFO(devis);
		}
		return adhesion;
	}

	/**
	 * This method finds the devis number given in parameter of the request
	 */
	private String getDevisNumber(RenderRequest renderRequest, String param) {
		HttpServletRequest httpReq = PortalUtil.getOriginalServletRequest(PortalUtil.getHttpServletRequest(renderRequest));
		return httpReq.getParameter(param);
	}

	/**
	 * This method gets the devis ws and test if the parameter is present. 
	 * If the parameter is there, the devis details are fetch using the number of the devis.
	 * If the parameter is not present, the devis model is getting from the session
	 */
	private Devis getDevis(RenderRequest renderRequest){
		Devis devis = null;
		String devisNumber = getDevisNumber(renderRequest, "devisNumber");
		if(devisNumber == null || devisNumber.isEmpty()){
			devis = (Devis)PortletSessionUtil.getAttributeSession(renderRequest, "devisOverviewModel");
		} else {
			try {
				devis = devisService.findDevisByNumber(devisNumber);
			} catch (DevisServiceException e) {
				LOGGER.error("Error while processing getting devis from devis number : " + devisNumber);
				return null;
			}
		}
		return devis;
	}

}
