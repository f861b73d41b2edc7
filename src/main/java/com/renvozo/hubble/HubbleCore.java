package com.renvozo.hubble;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The network monitor's process-wide state: its context, debug flag, sampling rates and the one HubbleImpl. */
final class HubbleCore {
    static volatile boolean debug;
    private static volatile Context context;
    private static volatile HubbleImpl impl;
    private static final Map<String, Double> RATES = new ConcurrentHashMap<>();

    private HubbleCore() {
    }

    static void init(Context c) {
        // Only the application context is kept, so no activity is held. A null context leaves the
        // earlier one in place.
        if (c != null) context = c.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    /**
     * Synchronized so that threads calling at the same time all get the same single HubbleImpl.
     */
    static synchronized HubbleImpl getImpl() {
        if (impl == null) impl = new HubbleImpl();
        return impl;
    }

    static void setRate(String eventType, double rate) {
        RATES.put(eventType, rate);
    }

    static double getRate(String eventType) {
        Double r = RATES.get(eventType);
        // An event type with no rate set is treated as rate 1.0.
        return r == null ? 1.0 : r;
    }
}
