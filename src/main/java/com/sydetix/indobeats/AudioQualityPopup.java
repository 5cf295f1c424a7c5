/*
 * Shows a non-cancellable dialog that asks the user to rate audio quality on a five-face scale,
 * sends the answer to the server and schedules when to ask again. Shared state lives in Config1
 * flags and the "Audio_Quality" preferences. isFirstTime marks the prompt as due when no answer is
 * stored, and app_launched opens the dialog in the foreground or subtracts 5 from
 * Config1.counterOf5Min in the background. All five faces share one click listener that tracks
 * rate, lastImage and lastTag, so only the latest face stays highlighted. Each of the three
 * buttons posts feedback, stores its answer and a launch date, and sets an alarm that starts
 * QualityPopupService 168, 48 or 720 hours later.
 */
package com.sydetix.indobeats;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioQualityPopup {
    /**
     * Rating of the current pick, from 1 to 5 (the face tags); it is 0 before any pick and is
     * reset to 0 by "Later" and "No thanks", and it is sent to the server as a string.
     */
    public int rate=0;
    /**
     * Face currently drawn as active, together with its tag, so the next click can dim it again.
     */
    public ImageView lastImage;
    public int lastTag;
    public Button button_rate;
    public TextView textView_bad,textView_poor,textView_average,textView_good,textView_excellent;
    /**
     * Shared by all five faces; it depends on the Integer tags 1..5 set in showRateDialog and on
     * the clicked view being an ImageView.
     */
    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // lastImage is null only before the first pick on this instance, so the Rate button is
            // switched to its enabled look once.
            if(lastImage==null){
                button_rate.setEnabled(true);
                button_rate.setBackgroundResource(R.drawable.audio_quality_transperent_btn_with_border);
                button_rate.setTextColor(Color.parseColor("#666666"));
            }
            // On the first click lastTag is still 0, which matches no case below, so the null
            // lastImage is never touched.
            int star_rating = (Integer) v.getTag();
            ImageView imageView = (ImageView) v;
            // Deactivate the previously selected rating
            switch (lastTag) {
                case 1:
                    textView_bad.setTextColor(Color.parseColor("#8a8a8a"));
                    lastImage.setImageResource(R.drawable.bad_deactivate);
                    break;
                case 2:
                    textView_poor.setTextColor(Color.parseColor("#8a8a8a"));
                    lastImage.setImageResource(R.drawable.poor_deactivate);
                    break;
                case 3:
                    textView_average.setTextColor(Color.parseColor("#8a8a8a"));
                    lastImage.setImageResource(R.drawable.average_deactivate);
                    break;
                case 4:
                    textView_good.setTextColor(Color.parseColor("#8a8a8a"));
                    lastImage.setImageResource(R.drawable.good_deactivate);
                    break;
                case 5:
                    textView_excellent.setTextColor(Color.parseColor("#8a8a8a"));
                    lastImage.setImageResource(R.drawable.excellent_deactivate);
                    break;
            }
            // Each face gets its own highlight colour and active drawable; clicking the already
            // active face dims it first and then lights it again, so it ends up active.
            switch (star_rating) {
                case 1:
                    textView_bad.setTextColor(Color.parseColor("#fbc430"));
                    imageView.setImageResource(R.drawable.bad);
                    break;
                case 2:
                    textView_poor.setTextColor(Color.parseColor("#10d3d5"));
                    imageView.setImageResource(R.drawable.poor);
                    break;
                case 3:
                    textView_average.setTextColor(Color.parseColor("#21ae3d"));
                    imageView.setImageResource(R.drawable.average);
                    break;
                case 4:
                    textView_good.setTextColor(Color.parseColor("#e1245e"));
                    imageView.setImageResource(R.drawable.good);
                    break;
                case 5:
                    textView_excellent.setTextColor(Color.parseColor("#e62c2c"));
                    imageView.setImageResource(R.drawable.excellent);
                    break;
            }
            // Saved after redrawing so that the next click knows which face to dim.
            rate=star_rating;
            lastImage=imageView;
            lastTag=(Integer) v.getTag();
        }
    };

    /**
     * Schedules a one-shot RTC_WAKEUP alarm that starts QualityPopupService. The same intent and
     * request code 0 give a matching PendingIntent each time, so a new call replaces an alarm that
     * is still pending.
     */
    private void setAlarm(Context con, Calendar calendar) {
        Intent intent = new Intent(con, QualityPopupService.class);
        AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmPendingIntent = PendingIntent.getService(con, 0, intent, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * A null context is ignored. In the foreground it clears the due flag, resets the 5-minute
     * counter and opens the dialog with an editor whose writes are committed only by the dialog
     * buttons. In the background it only lowers the counter by 5.
     */
    public void app_launched(Context mContext) {
        if (mContext == null) {
            return;
        }
        if(!Config1.isApplicationBroughtToBackground(mContext)){
            Config1.willQulatiPopupShow=false;
            SharedPreferences prefs = mContext.getSharedPreferences("Audio_Quality", 0);
            SharedPreferences.Editor editor = prefs.edit();
            Config1.counterOf5Min = 0;
            showRateDialog(mContext, editor);
        }else{
            Config1.counterOf5Min-=5;
        }


    }

    /**
     * Marks the prompt as due, in the prefs and in Config1, only when none of the three answers
     * has been stored yet; commit writes synchronously.
     */
    public void isFirstTime(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Audio_Quality", 0);
        boolean rateNever=prefs.getBoolean("no_thanks",false);
        boolean ask_me_later=prefs.getBoolean("ask_me_later",false);
        boolean rate_now=prefs.getBoolean("rate_now",false);
        if(!rateNever && !ask_me_later && !rate_now) {
            prefs.edit().putBoolean("willQulatiPopupShow",true).commit();
            Config1.willQulatiPopupShow=true;
        }
    }

    /**
     * Builds the rating dialog without a title and sets its window type to system alert before the
     * layout is applied. It cannot be cancelled, so the three buttons are the only way to close
     * it, and each of them commits through the shared editor.
     */
    public void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setContentView(R.layout.audio_quality_popup);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final ImageView imageView_bad = (ImageView) dialog.findViewById(R.id.imageView_bad);
        final ImageView imageView_poor = (ImageView) dialog.findViewById(R.id.imageView_poor);
        final ImageView imageView_average = (ImageView) dialog.findViewById(R.id.imageView_average);
        final ImageView imageView_good = (ImageView) dialog.findViewById(R.id.imageView_good);
        final ImageView imageView_excellent = (ImageView) dialog.findViewById(R.id.imageView_excellent);
        // The tags are the rating values that the click listener reads back.
        imageView_bad.setTag(1);
        imageView_poor.setTag(2);
        imageView_average.setTag(3);
        imageView_good.setTag(4);
        imageView_excellent.setTag(5);

        // Kept in fields because the click listener recolours these labels.
        textView_bad = (TextView) dialog.findViewById(R.id.textView_bad);
        textView_poor = (TextView) dialog.findViewById(R.id.textView_poor);
        textView_average = (TextView) dialog.findViewById(R.id.textView_average);
        textView_good = (TextView) dialog.findViewById(R.id.textView_good);
        textView_excellent = (TextView) dialog.findViewById(R.id.textView_excellent);

        imageView_bad.setOnClickListener(mOnPlusClickListener);
        imageView_poor.setOnClickListener(mOnPlusClickListener);
        imageView_average.setOnClickListener(mOnPlusClickListener);
        imageView_good.setOnClickListener(mOnPlusClickListener);
        imageView_excellent.setOnClickListener(mOnPlusClickListener);
        button_rate = (Button) dialog.findViewById(R.id.button_rate_now);
        // Rate starts disabled, with the inactive border and grey text, until a face is picked.
        button_rate.setEnabled(false);
        button_rate.setBackgroundResource(R.drawable.audio_quality_transperent_btn_with_border_inactive);
        button_rate.setTextColor(Color.parseColor("#cbcbcb"));
        button_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,mContext.getResources().getString(R.string.thanks_feedback),Toast.LENGTH_LONG).show();
                // Sends the picked value as text, for example "4", with the action "Yes".
                updateFeedback(mContext,rate+"","Yes");
                editor.putBoolean("rate_now", true);
                editor.putBoolean("ask_me_later", false);
                Calendar calendar = Calendar.getInstance();
                // Sets the alarm 168 hours (7 days) ahead. The same shifted calendar is stored
                // below, so launch_date holds the next prompt time and not the moment of the
                // click.
                calendar.add(Calendar.HOUR_OF_DAY, 168);
                setAlarm(mContext, calendar);

                Date currentDate = calendar.getTime();
                // Stored as the text of Date.toString, not as milliseconds.
                editor.putString("launch_date", currentDate + "");
                editor.putBoolean("willQulatiPopupShow", false);
                editor.commit();
                dialog.dismiss();

            }
        });
        Button button_ask_me_later = (Button) dialog.findViewById(R.id.button_ask_me_later);
        button_ask_me_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that the server receives "0" with "Later".
                rate=0;
                updateFeedback(mContext,rate+"","Later");
                editor.putBoolean("ask_me_later", true);
                editor.putBoolean("rate_now", false);
                Calendar calendar1 = Calendar.getInstance();
                // 48 hours puts the next prompt 2 days ahead.
                calendar1.add(Calendar.HOUR_OF_DAY, 48);
                setAlarm(mContext, calendar1);
                Date currentDate1 = calendar1.getTime();
                editor.putBoolean("willQulatiPopupShow", false);
                editor.putString("launch_date", currentDate1 + "");
                editor.commit();

                dialog.dismiss();
            }
        });
        Button button_no_thanks = (Button) dialog.findViewById(R.id.button_no_thanks);
        button_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate=0;
                updateFeedback(mContext,rate+"","No");
                Calendar calendar2 = Calendar.getInstance();
                // 720 hours is 30 days. This path sets no_thanks and leaves rate_now and
                // ask_me_later as they were.
                calendar2.add(Calendar.HOUR_OF_DAY, 720);
                setAlarm(mContext, calendar2);
                Date currentDate2 = calendar2.getTime();
                editor.putBoolean("willQulatiPopupShow", false);
                editor.putString("launch_date", currentDate2 + "");
                editor.putBoolean("no_thanks", true);
                editor.commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onClick(View v) {
    }


    /**
     * Builds the request header and a body based on the user's number, then adds the song id,
     * rating, action, quality and network type from Config1. A JSONException is swallowed and the
     * request is still sent, and both the response and a failure are ignored.
     */
    public void updateFeedback(Context con, String ratingVal,String action){
        Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("70");
        JSONObject jsonParams = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsonParams.put("id",Config1.songId);
            jsonParams.put("rating",ratingVal);
            jsonParams.put("action",action);
            jsonParams.put("quality",Config1.quality);
            jsonParams.put("network",Config1.NetworkType);

        }catch (JSONException e){}

        VolleyRequest.RequestJsonToServerForJsonRquest(con, header, jsonParams, "audioAd", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

}
