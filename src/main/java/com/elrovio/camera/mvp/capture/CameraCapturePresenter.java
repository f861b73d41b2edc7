/*
 * Turns camera-screen requests into changes on the shared CameraParamsModel and calls on the
 * ArViewContract model and the CameraView. Ratio, flash and camera switches update params and
 * reach the camera model only when it reports started. Both capture methods first pass canCapture
 * (storage permission, storage ready, camera started, camera state 1). They then set the camera
 * state and either run the CaptureCallback at once or hand it to view.scheduleCapture. What the
 * callback does is left to the caller.
 */
package com.elrovio.camera.mvp.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.util.PermissionHelper;
import com.norsato.util.StorageUtils;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.NetworkChecker;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParamManager;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;

import app.config.AppPrefs;

import java.util.List;

public class CameraCapturePresenter {
    /**
     * All four references are shared with the caller; params is read and written by other
     * presenters built on the same instance.
     */
    protected CameraParamsModel params;
    protected CameraContract.ArViewContract model;
    protected CameraContract.CameraView view;
    protected Context context;

    public CameraCapturePresenter(Context context, CameraContract.ArViewContract model, CameraContract.CameraView view, CameraParamsModel params) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.params = params;
    }

    /**
     * @return 当前的pictureRatio
     */
    public int changePictureRatio(int pictureRatio) {
        // The ratio is stored in every case, but applyCameraParam is only called for a started
        // camera; either way the stored value is returned.
        params.setPictureRatio(pictureRatio);
        if (!model.isCameraStarted()) {
            return params.getPictureRatio();
        }
        model.applyCameraParam(params.getPictureRatio());
        return params.getPictureRatio();
    }


    /**
     * 反转摄像头
     */
    public boolean toggleCamera() {
        if (model != null && model.isCameraStarted()) {
            model.restartCaptureSession();
            // The session is restarted before the id flips; id 1 becomes 0 and any other id
            // becomes 1, so 0 becomes 1. A stopped or null model changes nothing and returns
            // false.
            params.setCameraId(params.getCameraId() != 1 ? 1 : 0);
            return true;
        }
        return false;
    }


    /**
     * 切换闪光灯模式
     */
    public String switchFlashMode() {
        List<String> flashModes = model.getSupportedFlashModes();
        if (flashModes != null && flashModes.size() >= 2) {
            // A current mode not in the supported list returns FLASH_MODE_OFF without touching
            // params or the camera.
            int index = flashModes.indexOf(params.getFlashMode());
            if (index < 0) {
                return Camera.Parameters.FLASH_MODE_OFF;
            }
            // Wraps around the list: with supported modes [off, on, auto] and current auto at
            // index 2, (2+1)%3 = 0 picks off.
            String nextMode = flashModes.get((index + 1) % flashModes.size());
            if (model.setFlashMode(nextMode)) {
                params.setFlashMode(nextMode);
                return params.getFlashMode();
            }
            // If the model rejects the new mode, the previous stored mode is returned unchanged.
            return params.getFlashMode();
        }
        // null means the flash cannot be cycled: there is no list, or it has fewer than two modes.
        return null;
    }


    public boolean toggleAddLighten() {

        // Only the stored flag flips; it matters when a capture runs with camera id 1.
        params.setAddLighten(!params.isAddLighten());
        return params.isAddLighten();

    }


    /**
     * 输出当前的画幅比例
     *
     * @return 调用后得到的比例
     */
    public int cyclePictureRatio() {
        // A stopped camera cycles nothing and the current ratio is returned as is.
        if (!model.isCameraStarted()) {
            return params.getPictureRatio();
        }
        // Ratios cycle 1 → 2 → 3 → 1; any other stored value is left as is but is still applied
        // below.
        switch (params.getPictureRatio()) {
            case 1:
                params.setPictureRatio(2);
                break;
            case 2:
                params.setPictureRatio(3);
                break;
            case 3:
                params.setPictureRatio(1);
                break;
        }
        model.applyCameraParam(params.getPictureRatio());
        return params.getPictureRatio();
    }

    public boolean takePicture(int delay, @NonNull CaptureCallback callback) {

        // Returns false with no state change when the callback is null or canCapture fails, for
        // example when the camera state is not 1.
        if (callback == null || !canCapture()) {
            return false;
        }
        // onCaptureStart and the tracking event run before the delay branch, so each accepted
        // capture reports them once, timed or not.
        view.onCaptureStart();
        AppsFlyerTracker.trackEvent(context, "Selfie Photo Taken");
        // With delay 0 the capture runs now: the front flash when camera id is 1 and add-lighten
        // is on, then state 3, then the callback.
        if (delay == 0) {
            if (params.getCameraId() == 1 && params.isAddLighten()) {
                view.showFrontFlash();
            }
            params.setCameraState(3);
            callback.onComplete();
            return true;
        }
        // For timed shots the state is 2 until the scheduled task sets 3, so canCapture rejects
        // new captures meanwhile. Delay 1 passes 3 and delay 2 passes 6 to scheduleCapture.
        params.setCameraState(2);
        if (delay == 1) {
            view.scheduleCapture(3, () -> {
                if (params.getCameraId() == 1 && params.isAddLighten()) {
                    view.showFrontFlash();
                }
                params.setCameraState(3);
                callback.onComplete();
            });
        } else if (delay == 2) {
            view.scheduleCapture(6, () -> {
                if (params.getCameraId() == 1 && params.isAddLighten()) {
                    view.showFrontFlash();
                }
                params.setCameraState(3);
                callback.onComplete();
            });
        }

        return true;
    }

    /**
     * Checks run in order and stop at the first failure; only the permission failure shows a tip,
     * while storage not ready fails silently.
     */
    private boolean canCapture() {
        if (PermissionHelper.checkPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            view.showTip(context.getString(R.string.storage_permission_tip));
            return false;
        }
        if (!StorageUtils.checkStorageReady(context)) {
            return false;
        }
        // Camera state must be exactly 1, the value onFirstFrameRendered in
        // CameraPermissionPresenter sets.
        return model.isCameraStarted() && (params.getCameraState() == 1);
    }


    /**
     * 清除web传入的数据
     */
    public void clearWebEntity() {
        // Only removes the entity from WebEntityManager; params keeps its reference.
        if (params.getWebEntity() != null) {
            WebEntityManager.getInstance().removeEntity(params.getWebEntity());
        }
    }

    /**
     * 延迟拍照
     * always not support flash
     */
    public void takeDelayedPicture(int delay, @NonNull CaptureCallback callback) {
        if (callback == null || !canCapture()) {
            return;
        }
        // Delay 0 or camera mode 0 runs the callback at once, with no onCaptureStart and no state
        // change.
        if (delay == 0 || params.getCameraMode() == 0) {
            callback.onComplete();
            return;
        }
        // Unlike takePicture, the scheduled task puts the state back to 1 and calls onCaptureEnd
        // after the callback, so a new capture can pass canCapture.
        params.setCameraState(2);
        view.onCaptureStart();
        if (delay == 1) {
            view.scheduleCapture(3, () -> {
                params.setCameraState(1);
                callback.onComplete();
                view.onCaptureEnd();
            });
        } else if (delay == 2) {
            view.scheduleCapture(6, () -> {
                params.setCameraState(1);
                callback.onComplete();
                view.onCaptureEnd();
            });
        }

    }

    /**
     * 判断是否为 ar 模式或其他特殊效果
     */
    public boolean isArOrSpecialMode(CameraParamsModel cameraParams, FilterParamsModel filterParams) {
        // && binds tighter than ||, so an AR material (id not -1) or active makeup counts only in
        // camera mode 0, while AR giphy, needsUpdatePrompt and isSupported each return true alone.
        // Example: material id 5 in mode 1 with the other three false gives false.
        if ((filterParams.getArMaterialId() != -1 || MakeupParamManager.getInstance().isActive()) && (cameraParams.getCameraMode() == 0)
                || cameraParams.isShowArGiphy()
                || NetworkChecker.needsUpdatePrompt(context)
                || AppPrefs.isSupported(context)) {
            return true;
        }
        return false;
    }


    /**
     * Called when the capture should happen, either at once or from the view's scheduled task.
     */
    public interface CaptureCallback {
        void onComplete();
    }
}
