/*
 * Builds and shows custom popup dialogs of three kinds: a message whose one OK button closes
 * itself, a confirmation whose single button runs the caller's listener, and a decision with
 * positive and negative buttons. The public entry methods check for a null context, then pass a
 * kind code and button labels to one of three near-identical builders that differ in layout or
 * cancelability. The last built dialog is kept in the dialog field so release() can close it;
 * confirmation and decision buttons do not dismiss on their own.
 */
package com.sydetix.indobeats.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;

public class AlertBoxUtil {
    /**
     * Kind codes read by the switch in each builder; a value outside 1 to 3 produces a dialog with
     * no button text or listener set.
     */
    private final int MESSAGE_ALERT = 1;

  

    private final int CONFIRM_ALERT = 2;
    private final int DECISION_ALERT = 3;
    /**
     * Replaced on each builder call, so it holds only the most recent dialog.
     */
    public Dialog dialog;

    public AlertBoxUtil() {

    }

    /**
     * e.g. call like this AlertBoxUtil.confirmationAlert(this, "Alert Message",
     * "Please Enter Valid Mobile Number : \n."+err,
     * AlertBoxUtil.confirmListener)
     */
    public void confirmationAlert(Context context, String title,
            String message, View.OnClickListener confirmListener) {
        if (context != null) {
            showAlertDialog(false, CONFIRM_ALERT, context, title, message,
                    confirmListener, null, context.getString(R.string.ok_caps));
        }
    }
    
    /**
     * Uses the custom_alert_popup1 layout through showAlertDialog1, with the caller's button text.
     */
    public void confirmationAlert1(Context context, String title,
            String message, View.OnClickListener confirmListener,String btnName) {
        if (context != null) {
            showAlertDialog1(false, CONFIRM_ALERT, context, title, message,
                    confirmListener, null, btnName);
        }
    }
    
    /**
     * The dialog made here cannot be closed by back press or an outside touch, so confirmListener
     * must close it, for example through release().
     */
    public void confirmationAlertAlwaysVisible(Context context, String title,
            String message,	View.OnClickListener confirmListener) {
        if (context != null) 
        {
            showAlertDialogALWAYS_VISIBLE(CONFIRM_ALERT, context, title, message,
                    confirmListener, null, context.getString(R.string.ok_caps));
        }
    }
    
    public void confirmationAlert(Context context, String title,
            String message, View.OnClickListener confirmListener,String buttonText) {
        if (context != null) {
            showAlertDialog(false, CONFIRM_ALERT, context, title, message,
                    confirmListener, null, buttonText);
        }
    }

    

    /**
     * labels must hold at least one entry: the first is the positive text and the last is the
     * negative text. Example: ("Yes", "No") gives Yes and No, while ("OK") puts OK on both
     * buttons.
     */
    public void decisionAlert(Context context, String title, String message,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener,
            String... labels) {
        if (context != null) {
            showAlertDialog(false, DECISION_ALERT, context, title, message,
                    confirmListener, cancelListener, labels);
        }
    }
    
    
   /**
    * 
    * @param context can be Application context also..
    * @param title pass null for the app name as title, pass empty String to hide the title
    * @param message pass null for empty message
    */
  

    public void messageAlert(Context context, String title, String message) {
        if (context != null) {
            showAlertDialog(false, MESSAGE_ALERT, context, title, message,
                    null, null, context.getString(R.string.ok_caps));
        }
    }
    /**
     * Nothing is shown when the context is null or Config1.isApplicationBroughtToBackground
     * reports true; isSystemAlert is passed on to the builder.
     */
    public void messageAlertonService(Context context, String title, String message, boolean isSystemAlert) {
        if (context != null  &&  !Config1.isApplicationBroughtToBackground(context)) {
            showAlertDialog(isSystemAlert, MESSAGE_ALERT, context, title, message,
                    null, null, context.getString(R.string.ok_caps));
        }
    }

    /**
     * Requires an earlier show call, since dialog is only assigned by the builders.
     */
    public void release() {
        dialog.dismiss();
    }

