/*
 * Process-wide singleton that maps integer ids to boolean flags in a small HashMap. getInstance
 * builds it lazily with double-checked locking on the class; the volatile field makes a fully
 * constructed instance visible to other threads. An id that was never set reads as false.
 */
package com.norsato.beautymain.data;

import java.util.HashMap;

/**
 * Singleton holding boolean flags keyed by an integer id.
 */
public class FeatureFlagStore {

    private static volatile FeatureFlagStore instance;
    private HashMap<Integer, Boolean> flags;

    private FeatureFlagStore() {
        flags = new HashMap<>(4);
    }

    public static FeatureFlagStore getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from each building one.
        if (null == instance) {
            synchronized (FeatureFlagStore.class) {
                if (null == instance) {
                    instance = new FeatureFlagStore();
                }
            }
        }
        return instance;
    }

    /** @return always false */
    public boolean isSupported() {
        return false;
    }

    public boolean isFlagSet(int flag) {
        // An id that was never stored yields null, which is read as false so that unboxing cannot
        // throw.
        Boolean v = flags.get(flag);
        return v != null && v;
    }

    public void setFlag(int flag, boolean value) {
        flags.put(flag, value);
    }

    public void reset() {
    }

    public void release() {
    }
}
