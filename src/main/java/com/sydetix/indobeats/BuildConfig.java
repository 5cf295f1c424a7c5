package com.sydetix.indobeats;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sydetix.indobeats";
  public static final String BUILD_TYPE = "release";
  public static final String x_api_key = "YOUR_API_KEY";
  public static final String SECRET_TOKEN = "YOUR_SECRET_TOKEN";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.0.25";
}
