package com.welvodor.tunnels.devis.portlet.util;

import static com.welvodor.tunnels.devis.constants.TunnelDevisPortletKeys.CURRENT_STEP_SESSION_KEY;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

public interface PortletSessionUtil {

    /**
     * Put value in session with given key
     *
     * @param request - current portlet request
     * @param key     - SESSION key
     * @param value   - Object to store in session
     */
    static void putAttribute(PortletRequest request, String key, Object value) {
        PortletSession session = request.getPortletSession();
        session.setAttribute(key, value, PortletSession.PORTLET_SCOPE);
    }

    /**
     * Get value from session by key
     *
     * @param request - current portlet request
     * @param key     - SESSION key
     * @return value - Session object :
     */
    static Object getAttribute(PortletRequest request, String key) {
        PortletSession session = request.getPortletSession();
        return session.getAttribute(key);
    }

    /**
     * Remove value from session by key
     *
     * @param request - current portlet request
     * @param key     - SESSION key to remove
     */
    static void removeAttribute(PortletRequest request, String key) {
        PortletSession session = request.getPortletSession();
        session.removeAttribute(key);
    }

    static void setCurrentStep(TunnelDevisStep currentStep, PortletRequest request) {
        PortletSession session = request.getPortletSession();
        // Stores the step's order, 1 to 4, in portlet scope.
        session.setAttribute(CURRENT_STEP_SESSION_KEY, currentStep.order());
    }

    /**
     * Returns null if no step was ever set, so unboxing the result to int would throw.
     */
    static Integer currentStep(PortletRequest request) {
        return (Integer) getAttribute(request, CURRENT_STEP_SESSION_KEY);
    }
}
