// Stand-in for the maker's SDK class com.renvozo.hubble.metric.event.OkEvent: one OkHttp call as the monitor saw it.
package com.renvozo.hubble.metric.event;

import java.util.Map;

public class OkEvent {
    public static class Metrics {
        /** Whether the figures may be uploaded while the monitor is off. */
        public boolean uploadable;
    }

    public String eventName;
    public String eventType;
    public String url;
    public int statusCode;
    public long durationMs;
    public long requestBytes;
    public long responseBytes;
    public String errorMessage;
    public Metrics metrics = new Metrics();

    public EventResult createResult(Map<String, String> extraParams) {
        return new EventResult(this, extraParams);
    }
}
