package com.elrovio.camera.mvp;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Layout state of the camera screen shared by its layout code: the camera mode values, whether
 * the montage (dress-up) mode is on, and the height the preview got.
 */
public final class CameraConfig {
    /** 0 photo, 1 AR video, 2 video, 3 GIF, 4 movie (as CameraFlags.CameraMode). */
    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMode {
    }

    /** True while the montage dress-up panel owns the camera screen. */
    public static volatile boolean isMontageMode;
    /**
     * Volatile so a height set by layout code is seen on other threads; it is 0 until
     * setPreviewHeight is called.
     */
    private static volatile int previewHeight;

    private CameraConfig() {
    }

    public static int getTopOffset() {
        // Delegates to CameraFlags, so both classes use the same notch plus bar offset.
        return CameraFlags.getTopOffset();
    }

    public static void setPreviewHeight(int height) {
        previewHeight = height;
    }

    public static int getPreviewHeight() {
        return previewHeight;
    }
}
