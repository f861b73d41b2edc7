package com.norsato.util;

/**
 * Counts the millis since it was started.
 */
public class TimeCounter {
    private final Stopwatch stopwatch = Stopwatch.createStarted();

    public static TimeCounter start() {
        return new TimeCounter();
    }

    public long getElapsed() {
        // Millis since construction, since start() builds a new counter.
        return stopwatch.elapsedMillis();
    }
}
