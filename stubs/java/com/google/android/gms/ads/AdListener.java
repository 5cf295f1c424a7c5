/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads): told how
 * loading an ad went. Every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
