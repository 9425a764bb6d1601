package com.lormetia.translate.app.reflect;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.lormetia.translate.app.reflect";
  public static final boolean DEBUG = false;
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
}
