/*
 * Singleton that passes an event id and a category id straight to `MtAnalyticsAgent.recordCount`.
 */
package com.norsato.statistics;

public final class EventReporter {

    public static final EventReporter instance = new EventReporter();

    private EventReporter() {}

    public final void logEvent(String eventId, int categoryId) {
        MtAnalyticsAgent.recordCount(eventId, categoryId);
    }
}
