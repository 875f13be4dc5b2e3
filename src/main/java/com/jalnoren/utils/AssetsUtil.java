/*
 * Tests for an asset by opening it and closing the stream at once; any IOException, a missing file
 * included, reads as absent.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks whether a file is in the app's assets.
 */
public final class AssetsUtil {

    private AssetsUtil() {
    }

    public static boolean checkFileExist(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
