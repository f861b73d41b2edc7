/*
 * Thin instance wrapper over the static agents: the two logFirebaseEvent overloads forward to
 * FirebaseAnalyticsAgent with the application context from BaseApplication, and the two
 * logMtAnalyticsEvent overloads forward to MtAnalyticsAgent.
 */
package com.norsato.statistics;

import android.os.Bundle;

import com.renvozo.library.application.BaseApplication;

import java.util.Map;

public class AnalyticsLogger {

    /**
     * Uses the application context from BaseApplication, so callers need no Context of their own.
     */
    public void logFirebaseEvent(String event) {
        FirebaseAnalyticsAgent.logEvent(BaseApplication.getApplication(), event);
    }

    public void logMtAnalyticsEvent(String event) {
        MtAnalyticsAgent.logEvent(event);
    }

    /**
     * The bundle goes on as given; a null bundle is handled by FirebaseAnalyticsAgent the same way
     * as the no-parameter overload.
     */
    public void logFirebaseEvent(String event, Bundle bundle) {
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), event, bundle);
    }

    public void logMtAnalyticsEvent(String event, Map<String, String> values) {
        MtAnalyticsAgent.logEventWithParams(event, values);
    }

    public void logMtAnalytcisEvent(String event, int eventType) {
        logMtAnalytcisEvent(event, eventType, null);
    }

    public void logMtAnalytcisEvent(String event, int eventType, Map<String, String> values) {

    }
}
