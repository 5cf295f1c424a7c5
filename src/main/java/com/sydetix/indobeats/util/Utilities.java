/*
 * Uploads files as a multipart request with progress and passes the outcome to Volley-style
 * listeners, and converts playback times between milliseconds, percentages and clock text. The
 * upload runs only when a network connection is present; the time helpers are plain arithmetic on
 * whole seconds.
 */
package com.sydetix.indobeats.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.network.Network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Utilities {

    /**
     * Sends the files and params plus a "userid" parameter from Config1, with the given headers,
     * at high priority; when offline it returns at once and neither listener is called.
     */
    public static void uploadFile(final Context context, int issubmit, final String uploadUrl, HashMap<String, File> files, String key1, final Map<String, String> headers_multipart, Map<String, String> params, final Response.Listener<String> resultDelivery, final Response.ErrorListener errorListener, final MultipartRequest.MultipartProgressListener multipartProgressListener){
        if(Network.HaveNetworkConnection(context)) {
            // The networking library is initialized before each request is built.
            AndroidNetworking.initialize(context);
            ANRequest request =
                    AndroidNetworking.upload(uploadUrl).addMultipartFile(files)
                            .addMultipartParameter(params)
                            .addMultipartParameter("userid", Config1.userId).
                            addHeaders(headers_multipart).
                            setTag("uploadTest")
                            .setPriority(Priority.HIGH)
                            .build();
            request
                    .setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {
                            // Integer percent, e.g. 512 of 2048 bytes gives 25; a totalBytes of 0
                            // would throw ArithmeticException.
                            long progress = bytesUploaded *100/totalBytes;
                            multipartProgressListener.transferred(bytesUploaded,(int)progress);
                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // The JSON reply is turned back into a string for the String listener.
                    resultDelivery.onResponse(response.toString());
                }
                @Override
                public void onError(ANError error) {
                    // The library error becomes the cause of a VolleyError so Volley error
                    // listeners can handle it.
                    VolleyError volleyError = new VolleyError(error);
                    errorListener.onErrorResponse(volleyError);
                }
            });
        }
    }
    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        // Both times are cut to whole seconds first: 90500 of 181000 ms gives 90/181, about 49.7,
        // returned as 49. A total under one second makes the division by zero yield NaN (returned
        // as 0) or infinity (returned as Integer.MAX_VALUE).
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }
    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The remainder within the hour is cast to int before dividing, so minutes run from 0 to
        // 59.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to convert progress percentage to a position in the track
     * @param progress      - This is progress bar percentage
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        // Milliseconds are dropped before scaling: progress 50 of 185500 ms uses 185 s, gives
        // 92.5, truncated to 92 and returned as 92000.
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

}
