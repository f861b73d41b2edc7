package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link CameraApi} over android.hardware.Camera. Every camera call runs on a private camera
 * thread; results are reported to the registered listeners from that thread.
 */
public class BaseCamera implements CameraApi
{
    /** Opened once a camera is closed, so a timed open can wait for the previous close. */
    static final ConditionVariable cameraCloseCondition = new ConditionVariable(true);

    /**
     * Milliseconds before the fallback task reports the focus result when the driver has not
     * answered.
     */
    private static final long CUSTOM_AUTO_FOCUS_DELAY_MILLIS = 3000;

    /**
     * These three fields are volatile because the camera thread writes them while caller threads
     * read them, for example in takePicture and the is...Opened checks.
     */
    volatile Camera camera;
    volatile CameraInfoImpl cameraInfo;
    /**
     * Starts true: no camera is open when the object is built.
     */
    volatile boolean cameraClosed = true;
    /**
     * The pending fallback for the current focus cycle. It is set and cleared on the camera
     * thread.
     */
    Runnable customAutoFocusTask;
    boolean shutterEnabled;
    long takePictureStartTime;

    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private String frontFacingCameraId;
    private String backFacingCameraId;
    private boolean previewing;
    /**
     * Frames read this field rather than the captured argument, so the current value decides who
     * receives them.
     */
    private PreviewCallback previewCallback;

