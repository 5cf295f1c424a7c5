/*
 * Builds a fresh dialog from the premium_popup layout on each call, fills its title and message
 * from string resources, and wires two buttons: one starts SubscriptionActivity with the user's id
 * and closes the dialog, the other only closes it. No state is kept between calls.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Told to a user who is not premium when a downloaded song needs the subscription: subscribe opens
 * the subscription screen, the other button only closes the dialog.
 */
public class PremiumPopup {

    public void showRateDialog(final Activity mContext) {
        // A null activity shows nothing, since the dialog, its strings and the next screen all
        // need one.
        if (mContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.premium_popup);

        TextView text_title = (TextView) dialog.findViewById(R.id.textView_title);
        text_title.setText(mContext.getString(R.string.premium_popup_title));
        TextView text = (TextView) dialog.findViewById(R.id.textView_message);
        text.setText(mContext.getString(R.string.premium_popup_msg));

        Button subscribe = (Button) dialog.findViewById(R.id.buy_now);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscriptionActivity.class);
                intent.putExtra("download_option", "premium");
                intent.putExtra("UserId", Config1.userId);
                mContext.startActivity(intent);
                Config1.pushActivityTrasaction(mContext);
                // Dismissed after the new screen is started, so the dialog is not left over this
                // activity when the user comes back.
                dialog.dismiss();
            }
        });

        Button cancel = (Button) dialog.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
