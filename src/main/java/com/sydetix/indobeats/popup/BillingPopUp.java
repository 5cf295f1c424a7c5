/*
 * Shows a purchase prompt as a borderless dialog built from the popup_billing layout, and does
 * nothing while the app is in the background. Each overload builds a fresh dialog, stores it in
 * the shared dialog field, puts subTitle in the header and strArr[0] on the buy button; the second
 * one also reveals a preview button labelled with the last string. The close icon, or any caller
 * code, ends the prompt through release, which dismisses whichever dialog was shown last.
 */
package com.sydetix.indobeats.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;

public class BillingPopUp extends View {

    public Context context;
    /**
     * Replaced on every show call, so release only closes the latest dialog; before the first show
     * it is null and release would throw.
     */
    public Dialog dialog;

    public BillingPopUp(Context conte) {
        super(conte);
        context = conte;
    }

    public void release() {
        dialog.dismiss();
    }

    /**
     * strArr needs at least one element, or strArr[0] throws. When z is true the window is raised
     * to the system alert type so it can appear above other apps.
     */
    public void showAlertBillingDialog(String title, String subTitle, boolean z, View.OnClickListener onClickListener, String... strArr) {
        if (!Config1.isApplicationBroughtToBackground(context)) {
            if (title == null) {
                title = context.getResources().getString(R.string.app_name);
            }
            if (subTitle == null) {
                subTitle = "";
            }
            dialog = new Dialog(context);
            // Touches outside are ignored, so the close icon, the back key or a caller listener
            // that calls release must close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (z) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // A fully transparent window background, ARGB 0, lets the layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.setContentView(R.layout.popup_billing);
            ImageView imageViewClosePopUp = (ImageView) dialog.findViewById(R.id.close_popup);
            imageViewClosePopUp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    release();
                }
            });

            TextView header = (TextView) dialog.findViewById(R.id.txt_header);
            header.setText(subTitle);

            Button btn_okay1 = (Button) dialog.findViewById(R.id.buy_now);
            btn_okay1.setText(strArr[0]);
            btn_okay1.setOnClickListener(onClickListener);

            dialog.show();
        }
    }

    public void showAlertBillingDialog(String title, String subTitle, boolean z, View.OnClickListener onClickListener, View.OnClickListener onClickListener1, String... strArr) {
        if (!Config1.isApplicationBroughtToBackground(context)) {
            if (title == null) {
                title = context.getResources().getString(R.string.app_name);
            }
            if (subTitle == null) {
                subTitle = "";
            }

            dialog = new Dialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (z) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.setContentView(R.layout.popup_billing);


            ImageView imageViewClosePopUp = (ImageView) dialog.findViewById(R.id.close_popup);
            imageViewClosePopUp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    release();
                }
            });

            TextView header = (TextView) dialog.findViewById(R.id.txt_header);
            header.setText(subTitle);

            Button btn_okay1 = (Button) dialog.findViewById(R.id.buy_now);
            btn_okay1.setText(strArr[0]);
            btn_okay1.setOnClickListener(onClickListener);

            Button preview = (Button) dialog.findViewById(R.id.preview);
            preview.setVisibility(VISIBLE);
            // With {"Buy", "Preview"} the buy button reads Buy and this one Preview; with a single
            // string both buttons get the same label.
            preview.setText(strArr[strArr.length - 1]);
            preview.setOnClickListener(onClickListener1);

            dialog.show();
        }
    }

}
