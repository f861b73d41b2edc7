// Stand-in for the maker's account SDK class com.renvozo.library.account.activity.BaseAccountSdkActivity: the
// base of the account screens (an AppCompatActivity with a toast helper and a double-tap guard).
package com.renvozo.library.account.activity;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseAccountSdkActivity extends AppCompatActivity {
    private static final long FAST_CLICK_MS = 500L;
    private static long lastClickTime;

    /** True for a second tap within half a second of the previous one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
