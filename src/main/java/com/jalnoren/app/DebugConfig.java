/*
 * Reads the DEBUG_OPEN meta-data flag on each call and gives false when it is missing.
 */
package com.jalnoren.app;

/**
 * The debug switch: manifest meta-data DEBUG_OPEN.
 */
public class DebugConfig {

    public boolean isOpenDebug() {
        return App.getMetaData().getBoolean("DEBUG_OPEN", false);
    }
}
