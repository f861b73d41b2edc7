package com.norsato.util.common;

/**
 * Compares aspect ratios.
 */
public class AspectRatioUtils {

    /** Whether target is at least as close to first as to second (e.g. 0.75 vs 0.8 and 1.25: true). */
    public static boolean isCloserToFirst(float target, float first, float second) {
        // A tie goes to first: 1.0 between 0.75 and 1.25 gives true.
        return Math.abs(target - first) <= Math.abs(target - second);
    }
}
