package com.elrovio.camera.mvp;

import android.support.annotation.IntDef;

import com.renvozo.library.util.device.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Camera screen constants (mode, state and permission-state value sets) and the preview layout
 * metrics worked out from the screen size: the top bar height and the top margins of the 1:1,
 * 3:4 and full-screen previews.
 */
public final class CameraFlags {
    /** When true a capture always uses the full-screen picture ratio (1). */
    public static final boolean FORCE_PICTURE_RATIO = false;
    /** Set while a capture is being taken, so the shutter ignores further presses. */
    public static volatile boolean isShutterBusy = false;

    /** 0 photo, 1 AR video (anime), 2 video, 3 movie: the modes CameraSwitchTab selects. */
    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMode {
    }

    /** 0 idle, 1 opening, 2 previewing, 3 capturing, 4 recording, 5 closed. */
    @IntDef({0, 1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraState {
    }

    /** 0 unknown, 1 granted, 2 asking, 3 camera denied, 4 storage denied, 5..8 go-settings cases. */
    @IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionState {
    }

    private CameraFlags() {
    }

    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }

    public static int getDisplayHeight() {
        return DensityUtil.getRealScreenHeight();
    }

    /** Height of the camera's top bar: 48dp. */
    public static int getBarHeight() {
        // At a density of 3 this is 144 px.
        return DensityUtil.dp2px(48);
    }

    public static int getNotchHeight() {
        // A notch screen reserves a fixed 24dp (72 px at density 3); any other screen reserves
        // none.
        return DensityUtil.isNotchScreen() ? DensityUtil.dp2px(24) : 0;
    }

    public static int getNavigationBarHeight() {
        // Same 48dp as the top bar when a navigation bar is present, 0 otherwise.
        return DensityUtil.hasNavigationBar() ? DensityUtil.dp2px(48) : 0;
    }

    /** Top offset of the preview: the notch plus the top bar. */
    public static int getTopOffset() {
        // At density 3 on a notch screen this is 72 + 144 = 216 px; without a notch it is just the
        // bar.
        return getNotchHeight() + getBarHeight();
    }

    /** Height of a 3:4 preview on this screen width. */
    public static int getDefaultHeight() {
        // Multiplied before dividing, so integer math keeps the ratio: a width of 1080 gives 1440.
        // Dividing 4/3 first would give 1 and a height equal to the width.
        return DensityUtil.getScreenWidth() * 4 / 3;
    }

    /** A 1:1 preview sits under the top bar. */
    public static int getSquareTopMargin() {
        return getTopOffset();
    }

    /** A 3:4 preview sits under the top bar on tall screens, at the top otherwise. */
    public static int getWideRatioTopMargin() {
        // On short screens the 3:4 preview starts at 0, inside the top bar's area.
        return DensityUtil.isTallScreen() ? getTopOffset() : 0;
    }

    /** A full-screen preview starts at the top, below the notch. */
    public static int getFullScreenTopMargin() {
        // Unlike the 1:1 preview, no bar height is added here.
        return getNotchHeight();
    }

    /** Picture flag handed to the camera picture config: 0 (no special corner style). */
    public static int getPictureFlag() {
        return 0;
    }
}
