/*
 * Shared string constants for the quote tunnel: the portlet name used in component registration,
 * the two contract codes and their contract numbers, portlet-session keys, a contract-number
 * placeholder, and the JSP paths of the tunnel views.
 */
package com.welvodor.tunnels.devis.constants;

public interface TunnelDevisPortletKeys {

    String TUNNEL_DEVIS = "welvodorTunnelsDevisPortlet";

    String FPE_CONTRACT = "FPE";
    String FPT_CONTRACT = "FPT";

    /**
     * Also the portlet-session key under which the needs map is read and later cleared.
     */
    String TUNNEL_DEVIS_NEEDS = "prospect-needs";
    String TUNNEL_DEVIS_RECOMMANDED_OFFER = "recommended-offer";

    String CURRENT_STEP_SESSION_KEY = "current-step";

    String FPE_CONTRACT_NUMBER = "ITE00227IND";
    String FPT_CONTRACT_NUMBER = "ITE00231IND";

    /**
     * Placeholder to be replaced by a contract number
     */
    String CONTRACT_REPLACE_NUMBER = "%%NUMERO_CONTRAT%%";


    String TUNNEL_DEVIS_FIRST_STEP_JSP = "/viewFirstStep.jsp";
    String TUNNEL_DEVIS_SECOND_STEP_JSP = "/viewSecondStep.jsp";
    String TUNNEL_DEVIS_THIRD_STEP_JSP = "/viewThirdStep.jsp";
    String TUNNEL_DEVIS_THIRD_STEP_PREVOYANCE_FPE_JSP = "/viewThirdStepPrevoyanceFPE.jsp";
    String TUNNEL_DEVIS_OVERVIEW_JSP = "/viewOverview.jsp";
}
