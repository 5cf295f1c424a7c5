/*
 * Manages this device's FCM topic subscriptions. resetSubscription leaves exactly one topic of
 * each pair subscribed: paid or unpaid, and registered or unregistered. logout drops both paid and
 * unpaid and keeps only unregistered from the second pair.
 */
package com.sydetix.indobeats.firebase;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.UserStatus;

public class FirebaseUtils {

    public static final String FIREBASE = "firebase";

    public static void subscribe(String type) {
        FirebaseMessaging.getInstance().subscribeToTopic(type);
    }

    public static void unSubscribe(String type) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(type);
    }

    public static void logout() {
        // After logout the device stays on "all" and "device_android_phone" and moves to
        // "user_unregistered".
        subscribe(FirebaseSubscribeType.ALL);
        unSubscribe(FirebaseSubscribeType.USER_PAID);
        unSubscribe(FirebaseSubscribeType.USER_UNPAID);
        unSubscribe(FirebaseSubscribeType.USER_REGISTERED);
        subscribe(FirebaseSubscribeType.USER_UNREGISTERED);
        subscribe(FirebaseSubscribeType.DEVICE_ANDROID_PHONE);
    }

    public static void resetSubscription() {
        subscribe(FirebaseSubscribeType.ALL);
        subscribe(FirebaseSubscribeType.DEVICE_ANDROID_PHONE);
        // UserStatus.isUserStatusSubscribed decides paid versus unpaid; the other topic of the
        // pair is dropped so the device never receives both.
        if (UserStatus.isUserStatusSubscribed()) {
            subscribe(FirebaseSubscribeType.USER_PAID);
            unSubscribe(FirebaseSubscribeType.USER_UNPAID);
        } else {
            subscribe(FirebaseSubscribeType.USER_UNPAID);
            unSubscribe(FirebaseSubscribeType.USER_PAID);
        }
        // A Config1.userId of "0" counts as unregistered; any other value counts as registered.
        if (!Config1.userId.equals("0")) {
            subscribe(FirebaseSubscribeType.USER_REGISTERED);
            unSubscribe(FirebaseSubscribeType.USER_UNREGISTERED);
        } else {
            subscribe(FirebaseSubscribeType.USER_UNREGISTERED);
            unSubscribe(FirebaseSubscribeType.USER_REGISTERED);
        }
    }
}
