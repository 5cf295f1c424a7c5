/*
 * FCM topic names; FirebaseUtils subscribes and unsubscribes the device using these exact strings.
 */
package com.sydetix.indobeats.firebase;

public interface FirebaseSubscribeType {

    String ALL = "all";
    String USER_PAID = "user_paid";
    String USER_UNPAID = "user_unpaid";
    String USER_REGISTERED = "user_registered";
    String USER_UNREGISTERED = "user_unregistered";
    String DEVICE_ANDROID_PHONE = "device_android_phone";
}
