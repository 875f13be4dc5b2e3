/*
 * Process-wide key/value store backed by a ConcurrentHashMap, so any thread can use it.
 */
package com.jalnoren.app;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values shared across the app for the life of the process.
 */
public final class AppGlobal {

    private static final ConcurrentHashMap<String, Object> VALUES = new ConcurrentHashMap<>();

    private AppGlobal() {
    }

    public static void set(String key, Object value) {
        // ConcurrentHashMap rejects nulls, so a null key or value throws a NullPointerException.
        VALUES.put(key, value);
    }

    public static Object get(String key) {
        return VALUES.get(key);
    }
}
