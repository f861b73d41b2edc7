// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.videorecorder.VideoRecorderNode (the video
// recorder node): a recording answers "encoder not available".
package com.renvozo.library.camera.component.videorecorder;

import com.renvozo.library.camera.MTCamera;

/**
 * The camera's video recorder node, built by a_2 with its listener (e_2). a(AudioRecorderNode) attaches
 * the audio recorder, a(f_2) starts a recording with the given settings, s() stops it, p() is the size of the
 * video being recorded. The video encoder belongs to the maker's camera engine, which is not available: a
 * recording cannot start, and the listener is told so through a(error).
 */
public class VideoRecorderNode {
    /** Hears about a recording: a() started, a(ms) progress, a(result) finished, a(error) failed. */
    public interface e_2 {
        void a();

        void a(long durationMs);

        void a(VideoRecordResult result);

        void a(String error);
    }

    private final e_2 listener;
    private final int orientationMode;
    private AudioRecorderNode audioRecorder;
    private f_2 recording;

    VideoRecorderNode(a_2 builder) {
        listener = builder.listener;
        orientationMode = builder.orientationMode;
    }

    public void a(AudioRecorderNode audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    public void a(f_2 settings) {
        recording = null;
        if (listener != null) listener.a("video encoder not available");
    }

    public void s() {
        recording = null;
    }

    public MTCamera.r p() {
        f_2 settings = recording;
        return settings == null ? new MTCamera.r(0, 0) : new MTCamera.r(settings.width, settings.height);
    }

    public static class a_2 {
        private e_2 listener;
        private int orientationMode;

        public a_2 a(e_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a(int orientationMode) {
            this.orientationMode = orientationMode;
            return this;
        }

        public VideoRecorderNode a() {
            return new VideoRecorderNode(this);
        }
    }

    /**
     * One recording's settings: the output path, b(ms) the longest duration, e(bool)/c(bool) the audio and
     * orientation switches, c(degrees) the orientation, e(bitrate) the video bitrate, a(bool) whether the
     * picture is mirrored, d(fps) the frame rate (-1 for the camera's), a(width, height) the video size
     * (0x0 for the preview's). As a watermark renderer it takes the watermark drawn over the video.
     */
    public static class f_2 extends com.renvozo.library.camera.component.videorecorder.watermark.WatermarkRenderer {
        public final String path;
        long maxDurationMs;
        boolean recordAudio;
        boolean orientationEnabled;
        int orientation;
        int bitrate;
        boolean mirror;
        int fps = -1;
        int width;
        int height;

        public f_2(String path) {
            this.path = path;
        }

        public void b(long maxDurationMs) {
            this.maxDurationMs = maxDurationMs;
        }

        public void e(boolean recordAudio) {
            this.recordAudio = recordAudio;
        }

        public void c(boolean orientationEnabled) {
            this.orientationEnabled = orientationEnabled;
        }

        public void c(int orientation) {
            this.orientation = orientation;
        }

        public void e(int bitrate) {
            this.bitrate = bitrate;
        }

        public void a(boolean mirror) {
            this.mirror = mirror;
        }

        public void d(int fps) {
            this.fps = fps;
        }

        public void a(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
