package com.sydetix.indobeats;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Every LAUNCHES_UNTIL_PROMPT home openings (counted in the "apprater" preferences under
 * "launch_quality_count") asks whether the user likes the app: yes leads to the store rating, no
 * to the feedback screen, and either answer ends the prompt for good ("quality_dontshowagain").
 * The home screen skips it in a launch where another prompt was shown (Config1.isApprater).
 */
public class AppQualityPopup {

    public final static int LAUNCHES_UNTIL_PROMPT = 10;

    public static void app_launched(Context mContext) {
        if (mContext == null)
            return;

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("quality_dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_quality_count", 0) + 1;
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showQualityDialog(mContext, editor);
            launch_count = 0;
        }
        editor.putLong("launch_quality_count", launch_count).apply();
    }

    public static void showQualityDialog(final Context mContext, final SharedPreferences.Editor editor) {
        Config1.isApprater = true;
        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.app_quality_popup);

        TextView text_title = (TextView) dialog.findViewById(R.id.textView_title);
        text_title.setText(String.format(mContext.getString(R.string.app_quality_title), mContext.getString(R.string.app_name)));

        Button yes = (Button) dialog.findViewById(R.id.button_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("quality_dontshowagain", true).commit();
                AppRater.openStore(mContext);
                dialog.dismiss();
            }
        });

        Button no = (Button) dialog.findViewById(R.id.button_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("quality_dontshowagain", true).commit();
                mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
                dialog.dismiss();
            }
        });

        TextView later = (TextView) dialog.findViewById(R.id.button_remind);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
