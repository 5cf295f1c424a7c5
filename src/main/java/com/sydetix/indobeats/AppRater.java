package com.sydetix.indobeats;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetix.indobeats.network.Network;

/**
 * Asks the user to rate the app in the store once the home screen has been opened
 * LAUNCHES_UNTIL_PROMPT times, counting in the "apprater" preferences under "launch_count".
 * "No thanks" and "rate" stop it for good; "later" starts the count again.
 * Also shows the welcome popup where a new user picks the app's language.
 */
public class AppRater {

    public final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context mContext) {
        if (mContext == null)
            return;

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // Example: the first four calls store 1 to 4, the fifth shows the dialog.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
        }
        editor.putLong("launch_count", launch_count).apply();
    }

    /** The app's page in the store; nothing happens where no store app is installed. */
    static void openStore(Context mContext) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + mContext.getApplicationContext().getPackageName())));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        // Keeps the quality popup from opening over this one in the same launch.
        Config1.isApprater = true;
        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.app_rater_popup);

        TextView text_title = (TextView) dialog.findViewById(R.id.textView_title);
        text_title.setText(String.format(mContext.getString(R.string.app_rater_title), mContext.getString(R.string.app_name)));
        TextView text = (TextView) dialog.findViewById(R.id.textView_message);
        text.setText(String.format(mContext.getString(R.string.app_rater_msg), mContext.getString(R.string.app_name)));

        Button rate = (Button) dialog.findViewById(R.id.button_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("dontshowagain", true).commit();
                openStore(mContext);
                dialog.dismiss();
            }
        });

        TextView remind = (TextView) dialog.findViewById(R.id.button_remind);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counting starts again, so the dialog comes back after as many launches.
                editor.putLong("launch_count", 0).commit();
                dialog.dismiss();
            }
        });

        TextView noThanks = (TextView) dialog.findViewById(R.id.button_no_thanks);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("dontshowagain", true).commit();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shown once when the server asks new users to pick their language
     * (Config1.showLanguageChangePopup). Picking another language than the current one tells the
     * server and restarts the app in it, as the settings screen does.
     */
    public static void welcomePopUp(final Context mContext) {
        if (mContext == null)
            return;
        final String[] languages = mContext.getResources().getStringArray(R.array.languages);
        final String[] languageCodes = mContext.getResources().getStringArray(R.array.languages_code);
        int selection = 0;
        for (int i = 0; i < languageCodes.length; i++) {
            if (Config1.languageCode.equals(languageCodes[i])) {
                selection = i;
            }
        }
        final int[] picked = {selection};

        new AlertDialog.Builder(mContext)
                .setTitle(String.format(mContext.getString(R.string.app_rater_welcome_title), mContext.getString(R.string.app_name)))
                .setSingleChoiceItems(languages, selection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked[0] = which;
                    }
                })
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String code = languageCodes[picked[0]];
                        if (!Config1.languageCode.equals(code)) {
                            // As in settings, the language changes only with a connection.
                            if (Network.HaveNetworkConnection(mContext)) {
                                Config1.languageCode = code;
                                Config1.updateLanguage(mContext, true);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .show();
    }
}
