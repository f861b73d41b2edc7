package com.norsato.statistics;

/**
 * The analytics agent under the name the camera screens use: MtAnalyticsAgent's events.
 */
public class StatisticsAgent extends MtAnalyticsAgent {

    /** An event with one key/value parameter. */
    public static void logEventPair(String event, String key, String value) {
        // Same as logEventKeyValue under the name the camera screens call.
        logEventKeyValue(event, key, value);
    }
}
