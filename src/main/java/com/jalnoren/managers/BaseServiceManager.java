/*
 * Single instance holding base-service defaults. mDefaultStartupState is public, so any caller can
 * change it.
 */
package com.jalnoren.managers;

/**
 * Defaults of the base services.
 */
public final class BaseServiceManager {

    private static final BaseServiceManager INSTANCE = new BaseServiceManager();

    /**
     * The startup ad switch until the SDK config stores one: on.
     */
    public String mDefaultStartupState = "1";

    private BaseServiceManager() {
    }

    public static BaseServiceManager get() {
        return INSTANCE;
    }
}
