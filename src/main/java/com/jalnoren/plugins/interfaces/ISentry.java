/*
 * Contract behind SentryPao: takes error texts from the Lua and U3d sides.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The crash report plugin.
 */
public interface ISentry {

    void caughtLuaError(String error);

    void caughtU3dError(String error);
}
