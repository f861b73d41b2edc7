// Stand-in for the maker's SDK class com.renvozo.hubble.metric.event.EventResult: one finished network call's
// figures (url, status, timings, bytes) with the app's extra parameters.
package com.renvozo.hubble.metric.event;

import org.json.JSONObject;

import java.util.Map;

public class EventResult {
    public final String eventName;
    public final boolean error;
    public final JSONObject json = new JSONObject();
    public final long bytes;

    public EventResult(OkEvent event, Map<String, String> extraParams) {
        this.eventName = event.eventName;
        this.error = event.errorMessage != null || event.statusCode >= 400;
        this.bytes = event.requestBytes + event.responseBytes;
        try {
            json.put("name", event.eventName);
            json.put("type", event.eventType);
            json.put("url", event.url);
            json.put("code", event.statusCode);
            json.put("duration", event.durationMs);
            json.put("bytes", bytes);
            if (event.errorMessage != null) json.put("error", event.errorMessage);
            if (extraParams != null) for (Map.Entry<String, String> e : extraParams.entrySet()) json.put(e.getKey(), e.getValue());
        } catch (Exception ignored) {
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
