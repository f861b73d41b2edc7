/*
 * Holds a flag that starts false, plus session start and end hooks; both hooks return early unless
 * the flag is set and EuroAreaChecker reports the euro area.
 */
package com.norsato.statistics;

import android.content.Context;

import com.norsato.widget.EuroAreaChecker;

public class StatisticsLifecycle {

    private static boolean enabled = false;

    public static void init(Context context) {
    }

    public static void startSession(Context context) {
        if (!enabled || !EuroAreaChecker.isEuroArea(context)) {
            return;
        }

    }

    public static void endSession(Context context) {
        if (!enabled || !EuroAreaChecker.isEuroArea(context)) {
            return;
        }

    }
}
