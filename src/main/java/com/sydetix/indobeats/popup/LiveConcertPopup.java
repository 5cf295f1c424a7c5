/*
 * Shows a dialog about a live concert, with buttons to open its long description or to request a
 * reminder from the server. The class extends View but draws nothing. It keeps the Context, the
 * dialog and its widgets, and the current concert's id, title and long description.
 * showAlertLiveConcertDialog must be called first, because it stores those values and creates the
 * dialog that the click listener and remindMe later dismiss. The reminder is posted through
 * VolleyRequest with the "liveconcertnotify" action, and the server's message is shown in an
 * alert.
 */
package com.sydetix.indobeats.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.news.PopupWebViewActivity;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONObject;

public class LiveConcertPopup extends View {
    public Context context;
    public ImageView close_popup, image_artwork;
    public TextView txt_title, txt_desc, start_date, details, remind_me;
    public String resourceId = "", longdescription = "", title = "";
    public Dialog dialog;

    /**
     * The image loader is set up here so that displayImage can show the artwork when the dialog
     * opens.
     */
    public LiveConcertPopup(Context context) {
        super(context);
        this.context = context;
        Config1.IntializeImageLoaderInstance(context);
    }

    /**
     * A single listener serves three widgets by id. Close dismisses the dialog if one exists,
     * details opens the web view with the stored text and then dismisses it, and remind_me sends
     * the stored resourceId.
     */
    private View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.close_popup) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.details) {
            Intent intent = new Intent(context, PopupWebViewActivity.class);
            intent.putExtra("longDescription", longdescription);
            intent.putExtra("title", title);
            context.startActivity(intent);
            dialog.dismiss();
        } else if (id == R.id.remind_me) {
            remindMe(resourceId);
        }
    };

    /**
     * A progress dialog is shown before the request, and both callbacks dismiss it first. The body
     * is built from the normalised Config1.number plus the concert "id".
     */
    public void remindMe(String id) {
        ProgressDialogClass.showProgressDialog(context, getResources().getString(R.string.Loading));
        Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject postparams = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        // If adding "id" throws, the exception is ignored and the request is still sent without
        // it.
        try {
            postparams.put("id", id);
        } catch (Exception e) {

        }
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(context, headers, postparams, "liveconcertnotify", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // The value is unused, but getInt throws when "code" is missing or not an
                    // integer. That skips the message alert and the dismissal, so the concert
                    // dialog stays open.
                    jsonObject.getInt("code");
                    alertBoxUtil.messageAlert(context, "", jsonObject.getString("message"));
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }

            // Any network or server error gives a generic toast and closes the concert dialog.
            @Override
            public void onFailure(VolleyError volleyError) {
                ProgressDialogClass.dismissProgressDialog();
                Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Each call creates a new Dialog and replaces the field, so later clicks and callbacks act on
     * the most recent one.
     */
    public void showAlertLiveConcertDialog(String resourceId, String title, String date, String image, String desc, String longDescription, String remind_me_status) {
        this.resourceId = resourceId;
        longdescription = longDescription;
        this.title = title;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_liveconcert);
        txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);
        start_date = (TextView) dialog.findViewById(R.id.start_date);
        close_popup = (ImageView) dialog.findViewById(R.id.close_popup);
        image_artwork = (ImageView) dialog.findViewById(R.id.image_artwork);
        details = (TextView) dialog.findViewById(R.id.details);
        remind_me = (TextView) dialog.findViewById(R.id.remind_me);

        // A status of "1" hides the reminder button. Null, empty or any other value shows it.
        if (!TextUtils.isEmpty(remind_me_status) && remind_me_status.equals("1")) {
            remind_me.setVisibility(View.GONE);
        } else {
            remind_me.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().displayImage(image, image_artwork);
        txt_title.setText(title);
        txt_desc.setText(desc);
        start_date.setText(date);
        // The date text is filled in but then hidden, so it is never visible.
        start_date.setVisibility(GONE);

        close_popup.setOnClickListener(onClickListener);
        details.setOnClickListener(onClickListener);
        remind_me.setOnClickListener(onClickListener);
        dialog.show();

    }
}
