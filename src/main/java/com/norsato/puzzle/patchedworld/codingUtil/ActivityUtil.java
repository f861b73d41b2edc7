/*
 * Gates UI work on an activity still being usable: isAlive rejects null, finishing or destroyed
 * activities, and runIfAlive hands the runnable to runOnUiThread only after that check passes.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.app.Activity;
import android.os.Build;

import com.renvozo.library.util.Debug.Debug;

public class ActivityUtil {
    public static boolean isAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older releases rely on the isFinishing check
        // alone; an exception here is logged and the activity is treated as alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return !activity.isDestroyed();
            } catch (Exception e) {
                Debug.b(e);
                return true;
            }
        }
        return true;
    }
    
    public static boolean runIfAlive(Activity activity, Runnable runnable) {
        if (isAlive(activity)) {
            activity.runOnUiThread(runnable);
            // True means the runnable was handed over, not that it has already run.
            return true;
        }
        return false;
    }
}
