/*
 * Writes a message to the Android log at error level under AiolosConfig.TAG with a fixed prefix,
 * and only when Aiolos debug mode is on.
 */
package com.jalnoren.aiolos.g;

import android.util.Log;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;

/**
 * @describe 日志处理
 */
public class LogUtils {

    public static void debug(String msg) {
        if (Aiolos.getInstance().isDebug()) {
            Log.e(AiolosConfig.TAG, "【jalnoren-aiolos】:" + msg);
        }
    }

}