    /**
     * Method to show alert box.
     */
    public void showAlertDialog(boolean isSystemAlert, int type, Context context, String title,
            String message, final View.OnClickListener onClickListener, final View.OnClickListener CancelonClickListener, String... labels) {
    	
        
    	// A null title becomes the app name, while an empty string hides the title view below; a
    	// null message becomes empty.
    	if (title == null)
        
    		title = context.getResources().getString(R.string.app_name);
        
    	if (message == null)
            message = "";
        dialog = new Dialog(context);
        // Canceling on an outside touch is disabled, but back press still cancels, since
        // setCancelable is not called here.
        dialog.setCanceledOnTouchOutside(false);
        // The no-title feature must be requested before setContentView, which is why this order is
        // kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window type is changed only for system alerts.
        if (isSystemAlert)
            dialog.getWindow().setType(2003);
        // A transparent background leaves only the custom layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.custom_alert_popup);
        /*-------- Setting Title ------------*/
        TextView titleTV = (TextView) dialog.findViewById(R.id.textView_title);
        titleTV.setText(title);
        if (title.equals(""))
            titleTV.setVisibility(View.GONE);
        /*---------Setting Message ------------*/
        TextView messageTV = (TextView) dialog
                .findViewById(R.id.textView_message);
        messageTV.setText(message);
        /*---------- Setting button Text ----------*/
        switch (type) {
            case MESSAGE_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                // MESSAGE_ALERT reads the last label; its callers pass exactly one, so that label
                // is also the first.
                ok.setText(labels[labels.length-1]);
                // The button closes this local reference, so it still dismisses its own dialog
                // after a later call has replaced the dialog field.
                final Dialog shown = dialog;
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown.dismiss();
                    }
                });
                break;
            }
         

            case CONFIRM_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                // The caller's listener is the only handler, so the dialog stays open unless that
                // listener dismisses it.
                ok.setText(labels[0]);
                ok.setOnClickListener(onClickListener);
                break;
            }
            case DECISION_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                ok.setText(labels[0]);
                ok.setOnClickListener(onClickListener);
                Button cancel = (Button) dialog.findViewById(R.id.button_negative);
                cancel.setVisibility(View.VISIBLE);
                // Made visible only for decisions; the other kinds never touch this button.
                cancel.setText(labels[labels.length-1]);
                cancel.setOnClickListener(CancelonClickListener);
                break;
            }
        }
        // Any exception from show is swallowed, which leaves the dialog built but not shown and
        // still held in the field.
        try {
            dialog.show();
        } catch (Exception e) {
        	
		}
    }
    
    
/**
 * Same flow as showAlertDialog, except for the custom_alert_popup1 layout and the OK handler
 * below.
 */
public void showAlertDialog1(boolean isSystemAlert, int type, Context context, String title,
            String message, final View.OnClickListener onClickListener, final View.OnClickListener CancelonClickListener, String... labels) {
        
        if (title == null)
            title = context.getResources().getString(R.string.app_name);
        if (message == null)
            message = "";
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isSystemAlert)
            dialog.getWindow().setType(2003);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.custom_alert_popup1);
        /*-------- Setting Title ------------*/
        TextView titleTV = (TextView) dialog.findViewById(R.id.textView_title);
        titleTV.setText(title);
        if (title.equals(""))
            titleTV.setVisibility(View.GONE);
        /*---------Setting Message ------------*/
        TextView messageTV = (TextView) dialog
                .findViewById(R.id.textView_message);
        messageTV.setText(message);
        /*---------- Setting button Text ----------*/
        switch (type) {
            case MESSAGE_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                ok.setText(labels[labels.length-1]);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike showAlertDialog, this reads the dialog field at click time, so it
                        // closes whichever dialog was built last.
                        dialog.dismiss();
                    }
                });
                break;
            }
         
            case CONFIRM_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                ok.setText(labels[0]);
                ok.setOnClickListener(onClickListener);
                break;
            }
            case DECISION_ALERT: {
                Button ok = (Button) dialog.findViewById(R.id.button_positive);
                ok.setText(labels[0]);
                ok.setOnClickListener(onClickListener);
                Button cancel = (Button) dialog.findViewById(R.id.button_negative);
                cancel.setVisibility(View.VISIBLE);
                cancel.setText(labels[labels.length-1]);
                cancel.setOnClickListener(CancelonClickListener);
                break;
            }
        }
        try {
            dialog.show();
        } catch (Exception e) {
		}
    }

/**
 * Same flow as showAlertDialog, with no system-alert option and a dialog that is not cancelable.
 */
public void showAlertDialogALWAYS_VISIBLE(int type, Context context, String title,
        String message, final View.OnClickListener onClickListener, final View.OnClickListener CancelonClickListener, String... labels) {
	
    
	if (title == null)
    
		title = context.getResources().getString(R.string.app_name);
    
	if (message == null)
        message = "";
    dialog = new Dialog(context);
    dialog.setCanceledOnTouchOutside(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Together with the line above, this means neither back press nor an outside touch can close
    // the dialog; only a button listener or release() can.
    dialog.setCancelable(false);
    
    
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(R.layout.custom_alert_popup);
    /*-------- Setting Title ------------*/
    TextView titleTV = (TextView) dialog.findViewById(R.id.textView_title);
    titleTV.setText(title);
    if (title.equals(""))
        titleTV.setVisibility(View.GONE);
    /*---------Setting Message ------------*/
    TextView messageTV = (TextView) dialog
            .findViewById(R.id.textView_message);
    messageTV.setText(message);
    /*---------- Setting button Text ----------*/
    switch (type) {
        case MESSAGE_ALERT: {
            Button ok = (Button) dialog.findViewById(R.id.button_positive);
            ok.setText(labels[labels.length-1]);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, as in showAlertDialog1.
                    dialog.dismiss();
                }
            });
            break;
        }
     

        case CONFIRM_ALERT: {
            Button ok = (Button) dialog.findViewById(R.id.button_positive);
            ok.setText(labels[0]);
            ok.setOnClickListener(onClickListener);
            break;
        }
        case DECISION_ALERT: {
            Button ok = (Button) dialog.findViewById(R.id.button_positive);
            ok.setText(labels[0]);
            ok.setOnClickListener(onClickListener);
            Button cancel = (Button) dialog.findViewById(R.id.button_negative);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(labels[labels.length-1]);
            cancel.setOnClickListener(CancelonClickListener);
            break;
        }
    }
    try {
        dialog.show();
    } catch (Exception e) {
    	
	}
}

}
