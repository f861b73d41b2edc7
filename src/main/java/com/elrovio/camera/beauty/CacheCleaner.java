package com.elrovio.camera.beauty;

/**
 * Session state of the beauty materials unlocked for one edit: the save and exit paths call
 * clear next to the reward managers' refresh, so the next session starts locked again.
 */
public class CacheCleaner {

    /**
     * Single shared instance, created with the class; clear is synchronized, so any thread may
     * call it.
     */
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    private boolean unlocked;

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        unlocked = false;
    }
}
