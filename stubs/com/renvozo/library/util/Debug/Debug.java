// Stand-in for the maker's logging helper com.renvozo.library.util.Debug.Debug: each method writes to
// android.util.Log (single-letter names are the SDK's short level names).
package com.renvozo.library.util.Debug;

import android.util.Log;

public class Debug {
    public static final String TAG = "Debug";
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private static void out(String level, String tag, String msg, Throwable t) {
        if (!enabled) return;
        if (tag == null) tag = TAG;
        if (msg == null) msg = t != null ? String.valueOf(t.getMessage()) : "null";
        switch (level) {
            case "v": Log.v(tag, msg, t); break;
            case "i": Log.i(tag, msg, t); break;
            case "w": Log.w(tag, msg, t); break;
            case "e": Log.e(tag, msg, t); break;
            default: Log.d(tag, msg, t); break;
        }
    }

    public static void a(String msg) { out("v", TAG, msg, null); }
    public static void a(String tag, String msg) { out("v", tag, msg, null); }
    public static void a(Throwable t) { out("v", TAG, null, t); }
    public static void a(String tag, Throwable t) { out("v", tag, null, t); }
    public static void a(String tag, String msg, Throwable t) { out("v", tag, msg, t); }

    public static void b(String msg) { out("d", TAG, msg, null); }
    public static void b(String tag, String msg) { out("d", tag, msg, null); }
    public static void b(Throwable t) { out("d", TAG, null, t); }
    public static void b(String tag, Throwable t) { out("d", tag, null, t); }
    public static void b(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void c(String msg) { out("e", TAG, msg, null); }
    public static void c(String tag, String msg) { out("e", tag, msg, null); }
    public static void c(Throwable t) { out("e", TAG, null, t); }
    public static void c(String tag, Throwable t) { out("e", tag, null, t); }
    public static void c(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void d(String msg) { out("i", TAG, msg, null); }
    public static void d(String tag, String msg) { out("i", tag, msg, null); }
    public static void d(Throwable t) { out("i", TAG, null, t); }
    public static void d(String tag, Throwable t) { out("i", tag, null, t); }
    public static void d(String tag, String msg, Throwable t) { out("i", tag, msg, t); }

    public static void e(String msg) { out("e", TAG, msg, null); }
    public static void e(String tag, String msg) { out("e", tag, msg, null); }
    public static void e(Throwable t) { out("e", TAG, null, t); }
    public static void e(String tag, Throwable t) { out("e", tag, null, t); }
    public static void e(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void f(String msg) { out("w", TAG, msg, null); }
    public static void f(String tag, String msg) { out("w", tag, msg, null); }
    public static void f(Throwable t) { out("w", TAG, null, t); }
    public static void f(String tag, Throwable t) { out("w", tag, null, t); }
    public static void f(String tag, String msg, Throwable t) { out("w", tag, msg, t); }

    public static void g(String msg) { out("v", TAG, msg, null); }
    public static void g(String tag, String msg) { out("v", tag, msg, null); }
    public static void g(Throwable t) { out("v", TAG, null, t); }
    public static void g(String tag, Throwable t) { out("v", tag, null, t); }
    public static void g(String tag, String msg, Throwable t) { out("v", tag, msg, t); }

    public static void h(String msg) { out("d", TAG, msg, null); }
    public static void h(String tag, String msg) { out("d", tag, msg, null); }
    public static void h(Throwable t) { out("d", TAG, null, t); }
    public static void h(String tag, Throwable t) { out("d", tag, null, t); }
    public static void h(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void i(String msg) { out("i", TAG, msg, null); }
    public static void i(String tag, String msg) { out("i", tag, msg, null); }
    public static void i(Throwable t) { out("i", TAG, null, t); }
    public static void i(String tag, Throwable t) { out("i", tag, null, t); }
    public static void i(String tag, String msg, Throwable t) { out("i", tag, msg, t); }

    public static void j(String msg) { out("w", TAG, msg, null); }
    public static void j(String tag, String msg) { out("w", tag, msg, null); }
    public static void j(Throwable t) { out("w", TAG, null, t); }
    public static void j(String tag, Throwable t) { out("w", tag, null, t); }
    public static void j(String tag, String msg, Throwable t) { out("w", tag, msg, t); }

    public static void w(String msg) { out("w", TAG, msg, null); }
    public static void w(String tag, String msg) { out("w", tag, msg, null); }
    public static void w(Throwable t) { out("w", TAG, null, t); }
    public static void w(String tag, Throwable t) { out("w", tag, null, t); }
    public static void w(String tag, String msg, Throwable t) { out("w", tag, msg, t); }

    public static void debug(String msg) { out("d", TAG, msg, null); }
    public static void debug(String tag, String msg) { out("d", tag, msg, null); }
    public static void debug(Throwable t) { out("d", TAG, null, t); }
    public static void debug(String tag, Throwable t) { out("d", tag, null, t); }
    public static void debug(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void debugLog(String msg) { out("d", TAG, msg, null); }
    public static void debugLog(String tag, String msg) { out("d", tag, msg, null); }
    public static void debugLog(Throwable t) { out("d", TAG, null, t); }
    public static void debugLog(String tag, Throwable t) { out("d", tag, null, t); }
    public static void debugLog(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void error(String msg) { out("e", TAG, msg, null); }
    public static void error(String tag, String msg) { out("e", tag, msg, null); }
    public static void error(Throwable t) { out("e", TAG, null, t); }
    public static void error(String tag, Throwable t) { out("e", tag, null, t); }
    public static void error(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void info(String msg) { out("i", TAG, msg, null); }
    public static void info(String tag, String msg) { out("i", tag, msg, null); }
    public static void info(Throwable t) { out("i", TAG, null, t); }
    public static void info(String tag, Throwable t) { out("i", tag, null, t); }
    public static void info(String tag, String msg, Throwable t) { out("i", tag, msg, t); }

    public static void log(String msg) { out("d", TAG, msg, null); }
    public static void log(String tag, String msg) { out("d", tag, msg, null); }
    public static void log(Throwable t) { out("d", TAG, null, t); }
    public static void log(String tag, Throwable t) { out("d", tag, null, t); }
    public static void log(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void logDebug(String msg) { out("d", TAG, msg, null); }
    public static void logDebug(String tag, String msg) { out("d", tag, msg, null); }
    public static void logDebug(Throwable t) { out("d", TAG, null, t); }
    public static void logDebug(String tag, Throwable t) { out("d", tag, null, t); }
    public static void logDebug(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void logError(String msg) { out("e", TAG, msg, null); }
    public static void logError(String tag, String msg) { out("e", tag, msg, null); }
    public static void logError(Throwable t) { out("e", TAG, null, t); }
    public static void logError(String tag, Throwable t) { out("e", tag, null, t); }
    public static void logError(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void logException(String msg) { out("e", TAG, msg, null); }
    public static void logException(String tag, String msg) { out("e", tag, msg, null); }
    public static void logException(Throwable t) { out("e", TAG, null, t); }
    public static void logException(String tag, Throwable t) { out("e", tag, null, t); }
    public static void logException(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void logMessage(String msg) { out("i", TAG, msg, null); }
    public static void logMessage(String tag, String msg) { out("i", tag, msg, null); }
    public static void logMessage(Throwable t) { out("i", TAG, null, t); }
    public static void logMessage(String tag, Throwable t) { out("i", tag, null, t); }
    public static void logMessage(String tag, String msg, Throwable t) { out("i", tag, msg, t); }

    public static void logThrowable(String msg) { out("e", TAG, msg, null); }
    public static void logThrowable(String tag, String msg) { out("e", tag, msg, null); }
    public static void logThrowable(Throwable t) { out("e", TAG, null, t); }
    public static void logThrowable(String tag, Throwable t) { out("e", tag, null, t); }
    public static void logThrowable(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void logWarning(String msg) { out("w", TAG, msg, null); }
    public static void logWarning(String tag, String msg) { out("w", tag, msg, null); }
    public static void logWarning(Throwable t) { out("w", TAG, null, t); }
    public static void logWarning(String tag, Throwable t) { out("w", tag, null, t); }
    public static void logWarning(String tag, String msg, Throwable t) { out("w", tag, msg, t); }

    public static void print(String msg) { out("d", TAG, msg, null); }
    public static void print(String tag, String msg) { out("d", tag, msg, null); }
    public static void print(Throwable t) { out("d", TAG, null, t); }
    public static void print(String tag, Throwable t) { out("d", tag, null, t); }
    public static void print(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void printException(String msg) { out("e", TAG, msg, null); }
    public static void printException(String tag, String msg) { out("e", tag, msg, null); }
    public static void printException(Throwable t) { out("e", TAG, null, t); }
    public static void printException(String tag, Throwable t) { out("e", tag, null, t); }
    public static void printException(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void printLog(String msg) { out("d", TAG, msg, null); }
    public static void printLog(String tag, String msg) { out("d", tag, msg, null); }
    public static void printLog(Throwable t) { out("d", TAG, null, t); }
    public static void printLog(String tag, Throwable t) { out("d", tag, null, t); }
    public static void printLog(String tag, String msg, Throwable t) { out("d", tag, msg, t); }

    public static void printStackTrace(String msg) { out("e", TAG, msg, null); }
    public static void printStackTrace(String tag, String msg) { out("e", tag, msg, null); }
    public static void printStackTrace(Throwable t) { out("e", TAG, null, t); }
    public static void printStackTrace(String tag, Throwable t) { out("e", tag, null, t); }
    public static void printStackTrace(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void printThrowable(String msg) { out("e", TAG, msg, null); }
    public static void printThrowable(String tag, String msg) { out("e", tag, msg, null); }
    public static void printThrowable(Throwable t) { out("e", TAG, null, t); }
    public static void printThrowable(String tag, Throwable t) { out("e", tag, null, t); }
    public static void printThrowable(String tag, String msg, Throwable t) { out("e", tag, msg, t); }

    public static void traceLog(String msg) { out("v", TAG, msg, null); }
    public static void traceLog(String tag, String msg) { out("v", tag, msg, null); }
    public static void traceLog(Throwable t) { out("v", TAG, null, t); }
    public static void traceLog(String tag, Throwable t) { out("v", tag, null, t); }
    public static void traceLog(String tag, String msg, Throwable t) { out("v", tag, msg, t); }

    public static void warn(String msg) { out("w", TAG, msg, null); }
    public static void warn(String tag, String msg) { out("w", tag, msg, null); }
    public static void warn(Throwable t) { out("w", TAG, null, t); }
    public static void warn(String tag, Throwable t) { out("w", tag, null, t); }
    public static void warn(String tag, String msg, Throwable t) { out("w", tag, msg, t); }

}
