package com.zendavex.gmall;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zendavex.gmall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 2020111804;
  public static final String VERSION_NAME = "5.0.9";
  public static final boolean LOG_ON = false;
}
