/*
 * Stand-in for Play services' CommonStatusCodes (com.google.android.gms:play-services-basement).
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;

    protected CommonStatusCodes() {
    }
}
