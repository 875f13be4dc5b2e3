/*
 * Build constants fixed at compile time: package and application id, a release build type with
 * DEBUG false, an empty flavor, and a version name with its matching integer code.
 */
package com.jalnoren.baseservice;

/**
 * 构建信息
 */
public final class BuildInfo {

    public static final String PACKAGE_NAME = "com.jalnoren.baseservice";
    @Deprecated
    public static final String APPLICATION_ID = "com.jalnoren.baseservice";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "9.43.00.00";
    public static final int VERSION_CODE = 9430000;

}
