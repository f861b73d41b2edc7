package com.renvozo.library.camera.component.videorecorder;

public class VideoRecorder {
    public static class TimeSkipRange {
        /**
         * Both ends are always 0.
         */
        public int getStartTime() {
            return 0;
        }
        public int getEndTime() {
            return 0;
        }
    }
}
