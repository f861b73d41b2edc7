/*
 * Chooses camera picture and preview sizes by comparing each entry's a/b ratio with a requested
 * ratio, and also offers fallback preview sizes by device tier and simple memory-size tests. Both
 * selectors scan the whole list and keep the last entry that matches within RATIO_EPSILON and,
 * separately, the last that matches within RATIO_TOLERANCE, then prefer the near-exact one. The
 * preview selector also limits candidates by a cap built from alignWidth, and replaces any pick
 * whose a is below 640 or whose b is below 480 with a fixed 640 by 480 entry.
 */
package com.elrovio.camera.size;

import android.os.Build;

import com.norsato.util.DeviceLevelUtil;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

public class CameraSizeSelector {
    /**
     * RATIO_EPSILON lets ratios count as equal despite float error; RATIO_TOLERANCE is the looser
     * match that isRatioClose also uses.
     */
    private static final float RATIO_EPSILON = 0.00002f;
    private static final float RATIO_TOLERANCE = 0.05f;

    /**
     * Returns null for a null list, or when no entry's ratio lies within 0.05 of ratioThreshold.
     */
    public static MTCamera.o selectPictureSize(List<MTCamera.o> cameraSizeList, float ratioThreshold) {
        if (cameraSizeList == null) {
            return null;
        }

        MTCamera.o optCameraSize = null;
        MTCamera.o optCameraSizeDiff = null;
        for (int i = 0; i < cameraSizeList.size(); i++) {
            MTCamera.o cameraSize = cameraSizeList.get(i);
            // Example with a threshold of 1.3333: a 4000, b 3000 differs by about 0, an exact
            // match; a 4000, b 2992 differs by about 0.0036, a loose match only. A b of 0 gives
            // infinity or NaN, which matches neither test.
            float tmpRatioDiff = ((float) cameraSize.a / cameraSize.b) - ratioThreshold;

            if (Math.abs(tmpRatioDiff) < RATIO_EPSILON) {
                optCameraSize = cameraSize;
            }
            if (Math.abs(tmpRatioDiff) < RATIO_TOLERANCE) {
                optCameraSizeDiff = cameraSize;
            }
        }
        Debug.b(TAG, "getPictureSize optCameraSize = " + optCameraSize
                + " optCameraSizeDiff=" + optCameraSizeDiff);
        // The loose match wins only when both its a and b exceed the exact match's. Example: exact
        // (2048, 1536) loses to loose (4000, 2992), but loose (4000, 1500) loses because its b is
        // smaller.
        if (optCameraSize != null) {
            if (optCameraSizeDiff != null
                    && optCameraSizeDiff.a > optCameraSize.a
                    && optCameraSizeDiff.b > optCameraSize.b) {
                return optCameraSizeDiff;
            }
            return optCameraSize;
        }
        return optCameraSizeDiff;
    }

