package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.statistics.MtAnalyticsAgent;

/**
 * Records a named user action in the app's analytics.
 */
public class EventLogger {

    public static void log(String event) {
        // The event name is passed to MtAnalyticsAgent unchanged; nothing is filtered or batched
        // here.
        MtAnalyticsAgent.logEvent(event);
    }
}
