/*
 * Describes one subscription package as a plain bean with public fields and matching getters and
 * setters. PlanAdapter reads packageName and priceInfo for each card. The other fields carry ids,
 * validity, amounts, keywords, USSD strings and a URL for the package. Nothing is validated or
 * derived, so each getter returns exactly what was set, or null or zero if it was never set.
 */
package com.sydetix.indobeats.adapter;

public class ResponseSubscriptionPackageModel {


   public String packageName;
    /**
     * Validity comes in two forms, a day count as an int and a period as free text, and nothing
     * here keeps the two consistent.
     */
    public int packageValidityInDays;
    /**
     * Renewal and subscription amounts are strings, not numbers, so they pass through as given.
     * The currency sign is stored separately and is not joined to them here.
     */
    public String  renewalAmount;
    /**
     * Subscribe and unsubscribe each have their own keyword and USSD string field, and each is set
     * independently of the others.
     */
    public String  subUssdString;
    public String  inAppProductId;
    public String  unsubKeyword;
    public String packageDescription;
    public  String currencySign;
   public String subUrl;
   public int packageId;
   public String packageValidityPeriod;
   public String subKeyword;
   /**
    * This is the ready-made price text; PlanAdapter puts it on the amount view without adding the
    * currency sign or any amount field.
    */
   public String priceInfo;
   public String unsubUssdString;
   public String  subscriptionAmount;

    public String getPackageName() {
        return packageName;
    }

    public int getPackageValidityInDays() {
        return packageValidityInDays;
    }

    public String getRenewalAmount() {
        return renewalAmount;
    }

    public String getSubUssdString() {
        return subUssdString;
    }

    public String getInAppProductId() {
        return inAppProductId;
    }

    public String getUnsubKeyword() {
        return unsubKeyword;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageValidityPeriod() {
        return packageValidityPeriod;
    }

    public String getSubKeyword() {
        return subKeyword;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public String getUnsubUssdString() {
        return unsubUssdString;
    }

    public String getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageValidityInDays(int packageValidityInDays) {
        this.packageValidityInDays = packageValidityInDays;
    }

    public void setRenewalAmount(String renewalAmount) {
        this.renewalAmount = renewalAmount;
    }

    public void setSubUssdString(String subUssdString) {
        this.subUssdString = subUssdString;
    }

    public void setInAppProductId(String inAppProductId) {
        this.inAppProductId = inAppProductId;
    }

    public void setUnsubKeyword(String unsubKeyword) {
        this.unsubKeyword = unsubKeyword;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageValidityPeriod(String packageValidityPeriod) {
        this.packageValidityPeriod = packageValidityPeriod;
    }

    public void setSubKeyword(String subKeyword) {
        this.subKeyword = subKeyword;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setUnsubUssdString(String unsubUssdString) {
        this.unsubUssdString = unsubUssdString;
    }

    public void setSubscriptionAmount(String subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }
}
