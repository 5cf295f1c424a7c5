/*
 * Reports a video view with its type, item type, duration and id to the "videoview" endpoint and
 * forwards the result to a VideoViewCountCallback. A null callback discards both outcomes.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.VideoViewCountCallback;

import java.util.Map;

import org.json.JSONObject;

public class VideoviewApi {
    public Activity mActivity;

    public VideoviewApi(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void videoViewCountApi(String etype,String itemTypeId,String duration,String id, VideoViewCountCallback callback){
        Map<String, String> mapHeader  = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            request.put("etype" , etype);
            request.put("itemTypeId" , itemTypeId);
            request.put("duration" , duration);
            request.put("id" , id);
        }catch (Exception e){
        }

        // Unlike the search calls, the response is passed on without reading its code, so a server
        // error code still arrives as a success.
        VolleyRequest.RequestJsonToServerForJsonRquest(mActivity, mapHeader, request, "videoview", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                if(callback != null) {
                    callback.onvideoviewCountSuccess(response);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

                if(callback != null) {
                    callback.onvideoviewCountFailure(error);
                }
            }
        });
    }

}
