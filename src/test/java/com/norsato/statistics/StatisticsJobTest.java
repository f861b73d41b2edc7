package com.norsato.statistics;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/**
 * Job 20 (statistics): with the app started under Robolectric, an analytics event goes to the local
 * analytics log (the analytics servers are absent) with its parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Test
    public void eventIsWrittenToTheLocalAnalyticsLog() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        FirebaseAnalyticsAgent.logEventPair(app, "selfiesave", "filter_id", "OLPFI12");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MTFirebaseAnalytics")) {
            if (item.type == Log.DEBUG && item.msg.startsWith("selfiesave") && item.msg.contains("OLPFI12")) logged = true;
        }
        assertTrue(logged);
    }
}
