package com.norsato.statistics;

/**
 * The analytics agent under the name most callers use: MtAnalyticsAgent's events plus the short forms.
 */
public class AnalyticsAgent extends MtAnalyticsAgent {

    /** An event with one key/value parameter. */
    public static void logEvent(String event, String key, String value) {
        // Same as logEventKeyValue; kept so callers can use the shorter name.
        logEventKeyValue(event, key, value);
    }

    /** The statistics server's id of this install: the session id (none until a session is set). */
    public static String getServerId() {
        // No id of its own: whatever getSessionId returns, including before any session is set.
        return getSessionId();
    }
}
