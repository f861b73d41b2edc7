package com.elrovio.camera.face;

/**
 * What the camera's face detector looks for: faces with their landmarks (and nothing heavier,
 * such as age or gender, in the preview).
 */
public class FaceDetectConfig {

    /** Detect face rectangles. */
    public static final long OPTION_FACE = 1L;
    /** Detect the face landmarks (needed by the beauty and AR renderers). */
    public static final long OPTION_LANDMARK = 1L << 1;

    private static final FaceDetectConfig INSTANCE = new FaceDetectConfig();

    public static FaceDetectConfig getInstance() {
        return INSTANCE;
    }

    public long getDetectOptions() {
        // Both bits together give the value 3.
        return OPTION_FACE | OPTION_LANDMARK;
    }
}
