// Stand-in for the maker's SDK class com.renvozo.hubble.log.MaatLogger: the network monitor's log (android.util.Log,
// tag "HLog"); fallback is the logger used before the monitor starts.
package com.renvozo.hubble.log;

import android.util.Log;

import com.renvozo.library.log.core.MTLog;

public class MaatLogger implements MTLog.Logger {
    private static final MaatLogger INSTANCE = new MaatLogger("HLog");
    public static final MaatLogger fallback = new MaatLogger("HLogFallback");
    private final String tag;

    private MaatLogger(String tag) {
        this.tag = tag;
    }

    public static MaatLogger getInstance() {
        return INSTANCE;
    }

    public void info(String msg) { Log.i(tag, String.valueOf(msg)); }
    public void error(String msg) { Log.e(tag, String.valueOf(msg)); }
    public void error(String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    @Override
    public void log(int priority, String t, String message) {
        Log.println(priority, tag, t + ": " + message);
    }
}
