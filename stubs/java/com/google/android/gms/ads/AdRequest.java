/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads): an ad
 * request with nothing set.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
