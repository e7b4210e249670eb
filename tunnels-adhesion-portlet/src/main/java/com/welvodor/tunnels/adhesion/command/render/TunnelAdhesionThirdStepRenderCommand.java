/*
 * Renders the third step, which shows bank details, by putting a model in the request under
 * "adhesionRIB". That model is either the one saved in the session by the third-step action or,
 * failing that, one converted from the first-step "adhesionFO" session object.
 */
package com.welvodor.tunnels.adhesion.command.render;

import com.welvodor.tunnels.adhesion.model.AdhesionFirstStepFO;
import com.welvodor.tunnels.adhesion.model.AdhesionThirdStepFO;
import com.welvodor.tunnels.adhesion.portlet.util.PortletSessionUtil;
import com.welvodor.tunnels.adhesion.portlet.util.TunnelAdhesionUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=welvodorTunnelsAdhesionPortlet",
	        "mvc.command.name=/tunnel_adhesion/third_step_render"
	    },
	    service = MVCRenderCommand.class
	)
public class TunnelAdhesionThirdStepRenderCommand implements MVCRenderCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionThirdStepRenderCommand.class);
	
	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
			throws PortletException {
		LOGGER.info("Step 3 tunnel adhesion");
		AdhesionThirdStepFO adhesionRIB = getAdhesionRIB(renderRequest);
		renderRequest.setAttribute("adhesionRIB", adhesionRIB);
		return "/viewThirdStep.jsp";
	}
	
	// Reuses the RIB from the session, or else builds it from the first step model
	private AdhesionThirdStepFO getAdhesionRIB(RenderRequest renderRequest){
		// A RIB saved by the third-step action takes precedence over the first-step data, so
		// values the user already submitted survive a re-render.
		AdhesionThirdStepFO adhesion = (AdhesionThirdStepFO)PortletSessionUtil.getAttribute(renderRequest, "adhesionRIB");
		if(adhesion != null){
			return adhesion;
		}
		AdhesionFirstStepFO adhesionFirstStep = (AdhesionFirstStepFO)PortletSessionUtil.getAttribute(renderRequest, "adhesionFO");
		// The converted model is not written back to the session, so this conversion runs on every
		// render until the third-step action stores a RIB.
		adhesion = TunnelAdhesionUtil.adhesionFirstStepToAdhesionRIB(adhesionFirstStep);
		return adhesion;
	}

}
