package com.welvodor.tunnels.adhesion.portlet;

import com.welvodor.tunnels.adhesion.constants.TunnelAdhesionPortletKeys;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

/**
 * The adhesion tunnel portlet. Its steps are the MVC commands registered under its name.
 */
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.sample",
		"com.liferay.portlet.instanceable=false",
		"javax.portlet.init-param.copy-request-parameters=true",
		"javax.portlet.display-name=Tunnel Adhesion",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=" + TunnelAdhesionPortletKeys.TUNNEL_ADHESION_FIRST_STEP_JSP,
		"javax.portlet.name=" + TunnelAdhesionPortletKeys.TUNNEL_ADHESION,
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
public class TunnelAdhesionPortlet extends MVCPortlet {
}
