/*
 * Stand-in for Play services' SmsRetriever (com.google.android.gms:play-services-auth-api-phone):
 * the names of the broadcast that carries a retrieved SMS, and the client that starts listening.
 * Nothing sends that broadcast here; a test sends it itself.
 */
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    /** A com.google.android.gms.common.api.Status extra. */
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    /** The full text of the SMS, a String extra. */
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
