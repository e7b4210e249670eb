/*
 * Orders the four tunnel steps. order() is the number PortletSessionUtil stores as the current
 * step, and stepName() gives each step's label.
 */
package com.welvodor.tunnels.devis.portlet.util;

public enum TunnelDevisStep {
    FIRST_STEP(1, "prospect-situation"),
    SECOND_STEP(2, "prospect-needs"),
    THIRD_STEP(3, "offers-and-products"),
    FOURTH_STEP(4, "overview");

    private int order;
    private String stepName;

    TunnelDevisStep(int order, String stepName) {
        this.order = order;
        this.stepName = stepName;
    }

    public String stepName() {
        return this.stepName;
    }

    public int order() {
        return this.order;
    }
}
