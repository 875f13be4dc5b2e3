/*
 * Reads a whole asset into a string, decoding it as UTF-8 once all bytes are in, and returns "" on
 * any read failure.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files from the app's assets.
 */
public final class IOUtil {

    private IOUtil() {
    }

    /**
     * The asset's text, or "" when it can't be read.
     */
    public static String getJsonFromAssets(String path) {
        try (InputStream in = App.get().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end; n can be less than 4096, so only the first n bytes are
            // written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the loop keeps a multi-byte character that spans two buffers whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtil.e("asset not read: " + path);
            // An empty asset also yields "", so callers can't tell the two cases apart.
            return "";
        }
    }
}
