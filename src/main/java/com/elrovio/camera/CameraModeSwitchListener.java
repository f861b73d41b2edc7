package com.elrovio.camera;

/** Told when the camera mode tab changes (photo, AR video, video, GIF, movie). */
public interface CameraModeSwitchListener {
    /** While true, taps on the mode tab are ignored (e.g. during a recording). */
    boolean isSwitchLocked();

    /**
     * Receives the mode before and after the change, and passes the notify flag through unchanged.
     */
    void onModeSwitched(int previousMode, int newMode, boolean notify);
}
