/*
 * Tracks activity lifecycle events and fires three static hooks: startCall the first time an
 * instance starts, resumeCall when the same instance resumes again while it is the only started
 * one, and destroyCall on destroy. Instances are keyed by their toString() text in
 * startedActivityKeys, and startedClassNames holds the class names of started activities. Each
 * hook is called without a null check, so all three must be assigned before events arrive.
 */
package com.dorderix.evrato.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RegisterLifecycle {
    public interface LifecycleCall {
        void call(Activity activity);
    }

    public static LifecycleCall resumeCall, startCall, destroyCall;
    /**
     * A name is removed on any stop, so when two started instances share a class, the first stop
     * clears their shared entry.
     */
    public static Set startedClassNames = new HashSet();
    /**
     * A key is added at the first start and removed on destroy, so startCall fires once per
     * instance, even across stop and restart.
     */
    public static Set startedActivityKeys = new HashSet();
    static public boolean initialized = false;

    /**
     * These exclusions apply only to resumeCall.
     */
    public static Set<String> excludedActivities = new HashSet<>(Arrays.asList(
            "com.dorderix.evrato.activity.TTSplashActivity",
            "com.dorderix.evrato.activity.TTFullVideoActivity"
    ));

    /**
     * Returns the name unchanged; onActivityCreated discards the result.
     */
    public static String normalizeName(String name) {
        return name;
    }

    static public class AppForeBackStatusCallback implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts started activities. It drops when the stopped instance's key is in
         * startedActivityKeys, so each started instance decrements the count once.
         */
        public int startedCount = 0;
        /**
         * The last resumed instance, compared by reference in onActivityResumed.
         */
        public Activity resumedActivity;

        public void onActivityDestroyed(Activity activity) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityDestroyed: ").append(activity.toString()).toString());
            destroyCall.call(activity);
            // Removing the key on destroy lets a new instance whose toString() matches be treated
            // as new.
            startedActivityKeys.remove(activity.toString());
        }

        public void onActivityResumed(Activity activity) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityResumed: ").append(activity.toString()).toString());
            //同一个Activity重新回到前台时回调
            if (resumedActivity == activity && startedCount == 1 && !excludedActivities.contains(activity.getClass().getName())) {
                resumeCall.call(activity);
            }
            resumedActivity = activity;
        }

        public void onActivityStarted(Activity activity) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityStarted: ").append(activity.toString()).toString());
            String name = activity.getClass().getName();
            startedClassNames.add(name);
            startedCount++;
            // A restart after a stop raises the count but does not fire startCall again.
            if (!startedActivityKeys.contains(activity.toString())) {
                startedActivityKeys.add(activity.toString());
                startCall.call(activity);
            }
        }

        public void onActivityStopped(Activity activity) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityStopped: ").append(activity.toString()).toString());
            String name = activity.getClass().getName();
            if (startedActivityKeys.contains(activity.toString())) {
                this.startedCount--;
            }
            startedClassNames.remove(name);
        }

        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityCreated: ").append(activity.toString()).toString());
            RegisterLifecycle.normalizeName(activity.getClass().getName());
        }

        public void onActivityPaused(Activity activity) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivityPaused: ").append(activity.toString()).toString());
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Log.d("RegisterLifecycle", new StringBuilder("onActivitySaveInstanceState: ").append(activity.toString()).toString());
        }
    }

}
