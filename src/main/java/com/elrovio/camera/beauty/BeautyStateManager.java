package com.elrovio.camera.beauty;

/**
 * Session state of the beauty materials unlocked for one edit: the save and exit paths call
 * reset next to the reward managers' refresh, so the next session starts locked again.
 */
public class BeautyStateManager {

    /**
     * Single shared instance, created with the class; reset is synchronized, so any thread may
     * call it.
     */
    private static final BeautyStateManager INSTANCE = new BeautyStateManager();

    private boolean unlocked;

    public static BeautyStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        unlocked = false;
    }
}
