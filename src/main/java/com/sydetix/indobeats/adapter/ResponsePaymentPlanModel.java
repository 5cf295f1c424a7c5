/*
 * Holds one payment-plan response: a result code and message, billing and trial status numbers,
 * and the subscription benefits. It also holds the package list that PlanAdapter turns into rows
 * and the user's current subscription status. Every field is public and has a plain getter and
 * setter, so a value can be read or set either way with no checks.
 */
package com.sydetix.indobeats.adapter;

import java.util.ArrayList;

public class ResponsePaymentPlanModel  {
   public  int code;
   public  int userBillingStatus;
   public String message;
   public SubscriptionBenefitsModel subscriptionBenefits;
   public ArrayList<ResponseSubscriptionPackageModel>  subscriptionPackage;
   public ResponseUserSubscriptionStatusModel userSubscriptionStatus;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SubscriptionBenefitsModel getSubscriptionBenefits() {
        return subscriptionBenefits;
    }

    public ArrayList<ResponseSubscriptionPackageModel> getSubscriptionPackage() {
        return subscriptionPackage;
    }

    public int getSubscriptionTrialStatus() {
        // The subscriptionTrialStatus field is declared below the getters; where a field sits in a
        // Java class does not affect this read.
        return subscriptionTrialStatus;
    }

    public int getUserBillingStatus() {
        return userBillingStatus;
    }

    public ResponseUserSubscriptionStatusModel getUserSubscriptionStatus() {
        return userSubscriptionStatus;
    }

    public  int subscriptionTrialStatus;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubscriptionBenefits(SubscriptionBenefitsModel subscriptionBenefits) {
        this.subscriptionBenefits = subscriptionBenefits;
    }

    public void setSubscriptionPackage(ArrayList<ResponseSubscriptionPackageModel> subscriptionPackage) {
        this.subscriptionPackage = subscriptionPackage;
    }

    public void setSubscriptionTrialStatus(int subscriptionTrialStatus) {
        this.subscriptionTrialStatus = subscriptionTrialStatus;
    }

    public void setUserBillingStatus(int userBillingStatus) {
        this.userBillingStatus = userBillingStatus;
    }

    public void setUserSubscriptionStatus(ResponseUserSubscriptionStatusModel userSubscriptionStatus) {
        this.userSubscriptionStatus = userSubscriptionStatus;
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the field values.
        return super.toString();
    }
}
