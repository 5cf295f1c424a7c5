/*
 * Carries the user's subscription status as part of a payment-plan response. It holds numeric
 * status and alert-type codes plus display strings for a title, messages, a button label and an
 * alert action. It is a plain bean with public fields, getters and setters, and applies no checks
 * or defaults.
 */
package com.sydetix.indobeats.adapter;

public class ResponseUserSubscriptionStatusModel {
    /**
     * Every String field stays null until it is set, because nothing here supplies fallback text.
     */
    public String title;
    /**
     * status and alertType are bare ints with no named constants in this class, and they are zero
     * until set.
     */
    public int status;
    public int alertType;
    public String  billingStatusMessageDesc;
    public String  button;
    public String billingStatusMessage;
    public String alertAction;
    public String  statusMessage;
    public String leftMenueTitle;

    public String getAlertAction() {
        return alertAction;
    }

    public int getAlertType() {
        return alertType;
    }

    public String getBillingStatusMessage() {
        return billingStatusMessage;
    }

    public String getBillingStatusMessageDesc() {
        return billingStatusMessageDesc;
    }

    public String getButton() {
        return button;
    }

    public String getLeftMenueTitle() {
        return leftMenueTitle;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setAlertAction(String alertAction) {
        this.alertAction = alertAction;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setBillingStatusMessage(String billingStatusMessage) {
        this.billingStatusMessage = billingStatusMessage;
    }

    public void setBillingStatusMessageDesc(String billingStatusMessageDesc) {
        this.billingStatusMessageDesc = billingStatusMessageDesc;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setLeftMenueTitle(String leftMenueTitle) {
        this.leftMenueTitle = leftMenueTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
