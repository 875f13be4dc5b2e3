/*
 * Holds the one process-wide Aiolos instance, which keeps the application context, a debug flag
 * and the event cache file. init must run before getEventFile or writeEvent, because eventFile
 * stays null until then. writeEvent appends each event to that file as one line through
 * CacheFileUtils.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import com.jalnoren.aiolos.g.CacheFileUtils;
import com.jalnoren.aiolos.g.LogUtils;

import java.io.File;

/**
 * @describe Aiolos 入口：持有上下文、调试开关和本地事件缓存文件
 */
public class Aiolos {

    private static final Aiolos INSTANCE = new Aiolos();

    private Context context;
    private File eventFile;
    private boolean debug;

    private Aiolos() {
    }

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    /**
     * 绑定上下文；事件缓存文件在应用私有目录下
     */
    public synchronized void init(Context context) {
        // Because only the application context is stored, passing an activity here does not keep
        // that activity alive.
        this.context = context.getApplicationContext();
        this.eventFile = new File(this.context.getFilesDir(), "aiolos/event_cache");
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 本地事件缓存文件：每条记录一行 JSON
     */
    public File getEventFile() {
        return eventFile;
    }

    /**
     * 把一条事件追加到事件缓存文件
     */
    public synchronized boolean writeEvent(String event) {
        LogUtils.debug("event = " + event);
        return CacheFileUtils.writeFile(eventFile, event, true);
    }

}
