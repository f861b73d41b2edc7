/*
 * Handles the outcome of configuring a Camera2 capture session for preview. On failure it logs and
 * reports START_PREVIEW_ERROR. On success it stores the session on the owning camera and builds a
 * preview request: auto control mode, continuous-picture autofocus, aimed at the preview surface,
 * with any stored capture params applied on top. It then starts the request as a repeating
 * request. Preview is marked started and onPreviewStarted fires only when that whole chain
 * succeeds; every failure path reports the same error instead.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLogger;

class SessionStateCallback extends CameraCaptureSession.StateCallback {

    /**
     * Reached through its camera field, whose session, request builder and preview flag are all
     * written here.
     */
    final StartPreviewTask cameraImpl;

    SessionStateCallback(StartPreviewTask cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        if (CameraLogger.isEnabled()) {
            CameraLogger.w("BaseCameraImpl2", "Failed to start preview.");
        }
        cameraImpl.camera.reportError("START_PREVIEW_ERROR");
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        if (CameraLogger.isEnabled()) {
            CameraLogger.i("BaseCameraImpl2", "startPreview createCaptureSession success.");
        }
        // Stored before the try, so the session is kept on the camera even if building or starting
        // the request then fails.
        cameraImpl.camera.captureSession = session;
        try {
            cameraImpl.camera.requestBuilder = cameraImpl.camera.cameraDevice.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW);
            cameraImpl.camera.requestBuilder.set(
                CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            cameraImpl.camera.requestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraImpl.camera.requestBuilder.addTarget(cameraImpl.camera.getPreviewSurface());

            // With no capture params, the request goes out with only the defaults set above.
            if (cameraImpl.camera.getCaptureParams() != null) {
                cameraImpl.camera.setFpsRange(cameraImpl.camera.getCaptureParams().fpsRange,
                    cameraImpl.camera.requestBuilder);
                cameraImpl.camera.setFocusModeRequest(cameraImpl.camera.getCaptureParams().focusMode,
                    cameraImpl.camera.requestBuilder);
                // The value returned by setExposureCompensation replaces the stored one, so the
                // params hold the returned value rather than the requested one.
                cameraImpl.camera.getCaptureParams().exposureCompensation = cameraImpl.camera.setExposureCompensation(
                    cameraImpl.camera.getCaptureParams().exposureCompensation,
                    cameraImpl.camera.requestBuilder);
                cameraImpl.camera.applyZoom(cameraImpl.camera.getCaptureParams().zoom, cameraImpl.camera.requestBuilder);
                cameraImpl.camera.setVideoStabilization(cameraImpl.camera.getCaptureParams().videoStabilization,
                    cameraImpl.camera.requestBuilder);
            }

            // A null handler makes Camera2 deliver captureCallback on the calling thread's looper.
            cameraImpl.camera.captureSession.setRepeatingRequest(cameraImpl.camera.requestBuilder.build(),
                    cameraImpl.camera.captureCallback, null);
            if (CameraLogger.isEnabled()) {
                CameraLogger.w("BaseCameraImpl2", "Success to start preview.");
            }
        } catch (Exception e) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.w("BaseCameraImpl2", e);
            }
            // Returning here leaves previewStarted unchanged and skips onPreviewStarted.
            cameraImpl.camera.reportError("START_PREVIEW_ERROR");
            return;
        } catch (Throwable e) {
            // Errors such as OutOfMemoryError are still reported before being rethrown to the
            // caller.
            cameraImpl.camera.reportError("START_PREVIEW_ERROR");
            throw e;
        }
        // Set before onPreviewStarted, so listeners reacting to it already see preview as started.
        cameraImpl.camera.previewStarted = true;
        cameraImpl.camera.onPreviewStarted();
    }
}
