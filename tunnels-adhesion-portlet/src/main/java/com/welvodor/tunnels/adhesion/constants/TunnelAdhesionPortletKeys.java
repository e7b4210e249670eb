/*
 * String constants shared by the adhesion portlet: its name, the JSP paths for each step and for
 * the error page, and the names of attributes and parameters that the steps exchange.
 */
package com.welvodor.tunnels.adhesion.constants;

public interface TunnelAdhesionPortletKeys {
	
	public final static String TUNNEL_ADHESION = "welvodorTunnelsAdhesionPortlet";
	
	// jsp of each step
	public final static String TUNNEL_ADHESION_FIRST_STEP_JSP = "/viewFirstStep.jsp";
	public final static String TUNNEL_ADHESION_ERROR = "/error-adhesion.jsp";
	
	public final static String DEVIS_NUMBER = "devisNumber";
	
	
	// second step : varaible 
	public final static String TUNNEL_ADHESION_SECOND_STEP_JSP = "/viewSecontStep.jsp"; 
	public final static String DEVIS_IN_SESSION = "devisOverviewModel";
	/**
	 * The same code is the suffix of the entered-data key that TunnelAdhesionUtil checks to set
	 * prevUniquement.
	 */
	public final static String FPT_CONTRACT_NUMBER = "ITE00231IND";
	
	
	// third step
	public final static String TUNNEL_ADHESION_THIRD_STEP_JSP = "/viewThirdStep.jsp"; 
	
	
	public final static String ADHESION_FIRST_STEP_KEY = "adhesionFO"; 
	public final static String ADHESION_THIRD_STEP_KEY = "adhesionRIB"; 
	
}
