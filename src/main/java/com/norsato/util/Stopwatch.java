/*
 * Measures wall-clock milliseconds from one stored start time; after create() or reset() that time
 * is 0, so elapsedMillis returns the raw current epoch time until start() runs.
 */
package com.norsato.util;

/**
 * 计时器
 */
public class Stopwatch {

    public static Stopwatch create() {
        return new Stopwatch();
    }

    public static Stopwatch createStarted() {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        return stopwatch;
    }

    private long startTime;

    protected Stopwatch() {

    }

    public long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }


    public void reset() {
        startTime = 0L;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns the time since the last start or lap and restarts from now: start 1000 and now 1250
     * give 250, and the next lap counts from 1250.
     */
    public long lap() {
        long prev = startTime;
        startTime = System.currentTimeMillis();
        return startTime - prev;
    }

    /** Same as elapsedMillis (the name the editor uses). */
    public long getElapsedMillis() {
        return elapsedMillis();
    }
}
