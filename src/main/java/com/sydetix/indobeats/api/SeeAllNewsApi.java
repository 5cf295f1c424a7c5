/*
 * Fetches one page of a see-all listing from an endpoint the caller supplies and passes the raw
 * JSON response back through SeeAllCallback. The request carries the item id and type, a page
 * start, and optionally a container id and a sub id.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.SeeAllCallback;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class SeeAllNewsApi {
    public Activity mActivity;
    public ArrayList<JSONObject> getResult = new ArrayList<>();

    public SeeAllNewsApi(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void seeAllApis(String id, String etype, String domain, String containerId,String itemTypeId,boolean podacstflag,int start, SeeAllCallback callback){
        Activity activity = mActivity;

        Map<String, String> mapHeader  = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            request.put("iformat" , "jpg");
            request.put("size" , Config1.size);
            request.put("network" , Config1.NetworkType);
            // Pages are up to 100 items, and start is the caller's offset, sent as a string.
            request.put("limit" , "100");
            request.put("start" , ""+start);
            request.put("id" , id);
            request.put("etype" , etype);
            // itemTypeId is filled from etype; the itemTypeId parameter is sent only as subid, and
            // only when it is not empty.
            request.put("itemTypeId" , etype);

            // containerId is added only when podacstflag is true; otherwise the parameter is
            // ignored.
            if(podacstflag){
                request.put("containerId" , containerId);
            }
            if (!TextUtils.isEmpty(itemTypeId))
                request.put("subid", itemTypeId);
        }catch (Exception e){
        }
        AlertBoxUtil makeToast = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(activity, mapHeader, request, domain, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    // A response without an integer code throws here and is reported to the
                    // callback as a failure. A null callback discards results.
                    int code = response.getInt("code");
                    if(callback != null) {
                        callback.onSeeAllSuccess(response);
                    }
                }catch (Exception e){
                    if(callback != null) {
                        callback.onSeeAllFailure(new VolleyError(e));
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if(callback != null) {
                    callback.onSeeAllFailure(error);
                }
            }
        });
    }


}