    /**
     * Copy-on-write lists let listeners be added or removed from any thread while the camera
     * thread iterates over a snapshot. A listener can remove itself during a callback.
     */
    private final List<CameraApi.FocusListener> focusListeners = new CopyOnWriteArrayList<>();
    private final List<CameraApi.PreviewStateListener> previewStateListeners = new CopyOnWriteArrayList<>();
    private final List<CameraApi.CameraStateListener> cameraStateListeners = new CopyOnWriteArrayList<>();
    private final List<CaptureListener> captureListeners = new CopyOnWriteArrayList<>();
    private final List<CameraApi.CameraLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    public BaseCamera()
    {
        // One thread carries every camera call. android.hardware.Camera delivers its callbacks to
        // the looper of the thread that opened it, which is this thread once the open task runs
        // here.
        cameraThread = new HandlerThread("AccountSdkCameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        // This runs on the constructing thread, not the camera thread.
        findCameraIds();
    }

    private void findCameraIds()
    {
        try
        {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++)
            {
                Camera.getCameraInfo(i, info);
                // Only the first camera of each facing is kept. Example: facings back, front,
                // front give back "0" and front "1".
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontFacingCameraId == null)
                {
                    frontFacingCameraId = String.valueOf(i);
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backFacingCameraId == null)
                {
                    backFacingCameraId = String.valueOf(i);
                }
            }
        } catch (Exception e)
        {
            // If the query fails the ids stay null, so both has...Camera checks report false.
            AccountSdkLog.error("Failed to query cameras: " + e.getMessage());
        }
    }

    // ---- helpers used by the task classes ----

    CameraInfoImpl createCameraInfo(String cameraId)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try
        {
            // A non-numeric id or a failed query still returns an info built from a default
            // CameraInfo.
            Camera.getCameraInfo(Integer.parseInt(cameraId), info);
        } catch (Exception e)
        {
            AccountSdkLog.error("Failed to get camera info: " + e.getMessage());
        }
        return new CameraInfoImpl(cameraId, info);
    }

    @Nullable
    Camera.Parameters getCameraParameters()
    {
        // The volatile field is read once, so a concurrent close cannot null it between the check
        // and the call.
        Camera c = camera;
        if (c == null)
        {
            return null;
        }
        try
        {
            return c.getParameters();
        } catch (Exception e)
        {
            AccountSdkLog.error("Failed to get camera parameters: " + e.getMessage());
            return null;
        }
    }

    boolean applyParameters(Camera.Parameters parameters)
    {
        Camera c = camera;
        if (c == null || parameters == null)
        {
            return false;
        }
        try
        {
            // The driver throws on values it rejects. The cached info is updated only after the
            // driver accepts the parameters.
            c.setParameters(parameters);
            if (cameraInfo != null)
            {
                cameraInfo.updateParameters(parameters);
            }
            return true;
        } catch (Exception e)
        {
            AccountSdkLog.error("Failed to set camera parameters: " + e.getMessage());
            return false;
        }
    }

    void removeCallback(Runnable runnable)
    {
        if (runnable != null)
        {
            // This removes only queued copies; a task that has already started still runs.
            cameraHandler.removeCallbacks(runnable);
        }
    }

    void notifyCameraOpened(String cameraId, Camera openedCamera)
    {
        AccountSdkLog.debug("Camera " + cameraId + " opened.");
        try
        {
            // Every driver error code is reported to listeners as UNKNOWN; the code itself is only
            // logged.
            openedCamera.setErrorCallback(new Camera.ErrorCallback()
            {
                @Override
                public void onError(int error, Camera c)
                {
                    AccountSdkLog.error("Camera error: " + error);
                    for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                    {
                        l.onCameraError(MTCamera.CameraError.UNKNOWN);
                    }
                }
            });
        } catch (Exception ignore)
        {
        }
        for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
        {
            l.onCameraOpenSuccess(this, cameraInfo);
        }
    }

    void notifyOpenCameraError(MTCamera.CameraError error)
    {
        Camera c = camera;
        // The field is cleared before release so that other threads stop using this camera.
        camera = null;
        cameraClosed = true;
        if (c != null)
        {
            try
            {
                c.release();
            } catch (Exception ignore)
            {
            }
        }
        // Opening the condition here stops a timed open from waiting on a camera that never
        // opened.
        cameraCloseCondition.open();
        for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
        {
            l.onCameraOpenFailed(this, error);
        }
    }

    void handleAutoFocusResult(MTCamera.FocusMode focusMode, Camera.Parameters parameters, boolean success)
    {
        customAutoFocusTask = null;
        Camera c = camera;
        if (c != null)
        {
            try
            {
                // Ends the focus cycle before the saved focus mode is written back.
                c.cancelAutoFocus();
            } catch (Exception ignore)
            {
            }
            // Restores the focus mode used before the touch focus.
            if (parameters != null && focusMode != null)
            {
                // This reuses the parameters from the focus request, so its focus and metering
                // areas are applied again along with the restored mode.
                parameters.setFocusMode(focusMode.value);
                applyParameters(parameters);
            }
        }
        for (CameraApi.FocusListener l : focusListeners)
        {
            if (success)
            {
                l.onAutoFocusSuccess();
            } else
            {
                l.onAutoFocusFailed();
            }
        }
    }

    void beforeTakePicture()
    {
        for (CaptureListener l : captureListeners)
        {
            l.onTakePictureStart();
        }
    }

    void notifyTakePictureFailed()
    {
        for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
        {
            l.onCameraError(MTCamera.CameraError.TAKE_PICTURE_ERROR);
        }
        // A failed capture still sends onTakePictureEnd, keeping start and end paired for capture
        // listeners.
        for (CaptureListener l : captureListeners)
        {
            l.onTakePictureEnd();
        }
    }

    /**
     * Needed after a capture, because the driver stops the preview once a picture is taken.
     */
    void resumePreview()
    {
        Camera c = camera;
        if (c != null)
        {
            try
            {
                c.startPreview();
                previewing = true;
            } catch (Exception e)
            {
                AccountSdkLog.error("Failed to resume preview: " + e.getMessage());
            }
        }
    }

    class ShutterCallbackImpl implements Camera.ShutterCallback
    {
        @Override
        public void onShutter()
        {
            for (CaptureListener l : captureListeners)
            {
                l.onShutter();
            }
        }
    }

    class JpegPictureCallbackImpl implements Camera.PictureCallback
    {
        @Override
        public void onPictureTaken(byte[] data, Camera c)
        {
            // Elapsed time since takePictureStartTime; it is logged only.
            AccountSdkLog.debug("Picture taken in " + (System.currentTimeMillis() - takePictureStartTime) + "ms");
            CameraInfoImpl info = cameraInfo;
            // Without camera info the picture gets rotation 0 and is marked as not front-facing.
            MTCamera.PictureData pictureData = new MTCamera.PictureData(data,
                    info != null ? info.getPictureRotation() : 0, info != null && info.isFrontFacing());
            for (CaptureListener l : captureListeners)
            {
                l.onJpegPictureTaken(pictureData);
            }
            // The preview restarts between handing over the JPEG and onTakePictureEnd, so
            // listeners ending a capture see a live preview.
            resumePreview();
            for (CaptureListener l : captureListeners)
            {
                l.onTakePictureEnd();
            }
        }
    }

    // ---- CameraApi ----

    @Override
    public void openCamera(final String cameraId)
    {
        // The work is queued on the camera thread, so this returns before the camera opens.
        cameraHandler.post(new OpenCameraByIdTask(this, cameraId));
    }

    @Override
    public void openCameraWithTimeout(String cameraId, long timeoutMillis)
    {
        cameraHandler.post(new OpenCameraTask(this, timeoutMillis, cameraId));
    }

    @Override
    public void closeCamera()
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c != null)
                {
                    try
                    {
                        // The frame callback is removed first, so no frame arrives for a camera
                        // that is being released.
                        c.setPreviewCallback(null);
                        c.stopPreview();
                    } catch (Exception ignore)
                    {
                    }
                    try
                    {
                        c.release();
                    } catch (Exception e)
                    {
                        AccountSdkLog.error("Failed to release camera: " + e.getMessage());
                    }
                }
                // State is reset even if no camera was open or release failed. The close condition
                // then opens and listeners hear onCameraClosed.
                camera = null;
                cameraInfo = null;
                previewing = false;
                cameraClosed = true;
                cameraCloseCondition.open();
                for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                {
                    l.onCameraClosed(BaseCamera.this);
                }
            }
        });
    }

    @Override
    public void release()
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // quitSafely still runs tasks queued before this one, such as an earlier close.
                // Tasks posted after the thread ends are dropped, and getHandler then returns
                // null.
                cameraThread.quitSafely();
            }
        });
    }

    @Override
    public void startPreview()
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c == null)
                {
                    // With no open camera nothing happens and no listener is told.
                    return;
                }
                // onPreviewStarting goes out before startPreview. A failed start leaves listeners
                // with Starting but no Started, plus an error.
                for (CameraApi.PreviewStateListener l : previewStateListeners)
                {
                    l.onPreviewStarting(BaseCamera.this);
                }
                try
                {
                    c.startPreview();
                    previewing = true;
                    for (CameraApi.PreviewStateListener l : previewStateListeners)
                    {
                        l.onPreviewStarted(BaseCamera.this);
                    }
                } catch (Exception e)
                {
                    AccountSdkLog.error("Failed to start preview: " + e.getMessage());
                    for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                    {
                        l.onCameraError(MTCamera.CameraError.START_PREVIEW_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void stopPreview()
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c == null)
                {
                    return;
                }
                // As with start: Stopping is sent first, and Stopped only if the driver call
                // succeeds.
                for (CameraApi.PreviewStateListener l : previewStateListeners)
                {
                    l.onPreviewStopping(BaseCamera.this);
                }
                try
                {
                    c.stopPreview();
                    previewing = false;
                    for (CameraApi.PreviewStateListener l : previewStateListeners)
                    {
                        l.onPreviewStopped(BaseCamera.this);
                    }
                } catch (Exception e)
                {
                    AccountSdkLog.error("Failed to stop preview: " + e.getMessage());
                    for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                    {
                        l.onCameraError(MTCamera.CameraError.STOP_PREVIEW_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void takePicture(int previewOrientation, boolean shutterEnabled, boolean shouldClearPreviewFrame)
    {
        // With no open camera the request is dropped before it is queued.
        if (camera == null)
        {
            return;
        }
        cameraHandler.post(new TakePictureTask(this, shutterEnabled, previewOrientation));
    }

    @Override
    public void autoFocus(final List<MTCamera.Area> focusAreas, final List<MTCamera.Area> meteringAreas)
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                Camera.Parameters parameters = getCameraParameters();
                if (c == null || parameters == null)
                {
                    return;
                }
                // The current mode is saved before switching to auto, so it can be restored when
                // focusing ends.
                MTCamera.FocusMode previous = MTCamera.FocusMode.fromValue(parameters.getFocusMode());
                try
                {
                    c.cancelAutoFocus();
                    // Switches to auto only if the driver supports it; otherwise the current mode
                    // is kept and restored the same way.
                    if (parameters.getSupportedFocusModes() != null
                            && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
                    {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    // Areas are set only when the driver supports at least one. A null list leaves
                    // the existing areas unchanged.
                    if (focusAreas != null && parameters.getMaxNumFocusAreas() > 0)
                    {
                        parameters.setFocusAreas(toDriverAreas(focusAreas));
                    }
                    if (meteringAreas != null && parameters.getMaxNumMeteringAreas() > 0)
                    {
                        parameters.setMeteringAreas(toDriverAreas(meteringAreas));
                    }
                    applyParameters(parameters);
                    for (CameraApi.FocusListener l : focusListeners)
                    {
                        l.onAutoFocusStart();
                    }
                    // Some drivers never answer autoFocus: the custom task reports the result
                    // after a delay in that case.
                    customAutoFocusTask = new AutoFocusCallbackTask(BaseCamera.this, previous, parameters);
                    // Posted before autoFocus so the catch block can remove it if autoFocus
                    // throws.
                    cameraHandler.postDelayed(customAutoFocusTask, CUSTOM_AUTO_FOCUS_DELAY_MILLIS);
                    c.autoFocus(new AutoFocusListener(BaseCamera.this, previous, parameters));
                } catch (Exception e)
                {
                    AccountSdkLog.error("Failed to auto focus: " + e.getMessage());
                    // removeCallback ignores null, which is the case when the failure came before
                    // the task was created.
                    removeCallback(customAutoFocusTask);
                    customAutoFocusTask = null;
                    for (CameraApi.FocusListener l : focusListeners)
                    {
                        l.onAutoFocusCanceled();
                    }
                }
            }
        });
    }

    /**
     * rect and weight are copied unchanged. Areas must already use the driver's -1000..1000
     * coordinates and a weight of 1..1000.
     */
    private static List<Camera.Area> toDriverAreas(List<MTCamera.Area> areas)
    {
        List<Camera.Area> result = new ArrayList<>();
        for (MTCamera.Area area : areas)
        {
            result.add(new Camera.Area(area.rect, area.weight));
        }
        return result;
    }

    @Override
    public void setSurfaceTexture(final SurfaceTexture surface)
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c == null)
                {
                    return;
                }
                try
                {
                    c.setPreviewTexture(surface);
                    // A null surface detaches the preview and sends no onPreviewPrepared.
                    if (surface != null)
                    {
                        for (CameraApi.PreviewStateListener l : previewStateListeners)
                        {
                            l.onPreviewPrepared(BaseCamera.this);
                        }
                    }
                } catch (Exception e)
                {
                    AccountSdkLog.error("Failed to set surface texture: " + e.getMessage());
                    for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                    {
                        l.onCameraError(MTCamera.CameraError.SET_SURFACE_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void setSurfaceHolder(final SurfaceHolder surface)
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c == null)
                {
                    return;
                }
                try
                {
                    c.setPreviewDisplay(surface);
                    if (surface != null)
                    {
                        for (CameraApi.PreviewStateListener l : previewStateListeners)
                        {
                            l.onPreviewPrepared(BaseCamera.this);
                        }
                    }
                } catch (Exception e)
                {
                    AccountSdkLog.error("Failed to set surface holder: " + e.getMessage());
                    for (CameraApi.CameraLifecycleListener l : lifecycleListeners)
                    {
                        l.onCameraError(MTCamera.CameraError.SET_SURFACE_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void setDisplayOrientation(final int displayOrientation)
    {
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c != null)
                {
                    try
                    {
                        c.setDisplayOrientation(displayOrientation);
                    } catch (Exception e)
                    {
                        AccountSdkLog.error("Failed to set display orientation: " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void setPreviewCallback(final PreviewCallback callback)
    {
        // Set on the caller's thread. Each frame reads the field, not the argument.
        previewCallback = callback;
        cameraHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Camera c = camera;
                if (c == null)
                {
                    return;
                }
                // A null callback removes the driver callback, so frames stop.
                if (callback == null)
                {
                    c.setPreviewCallback(null);
                    return;
                }
                c.setPreviewCallback(new Camera.PreviewCallback()
                {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera cam)
                    {
                        PreviewCallback pc = previewCallback;
                        // The parameters are fetched on every frame to get the preview size. A
                        // frame is dropped when the parameters or the size are unavailable.
                        Camera.Parameters p = getCameraParameters();
                        if (pc != null && p != null && p.getPreviewSize() != null)
                        {
                            pc.onPreviewFrame(data, p.getPreviewSize().width, p.getPreviewSize().height);
                        }
                    }
                });
            }
        });
    }

    @Override
    public CameraApi.ParametersEditor getParametersEditor()
    {
        // Each editor takes one parameter snapshot when it is created, and apply writes the whole
        // snapshot. With no open camera every setter does nothing and apply returns false.
        return new ParametersEditorImpl();
    }

    @Nullable
    @Override
    public Handler getHandler()
    {
        // Returns null once the thread has ended after release.
        return cameraThread.isAlive() ? cameraHandler : null;
    }

    @Override
    public boolean hasFrontFacingCamera()
    {
        return frontFacingCameraId != null;
    }

    @Override
    public boolean hasBackFacingCamera()
    {
        return backFacingCameraId != null;
    }

    @Override
    public boolean isFrontFacingCameraOpened()
    {
        CameraInfoImpl info = cameraInfo;
        return camera != null && info != null && info.isFrontFacing();
    }

    @Override
    public boolean isBackFacingCameraOpened()
    {
        CameraInfoImpl info = cameraInfo;
        return camera != null && info != null && info.isBackFacing();
    }

    @Override
    public boolean isZoomSupported()
    {
        CameraInfoImpl info = cameraInfo;
        return info != null && info.isZoomSupported();
    }

    @Nullable
    @Override
    public String getFrontFacingCameraId()
    {
        return frontFacingCameraId;
    }

    @Nullable
    @Override
    public String getBackFacingCameraId()
    {
        return backFacingCameraId;
    }

    @Override
    public void addFocusListener(CameraApi.FocusListener l)
    {
        // Null and already registered listeners are ignored.
        if (l != null && !focusListeners.contains(l)) focusListeners.add(l);
    }

    @Override
    public void removeFocusListener(CameraApi.FocusListener l)
    {
        focusListeners.remove(l);
    }

    @Override
    public void addPreviewStateListener(CameraApi.PreviewStateListener l)
    {
        if (l != null && !previewStateListeners.contains(l)) previewStateListeners.add(l);
    }

    @Override
    public void removePreviewStateListener(CameraApi.PreviewStateListener l)
    {
        previewStateListeners.remove(l);
    }

    @Override
    public void addCameraStateListener(CameraApi.CameraStateListener l)
    {
        if (l != null && !cameraStateListeners.contains(l)) cameraStateListeners.add(l);
    }

    @Override
    public void removeCameraStateListener(CameraApi.CameraStateListener l)
    {
        cameraStateListeners.remove(l);
    }

    @Override
    public void addCaptureListener(CaptureListener l)
    {
        if (l != null && !captureListeners.contains(l)) captureListeners.add(l);
    }

    @Override
    public void removeCaptureListener(CaptureListener l)
    {
        captureListeners.remove(l);
    }

    @Override
    public void addLifecycleListener(CameraApi.CameraLifecycleListener l)
    {
        if (l != null && !lifecycleListeners.contains(l)) lifecycleListeners.add(l);
    }

    @Override
    public void removeLifecycleListener(CameraApi.CameraLifecycleListener l)
    {
        lifecycleListeners.remove(l);
    }

    /** Collects changes on a copy of the parameters and writes them in {@link #apply()}. */
    private class ParametersEditorImpl implements CameraApi.ParametersEditor
    {
        /**
         * Read once, when the editor is built.
         */
        private final Camera.Parameters parameters = getCameraParameters();
        private MTCamera.FlashMode flashMode;
        private MTCamera.FocusMode focusMode;
        private MTCamera.PictureSize pictureSize;
        private MTCamera.ThumbnailSize thumbnailSize;

        @Override
        public boolean apply()
        {
            if (parameters == null || !applyParameters(parameters))
            {
                return false;
            }
            // Listeners hear only the values changed through this editor, and only after the
            // driver accepted them. Each listener gets its changes in the order flash, focus,
            // picture size, thumbnail.
            for (CameraApi.CameraStateListener l : cameraStateListeners)
            {
                if (flashMode != null) l.onFlashModeChanged(flashMode);
                if (focusMode != null) l.onFocusModeChanged(focusMode);
                if (pictureSize != null) l.onPictureSizeChanged(pictureSize);
                if (thumbnailSize != null) l.onThumbnailSizeChanged(thumbnailSize);
            }
            return true;
        }

        @Override
        public CameraApi.ParametersEditor setPreviewFpsRange(int min, int max)
        {
            // The range is not checked; a range the driver rejects makes apply return false.
            if (parameters != null) parameters.setPreviewFpsRange(min, max);
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setPreviewFormat(int previewFormat)
        {
            if (parameters != null && parameters.getSupportedPreviewFormats() != null
                    && parameters.getSupportedPreviewFormats().contains(previewFormat))
            {
                parameters.setPreviewFormat(previewFormat);
            } else if (parameters != null)
            {
                // An unsupported format falls back to NV21 instead of being ignored.
                parameters.setPreviewFormat(ImageFormat.NV21);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setExposureCompensation(int value)
        {
            // Out-of-range values are ignored, not clamped. Example: with a range of -12..12, a
            // value of 20 leaves the setting as it was.
            if (parameters != null && value >= parameters.getMinExposureCompensation()
                    && value <= parameters.getMaxExposureCompensation())
            {
                parameters.setExposureCompensation(value);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setPictureSize(MTCamera.PictureSize size)
        {
            if (parameters != null && size != null)
            {
                // The size is not checked against the supported sizes, yet it is still recorded
                // for listeners.
                parameters.setPictureSize(size.width, size.height);
                pictureSize = size;
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setThumbnailSize(MTCamera.ThumbnailSize size)
        {
            if (parameters != null && size != null)
            {
                parameters.setJpegThumbnailSize(size.width, size.height);
                thumbnailSize = size;
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setSmoothZoomEnabled(boolean smoothZoom)
        {
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setSmoothZoom(int value)
        {
            Camera c = camera;
            if (c != null && parameters != null && parameters.isSmoothZoomSupported())
            {
                try
                {
                    // This zooms the driver right away, not in apply, and is capped at getMaxZoom.
                    // Example: max 30, value 50 zooms to 30.
                    c.startSmoothZoom(Math.min(value, parameters.getMaxZoom()));
                } catch (Exception ignore)
                {
                }
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setZoom(int value)
        {
            if (parameters != null && parameters.isZoomSupported())
            {
                // Clamped to 0..getMaxZoom. Example: max 30, value -5 gives 0 and value 50 gives
                // 30.
                parameters.setZoom(Math.max(0, Math.min(value, parameters.getMaxZoom())));
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setFlashMode(MTCamera.FlashMode mode)
        {
            // Unsupported modes are ignored and not reported to listeners.
            if (parameters != null && mode != null && parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(mode.value))
            {
                parameters.setFlashMode(mode.value);
                flashMode = mode;
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setFocusMode(MTCamera.FocusMode mode)
        {
            // Unsupported modes are ignored and not reported to listeners.
            if (parameters != null && mode != null && parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(mode.value))
            {
                parameters.setFocusMode(mode.value);
                focusMode = mode;
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setAutoExposureLock(boolean exposureLock)
        {
            // Ignored on drivers without exposure lock support.
            if (parameters != null && parameters.isAutoExposureLockSupported())
            {
                parameters.setAutoExposureLock(exposureLock);
            }
            return this;
        }
    }
}
