/*
 * Static timestamps used to log phase durations under the "perf" tag through Debug. All state is
 * shared class-wide, and reset zeroes every field. logLayoutTime and logAnimationTime both measure
 * from timerStart, so markTimerStart must run first. After reset alone, the logged value is the
 * whole epoch time.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.renvozo.library.util.Debug.Debug;

public class PerfTimer {
    private static long startTick; //计时器开始时间
    private static long phaseStart; //阶段开始时间
    private static long timerStart; //计时器启动时间
    private static long phaseEnd; //阶段结束时间
    private static int count;

    public static void reset() {
        startTick = phaseStart = timerStart = phaseEnd = 0;
        count = 0;
    }

    public static void start() {
    }

    /**
     * 阶段开始
     */
    public static void markPhaseStart() {
            // The phase timestamps are only stored here; neither logging method reads them.
            phaseStart = System.currentTimeMillis();
    }

    /**
     * 阶段结束
     */
    public static void markPhaseEnd() {
            phaseEnd = System.currentTimeMillis();
    }

    public static void markTimerStart() {
            timerStart = System.currentTimeMillis();
    }

    public static void logProgress(int time) {
    }

    /**
     * 布局耗时
     */
    public static void logLayoutTime() {
            // The value is wall-clock milliseconds, so it can be skewed if the system clock
            // changes between the two calls.
            Debug.log("perf", "布局耗时=" + (System.currentTimeMillis() - timerStart));
    }

    /**
     * 动画耗时
     */
    public static void logAnimationTime() {
            Debug.log("perf", "动画耗时=" + (System.currentTimeMillis() - timerStart));
    }
}
