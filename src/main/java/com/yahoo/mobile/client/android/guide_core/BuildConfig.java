package com.yahoo.mobile.client.android.guide_core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yahoo.mobile.client.android.guide_core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String GUIDE_CORE_HOST = "https://api.example/v1/";
  public static final boolean NLP_ENABLED = false;
  public static final int SERVICES_VERSION = 7;
}
