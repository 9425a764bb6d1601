package com.lormetia.handbook;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lormetia.handbook";
    public static final String BUILD_TYPE = "release";
}
