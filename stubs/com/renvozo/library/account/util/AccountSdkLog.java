// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkLog: the SDK's log over
// android.util.Log, written while the debug level is not NONE.
package com.renvozo.library.account.util;

import android.util.Log;

public class AccountSdkLog {
    public enum DebugLevel {
        NONE, ERROR, WARN, INFO, DEBUG
    }

    private static final String TAG = "AccountSdk";
    private static DebugLevel level = DebugLevel.DEBUG;

    public static void setDebugLevel(DebugLevel l) {
        level = l;
    }

    public static DebugLevel getDebugLevel() {
        return level;
    }

    public static DebugLevel getLevel() {
        return level;
    }

    private static boolean on(DebugLevel l) {
        return level != DebugLevel.NONE && level.ordinal() >= l.ordinal();
    }

    public static void a(String msg) { if (on(DebugLevel.DEBUG)) Log.v(TAG, String.valueOf(msg)); }
    public static void d(String msg) { if (on(DebugLevel.DEBUG)) Log.d(TAG, String.valueOf(msg)); }
    public static void debug(String msg) { d(msg); }
    public static void logDebug(String msg) { d(msg); }
    public static void i(String msg) { if (on(DebugLevel.INFO)) Log.i(TAG, String.valueOf(msg)); }
    public static void info(String msg) { i(msg); }
    public static void w(String msg) { if (on(DebugLevel.WARN)) Log.w(TAG, String.valueOf(msg)); }
    public static void warn(String msg) { w(msg); }
    public static void e(String msg) { if (on(DebugLevel.ERROR)) Log.e(TAG, String.valueOf(msg)); }
    public static void error(String msg) { e(msg); }
}
