/*
 * Global switches and values held as public mutable statics, so any code can read or change them
 * at runtime. The development flags default to false, and the paid download and ExoPlayer flags to
 * true.
 */
package com.sydetix.indobeats.util;

public class AppConfig
{
    public static Boolean IS_UNDER_DEVELOPMENT = false;
    public static Boolean IS_UNDER_DEVELOPMENT_TOAST_ENABLE = false;
    public static String DEV_SONG_RES_CODE = "1029048285";

    public static boolean IS_PAID_DOWNLOAD = true;
    public static String DOWNLOAD_OPTION_PAID = "paid";
    public static String DOWNLOAD_OPTION_ALACARTE = "alacarte";

    public static boolean IS_EXO_PLAYER_ENABLED = true;


    /**** Dev mode enable use of this var for Karaoke ****/
    public static Boolean IS_Karaoke_UNDER_DEVELOPMENT = false;
   public static String Karaoke_DEV_SONG_RES_CODE = "5330080808";
   public static String Karaoke_DEV_SONG_RES_CODE1 = "1016293620";
}
