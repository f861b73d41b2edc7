/*
 * Handles runtime permission requests and their results for the camera screen, recording the
 * outcome as a permission state number in the shared CameraParamsModel. requestMissingPermissions
 * sets state 2 while a request is out. onRequestPermissionsResult replaces it with 1 when camera
 * and storage are both granted, or with a dialog code that it shows at once. onCameraOpenFailed
 * stays quiet in state 2, and onFirstFrameRendered skips in state 4; otherwise it sets camera
 * state 1, which the capture checks and isCameraBusy read.
 */
package com.elrovio.camera.mvp.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norsato.statistics.ImageClassifyStatistics;
import com.norsato.statistics.StatisticsAgent;
import com.norsato.util.GooglePlayUtils;
import com.norsato.util.PermissionHelper;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

public class CameraPermissionPresenter {
    protected CameraParamsModel params;
    protected CameraContract.ArViewContract model;
    protected CameraContract.CameraView view;
    protected Context context;

    public CameraPermissionPresenter(Context context, CameraContract.ArViewContract model, CameraContract.CameraView view, CameraParamsModel params) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.params = params;
    }


    /**
     * Mutates the caller's list: granted entries are removed, so afterwards it holds only what was
     * requested. A null or empty list does nothing.
     */
    public void requestMissingPermissions(List<String> permissions) {
        if (permissions == null || permissions.size() < 1) {
            return;
        }
        // The loop runs backward so remove(i) only shifts entries already checked; a forward loop
        // would skip the element after each removal.
        for (int i = permissions.size() - 1; i > -1; --i) {
            if (PermissionHelper.checkPermission(context, permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(i);
            }
        }
        if (permissions.size() > 0) {
            // context is cast to Activity, so it must be one; the request code is always 1.
            ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[permissions.size()]), 1);
            params.setPermissionState(2);
        } else {
            // When everything is already granted, the state becomes 1 without any request.
            params.setPermissionState(1);
        }
    }

    /**
     * 摄像头被占用或不成功的回调
     */
    public void onCameraOpenFailed() {
        Debug.h("alex", "onCameraOpenFail");
        // While a request is pending (state 2), open failures show no dialog.
        if (params.getPermissionState() == 2) {
            return;
        }
        // If the camera permission is granted yet opening failed, dialog 8 is shown; otherwise
        // dialog 3, the same code onRequestPermissionsResult uses for a camera denial.
        if (PermissionHelper.checkPermission(context, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            view.showPermissionDialog(8);
        } else {
            view.showPermissionDialog(3);
        }
    }

    /**
     * 相机渲染了第一帧的回调
     */
    public void onFirstFrameRendered() {
        Debug.h("alex", "onFirstFrameRender");
        // State 4 is what onRequestPermissionsResult stores when only storage was denied, so the
        // camera stays in its previous state then.
        if (params.getPermissionState() == 4) {
            return;
        }
        // Camera state 1 is what canCapture in CameraCapturePresenter requires, so capture becomes
        // possible only after a rendered frame.
        params.setCameraState(1);
        // isFirstIn is cleared here, so onFirstLaunch fires only until the flag is set again and
        // later frames call onReturnedToCamera.
        if (params.isFirstIn()) {
            params.setFirstIn(false);
            view.onFirstLaunch();
        } else {
            view.onReturnedToCamera();
        }
        view.refreshCameraUi();
    }

    /**
     * A plain request: granted entries are not filtered and the permission state is not changed; a
     * null or empty list does nothing.
     */
    public void requestPermissions(List<String> permissions, int requestCode) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[0]), requestCode);
    }


    /**
     * 申请权限的回调
     */

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Debug.h("alex", "onRequestPermissionsResult");
        // Each dialog code below falls back to 8 only when Play services are unavailable and the
        // device is below API level M.
        boolean M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean cameraPermissionDenied = false;
        boolean storagePermissionDenied = false;
        // grantResults is read at the same index, so both arrays must have matching lengths.
        for (int i = 0; i < permissions.length; i++) {
            // A denial with no rationale to show sets 6 for camera or 7 for storage and returns at
            // once, skipping analytics for later entries and the summary below. Other permissions
            // in this case still reach the analytics.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                if (Manifest.permission.CAMERA.equals(permissions[i])
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (GooglePlayUtils.isGooglePlayServicesAvailable(context) || M) {
                        params.setPermissionState(6);
                        view.showPermissionDialog(params.getPermissionState());
                    } else {
                        params.setPermissionState(8);
                        view.showPermissionDialog(params.getPermissionState());
                    }
                    return;
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (GooglePlayUtils.isGooglePlayServicesAvailable(context) || M) {
                        params.setPermissionState(7);
                        view.showPermissionDialog(params.getPermissionState());
                    } else {
                        params.setPermissionState(8);
                        view.showPermissionDialog(params.getPermissionState());
                    }
                    return;
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                cameraPermissionDenied = true;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                storagePermissionDenied = true;
            }

            // Each result reached logs an "appr" event for its permission, plus a "yes" event when
            // granted; the microphone result never changes the permission state.
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                StatisticsAgent.logEventWithParams("microphone_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    StatisticsAgent.logEventWithParams("microphone_auth_yes", null);
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                StatisticsAgent.logEventWithParams("camera_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    StatisticsAgent.logEventWithParams("camera_auth_yes", null);
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                StatisticsAgent.logEventWithParams("album_auth_appr", null);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    StatisticsAgent.logEventWithParams("album_auth_yes", null);
                }
            }
        }
        // Summary priority: both denied gives 5, camera only 3, storage only 4. Example: camera
        // granted, storage denied with a rationale gives 4.
        if (cameraPermissionDenied && storagePermissionDenied) {
            if (GooglePlayUtils.isGooglePlayServicesAvailable(context) || M) {
                params.setPermissionState(5);
                view.showPermissionDialog(params.getPermissionState());
            } else {
                params.setPermissionState(8);
                view.showPermissionDialog(params.getPermissionState());
            }
        } else if (cameraPermissionDenied) {
            if (GooglePlayUtils.isGooglePlayServicesAvailable(context) || M) {
                params.setPermissionState(3);
                view.showPermissionDialog(params.getPermissionState());
            } else {
                params.setPermissionState(8);
                view.showPermissionDialog(params.getPermissionState());
            }
        } else if (storagePermissionDenied) {
            if (GooglePlayUtils.isGooglePlayServicesAvailable(context) || M) {
                params.setPermissionState(4);
                view.showPermissionDialog(params.getPermissionState());
            } else {
                params.setPermissionState(8);
                view.showPermissionDialog(params.getPermissionState());
            }
        } else {
            // 两个权限都具备
            params.setPermissionState(1);
            // ImageClassifyStatistics is initialised only when neither permission was denied.
            ImageClassifyStatistics.getInstance().init(context);
        }
    }

    /**
     * 摄像头繁忙状态
     *
     * @return 忙碌返回true。不忙返回false。
     */
    public boolean isCameraBusy() {
        // A stopped camera counts as busy; a started one is idle only in camera state 0 or 1, so
        // states 2 and 3, set during capture, are busy.
        return !model.isCameraStarted() ? true :
                !((params.getCameraState() == 1
                        || params.getCameraState() == 0));
    }


}
