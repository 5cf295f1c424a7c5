/*
 * Holds the text of a subscription benefits entry: a general line for each of three tiers plus a
 * benefits heading and body. Each is a public field, and each also has a getter and setter that
 * only read or assign it.
 */
package com.sydetix.indobeats.adapter;

/**
 * No validation or defaults: every field stays null until its setter is called or it is assigned
 * directly.
 */
public class SubscriptionBenefitsModel {
    public String premiumGeneralLine;
    public String liteGeneralLine;
    public String casualGeneralLine;
    public String benefitsHeading;
    public String benefits;

    public String getPremiumGeneralLine() {
        return premiumGeneralLine;
    }

    public void setPremiumGeneralLine(String premiumGeneralLine) {
        this.premiumGeneralLine = premiumGeneralLine;
    }

    public String getLiteGeneralLine() {
        return liteGeneralLine;
    }

    public void setLiteGeneralLine(String liteGeneralLine) {
        this.liteGeneralLine = liteGeneralLine;
    }

    public String getCasualGeneralLine() {
        return casualGeneralLine;
    }

    public void setCasualGeneralLine(String casualGeneralLine) {
        this.casualGeneralLine = casualGeneralLine;
    }

    public String getBenefitsHeading() {
        return benefitsHeading;
    }

    public void setBenefitsHeading(String benefitsHeading) {
        this.benefitsHeading = benefitsHeading;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }
}
