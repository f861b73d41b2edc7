// Stand-in for the SNS SDK's log helper.
package com.renvozo.libmtsns.framwork.util;

import android.util.Log;

public class SNSLog {
    private static final String TAG = "SNS";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void a(String msg) {
        debug(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
