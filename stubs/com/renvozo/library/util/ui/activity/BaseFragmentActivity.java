// Stand-in for the maker's SDK class com.renvozo.library.util.ui.activity.BaseFragmentActivity: the base of the
// SDK's screens, a support FragmentActivity that remembers whether it is in the foreground and guards
// against quick repeated taps.
package com.renvozo.library.util.ui.activity;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
    private static long lastClickTime;
    private boolean resumed;

    /** True when called again within intervalMillis of the previous call; every call records the time. */
    public static synchronized boolean isProcessing(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
