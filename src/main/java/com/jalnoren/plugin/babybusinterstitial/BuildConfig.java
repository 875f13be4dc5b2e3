package com.jalnoren.plugin.babybusinterstitial;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.jalnoren.plugin.babybusinterstitial";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9430000;
    public static final String VERSION_NAME = "9.43.00.00";
    public static final String LEGACY_PACKAGE = "com.jalnoren.plugin.babybusinterstitial";
}
