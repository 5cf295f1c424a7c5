/*
 * Keeps one static ProgressDialog for the whole app. showProgressDialog replaces it with a new
 * dialog for the given context and shows it, and dismissProgressDialog dismisses whichever dialog
 * is current.
 */
package com.sydetix.indobeats.util;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sydetix.indobeats.R;

public class ProgressDialogClass {

    public static ProgressDialog pd = null;

    public static void showProgressDialog(Context con,String msgstr) {

            try {
                if (con == null) {
                    return;

                }
                // The previous dialog is not dismissed first; once the reference is overwritten,
                // only the newest dialog can be dismissed through this class.
                pd = new ProgressDialog(con);
                // Back press can cancel the dialog, but touches outside it do not.
                pd.setCancelable(true);
                pd.setCanceledOnTouchOutside(false);



                pd.setMessage(msgstr);
                pd.setIndeterminateDrawable(ContextCompat.getDrawable(con,
                        R.drawable.progress));


                if(pd!=null)
                pd.show();
            } catch (Exception e) {

            }


    }

    public static void dismissProgressDialog() {

            try {
                // Null is skipped and any exception while dismissing is ignored.
                if(pd!=null)
                pd.dismiss();

            } catch (Exception e) {

            }

    }
}