    public static MTCamera.q selectPreviewSize(List<MTCamera.q> cameraSizeList, float previewRatio, int alignWidth) {
        // A null or empty list gets a new q(640, 480).
        if (cameraSizeList == null || cameraSizeList.isEmpty()) {
            return new MTCamera.q(640, 480);
        }
        // ASUS_T00F 的 4:3 预览优先使用 1024x768
        if ("ASUS_T00F".equals(Build.MODEL)
                && Math.abs(previewRatio - 1.3333334f) < 0.05) {
            for (MTCamera.q size : cameraSizeList) {
                if (size.a == 1024 && size.b == 768) {
                    return size;
                }
            }
        }

        MTCamera.r definedMaxCameraSize;
        // The cap's a is alignWidth, and its b is alignWidth*9/16 for ratios near 16:9, else
        // alignWidth*3/4. For example, 1280 gives 720 or 960, with integer division truncating.
        // Only the cap's a is used below.
        if (isRatioClose(previewRatio, 1.7777778f)) {
            definedMaxCameraSize = new MTCamera.q(alignWidth, alignWidth * 9 / 16);
        } else {
            definedMaxCameraSize = new MTCamera.q(alignWidth, alignWidth * 3 / 4);
        }
        Debug.b(TAG, "getPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);

        MTCamera.q optPreviewSize = null;
        MTCamera.q optPreviewSizeDiff = null;
        for (int i = 0; i < cameraSizeList.size(); i++) {
            MTCamera.q cameraSize = cameraSizeList.get(i);
            float tmpRatioDiff = ((float) cameraSize.a / cameraSize.b) - previewRatio;
            // Exact candidates may exceed the cap's a by at most 10, loose ones by less than 30.
            // With a cap of 1280: 1288 passes both, 1300 passes only the loose test (20), and 1320
            // passes neither.
            if (Math.abs(tmpRatioDiff) <= RATIO_EPSILON
                    && (cameraSize.a <= definedMaxCameraSize.a
                    || Math.abs(cameraSize.a - definedMaxCameraSize.a) <= 10)) {
                optPreviewSize = cameraSize;
            }
            if (Math.abs(tmpRatioDiff) <= RATIO_TOLERANCE
                    && (cameraSize.a <= definedMaxCameraSize.a
                    || Math.abs(cameraSize.a - definedMaxCameraSize.a) < 30)) {
                optPreviewSizeDiff = cameraSize;
            }
        }
        Debug.b(TAG, "getPreviewSize optPreviewSize=" + optPreviewSize
                + " optPreviewSizeDiff=" + optPreviewSizeDiff);

        // The exact match is preferred. A pick that fails isValidPreviewSize is replaced by 640 by
        // 480 rather than by the other candidate.
        if (optPreviewSize != null) {
            if (isValidPreviewSize(optPreviewSize)) {
                return optPreviewSize;
            } else {
                return new MTCamera.q(640, 480);
            }
        } else if (optPreviewSizeDiff != null) {
            if (isValidPreviewSize(optPreviewSizeDiff)) {
                return optPreviewSizeDiff;
            } else {
                return new MTCamera.q(640, 480);
            }
        }
        return new MTCamera.q(640, 480);
    }

    /**
     * 取一个默认预览大小
     *
     * @param previewRatio 请求的预览比例
     * @return 缺省预览大小
     */
    public static MTCamera.q defaultPreviewSize(float previewRatio) {
        // maxSideScreen is used only in the log line below.
        int maxSideScreen = ScreenDensityHelper.getScreenWidth();
        Debug.h("MTCamera", "设备参数：[最大边分辨率:" + Math.max(ScreenDensityHelper.getScreenHeight(), maxSideScreen) + "]," +
                "[CPU频率:" + ScreenDensityHelper.getCpuFrequency() * 1.0f / 1000000 + "]," +
                "[内存大小:" + ScreenDensityHelper.getDeviceLevel() + "]");

        // The 4:3 table applies when the ratio is nearer 1.3333 than 1.7778. For example, 1.5 is
        // 0.167 from 4:3 and 0.278 from 16:9. An exact tie goes to the 16:9 table because the test
        // is strict.
        boolean isPreview480p = Math.abs(previewRatio - 1.3333334f) < Math.abs(previewRatio - 1.7777778f);
        if (isPreview480p) {
            // Tiers are tested low, mid, high, top in that order. A device that matches none gets
            // the mid value.
            if (DeviceLevelUtil.isLowEnd()) {
                return new MTCamera.q(480, 360);
            } else if (DeviceLevelUtil.isMidEnd()) {
                return new MTCamera.q(800, 600);
            } else if (DeviceLevelUtil.isHighEnd()) {
                return new MTCamera.q(1024, 768);
            } else if (DeviceLevelUtil.isTopEnd()) {
                return new MTCamera.q(1280, 960);
            } else {
                return new MTCamera.q(800, 600);
            }
        } else {
            if (DeviceLevelUtil.isLowEnd()) {
                return new MTCamera.q(640, 360);
            } else if (DeviceLevelUtil.isMidEnd()) {
                return new MTCamera.q(960, 540);
            } else if (DeviceLevelUtil.isHighEnd()) {
                return new MTCamera.q(1280, 720);
            } else if (DeviceLevelUtil.isTopEnd()) {
                return new MTCamera.q(1440, 810);
            } else {
                return new MTCamera.q(960, 540);
            }
        }

    }

    private static boolean isValidPreviewSize(MTCamera.q size) {
        if (size == null) {
            return false;
        }
        // Both values must reach the minimum; for example, 720 and 360 fails on b.
        return size.a >= 640 && size.b >= 480;
    }

    public static boolean isMediumMemory(long memorySize) {
        // Medium covers 1024 up to but not including 1536. Values from 1536 through 2048 are
        // neither medium nor high, so 1800 makes all three tests false.
        return !isLowMemory(memorySize) && memorySize < 1536;
    }

    public static boolean isHighMemory(long memorySize) {
        return memorySize > 2048;
    }

    public static boolean isLowMemory(long memorySize) {
        return memorySize < 1024;
    }

    public static boolean isRatioClose(float ratio1, float ratio2) {
       // The comparison is strict, so a difference of exactly 0.05 does not count as close.
       return Math.abs(ratio1 - ratio2) < RATIO_TOLERANCE;
    }

    public final static String TAG = "CameraSizeNewSelector";


}
