package com.sydetix.indobeats;

/**
 * Process-wide mutable flags shared through static fields.
 */
public class AppUtils {

    public static boolean isTestingSongs = false;

    //This constant is to Identify if Dialing code is required in mobile number or not.
    public static boolean isDialingCodeRequired = true;
}
