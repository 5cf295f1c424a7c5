package com.sydetix.indobeats;

/**
 * The user's subscription state as the server last gave it: Config1.subscriptionUserType, which
 * login, userinfo and the notification count store from "userTypeId" or
 * "userSubscriptionStatus.status". Only types "3" and "4" are subscribed.
 */
public class UserStatus {

    public static boolean isUserStatusSubscribed() {
        return Config1.isUserSubscribe();
    }

    public static boolean isSubscriptionActive() {
        return Config1.isUserSubscribe();
    }
}
