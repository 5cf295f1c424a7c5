/*
 * Counts app launches in shared preferences and shows a dialog about a new version when the count
 * matches Config1.updatePopupFrequency. app_launched is the entry point. It calls showRateDialog
 * and passes its preferences editor, so the dialog's update button can reset the counter. The
 * dialog title carries Config1.NewAppVersion, and the message is Config1.updateMsg with escaped
 * line breaks expanded. The update button opens the app's store page.
 */
package com.sydetix.indobeats;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppUpdatePopup implements View.OnClickListener {

    public static void app_launched(Context mContext) {
        // A frequency of -1 turns the popup off. A null context returns before any preference is
        // read or written.
        if (mContext == null || Config1.updatePopupFrequency == -1)
            return;

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);

        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_app_update_count", 0);

        // Show the popup once the launch counter reaches the configured frequency, then restart counting
        if (Config1.updatePopupFrequency == launch_count) {
            // Example with frequency 3: launches one to three raise the stored count 0→1→2→3. The
            // fourth launch finds 3, shows the dialog and stores 0, so the popup appears every
            // fourth launch.
            showRateDialog(mContext, editor);
            launch_count = 0;
        } else
            launch_count++;

        // apply() writes asynchronously. After the dialog is shown, the reset to 0 is saved here
        // and again by the update button.
        editor.putLong("launch_app_update_count", launch_count).apply();
    }


    @Override
    public void onClick(View v) {

    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        Config1.isApprater = true;
        final Dialog dialog = new Dialog(mContext);
        // Tapping outside does not close the dialog, so the user must pick a button. The
        // transparent window background lets the layout draw its own shape.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.app_update_popup);

        TextView text_title = (TextView) dialog.findViewById(R.id.textView_title);

        text_title.setText(mContext.getResources().getString(R.string.update_popup_title) + " (" + Config1.NewAppVersion + ")");

        TextView text = (TextView) dialog.findViewById(R.id.textView_message);

        StringBuffer stringBuffer = new StringBuffer();
        String data = Config1.updateMsg;
        int index = 0;

        // The pattern is the four characters backslash, r, backslash, n as they arrive in the
        // text, not real control characters.
        index = data.toString().indexOf("\\r\\n");

        // Replace escaped "\r\n" sequences in the message with real line breaks
        while (index >= 0) {
            stringBuffer.append(data.substring(0, index) + "\n");
            // Skips past the four matched characters. For the message Fixes\r\nNew UI the loop
            // appends Fixes plus a newline, and the final append adds New UI.
            data = data.substring(index + 4);
            index = data.toString().indexOf("\\r\\n");
        }

        text.setText(stringBuffer.append(data));

        Button enjoy = (Button) dialog.findViewById(R.id.button_rate);
        enjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + mContext.getApplicationContext()
                                .getPackageName()));
                mContext.startActivity(intent);
                // commit() writes synchronously, so the counter is zero before the dialog closes.
                editor.putLong("launch_app_update_count", 0).commit();
                dialog.dismiss();
            }
        });

        TextView remind = (TextView) dialog.findViewById(R.id.button_remind);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. The launch counter was already reset when the popup was
                // shown, so counting starts again.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
