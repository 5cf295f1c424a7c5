package com.sydetix.indobeats;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The greeting toast shown when the hub or the promotional screen opens. The toast is kept so the
 * hub can cancel it when it goes away.
 */
public class WelcomeCustomToast {

    private LayoutInflater mInflater;
    public Activity activity;
    public Toast toast;

    public WelcomeCustomToast(Activity con) {
        this.activity = con;
        this.mInflater = LayoutInflater.from(activity);
    }

    /**
     * An empty title hides its view. The icon shows only for a positive resource id, so 0 means
     * no icon.
     */
    public void popupToast(int icon, String Title, String Message) {
        View layout = mInflater.inflate(R.layout.welcome_custom_toast, null);

        toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setView(layout);

        ImageView img = (ImageView) layout.findViewById(R.id.img);
        if (icon > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(icon);
        }
        TextView txt_Title = (TextView) layout.findViewById(R.id.txt_title);
        if (!Title.equals("")) {
            txt_Title.setText(Title);
        } else {
            txt_Title.setVisibility(View.GONE);
        }
        TextView txt_Message = (TextView) layout.findViewById(R.id.txt_msg);
        txt_Message.setText(Message);

        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
