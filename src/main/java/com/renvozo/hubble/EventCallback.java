package com.renvozo.hubble;

import com.renvozo.hubble.metric.event.EventResult;

/** Hears each network call the monitor finished recording. */
public interface EventCallback {
    /**
     * Receives the result of each network call the monitor recorded.
     */
    void onEventResult(EventResult result);
}
