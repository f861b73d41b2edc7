// Stand-in for the maker's crash SDK class com.renvozo.crash.fingerprint.CrashFingerprintRecorder: record(handler, crash) records the
// crash's fingerprint (a hash of its type and top frames). There is no crash server, so it is only logged.
package com.renvozo.crash.fingerprint;

import android.util.Log;

public class CrashFingerprintRecorder {
    public static String record(Thread.UncaughtExceptionHandler handler, Throwable ex) {
        if (ex == null) return null;
        StringBuilder sb = new StringBuilder(ex.getClass().getName());
        StackTraceElement[] st = ex.getStackTrace();
        for (int i = 0; i < Math.min(5, st.length); i++) sb.append('|').append(st[i]);
        String fingerprint = Integer.toHexString(sb.toString().hashCode());
        Log.e("CrashFingerprint", fingerprint + " " + ex);
        return fingerprint;
    }
}
