package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the account SDK's fragments: toasts and a guard against repeated clicks.
 */
public class AccountSdkBaseFragment extends Fragment {

    /**
     * Static and guarded by the class lock, so one value is shared by every fragment: a click on
     * one screen can throttle the next on another.
     */
    private static long lastClickTime;

    /**
     * True when called again within intervalMillis of the previous call (the click is then
     * ignored by the caller); every call records the time.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no earlier call, so the first click is never fast. Example: calls at 1000 and
        // 1300 ms with an interval of 500 return true.
        boolean fast = lastClickTime > 0 && now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    public void showToast(int resId) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String text) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && text != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
