package com.renvozo.library.camera.component.videorecorder;

/** A finished recording: b() is the video file's path. */
public class VideoRecordResult {
    private final String path;

    public VideoRecordResult(String path) {
        this.path = path;
    }

    public String b() {
        return path;
    }
}
