package com.bz.solo.theme.gray.circle;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bz.solo.theme.gray.circle";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SoloThemeOne";
  public static final int VERSION_CODE = 65;
  public static final String VERSION_NAME = "3.2.0";
}
