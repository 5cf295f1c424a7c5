package com.sydetix.indobeats.util;

import android.util.Patterns;

import com.sydetix.indobeats.Config1;

/**
 * Checks on what the user typed into the app's forms.
 */
public class ValidationUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String email) {
        return !isNull(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the text is digits only, with an optional leading "+", and something is left
     * once the dialing code and the trunk 0 are taken off, as Config1.createValidNumber does.
     * The callers check the length themselves.
     */
    public static boolean isValidMobile(String mobile) {
        if (isNull(mobile)) {
            return false;
        }
        String number = mobile.startsWith("+") ? mobile.substring(1) : mobile;
        if (!number.matches("[0-9]+")) {
            return false;
        }
        String dialingCode = Config1.DialingCode == null ? "" : Config1.DialingCode.replace("+", "");
        if (dialingCode.length() > 0 && number.startsWith(dialingCode)) {
            number = number.substring(dialingCode.length());
        }
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return number.length() > 0;
    }
}
