/*
 * Renders the second step by only logging and returning the JSP path, without reading the session
 * or setting any request attribute.
 */
package com.welvodor.tunnels.adhesion.command.render;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

/**
 * Render the second step of the tunnel.
 */
@Component(
	    immediate = true,
	    property = {
	        "javax.portlet.name=welvodorTunnelsAdhesionPortlet",
	        "mvc.command.name=/tunnel_adhesion/second_step_render"
	    },
	    service = MVCRenderCommand.class
	)
public class TunnelAdhesionSecondStepRenderCommand implements MVCRenderCommand {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelAdhesionSecondStepRenderCommand.class);
	
	// Nothing is read from the request, so every call returns the same view.
	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
			throws PortletException {
		LOGGER.info("Step 2 tunnel adhesion");
		// The returned path must match the JSP file name exactly as spelled here.
		return "/viewSecontStep.jsp";
	}

}
