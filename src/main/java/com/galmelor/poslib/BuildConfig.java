package com.galmelor.poslib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galmelor.poslib";
  public static final String BUILD_TYPE = "prod";
}
