package com.norsato.statistics;

import android.os.Looper;
import android.util.Log;

import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20 (statistics): with the app started under Robolectric, showing the home screen runs the app's homepage
 * task, whose impression event the statistics agent writes to the local analytics log (the analytics servers are
 * absent here).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Test
    public void homeScreenShownRecordsItsImpressionEvent() throws InterruptedException {
        // Robolectric keeps log entries across tests in one process, so an earlier test's
        // impression entry would otherwise pass this one.
        ShadowLog.clear();
        Robolectric.buildActivity(HomeActivity.class).setup();
        boolean logged = false;
        // Up to 100 rounds, each with 100 ms of looper time and 50 ms of real sleep for background
        // threads: about 10 s simulated and 5 s real.
        for (int i = 0; i < 100 && !logged; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MTFirebaseAnalytics")) {
                // Only a DEBUG entry with exactly this text counts.
                if (item.type == Log.DEBUG && item.msg.equals("home_impression")) logged = true;
            }
            if (!logged) Thread.sleep(50);
        }
        assertTrue(logged);
    }
}
