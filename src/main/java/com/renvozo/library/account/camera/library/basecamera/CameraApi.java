package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.List;

/**
 * The operations of one device camera. All operations are asynchronous: their outcome arrives
 * through the listeners.
 */
public interface CameraApi
{
    /**
     * The fully qualified name is needed because the simple name inside this interface would refer
     * to this nested type itself. It lets implementers write CameraApi.CameraLifecycleListener.
     */
    interface CameraLifecycleListener extends com.renvozo.library.account.camera.library.basecamera.CameraLifecycleListener
    {
    }

    /**
     * Extends the same-named interface in this package, qualified for the same reason as
     * CameraLifecycleListener.
     */
    interface CameraStateListener extends com.renvozo.library.account.camera.library.basecamera.CameraStateListener
    {
    }

    interface FocusListener extends com.renvozo.library.account.camera.library.basecamera.FocusListener
    {
    }

    interface PreviewStateListener extends com.renvozo.library.account.camera.library.basecamera.PreviewStateListener
    {
    }

    /** Collects parameter changes; {@link #apply()} writes them to the camera at once. */
    interface ParametersEditor
    {
        boolean apply();

        ParametersEditor setPreviewFpsRange(int min, int max);

        ParametersEditor setPreviewFormat(int previewFormat);

        ParametersEditor setExposureCompensation(int value);

        ParametersEditor setPictureSize(MTCamera.PictureSize pictureSize);

        ParametersEditor setThumbnailSize(MTCamera.ThumbnailSize thumbnailSize);

        ParametersEditor setSmoothZoomEnabled(boolean smoothZoom);

        ParametersEditor setSmoothZoom(int value);

        ParametersEditor setZoom(int value);

        ParametersEditor setFlashMode(MTCamera.FlashMode mode);

        ParametersEditor setFocusMode(MTCamera.FocusMode mode);

        ParametersEditor setAutoExposureLock(boolean exposureLock);
    }

    void openCamera(String cameraId);

    /**
     * The timeout is in milliseconds, going by the parameter name.
     */
    void openCameraWithTimeout(String cameraId, long timeoutMillis);

    void closeCamera();

    void release();

    void startPreview();

    void stopPreview();

    void takePicture(int previewOrientation, boolean shutterEnabled, boolean shouldClearPreviewFrame);

    void autoFocus(List<MTCamera.Area> focusAreas, List<MTCamera.Area> meteringAreas);

    void setSurfaceTexture(SurfaceTexture surface);

    void setSurfaceHolder(SurfaceHolder surface);

    void setDisplayOrientation(int displayOrientation);

    void setPreviewCallback(PreviewCallback previewCallback);

    ParametersEditor getParametersEditor();

    /**
     * May be null, so callers must check before posting to it.
     */
    @Nullable
    Handler getHandler();

    boolean hasFrontFacingCamera();

    boolean hasBackFacingCamera();

    boolean isFrontFacingCameraOpened();

    boolean isBackFacingCameraOpened();

    boolean isZoomSupported();

    /**
     * May be null, so check before passing it to openCamera.
     */
    @Nullable
    String getFrontFacingCameraId();

    /**
     * May be null, like getFrontFacingCameraId.
     */
    @Nullable
    String getBackFacingCameraId();

    void addFocusListener(FocusListener focusListener);

    void removeFocusListener(FocusListener focusListener);

    void addPreviewStateListener(PreviewStateListener previewStateListener);

    void removePreviewStateListener(PreviewStateListener previewStateListener);

    void addCameraStateListener(CameraStateListener cameraStateListener);

    void removeCameraStateListener(CameraStateListener cameraStateListener);

    void addCaptureListener(CaptureListener captureListener);

    void removeCaptureListener(CaptureListener captureListener);

    void addLifecycleListener(CameraLifecycleListener cameraLifecycleListener);

    void removeLifecycleListener(CameraLifecycleListener cameraLifecycleListener);
}
