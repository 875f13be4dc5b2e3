/*
 * Base for caches that gather key/value tags and write them out. Subclasses decide which keys they
 * take and how writeCache stores them. This class holds the pending tags, supplies the eva and eex
 * stamps and checks whether the event file has data.
 */
package com.jalnoren.aiolos.f;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.g.LogUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @describe 缓存项：接收标签并写入偏好设置和缓存文件
 */
public abstract class CacheItem {

    protected Map<String, String> params;

    public abstract void writeCache(Context context, File file);

    public abstract boolean isValidKey(String key);

    public abstract boolean isExcludedKey(String key);

    /**
     * 记下一个标签，下次 writeCache 时写入
     */
    public void putParam(String key, String value) {
        // The map is made on first use as a LinkedHashMap, so tags keep the order they were first
        // put in; putting a key again replaces its value but keeps its place.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
    }

    /**
     * eva：写入时应用的版本号
     */
    protected String getEvaValue() {
        Context context = Aiolos.getInstance().getContext();
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            // Any failure gives an empty string, including a null context before Aiolos.init.
            return "";
        }
    }

    /**
     * eex：写入时间（毫秒）
     */
    protected String getEexValue() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 检查缓存文件是否已有内容
     */
    protected boolean checkWriteResult() {
        File file = Aiolos.getInstance().getEventFile();
        // length() is 0 for a missing file, so a missing file and an empty file both count as not
        // written.
        boolean written = file != null && file.length() > 0;
        LogUtils.debug(getClass().getSimpleName() + " write result: " + written);
        return written;
    }

}
