/*
 * Sends search, video search, trending, save-search and delete-search requests through
 * VolleyRequest and reports results to the caller's callbacks. Every request body starts from
 * CreateRequestClass.createJsonRequestBody, and the search calls add fixed media and paging
 * fields. A search response's allItemList is flattened into the field searchResultSong as a header
 * row, the group's content rows and an optional see-all row. That field is shared by
 * refineSearchData and GetTrendingData; each clears it first and passes that same list instance to
 * the callback, so a later response replaces the contents of a list a caller may still hold.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.SearchActionCallback;
import com.sydetix.indobeats.interfacee.SearchCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {
    public ArrayList<JSONObject> searchResultSong = new ArrayList<>();
    public Activity mActivity;
    public final static int HEADERTYPE = 0;
    public final static int ITEMTYPE = 1;
    public final static int ITEMTYPEBUTTON = 2;
    /**
     * Has the same value, 2, as ITEMTYPEBUTTON, so a comparison against either constant matches
     * both.
     */
    public final static int SEEAlLLTYPE = ITEMTYPEBUTTON;
    public SearchApi(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Posts a search to Config1.domain under tag "SearchContent" with paging fixed at start and
     * offset 0 and limit and max 5. If building the headers or body throws, the exception is
     * dropped and the request is still sent with whatever was built before the throw.
     */
    public void searchContent(Context context, String searchText, SearchCallback callback){
        JSONObject request = new JSONObject();
        Map<String, String> mapHeader = new HashMap<>();

        try {
            mapHeader = CreateRequestClass.CreateMapHeaderRequest("");
            request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
            request.put("searchText", searchText);


            request.put("iformat", "jpg");
            request.put("size", Config1.size);
            request.put("network", Config1.NetworkType);
            request.put("utype", "rtsp");
            request.put("aformat", "m4a");
            request.put("quality", Config1.quality);
            request.put("start", "0");
            request.put("tracknetwork", Config1.NetworkType);
            request.put("limit", "5");
            request.put("offset", "0");
            request.put("max", "5");
        }catch (Exception e){}

        VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.domain, mapHeader, request, "SearchContent", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A JSONException is reported through onFailure. An IllegalStateException ends
                // this handler without any callback.
                // Any other exception goes to errorMsg with the code read so far, which is 0 if
                // "code" was never read.
                int code=0;
                try {
                    code = response.getInt("code");
                    // Code 0 means success and the groups are flattened; any other code hands the
                    // whole response to errorMsg, leaving the shared list as it was.
                    if(code == 0){
                        JSONArray allItemList = response.getJSONArray("allItemList");

                        refineSearchData(code,allItemList,callback);
                    } else {
                        String errormsg = response.getString("message");
                        errorMsg(code,response,callback);
                    }
                }catch (JSONException e){
                    callback.onFailure(new VolleyError(e));
                }catch (IllegalStateException e){
                } catch (Exception e){
                    errorMsg(code,response,callback);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Failures reach the caller only when an activity was given; with a null activity
                // the error is dropped and the callback is never called.
                if(mActivity != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Builds the same body as searchContent and posts it under the same "SearchContent" tag, but
     * to Config1.searchVideoContent. Its response handling matches searchContent, including how
     * exceptions are routed.
     */
    public void searchVideoContent(Context context, String searchText, SearchCallback callback){
        JSONObject request = new JSONObject();
        Map<String, String> mapHeader = new HashMap<>();

        try {
            mapHeader = CreateRequestClass.CreateMapHeaderRequest("");
            request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
            request.put("searchText", searchText);


            request.put("iformat", "jpg");
            request.put("size", Config1.size);
            request.put("network", Config1.NetworkType);
            request.put("utype", "rtsp");
            request.put("aformat", "m4a");
            request.put("quality", Config1.quality);
            request.put("start", "0");
            request.put("tracknetwork", Config1.NetworkType);
            request.put("limit", "5");
            request.put("offset", "0");
            request.put("max", "5");
        }catch (Exception e){}

        VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.searchVideoContent, mapHeader, request, "SearchContent", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                int code=0;
                try {
                    code = response.getInt("code");
                    if(code == 0){
                        JSONArray allItemList = response.getJSONArray("allItemList");

                        refineSearchData(code,allItemList,callback);
                    } else {
                        String errormsg = response.getString("message");
                        errorMsg(code,response,callback);
                    }
                }catch (JSONException e){
                    callback.onFailure(new VolleyError(e));
                }catch (IllegalStateException e){
                } catch (Exception e){
                    errorMsg(code,response,callback);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if(mActivity != null) {
                    callback.onFailure(error);
                }
            }
        });
    }


    /**
     * Example: one group with itemTitle "Songs", two entries in contentList and itemSeeAll "1"
     * becomes four rows: {itemTitle:"Songs"}, the two entries unchanged, then a see-all row. Rows
     * keep the server's order.
     */
    public void refineSearchData(int code, JSONArray allItemList, SearchCallback callback) {
        searchResultSong.clear();
        try {
            for (int i = 0; i < allItemList.length(); i++) {
                JSONObject headerObject = allItemList.getJSONObject(i);
                JSONObject headerItem = new JSONObject();
                headerItem.put("itemTitle", headerObject.getString("itemTitle"));
                searchResultSong.add(headerItem);

                JSONArray contentObject = headerObject.getJSONArray("contentList");
                for (int j = 0; j < contentObject.length(); j++) {
                    searchResultSong.add(contentObject.getJSONObject(j));
                }

                // Matches any value containing the character 1, so "10" also adds a see-all row. A
                // group without itemSeeAll throws and ends the loop.
                if (headerObject.getString("itemSeeAll").contains("1")) {
                    JSONObject seeAllObject = new JSONObject();
                    seeAllObject.put("itemSeeAll", headerObject.getString("itemSeeAll"));
                    seeAllObject.put("itemListTypeId", headerObject.getString("itemListTypeId"));
                    // containerId and itemTypeId are copied only when present, so a see-all row
                    // may lack either key.
                    if(headerObject.has("containerId"))
                        seeAllObject.put("containerId", headerObject.getString("containerId"));
                    if(headerObject.has("itemTypeId"))
                        seeAllObject.put("itemTypeId", headerObject.getString("itemTypeId"));
                    searchResultSong.add(seeAllObject);
                }

            }
        } catch (JSONException ext) {
            // An exception stops the loop, but the callback below still runs with the rows added
            // up to that point and the code it was given.
            ext.printStackTrace();
        } catch (Exception e){}

        callback.onSearch(code, searchResultSong);
    }


    /**
     * Uses a fresh local list, not the shared field, holding the raw response as its only element.
     * The shared results stay as they were.
     */
    public void errorMsg(int code, JSONObject response, SearchCallback callback) {
        ArrayList<JSONObject> searchResultSong = new ArrayList<>();
        searchResultSong.add(response);
        callback.onSearch(code, searchResultSong);

    }

    /**
     * Reads assets/search.json into a UTF-8 string and returns it. It returns null if opening or
     * reading fails.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try (InputStream is = context.getAssets().open("search.json")) {


            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Body-building errors surface as JSONException before any request is sent. The reply is
     * neither checked nor reported, and failures are ignored.
     */
    public void saveSearchesData(Context context, String searchText, String itemTypeId, String image, String rcode, String description, boolean liveCatchupFlag) throws JSONException {
        Map<String, String> mapHeader  = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        request.put("searchText", searchText);
        request.put("itemTypeId", itemTypeId);
        request.put("ocid", Config1.OCID);
        request.put("image", image);
        request.put("rcode", rcode);
        request.put("description", description);
        // The flag is sent only when true; when false the key is left out instead of being sent as
        // false.
        if (liveCatchupFlag)
            request.put("liveCatchupSearch", liveCatchupFlag);

        VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.saveSearchesDomain, mapHeader, request, "saveSearches", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("code");
                } catch (Exception e){}
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

    /**
     * Sends the owner id to the delete endpoint under the same "saveSearches" tag the save call
     * uses. The raw response goes to the callback without checking its code.
     */
    public void deleteSearchesData(Context context, boolean liveCatchupFlag, SearchActionCallback callback) throws JSONException {
        Map<String, String> mapHeader  = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        request.put("ocid", Config1.OCID);
        if (liveCatchupFlag)
            request.put("liveCatchupSearch", liveCatchupFlag);
        VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.deleteSaveSearchesDomain, mapHeader, request, "saveSearches", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // An exception thrown by the callback itself is caught here and dropped.
                    callback.onSearch(response);
                } catch (Exception e){}
            }


            @Override
            public void onFailure(VolleyError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Asks the trending endpoint for the first five entries (offset 0, max 5).
     */
    public void GetTrendingData(Context context, boolean liveCatchupFlag, SearchCallback callback) {
        JSONObject request = new JSONObject();
        Map<String, String> mapHeader = new HashMap<>();

        try {
            mapHeader = CreateRequestClass.CreateMapHeaderRequest("");
            request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
            request.put("offset", "0");
            request.put("max", "5");
            if (liveCatchupFlag)
                request.put("liveCatchupSearch", liveCatchupFlag);
        } catch (Exception e) {
        }

        VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.trendingSearchdomain, mapHeader, request, "trendingSearch", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Clearing first means a nonzero code delivers an empty list, while code 0
                // delivers a list holding the whole response as its only element. A response
                // without an integer code throws and ends the handler with no callback.
                searchResultSong.clear();
                int code = 0;
                try {
                    code = response.getInt("code");
                    if (code == 0) {
                        searchResultSong.add(response);
                        callback.onSearch(code, searchResultSong);
                    } else {
                        callback.onSearch(code, searchResultSong);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                callback.onFailure(error);
            }
        });
    }
}
