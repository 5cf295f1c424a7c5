package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sydetix.indobeats.util.AlertBoxUtil;

/**
 * Opens the artists' upload page from the drawer, either in the browser or inside the app. The
 * no-argument forms open Config1.artistOnBoardUrl; the others open a menu item's own url, after
 * its popup when the item has popup text.
 */
public class UploadMusic {

    public Context mContext;

    public UploadMusic(Context context) {
        this.mContext = context;
    }

    /**
     * Opens Config1.artistOnBoardUrl in the browser.
     */
    public void uploadMusicUrl() {
        openBrowser(Config1.artistOnBoardUrl);
    }

    /**
     * Opens Config1.artistOnBoardUrl in ArtistOnBoardActivity's WebView.
     */
    public void uploadMusicWebViewUrl() {
        mContext.startActivity(new Intent(mContext, ArtistOnBoardActivity.class));
        if (mContext instanceof Activity) {
            Config1.pushActivityTrasaction((Activity) mContext);
        }
    }

    /**
     * Opens url in the browser, after the popup when popupText is not empty.
     */
    public void uploadMusicUrl(final String url, String popupTitle, String popupText) {
        showPopup(popupTitle, popupText, new Runnable() {
            @Override
            public void run() {
                openBrowser(url);
            }
        });
    }

    /**
     * Opens url in HomeWebViewActivity, after the popup when popupText is not empty.
     */
    public void uploadMusicWebViewUrl(final String url, String popupTitle, String popupText, final String title) {
        showPopup(popupTitle, popupText, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                intent.putExtra("clickUrl", url);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
                if (mContext instanceof Activity) {
                    Config1.pushActivityTrasaction((Activity) mContext);
                }
            }
        });
    }

    private void openBrowser(String url) {
        // A url the device cannot open, or an empty one, is ignored.
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * With no popup text the action runs at once. Otherwise it runs only when the user confirms.
     */
    private void showPopup(String popupTitle, String popupText, final Runnable action) {
        if (TextUtils.isEmpty(popupText)) {
            action.run();
            return;
        }
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        alertBoxUtil.decisionAlert(mContext, popupTitle == null ? "" : popupTitle, popupText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertBoxUtil.release();
                        action.run();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertBoxUtil.release();
                    }
                }, mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
    }
}
