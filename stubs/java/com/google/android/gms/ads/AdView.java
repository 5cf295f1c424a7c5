/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads): a banner view.
 * No ad server can be reached here, so every load ends, later on the main thread, in
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) on the listener set by then; the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    /** The constructor that layout inflation calls. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
