package com.norsato.util;

/**
 * Times the steps of an effect: lap() gives the millis since the last lap, total() since start().
 */
public class StopWatch {
    /**
     * total() uses this wall-clock start, separately from the lap timer.
     */
    private final long startTime = System.currentTimeMillis();
    private final Stopwatch laps = Stopwatch.createStarted();

    public static StopWatch start() {
        return new StopWatch();
    }

    public long lap() {
        // Measured from the previous lap, or from construction for the first.
        return laps.lap();
    }

    public long total() {
        return System.currentTimeMillis() - startTime;
    }
}
