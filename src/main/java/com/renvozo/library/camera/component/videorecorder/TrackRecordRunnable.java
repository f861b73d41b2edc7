package com.renvozo.library.camera.component.videorecorder;

public class TrackRecordRunnable {
    public Object length;
    public com.renvozo.library.camera.component.videorecorder.TrackRecordRunnable pendingData;
    public com.renvozo.library.camera.component.videorecorder.TrackRecordRunnable processor;
    /**
     * Neither the AudioProcessor nor the name is kept.
     */
    public TrackRecordRunnable(com.renvozo.library.camera.component.videorecorder.AudioProcessor a0, String a1) {
    }
    public TrackRecordRunnable() {
    }
    /**
     * The body is empty, so the data passed in is dropped.
     */
    public void dispatchAudioData(com.renvozo.library.camera.component.videorecorder.TrackRecordRunnable a0, Object a1, Object a2) {}
}
