// Stand-in for the upload SDK's log switch (com.renvozo.mtuploader.util.Logger).
package com.renvozo.mtuploader.util;

import android.util.Log;

public class Logger {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
