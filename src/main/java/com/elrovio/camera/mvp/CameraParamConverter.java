package com.elrovio.camera.mvp;

/**
 * Turns the camera screen's settings into the camera device's values.
 */
final class CameraParamConverter {

    private CameraParamConverter() {
    }

    /** The screen's flash mode ("off", "auto", "on", "torch") as the device names it; unknown: "off". */
    static String toFlashMode(String flashMode) {
        // The literals are compared first, so null and any unknown value fall back to "off".
        if ("auto".equals(flashMode) || "on".equals(flashMode) || "torch".equals(flashMode)) {
            return flashMode;
        }
        return "off";
    }

    /** The beauty renderer's scheme for a beauty type: the type's own number (0: no scheme). */
    static int toBeautySchemeId(int type) {
        // Negative types become 0 (no scheme): -1 gives 0, 3 stays 3.
        return Math.max(type, 0);
    }
}
