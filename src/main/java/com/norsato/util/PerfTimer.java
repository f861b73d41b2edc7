package com.norsato.util;

/**
 * A Stopwatch used to time video work.
 */
public class PerfTimer extends Stopwatch {

    public static PerfTimer createStarted() {
        PerfTimer timer = new PerfTimer();
        // Already running when returned; callers must not start it again.
        timer.start();
        return timer;
    }
}
