/*
 * Stand-in for Fast Android Networking's ANError (not served by the registry): why a request
 * failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }
}
