package com.sydetix.indobeats.Volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sydetix.indobeats.Config1;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's server calls. Main-API calls go to Config1.GetUrl() + method; the others to the URL
 * given. All requests share one queue, and every answer reaches the callback on the main thread.
 */
public class VolleyRequest {

    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The library class, not this package.
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The method name is kept as given; a space in it (e.g. "userDeviceLoginInformation ") is
     * percent-encoded so the URL stays valid.
     */
    private static String getMethodUrl(String method) {
        return Config1.GetUrl() + method.replace(" ", "%20");
    }

    /** POSTs the JSON body to Config1.GetUrl() + method, with the map as HTTP headers. */
    public static void RequestJsonToServerForJsonRquest(Context context, Map<String, String> headers, JSONObject body, String method, VolleyCallback callback) {
        addJsonRequest(context, Request.Method.POST, getMethodUrl(method), headers, body, method, callback);
    }

    /** POSTs the JSON body to the full url, with the map as HTTP headers. */
    public static void RequestJsonToServerWithUrlForJsonRequest(Context context, String url, Map<String, String> headers, JSONObject body, String tag, VolleyCallback callback) {
        addJsonRequest(context, Request.Method.POST, url, headers, body, tag, callback);
    }

    /** GETs the full url, with the map as HTTP headers. */
    public static void RequestJsonToServerWithUrl(Context context, String url, Map<String, String> headers, String tag, VolleyCallback callback) {
        addJsonRequest(context, Request.Method.GET, url, headers, null, tag, callback);
    }

    /** POSTs the map as form fields to Config1.GetUrl() + method. */
    public static void RequestJsonToServer(Context context, Map<String, String> params, String method, VolleyCallback callback) {
        addFormRequest(context, getMethodUrl(method), params, method, callback);
    }

    /** POSTs the token data as form fields to Config1.GetUrl() + method; the answer is not used. */
    public static void publishFCMTocken(Context context, String method, Map<String, String> data) {
        addFormRequest(context, getMethodUrl(method), data, method, null);
    }

    private static void addJsonRequest(Context context, int httpMethod, String url, final Map<String, String> headers,
                                       JSONObject body, String tag, final VolleyCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(httpMethod, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        };
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }

    private static void addFormRequest(Context context, String url, final Map<String, String> params,
                                       String tag, final VolleyCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback == null) {
                    return;
                }
                JSONObject result;
                try {
                    result = new JSONObject(response);
                } catch (JSONException e) {
                    callback.onFailure(new ParseError(e));
                    return;
                }
                callback.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }
}
