package com.galmelor.emenu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galmelor.poskiosk";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "poskiosk";
  public static final int VERSION_CODE = 360000;
  public static final String VERSION_NAME = "3.6.0";
}
