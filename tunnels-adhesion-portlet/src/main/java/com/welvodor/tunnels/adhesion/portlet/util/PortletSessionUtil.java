/*
 * Static helpers to put, get and remove attributes in a request's portlet session, plus one that
 * reads from the portal's HTTP session. Entries written with putAttribute use portlet scope. The
 * one-argument get and remove calls default to portlet scope in the Portlet API, so all three see
 * the same entries.
 */
package com.welvodor.tunnels.adhesion.portlet.util;

import com.liferay.portal.kernel.util.PortalUtil;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public interface PortletSessionUtil {
	
	static void putAttribute(PortletRequest request, String key, Object value) {
		PortletSession session = request.getPortletSession();
        session.setAttribute(key, value, PortletSession.PORTLET_SCOPE);
	}

    static Object getAttribute(PortletRequest request, String key) {
	    PortletSession session = request.getPortletSession();
	    return session.getAttribute(key);
	}
    
    static void removeAttribute(PortletRequest request, String key) {
	    PortletSession session = request.getPortletSession();
	    session.removeAttribute(key);
	}
    
    /**
     * Reads values that live outside this portlet's scope, in the shared HTTP session.
     */
    static Object getAttributeSession(PortletRequest request, String key) {
    	// The request is unwrapped to the original servlet request so that the lookup reaches the
    	// portal-wide session.
    	HttpServletRequest httpReq = PortalUtil.getOriginalServletRequest(PortalUtil.getHttpServletRequest(request));
    	// getSession() creates a session if none exists, so a missing key returns null rather than
    	// failing.
    	HttpSession session = httpReq.getSession();
	    return session.getAttribute(key);
	}
	
}
