/*
 * Runs a camera2 device for the shared camera base class. The constructor lists the cameras and
 * records the front and back ones. Public calls check state on the calling thread and post task
 * objects to the camera thread, and those tasks call back into the package-private helpers here.
 * One requestBuilder holds the repeating preview request: focus, metering and the settings builder
 * change it and resubmit it through startRepeatingRequest. A touch point becomes a sensor metering
 * rectangle through display rotation, front mirroring, the zoom crop and sensor orientation.
 * Settings are staged in CameraSettingsBuilder and written to CameraInfo only when apply runs.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.AudioManager;
import android.media.ImageReader;
import android.os.Build;
import android.os.ConditionVariable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.basecamera.BaseCamera;
import com.renvozo.library.camera.basecamera.CameraApi;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.ParamUtils;

/**
 * Every camera2 type used here exists only from API 21, so the class cannot load on older
 * releases.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class Camera2Impl extends BaseCamera {
    /**
     * Static, so one gate is shared by every instance. It starts open, and resetAfterOpenFailure
     * opens it again after a failed open so that any thread blocked on it is released.
     */
    static final ConditionVariable cameraReadyLock = new ConditionVariable(true);

    /**
     * Assigned in the constructor from the camera system service, and read again by the open tasks
     * through the package-private field.
     */
    CameraManager cameraManager;
    /**
     * Non-null means the camera counts as opened: isCameraOpened, both setSurface overloads,
     * startPreview and every builder setter test this field.
     */
    CameraDevice cameraDevice;
    /**
     * While null, applyParameters changes nothing on the device and startRepeatingRequest fails
     * inside its catch and returns false.
     */
    CameraCaptureSession captureSession;

    /**
     * Only one preview target is used at a time; getPreviewSurface checks surfaceHolder first and
     * falls back to this texture.
     */
    SurfaceTexture surfaceTexture;
    SurfaceHolder surfaceHolder;

    /**
     * The single repeating preview request. autoFocus, autoMetering and applyParameters change it
     * in place, and takeJpegPictureNow copies its AE and flash modes into each still capture.
     */
    CaptureRequest.Builder requestBuilder;
    /**
     * Recreated by createImageReader; its surface is the only target of the still capture request.
     */
    ImageReader imageReader;

    Context context;

    /**
     * Stamped each time autoFocus starts a focus run.
     */
    long autoFocusStartTime = 0;
    long lastCaptureTime = 0;
    /**
     * True from autoFocus until the focus ends; while it is true, a new autoFocus or closeCamera
     * first reports the running one as canceled.
     */
    boolean autoFocusing;

    /**
     * Volatile so that values written by onResume and onPause are visible to the camera thread.
     */
    volatile boolean resumed;
    boolean previewRequested;

    /**
     * Gates takeJpegPicture and stopPreview; both return early while it is false.
     */
    boolean previewStarted;
    /**
     * Set when a non-null surface is attached and cleared when null is passed; startPreview
     * refuses to run without it.
     */
    boolean surfaceReady;
    /**
     * Makes startPreviewIfReady notify only once per attached surface; it is reset when the
     * surface is cleared so that the next surface triggers it again.
     */
    boolean previewRunning;

    /**
     * Receives the results of every repeating request submitted through startRepeatingRequest,
     * including the focus trigger from autoFocus.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new PreviewCaptureCallback(this);

    /**
     * Serializes adding and removing preview frame listeners against each other.
     */
    private final Object listenerLock = new Object();

    // JPEG rotation passed to the still capture request.
    private int jpegOrientation;
    // When set, the ringer is left untouched while taking a picture.
    private boolean skipRingerMute;
    /**
     * Ringer mode read by muteRinger(true) and written back by muteRinger(false) after the
     * capture.
     */
    private int savedRingerMode;

    /**
     * The camera list is read at once, so a failure while enumerating is reported through
     * notifyCameraError before the constructor returns.
     */
    public Camera2Impl(Context context) {
        this.context = context;
        initCameraList();
    }

    @SuppressWarnings("ConstantConditions")
    private void initCameraList() {
        // Any exception ends the whole loop, so cameras listed after one that fails are never
        // added, and the error is reported as FAILED_TO_GET_CAMERA_INFO.
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIdList = cameraManager.getCameraIdList();

            if (cameraIdList != null) {
                for (String cameraId : cameraIdList) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

                    CameraInfo cameraInfo = new CameraInfo(cameraId, cameraCharacteristics);

                    // Every camera is added to the list, whatever it faces; only front and back
                    // ones are also kept as the front or back camera.
                    addCameraInfo(cameraInfo);

                    if ("FRONT_FACING".equals(cameraInfo.getFacing())) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl2", "init Front Camera.");
                        }
                        setFrontCameraInfo(cameraInfo);
                    } else if ("BACK_FACING".equals(cameraInfo.getFacing())) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl2", "init Back Camera.");
                        }
                        setBackCameraInfo(cameraInfo);
                    } else {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl2", "not support Ext Camera.");
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", e);
            }
            notifyCameraError("FAILED_TO_GET_CAMERA_INFO");
        }
    }

    /**
     * Called after a surface is attached and after apply commits a new preview size. It fires
     * notifySurfacePrepared only when a surface is ready and preview is not already marked
     * running, then marks it running so the next call does nothing.
     */
    final void startPreviewIfReady() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "checkCameraPrepared : " + this.surfaceReady + "/" + previewRunning);
        }

        if (this.surfaceReady && !this.previewRunning) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "ok now let's start preivew.");
            }
            notifySurfacePrepared();
            previewRunning = true;
        }
    }

    /**
     * Centers a crop window in the active pixel array whose sides are the array's sides divided by
     * the current zoom. Example: a 4000x3000 array at zoom 2 gives center (2000,1500) and half
     * sizes 1000 and 750, so the rect is (1000,750,3000,2250). At zoom 1 it is the whole array.
     */
    private Rect computeCropRegion() {
        float zoomLevel = getCameraInfo().zoomValue;

        Rect activeArraySize = getCameraInfo().characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        int centerX = activeArraySize.width() / 2;
        int centerY = activeArraySize.height() / 2;
        int deltaX = (int) (0.5f * activeArraySize.width() / zoomLevel);
        int deltaY = (int) (0.5f * activeArraySize.height() / zoomLevel);

        return new Rect(centerX - deltaX, centerY - deltaY, centerX + deltaX, centerY + deltaY);
    }

    /**
     * Closing the old reader first frees its surface before a new one is made at the current
     * picture size. With maxImages set to 1, only one JPEG can be held at a time, and the listener
     * runs on the camera handler thread.
     */
    final void createImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        imageReader = ImageReader.newInstance(
                rtEffectConfigurator.getPictureSize().width,
                rtEffectConfigurator.getPictureSize().height,
                ImageFormat.JPEG, 1
        );

        imageReader.setOnImageAvailableListener(new ImageAvailableListener(this), getCameraHandler());
    }

    /**
     * Resizes the buffers of whichever preview target is set to the preview size in CameraInfo, so
     * frames match the size recorded by apply.
     */
    final void updateSurfaceSize() {
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(
                    getCameraInfo().previewSize.width,
                    getCameraInfo().previewSize.height
            );
        }

        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(
                    getCameraInfo().previewSize.width, getCameraInfo().previewSize.height
            );
        }
    }

    @SuppressWarnings("ConstantConditions")
    final void takeJpegPictureNow() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "takeJpegPictureNow");
        }
        try {
            muteRinger(true);
            notifyTakePictureStart();
            // A null cameraDevice, imageReader, requestBuilder or captureSession throws here or
            // below; the catch turns that into notifyTakePictureFailed.
            CaptureRequest.Builder captureBuilder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());

            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Copying AE and flash from the preview request makes the still capture follow the
            // flash mode last set by applyParameters, since setFlashModeRequest drives flash
            // through these two keys.
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, requestBuilder.get(CaptureRequest.CONTROL_AE_MODE));
            captureBuilder.set(CaptureRequest.FLASH_MODE, requestBuilder.get(CaptureRequest.FLASH_MODE));

            // Orientation
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            captureSession.capture(captureBuilder.build(), new PictureCaptureCallback(this), getCameraHandler());
        } catch (Exception ex) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", ex);
            }
            notifyTakePictureFailed();
        } finally {
            lastCaptureTime = System.currentTimeMillis();
            muteRinger(false);
            notifyTakePictureEnd();
        }
    }

    /**
     * Closes the half-open device and ignores any error from that close, so the release and both
     * notifications below still happen. The gate is opened before the listeners are told, so a
     * thread waiting on cameraReadyLock is not left blocked.
     */
    final void resetAfterOpenFailure(@NonNull String cameraId) {
        if (CameraLog.isEnabled()) {
            CameraLog.warn("BaseCameraImpl2", "Failed to open camera.");
        }
        try {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cameraReadyLock.open();
        // The open failure is reported twice: first as an open failure, then as a camera error
        // carrying the same id.
        notifyCameraOpenFailed(cameraId);
        notifyCameraError(cameraId);
    }

    /**
     * Replaces the current repeating request with a build of requestBuilder. Any exception,
     * including a null session, is caught and logged, and the result is false; action is used only
     * in the log message.
     */
    final boolean startRepeatingRequest(String action) {
        boolean result = false;
        try {
            captureSession.setRepeatingRequest(
                    requestBuilder.build(),
                    captureCallback,
                    getCameraHandler()
            );
            result = true;
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "_setRepeatingRequest Exception In Action : " + action);
                CameraLog.error("BaseCameraImpl2", e);
            }
        }
        return result;
    }

    /**
     * Every call returns a new builder with nothing staged. As an inner class it reads and writes
     * this camera's state directly.
     */
    public CameraSettingsBuilder newSettingsBuilder() {
        return new CameraSettingsBuilder();
    }

    /**
     * A new Surface is made from the texture on each call, so two calls give two distinct Surface
     * objects. The result is null when no preview target is set.
     */
    final Surface getPreviewSurface() {
        if (surfaceHolder != null) {
            return surfaceHolder.getSurface();
        } else {
            if (surfaceTexture != null) {
                return new Surface(surfaceTexture);
            } else {
                return null;
            }
        }
    }

    /**
     * Casts the configurator held by the base class; if it is not a CameraInfo, this throws
     * ClassCastException.
     */
    final CameraInfo getCameraInfo() {
        return (CameraInfo) rtEffectConfigurator;
    }

    @Override
    public void setDisplayOrientation(int degree) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "setDisplayOrientation");
        }
        // Only recorded in CameraInfo; no request is rebuilt here.
        getCameraInfo().displayOrientation = degree;
    }

    /**
     * Sets one AE region built from the touch point and resubmits the preview request. Unlike
     * autoFocus, it sends no notification when the resubmission fails.
     */
    @Override
    public void autoMetering(int centerX, int centerY, Rect sensorRect, int rotationDegree,
            int sensorOrientation, boolean triggerEdgeMetering) {
        if (!getCameraInfo().isMeteringAreaSupported()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "autoMetering is not supported.");
            }
            return;
        }
        requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS,
                new MeteringRectangle[] {
                        toMeteringRectangle(centerX, centerY, sensorRect)
                });
        startRepeatingRequest("autoMetering");
    }

    /**
     * Does nothing when the camera supports neither focus nor metering areas. Otherwise it cancels
     * a running focus, sets the supported regions, and submits AF mode AUTO with trigger START in
     * the repeating request.
     */
    @Override
    public void autoFocus(int centerX, int centerY, Rect sensorRect, int rotationDegree,
            int sensorOrientation, boolean triggerEdgeMetering, boolean isImmediate) {
        if (!getCameraInfo().isFocusAreaSupported() && !getCameraInfo().isMeteringAreaSupported()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "autoFocus is not supported.");
            }
            return;
        }
        if (autoFocusing) {
            notifyAutoFocusCanceled();
        }

        autoFocusing = true;
        autoFocusStartTime = System.currentTimeMillis();

        notifyAutoFocusStart();

        if (getCameraInfo().isFocusAreaSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[] {
                    toMeteringRectangle(centerX, centerY, sensorRect)
            });
        }

        if (getCameraInfo().isMeteringAreaSupported()) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[] {
                    toMeteringRectangle(centerX, centerY, sensorRect)
            });
        }

        // The trigger goes into the repeating builder itself, so it stays in every request built
        // from requestBuilder until something resets it.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);

        boolean result = startRepeatingRequest("autoFocus");
        // If the request could not be submitted, the focus run ends at once with a failure, and
        // the flag is cleared so the next call does not report a cancel.
        if (!result) {
            notifyAutoFocusFailed();
            autoFocusing = false;
        }
    }

    /**
     * Returns at once; the open itself happens in the posted task on the camera thread.
     */
    @MainThread
    public void openCameraById(String cameraId) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "openCamera : " + cameraId);
        }

        runOnCameraThread(new OpenCameraByIdTask(this, cameraId));
    }

    /**
     * Like openCameraById, but the task also gets a timeout value for the open.
     */
    @MainThread
    @Override
    public void openCamera(String cameraId, long openTimeout) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "openCamera : " + cameraId + "/" + openTimeout);
        }

        runOnCameraThread(new OpenCameraWithTimeoutTask(this, openTimeout, cameraId));
    }

    @Override
    public boolean isCameraOpened() {
        return cameraDevice != null;
    }

    @Override
    public void closeCamera() {
        // Reports a running focus as canceled before the close is posted; the autoFocusing flag
        // itself is not cleared here.
        if (autoFocusing) {
            notifyAutoFocusCanceled();
        }

        runOnCameraThread(new CloseCameraTask(this));
    }

    /**
     * Checks previewStarted on the calling thread and then stores the rotation and mute choice in
     * fields that takeJpegPictureNow reads later on the camera thread. If it is called twice
     * before the task runs, the second call's values are the ones used.
     */
    @Override
    public void takeJpegPicture(int jpegRotation, boolean needFlash, boolean skipMute) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "takeJpegPicture Params: " + jpegRotation + "/" + needFlash + "/" + skipMute);
        }

        if (!previewStarted) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must start preview before take picture.");
            }
            return;
        }

        this.jpegOrientation = jpegRotation;
        this.skipRingerMute = skipMute;
        runOnCameraThread(new TakePictureTask(this));
    }

    /**
     * Needs an open camera. Passing the holder already set does nothing, and null clears the
     * holder and resets both preview flags. A texture set earlier is not cleared, but
     * getPreviewSurface prefers the holder anyway.
     */
    @Override
    @MainThread
    public void setSurface(SurfaceHolder surfaceHolder) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "setSurface SurfaceHolder");
        }

        if (cameraDevice == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must open camera before set surface.");
            }
            return;
        }

        if (surfaceHolder != null && surfaceHolder != this.surfaceHolder) {
            try {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("BaseCameraImpl2", "Set camera preview surface.");
                }

                this.surfaceHolder = surfaceHolder;
                this.surfaceReady = true;
                // Attaching a new holder while preview is already marked running does not notify
                // again, because previewRunning is still true.
                startPreviewIfReady();
            } catch (Exception e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("BaseCameraImpl2", "Failed to set preview surface holder.", e);
                }
                notifyCameraError("SET_SURFACE_ERROR");
            }
        } else if (surfaceHolder == null) {
            this.surfaceHolder = null;
            this.surfaceReady = false;
            this.previewRunning = false;
        }
    }

    /**
     * Same rules as the SurfaceHolder overload: an open camera is required, the same texture again
     * is ignored, and null clears the target and both preview flags.
     */
    @Override
    public void setSurface(SurfaceTexture surfaceTexture) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "setSurface SurfaceTexture");
        }

        if (cameraDevice == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must open camera before set surface.");
            }
            return;
        }

        if (surfaceTexture != null && surfaceTexture != this.surfaceTexture) {
            try {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("BaseCameraImpl2", "Set camera preview surface.");
                }

                this.surfaceTexture = surfaceTexture;
                this.surfaceReady = true;
                startPreviewIfReady();
            } catch (Exception e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", e);
                    CameraLog.error("BaseCameraImpl2", "Failed to set preview surface texture.");
                }
                notifyCameraError("SET_SURFACE_ERROR");
            }
        } else if (surfaceTexture == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "Clear camera preview surface.");
            }

            this.surfaceTexture = null;
            this.surfaceReady = false;
            this.previewRunning = false;
        }
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void setCameraIndex(int index) {
        // Do nothing.
    }

    @Override
    public void setDisplayRotation(int rotation) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "setDisplayRotation");
        }
        // Read by toMeteringRectangle, which turns touch points by this many degrees before
        // mapping them onto the sensor.
        getCameraInfo().displayRotation = rotation;
    }

    /**
     * Clamps the zoom into [1, maxZoom] and writes the matching centered crop into the builder.
     * The clamped value is returned, and apply stores it as zoomValue. Example: a request of 10
     * with maxZoom 4 becomes 4, and 0.5 becomes 1. A null builder returns the input unclamped.
     */
    float applyZoom(float zoom, CaptureRequest.Builder builder) {
        if (builder == null) {
            return zoom;
        }

        if (zoom > getCameraInfo().maxZoom) {
            zoom = getCameraInfo().maxZoom;
        }

        if (zoom < 1.0f) {
            zoom = 1.0f;
        }

        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "setZoom Value : " + zoom);
        }

        Rect sensorArraySize = getCameraInfo().characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int centerX = sensorArraySize.width() / 2;
        int centerY = sensorArraySize.height() / 2;
        // Same crop as computeCropRegion, but computed from the clamped value before it is stored,
        // since computeCropRegion reads zoomValue from CameraInfo.
        int mappedWidth = (int) (0.5f * sensorArraySize.width() / zoom);
        int mappedHeight = (int) (0.5f * sensorArraySize.height() / zoom);
        Rect zoomRect = new Rect(
                centerX - mappedWidth, centerY - mappedHeight,
                centerX + mappedWidth, centerY + mappedHeight);

        builder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);

        return zoom;
    }

    /**
     * The lower bound is applied first; if min exceeds max, the result is max.
     */
    private int clamp(int x, int min, int max) {
        return Math.min(Math.max(x, min), max);
    }

    /**
     * Maps a point in [0,1] screen space into sensor space. Example at 90 degrees: (0.2,0.3)
     * becomes (0.3,0.8). Any orientation other than 0, 90, 180 or 270 throws
     * IllegalArgumentException, which reaches the caller of autoFocus or autoMetering.
     */
    private PointF rotateForSensorOrientation(PointF normalizedCoordinates) {
        PointF result;
        // Rotates the normalized coordinates by the sensor orientation.
        switch (getCameraInfo().sensorOrientation) {
            case 0:
                result = normalizedCoordinates;
                break;
            case 90:
                result = new PointF(normalizedCoordinates.y, 1.0f - normalizedCoordinates.x);
                break;
            case 180:
                result = new PointF(1.0f - normalizedCoordinates.x, 1.0f - normalizedCoordinates.y);
                break;
            case 270:
                result = new PointF(1.0f - normalizedCoordinates.y, normalizedCoordinates.x);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Sensor Orientation");
        }
        return result;
    }

    /**
     * Normalizes the touch point against sensorRect, turns it by displayRotation about the center,
     * and mirrors x for the front camera. Example: a 1080x1920 rect touched at (540,480) gives
     * (0.5,0.25); a 90-degree turn moves it to (0.75,0.5). The point is then mapped into the
     * current zoom crop.
     */
    private MeteringRectangle toMeteringRectangle(int x, int y, Rect sensorRect) {
        float[] point = new float[] {
                ((float) (x - sensorRect.left)) / sensorRect.width(),
                ((float) (y - sensorRect.top)) / sensorRect.height()
        };
        Matrix matrix = new Matrix();
        matrix.setRotate(getCameraInfo().displayRotation, 0.5f, 0.5f);
        matrix.mapPoints(point);

        // Mirror horizontally for the front camera.
        if ("FRONT_FACING".equals(getCameraInfo().facing)) {
            point[0] = 1.0f - point[0];
        }

        // Using the zoom crop rather than the full array keeps the region on what the preview
        // shows while zoomed.
        Rect cropRegion = computeCropRegion();
        return normalizedToMeteringRectangle(new PointF(point[0], point[1]), cropRegion);
    }

    /**
     * Builds a square of half side 0.5 x shorter crop side x area size around the point after
     * sensor rotation, then clamps each edge into the crop. Example: for crop (1000,750,3000,2250)
     * and an area size of 0.2, the half side is 150, and the center point gives
     * (1850,1350,2150,1650). Near an edge the square is cut short rather than shifted.
     */
    private MeteringRectangle normalizedToMeteringRectangle(PointF pointF, Rect rect) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "regionForNormalizedCoord : " + pointF.toString() + "/" + rect.toString());
        }

        int minSize = Math.min(rect.width(), rect.height());
        int touchSize = (int) (0.5f * minSize * MeteringConfig.getAreaSize());

        PointF point = rotateForSensorOrientation(pointF);

        int pixelX = (int) (rect.left + point.x * rect.width());
        int pixelY = (int) (rect.top + point.y * rect.height());

        Rect meteringRect = new Rect(
                pixelX - touchSize,
                pixelY - touchSize,
                pixelX + touchSize,
                pixelY + touchSize
        );

        meteringRect.left = clamp(meteringRect.left, rect.left, rect.right);
        meteringRect.top = clamp(meteringRect.top, rect.top, rect.bottom);
        meteringRect.right = clamp(meteringRect.right, rect.left, rect.right);
        meteringRect.bottom = clamp(meteringRect.bottom, rect.top, rect.bottom);

        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "regionForNormalizedCoord : " + meteringRect.toString());
        }

        return new MeteringRectangle(meteringRect, MeteringConfig.getWeight());
    }

    /**
     * A null value counts as off. When the builder passed in is null, nothing is set.
     */
    void setVideoStabilization(Boolean videoStabilization, CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }

        requestBuilder.set(
                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                videoStabilization != null && videoStabilization ?
                        CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON :
                        CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
    }

    /**
     * Returns its input unchanged; a null value or builder leaves the request as it was.
     */
    Integer setExposureCompensation(Integer exposureCompensation, CaptureRequest.Builder builder) {
        if (exposureCompensation == null || builder == null) {
            return exposureCompensation;
        }

        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
        return exposureCompensation;
    }

    @SuppressWarnings("ConstantConditions")
    private void setFlashModeRequest(String flashMode, CaptureRequest.Builder builder) {
        if (flashMode == null || builder == null) {
            return;
        }

        switch (flashMode) {
            case "off":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case "on":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case "auto":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case "torch":
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void muteRinger(boolean mute) {
        if (skipRingerMute) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AudioManager audioManager;
            if (mute) {
                if ((audioManager =
                        (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)) == null) {
                    return;
                }
                try {
                    savedRingerMode = audioManager.getRingerMode();
                    if (savedRingerMode != AudioManager.RINGER_MODE_SILENT &&
                            savedRingerMode != AudioManager.RINGER_MODE_VIBRATE) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if ((audioManager =
                        (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)) == null) {
                    return;
                }
                try {
                    if (audioManager.getRingerMode() != savedRingerMode) {
                        audioManager.setRingerMode(savedRingerMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs exactly two values, lower first. Range.create throws IllegalArgumentException when the
     * upper value is below the lower, and that exception leaves applyParameters uncaught.
     */
    void setFpsRange(int[] fpsRange, CaptureRequest.Builder builder) {
        if (fpsRange == null || fpsRange.length != 2 || builder == null) {
            return;
        }

        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                Range.create(fpsRange[0], fpsRange[1]));
    }

    /**
     * The mode string is turned into a camera2 AF constant by CameraInfo.toAfMode before it is
     * set.
     */
    final void setFocusModeRequest(String mode, CaptureRequest.Builder builder) {
        if (mode == null || builder == null) {
            return;
        }

        builder.set(CaptureRequest.CONTROL_AF_MODE, CameraInfo.toAfMode(mode));
    }

    /**
     * Collects settings and sends them to the camera in one apply call. Most setters need an open
     * camera and drop unsupported values. Flash, focus and the two sizes are staged only when they
     * differ from CameraInfo, so repeating the current value triggers no change callback. Obtain
     * it from newSettingsBuilder or createParamsBuilder.
     */
    public class CameraSettingsBuilder implements CameraApi.ParamsBuilder {
        private CameraSettingsBuilder() {
        }

        /**
         * Null here, and -1 for zoom and beautyLevel, mean nothing is staged; applyParameters and
         * apply skip such fields.
         */
        private String flashMode = null;
        /**
         * Decides whether apply announces the new flash mode; setFlashMode always passes true.
         */
        private boolean flashModeForced;
        private String focusMode = null;
        private MTCamera.PreviewSize previewSize = null;
        private MTCamera.PictureSize pictureSize = null;
        private float zoom = -1f;
        private int[] previewFpsRange = null;
        private Integer exposureCompensation = null;
        private Boolean oisEnabled = null;
        private int[] meiosFpsRange = null;
        private int beautyLevel = -1;
        private Boolean videoStabilization = null;


        @Override
        public CameraApi.ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setPreviewSize : " + previewSize);
            }

            if (previewSize == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "Preview size must not be null on set preview size.");
                }
                return this;
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set preview size.");
                }
                return this;
            }

            MTCamera.Size oldPreviewSize = getCameraInfo().getPreviewSize();
            if (oldPreviewSize == null || !oldPreviewSize.equals(previewSize)) {
                this.previewSize = previewSize;
            }
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setPictureSize : " + pictureSize);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set picture size.");
                }
                return this;
            }

            if (pictureSize == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "Picture size must not be null.");
                }
                return this;
            }

            MTCamera.Size oldPictureSize = getCameraInfo().getPictureSize();
            if (oldPictureSize == null || !oldPictureSize.equals(pictureSize)) {
                this.pictureSize = pictureSize;
            }
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setFlashMode(String flashMode) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setFlashMode : " + flashMode);
            }

            return setFlashModeIfSupported(flashMode, true);
        }

        /**
         * Needs an open camera and a mode found in the supported list. Staging it also records the
         * forced flag that apply uses to decide whether to notify.
         */
        private CameraApi.ParamsBuilder setFlashModeIfSupported(String flashMode, boolean forced) {
            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set flash mode.");
                }
                return this;
            }

            if (!ParamUtils.isSupported(flashMode, getCameraInfo().getSupportedFlashModes())) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl2", "Flash mode [" + flashMode + "] is not supported.");
                }
                return this;
            }

            String oldFlashMode = getCameraInfo().getFlashMode();
            if (oldFlashMode == null || !oldFlashMode.equals(flashMode)) {
                this.flashMode = flashMode;
                this.flashModeForced = forced;
            }
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setFocusMode(String focusMode) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setFocusMode : " + focusMode);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set focus mode.");
                }
                return this;
            }

            if (!ParamUtils.isSupported(focusMode, getCameraInfo().getSupportedFocusModes())) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl2", "Focus mode [" + focusMode + "] is not supported.");
                }
                return this;
            }

            String oldFocusMode = getCameraInfo().getFocusMode();
            if (oldFocusMode == null || !oldFocusMode.equals(focusMode)) {
                this.focusMode = focusMode;
            }
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setExposure(int exposureCompensation) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setExposure : " + exposureCompensation);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set Exposure value.");
                }
                return this;
            }

            if (!getCameraInfo().isExposureSupported()) {
                return this;
            } else if (exposureCompensation > getCameraInfo().getMaxExposure()
                    || exposureCompensation < getCameraInfo().getMinExposure()) {
                return this;
            }

            this.exposureCompensation = exposureCompensation;
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setZoom(float zoom) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setZoom : " + zoom);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set zoom.");
                }
                return this;
            }

            this.zoom = zoom;
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setPreviewFps(int[] fpsRange) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setPreviewFps : ");
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before setPreviewFps.");
                }
                return this;
            }

            this.previewFpsRange = fpsRange;
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setVideoStabilization(boolean videoStabilization) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setVideoStabilization : " + videoStabilization);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before set video stabilization value.");
                }
                return this;
            }

            if (!getCameraInfo().isVideoStabilizationSupported()) {
                return this;
            }

            this.videoStabilization = videoStabilization;
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setDngEnabled(Boolean dngEnable) {
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setPalmEnabled(Boolean palmEnable) {
            return this;
        }

        /**
         * Staged only on devices whose manufacturer string matches, ignoring case, and never for a
         * back-facing camera.
         */
        @Override
        public CameraApi.ParamsBuilder setMeiosOisEnabled(boolean oisOn) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setMeiosOisEnabled : " + oisOn);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before setMeiosOisEnabled.");
                }
                return this;
            }

            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            if ("BACK_FACING".equals(getCameraInfo().getFacing())) {
                return this;
            }

            this.oisEnabled = oisOn;
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setMeiosPreviewFpsRange(int fpsMin, int fpsMax) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setMeiosPreviewFpsRange : " + fpsMin + "-" + fpsMax);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before setMeiosPreviewFpsRange.");
                }
                return this;
            }

            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            meiosFpsRange = new int[] {
                    fpsMin,
                    fpsMax
            };
            return this;
        }

        @Override
        public CameraApi.ParamsBuilder setMeiosBeautyLevel(int beautyLevel) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "setMeiosBeautyLevel : " + beautyLevel);
            }

            if (cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.error("BaseCameraImpl2", "You must open camera before setMeiosBeautyLevel.");
                }
                return this;
            }
            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            if (beautyLevel >= 0) {
                return this;
            }

            this.beautyLevel = beautyLevel;
            return this;
        }

        /**
         * Returns true on every path, including when the device, session or request is missing, so
         * apply always takes its success branch and records the values in CameraInfo even if
         * nothing reached the camera. Each staged value is written into requestBuilder, and then a
         * single resubmission carries them all; its result is ignored.
         */
        private boolean applyParameters() {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "updateParameters");
            }

            if (Camera2Impl.this.cameraDevice == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl2", "updateParameters but Device is Null.");
                }
                return true;
            }

            if (Camera2Impl.this.captureSession == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl2", "updateParameters but Session is Null.");
                }
                return true;
            }

            if (Camera2Impl.this.requestBuilder == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("BaseCameraImpl2", "updateParameters but Request is Null.");
                }
                return true;
            }

            if (this.flashMode != null) {
                setFlashModeRequest(this.flashMode, Camera2Impl.this.requestBuilder);
            }

            if (this.focusMode != null) {
                setFocusModeRequest(this.focusMode, Camera2Impl.this.requestBuilder);
            }

            if ((double) this.zoom != -1.0d) {
                // The clamped value replaces the staged one, so apply stores the zoom actually
                // used.
                this.zoom = applyZoom(this.zoom, Camera2Impl.this.requestBuilder);
            }

            if (this.previewFpsRange != null) {
                setFpsRange(this.previewFpsRange, Camera2Impl.this.requestBuilder);
            }

            if (this.exposureCompensation != null) {
                setExposureCompensation(this.exposureCompensation, Camera2Impl.this.requestBuilder);
            }

            if (this.videoStabilization != null) {
                Camera2Impl.this.setVideoStabilization(this.videoStabilization, Camera2Impl.this.requestBuilder);
            }

            startRepeatingRequest("updateParameters");
            return true;
        }

        @Override
        public boolean apply() {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "apply");
            }

            boolean success = applyParameters();
            CameraInfo cameraInfo = getCameraInfo();

            if (!success && CameraLog.isEnabled()) {
                CameraLog.warn("BaseCameraImpl2", "apply but success is false.");
            }

            if (cameraInfo == null && CameraLog.isEnabled()) {
                CameraLog.warn("BaseCameraImpl2", "apply but camerainfo is null.");
            }

            if (success && cameraInfo != null) {
                if (this.flashMode != null) {
                    cameraInfo.flashMode = this.flashMode;
                    if (this.flashModeForced) {
                        notifyFlashModeChanged(this.flashMode);
                    }
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set flash mode: " + this.flashMode);
                    }
                }

                if (this.focusMode != null) {
                    cameraInfo.focusMode = this.focusMode;
                    notifyFocusModeChanged(this.focusMode);
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set focus mode: " + this.focusMode);
                    }
                }

                if (this.previewSize != null) {
                    cameraInfo.previewSize = this.previewSize;
                    // The new size is stored first, so if a surface is ready and preview is not
                    // yet running, the notification raised here already sees the new size.
                    startPreviewIfReady();
                    notifyPreviewSizeChanged(this.previewSize);
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set preview size: " + this.previewSize);
                    }
                }

                if (this.pictureSize != null) {
                    cameraInfo.pictureSize = this.pictureSize;
                    notifyPictureSizeChanged(this.pictureSize);
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set picture size: " + this.pictureSize);
                    }
                }

                if ((double) this.zoom != -1.0d) {
                    cameraInfo.zoomValue = this.zoom;
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set zoom value: " + this.zoom);
                    }
                }

                if (this.previewFpsRange != null) {
                    if (this.previewFpsRange.length > 1) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl2",
                                    "Set preview fps: " + this.previewFpsRange[0] + "-" + this.previewFpsRange[1]);
                        }
                    } else {
                        if (CameraLog.isEnabled()) {
                            CameraLog.debug("BaseCameraImpl2", "Set preview fps error params.");
                        }
                    }
                }

                if (this.exposureCompensation != null) {
                    cameraInfo.exposureValue = this.exposureCompensation;
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set exposure value: " + this.exposureCompensation);
                    }
                }

                if (this.videoStabilization != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("BaseCameraImpl2", "Set video stabilization: " + this.videoStabilization);
                    }
                }
            } else {
                if (this.flashMode != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set flash mode: " + this.flashMode);
                    }
                }

                if (this.focusMode != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set focus mode: " + this.focusMode);
                    }
                }

                if (this.previewSize != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set preview size: " + this.previewSize);
                    }
                }

                if (this.pictureSize != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set picture size: " + this.pictureSize);
                    }
                }

                if ((double) this.zoom != -1.0d) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set zoom value: " + this.zoom);
                    }
                }

                if (this.exposureCompensation != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed to set exposure value: " + this.exposureCompensation);
                    }
                }

                if (this.videoStabilization != null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("BaseCameraImpl2", "Failed Set video stabilization: " + this.videoStabilization);
                    }
                }
                notifyCameraError("INIT_CAMERA_PARAMETERS_ERROR");
            }
            return success;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void stopPreview() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "stopPreview");
        }

        // Checked on the calling thread; the stop runs later in the posted task.
        if (!previewStarted) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must start preview before stop preview.");
            }
            return;
        }

        runOnCameraThread(new StopPreviewTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base class sees the resume before the flag is set.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base class sees the pause before the flag is cleared.
        resumed = false;
    }

    /**
     * Starts the preview once the camera is open and a preview surface is set.
     */
    @Override
    public void startPreview() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "startPreview");
        }

        // Both checks run on the calling thread and only log on failure, with no error callback;
        // the preview session is built by the posted task.
        if (cameraDevice == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must open camera before start preview.");
            }
            return;
        }

        if (!surfaceReady) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "You must set surface before start preview.");
            }
            return;
        }
        runOnCameraThread(new StartPreviewTask(this));
    }

    @Override
    public boolean removeOnPreviewFrameListener(CameraApi.PreviewFrameListener listener) {
        // Holds the same lock as addOnPreviewFrameListener, so an add and a remove never run at
        // the same time.
        synchronized (this.listenerLock) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "removeOnPreviewFrameListener");
            }
            return super.removeOnPreviewFrameListener(listener);
        }
    }

    @Override
    public void addOnPreviewFrameListener(CameraApi.PreviewFrameListener listener) {
        synchronized (this.listenerLock) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug("BaseCameraImpl2", "addOnPreviewFrameListener");
            }
            super.addOnPreviewFrameListener(listener);
        }
    }

    @Override
    public CameraApi.ParamsBuilder createParamsBuilder() {
        // Each call returns a new, empty CameraSettingsBuilder.
        return newSettingsBuilder();
    }

    @Override
    public void onStop() {
        // Do nothing.
    }
}
