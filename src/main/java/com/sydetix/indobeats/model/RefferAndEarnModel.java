/*
 * Builds a referral screen model from a JSONObject by copying nine string keys into private
 * fields, most of which are then read through getters.
 */
package com.sydetix.indobeats.model;

import org.json.JSONObject;

public class RefferAndEarnModel {
    private String id,code,msg,bannerUrl,title,tncTitle,tncMessage,shareMessage,message;

    /**
     * This constructor leaves every field null, whereas the JSON constructor below leaves none of
     * them null.
     */
    public RefferAndEarnModel() {

    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getTncMessage() {
        return tncMessage;
    }

    public String getTncTitle() {
        return tncTitle;
    }

    /**
     * optString with an empty default means a missing key yields "" instead of an exception. The
     * object must not be null, because a null argument fails on the first optString call.
     */
    public RefferAndEarnModel(JSONObject object) {
        id=object.optString("id","");
        code=object.optString("code","");
        message = object.optString("message", "");
        bannerUrl=object.optString("bannerUrl","");
        title=object.optString("title","");
        msg=object.optString("msg","");
        tncTitle=object.optString("tncTitle","");
        tncMessage=object.optString("tncMessage","");
        shareMessage=object.optString("shareMessage","");

     }

}
