package com.lormetia.translate.dictionary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lormetia.translate.dictionary";
  public static final String BUILD_TYPE = "release";
}
