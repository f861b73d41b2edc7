// Stand-in for the maker's SDK class com.renvozo.library.log.core.MTLog: the SDK log that forwards each line to
// the added loggers (and to android.util.Log).
package com.renvozo.library.log.core;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class MTLog {
    public interface Logger {
        void log(int priority, String tag, String message);
    }

    private static final CopyOnWriteArrayList<Logger> LOGGERS = new CopyOnWriteArrayList<>();

    public static void addLogger(Logger logger) {
        if (logger != null && !LOGGERS.contains(logger)) LOGGERS.add(logger);
    }

    public static void removeLogger(Logger logger) {
        LOGGERS.remove(logger);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
        for (Logger l : LOGGERS) l.log(priority, tag, message);
    }
}
