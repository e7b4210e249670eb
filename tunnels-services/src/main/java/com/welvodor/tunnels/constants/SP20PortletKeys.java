/*
 * Holds one public string constant for other code to reference.
 */
package com.welvodor.tunnels.constants;

public class SP20PortletKeys {
    /**
     * Compile-time constant that other classes inline, so changing it means recompiling them.
     */
    public final static String SP20 = "SP20Portlet";
}
