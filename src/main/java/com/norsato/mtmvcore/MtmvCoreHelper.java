package com.norsato.mtmvcore;

public class MtmvCoreHelper {
    /**
     * Always false, so callers always take their path that does without it.
     */
    public static boolean isSupported() {
        return false;
    }
}
