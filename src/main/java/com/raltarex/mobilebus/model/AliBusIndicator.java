/*
 * Read-only holder of the tip text and of the optional action's button label and URL; with no
 * setters, any field the data leaves out stays null.
 */
package com.raltarex.mobilebus.model;

/**
 * Why Alipay could not issue the bus code: the tip to show and an optional action (button, URL).
 */
public class AliBusIndicator {
    private String tips;
    private String actionButton;
    private String actionUrl;

    public String getTips() {
        return tips;
    }

    public String getActionButton() {
        return actionButton;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
