package com.elrovio.camera.beauty;

/**
 * Session state of the beauty materials unlocked for one edit: the save and exit paths call
 * release next to the reward managers' refresh, so the next session starts locked again.
 */
public class CameraBeautyManager {

    /**
     * Single shared instance, created with the class; release is synchronized, so any thread may
     * call it.
     */
    private static final CameraBeautyManager INSTANCE = new CameraBeautyManager();

    private boolean unlocked;

    public static CameraBeautyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        unlocked = false;
    }
}
