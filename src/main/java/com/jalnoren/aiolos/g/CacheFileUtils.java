/*
 * Appends or overwrites single lines in a cache file and reads a whole file back as UTF-8. Every
 * failure becomes false or an empty string instead of an exception.
 */
package com.jalnoren.aiolos.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * @describe 缓存文件读写：每次写入一行
 */
public class CacheFileUtils {

    /**
     * 写入一行内容，append 为 false 时覆盖原文件
     *
     * @return 是否写入成功
     */
    public static boolean writeFile(File file, String content, boolean append) {
        File dir = file.getParentFile();
        // Missing parent folders are made first; if they cannot be made, nothing is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtils.debug("cache dir not created: " + dir);
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            // Each call adds one newline, so writing "a" twice in append mode gives "a\na\n".
            out.write((content + "\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取整个文件，文件不存在时返回空串
     */
    public static String readFile(File file) {
        // A null, missing or unreadable file reads the same as an empty one.
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

}
