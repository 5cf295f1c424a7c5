/*
 * Shows one shared progress dialog that the user may cancel with Back but not by touching outside,
 * and cancelling finishes the activity that opened it. The last dialog shown is held statically so
 * that dismissProgressDialog can close it later.
 */
package com.sydetix.indobeats.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogClassWithCancelListener {
    /**
     * Replaced by each call with a non-null context; before any call it is null and dismissing
     * does nothing.
     */
    public static ProgressDialog pd ;


    public static void showProgressDialog(final Context context, String message ){
        // With a null context nothing is shown and pd keeps its previous dialog.
        if (context != null) {
            pd = new ProgressDialog(context);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(message);
            pd.show();


            // Cancelling the dialog closes the calling activity
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((Activity)context).finish();
                }
            });
        }
    }

    public static void dismissProgressDialog(){
        if (pd != null){
            pd.dismiss();
        }
    }
}
