/*
 * Handles SMS Retriever broadcasts: on a SUCCESS status it cuts the one-time code out of the
 * message text using the offset and length held in Config1, then hands it to OTPActivity for
 * verification. Every exception is swallowed, so a bad offset, a short message or a missing extra
 * ends the call silently.
 */
package com.sydetix.indobeats.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.OTPActivity;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    public static final String SMS_BUNDLE = "pdus";
    public String smsBody;
    public String address;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Only SUCCESS is handled; other status codes fall through with no action.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String smsMessage = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        Log.d("Retriever", "Retrieved sms code");
                        if (smsMessage != null) {
                            // Example: with otpPosition "4" and otpLength "6", "OTP 123456 sent"
                            // becomes "123456 sent" after substring and trim, then "123456". A
                            // message shorter than either bound throws and is caught below.
                            String otp = smsMessage.substring(Integer.parseInt(Config1.otpPosition)).trim();
                            otp=otp.substring(0,Integer.parseInt(Config1.otpLength));

                            OTPActivity.instance().otpVerfy(otp);
                        }

                        break;
                }
            }
        } catch (Exception e) {
        }
    }




}
