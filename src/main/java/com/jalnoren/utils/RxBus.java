/*
 * String-tagged publish/subscribe: register adds a listener under a tag, and post calls each of
 * that tag's listeners in turn on the posting thread.
 */
package com.jalnoren.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small event bus: posts go to the listeners registered for their tag.
 */
public final class RxBus {

    public interface Listener {
        void onEvent(Object event);
    }

    private static final RxBus INSTANCE = new RxBus();
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(String tag, Listener listener) {
        // computeIfAbsent creates each tag's list once; registering the same listener twice makes
        // it run twice per post.
        listeners.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void post(String tag, Object event) {
        LogUtil.i("RxBus", tag + ": " + event);
        // A tag with no listeners iterates an empty list. The copy-on-write list is read from a
        // snapshot, so a listener added during a post waits for the next one, and an exception
        // from a listener stops the rest.
        for (Listener listener : listeners.getOrDefault(tag, new ArrayList<>())) {
            listener.onEvent(event);
        }
    }
}
