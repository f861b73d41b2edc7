package com.elrovio.camera.beauty;

/**
 * Session state of the beauty materials unlocked for one edit: the save and exit paths call
 * refresh next to the reward managers' refresh, so the next session starts locked again.
 */
public class SaveRecordManager {

    private static final SaveRecordManager INSTANCE = new SaveRecordManager();

    private boolean unlocked;

    public static SaveRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is synchronized, so save and exit paths may call it from any thread.
     */
    public synchronized void refresh() {
        unlocked = false;
    }
}
