package com.elrovio.camera.mvp;

/**
 * The stored flash mode of the camera settings as the camera device names it.
 */
final class FlashModeConverter {

    private FlashModeConverter() {
    }

    static String convert(String flashMode) {
        // Same mapping as CameraParamConverter: anything unknown, null included, becomes "off".
        return CameraParamConverter.toFlashMode(flashMode);
    }
}
