/*
 * Bridges DeviceUtil's callback onto a CameraInputEngine. Capture configuration goes to the
 * engine's surface manager and consumer. Readiness, start and prepare requests go to the engine's
 * subclass hooks. The capture surface size is derived from the engine's preview and surface
 * texture sizes.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.core.ImageSize;
import com.renvozo.library.render.core.input.BaseInputEngine;

class CameraInputCallback implements DeviceUtil.Callback {

    final CameraInputEngine engine;

    CameraInputCallback(CameraInputEngine engine) {
        this.engine = engine;
    }

    @Override public void onCaptureConfigured(BaseInputEngine.CaptureFormat input, BaseInputEngine.CaptureFormat output,
        int inputCount, ImageSize imageSize, boolean isSquare) {
        engine.surfaceManager.setCaptureInfo(input, output, inputCount,
            imageSize,
            isSquare);
        engine.nodeManager.setWaitingCapture(true);
    }

    @Override public boolean isCaptureReady() {
        return engine.isCaptureReady();
    }

    @Override public int getSensorOrientation() {
        return engine.sensorOrientation;
    }

    @Override public void startInput() {
        engine.startInput();
    }

    /**
     * Returns the preview size (the 1.0f factor leaves it unchanged) only when it differs from the
     * current surface texture size. For example, a 1280x720 preview with no surface size yet gives
     * 1280x720, while an equal surface size or a null preview gives null. The engine's stored
     * surface size is not updated here.
     */
    @Override public MTCamera.PreviewSize getCaptureSurfaceSize() {
        MTCamera.Size captureSize = engine.getPreviewSize();
        MTCamera.Size target = engine.getSurfaceTextureSize();
        if (captureSize != null) {
            int width = (int) (captureSize.width * 1.0f);
            int height = (int) (captureSize.height * 1.0f);
            if (target == null || target.width != width
                || target.height != height) {
                if (CameraLogger.enabled()) {
                    CameraLogger.debug(engine.getLogTag(),
                        "getCapture surface texture size: " + width + "x" + height);
                }
                return new MTCamera.PreviewSize(width, height);
            }
        }
        return null;
    }

    @Override public void onCaptureRequested(boolean manualMode) {
        // The subclass prepare hook runs first; then manual mode disables the engine's input
        // controller, and automatic mode enables it.
        engine.prepareCapture();
        engine.updateControllerState(manualMode);

    }
}
