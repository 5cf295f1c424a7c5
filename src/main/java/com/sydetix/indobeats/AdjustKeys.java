package com.sydetix.indobeats;

/**
 * Event keys handed to Tapstream's Event.
 */
public class AdjustKeys {

    public static final String shareFB = "shareFB";
    public static final String shareTwitter = "shareTwitter";
    public static final String savedOffline = "savedOffline";
    public static final String setFav = "setFav";
}
