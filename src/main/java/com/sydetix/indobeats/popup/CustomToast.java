/*
 * Shows a short toast, centred vertically, with a custom view holding an optional icon, a title
 * and a message. The first overload inflates custom_toastt; the second inflates custom_toast and
 * can first resize its popuplayout container. Both show the icon only for a positive resource id
 * and hide the title when it is empty.
 */
package com.sydetix.indobeats.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetix.indobeats.R;

public class CustomToast {

    private LayoutInflater mInflater;
    public Activity activity;

    /**
     * The inflater comes from the activity, so each toast view uses the activity's theme and
     * resources.
     */
    public CustomToast(Activity con) {
        this.activity = con;
        this.mInflater = LayoutInflater.from(activity);
    }

    public void popupToast(int icon, String Title, String Message) {
        View layout = mInflater.inflate(R.layout.custom_toastt,null);

        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);

        ImageView img = (ImageView) layout.findViewById(R.id.img);
        // A zero or negative icon leaves the image with whatever visibility the layout gives it.
        if (icon > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(icon);
        }
        TextView txt_Title = (TextView) layout.findViewById(R.id.txt_title);
        // Title must not be null, since equals is called on it; an empty title hides its view
        // instead of showing blank space.
        if (!Title.equals("")) {
            txt_Title.setText(Title);
        }else{
            txt_Title.setVisibility(View.GONE);
        }
        TextView txt_Message = (TextView) layout.findViewById(R.id.txt_msg);
        txt_Message.setText(Message);

        toast.show();

    }

    /**
     * height and width go straight into layout params, so they are pixels; a value of 0 or less
     * keeps the layout's own size for that side. For example, height 300 with width 0 sets only
     * the height, to 300.
     */
    public void popupToast(int icon, String Title, String Message, int height, int width) {

        View layout = mInflater.inflate(R.layout.custom_toast,null);

        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);

        if (height > 0 && width > 0) {
            LinearLayout popuplayout = (LinearLayout) layout.findViewById(R.id.popuplayout);
            ViewGroup.LayoutParams params = popuplayout.getLayoutParams();
            params.height = height;
            params.width = width;
            popuplayout.setLayoutParams(params);
        } else if (height > 0) {
            LinearLayout popuplayout = (LinearLayout) layout.findViewById(R.id.popuplayout);
            ViewGroup.LayoutParams params = popuplayout.getLayoutParams();
            params.height = height;
            popuplayout.setLayoutParams(params);
        } else if (width > 0) {
            LinearLayout popuplayout = (LinearLayout) layout.findViewById(R.id.popuplayout);
            ViewGroup.LayoutParams params = popuplayout.getLayoutParams();
            params.width = width;
            popuplayout.setLayoutParams(params);
        }

        ImageView img = (ImageView) layout.findViewById(R.id.img);
        if (icon > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(icon);
        }
        TextView txt_Title = (TextView) layout.findViewById(R.id.txt_title);
        if (!Title.equals("")) {
            txt_Title.setText(Title);
        }else{
            txt_Title.setVisibility(View.GONE);
        }
        TextView txt_Message = (TextView) layout.findViewById(R.id.txt_msg);
        txt_Message.setText(Message);
        toast.show();
    }
}
