/*
 * Measures how long the app stays in the foreground by counting started activities through the
 * Application lifecycle callbacks. When the count rises from zero, recordStart stamps the session
 * start. When the last activity stops for a reason other than a configuration change, reportUsage
 * computes the elapsed milliseconds. Both ends also queue a named background task.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.application.BaseApplication;
import com.norsato.util.TaskExecutor;

public class AppUsageTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped, leaving out stops caused by configuration changes.
     */
    private int activeCount = 0;

    /**
     * Drops by one for each stop during a configuration change. The next start raises it back
     * toward zero instead of raising activeCount.
     */
    private int configChangeCount = 0;
    private long sessionStartTime = 0;

    public void reportUsage() {
        if (BaseApplication.getApplication() != null) {
            // Elapsed milliseconds since the time recordStart stored.
            long duration = System.currentTimeMillis() - sessionStartTime;

            Bundle params = new Bundle();
            params.putString("使用时长", String.valueOf(duration));
        }

        TaskExecutor.executeFast(new BluetoothStateRecheckTask(this, "logBluetoothTask"));
    }

    public void recordStart() {
        if (BaseApplication.getApplication() != null) {
            sessionStartTime = System.currentTimeMillis();
        }

        TaskExecutor.executeFast(new BluetoothStateCheckTask(this, "logBluetoothTask"));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Checked before either counter changes. Example: an activity rotates, its stop makes
        // configChangeCount -1 and leaves activeCount at 1. The restart then skips recordStart and
        // only returns configChangeCount to 0.
        if(activeCount <= 0) {
            recordStart();
        }

        if (configChangeCount < 0) {
            configChangeCount++;
        } else {
            activeCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A rotating activity does not lower activeCount, so a rotation never counts as the end of
        // a session.
        if (activity.isChangingConfigurations()) {
            configChangeCount--;
        } else {
            activeCount--;
            if(activeCount <= 0) {
                reportUsage();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
