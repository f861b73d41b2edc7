/*
 * Runs registered callbacks one at a time in registration order; the next callback runs only when
 * dispatchNext or proceed is called again, for example from inside a callback through the queue it
 * receives.
 */
package com.norsato.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件驱动式的队列，可依次派发事件
 */
public class EventQueue {
    List<EventCallback> callbacks = new ArrayList<>();

    public interface EventCallback {
        void onEvent(EventQueue queue);
    }

    public void register(EventCallback callback) {
        callbacks.add(callback);
    }

    public void trigger() {
        dispatchNext();
    }

    public void dispatchNext() {
        if (callbacks.size() < 1) {
            return;
        }
        // Removing before running means each callback runs at most once; a null entry is dropped
        // without going further.
        EventCallback callback = callbacks.remove(0);
        if (callback != null) {
            callback.onEvent(this);
        }
    }

    // The names the confirm screens use.
    public void add(EventCallback callback) {
        register(callback);
    }

    public void start() {
        trigger();
    }

    public void proceed() {
        dispatchNext();
    }
}
