// Stand-in for the maker's analytics helper com.renvozo.library.util.analytics.StatsHelper: there is no
// analytics service here, so a report is only logged.
package com.renvozo.library.util.analytics;

import android.util.Log;

public class StatsHelper {
    public static void report(int eventId) {
        Log.i("StatsHelper", "report " + eventId);
    }
}
