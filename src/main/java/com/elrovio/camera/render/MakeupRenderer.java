package com.elrovio.camera.render;

import android.content.Context;

import com.elrovio.camera.ArEventReporter;
import com.elrovio.camera.mvp.presenter.ArCameraContract;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParam;

import java.util.HashMap;

/**
 * The camera's makeup and AR renderer: the AR render component (ArRenderComponent) with the
 * makeup API the camera presenter uses (makeup maps, beauty values, recording and AR core
 * switches).
 */
public class MakeupRenderer extends ArRenderComponent {

    /** Asks the presenter to re-apply the makeup after the AR kernel reloaded. */
    public interface ArReloadListener extends ArRenderComponent.ArReloadListener {
    }

    private boolean makeupEnabled = true;
    private boolean renderEnabled = true;
    private boolean arCoreActive;
    private int gestureCameraMode;
    private String makeupPath;
    private final HashMap<String, String> filterParams = new HashMap<>();
    private final HashMap<String, String> makeupMaterials = new HashMap<>();
    private ArCameraContract.Host cameraHost;

    public MakeupRenderer(Context context, com.renvozo.library.g.a.f.RenderEngineHolder cameraHolder,
                          com.renvozo.library.camera.component.fdmanager.FaceDetectManager faceDetectManager,
                          ArEventReporter eventReporter) {
        super(context, cameraHolder, faceDetectManager, eventReporter);
        // The AR kernel's reports (undo, fps, AR state) go to the component's own hooks.
        setCameraCallbackOwner(this);
    }

    public void setCameraHost(ArCameraContract.Host host) {
        this.cameraHost = host;
    }

    public void setArReloadListener(ArReloadListener listener) {
        setReloadListener(listener);
    }

    /** Loads a makeup map (type to param) for up to maxFaceCount faces; the callback hears when it is in. */
    public void applyMakeup(HashMap<Integer, MakeupParam> makeupMap, int maxFaceCount, String actionName,
                            boolean useBackupPackage, CameraContract.ArViewContract.MakeupLoadCallback callback) {
        if (!makeupEnabled || makeupMap == null) {
            if (callback != null) {
                callback.onMakeupLoaded(false);
            }
            return;
        }
        applyArConfig(makeupMap, maxFaceCount, actionName, false, callback == null ? null
                : new CameraContract.ArViewContract.ArViewListener() {
            @Override
            public void onArEffectLoaded() {
                callback.onMakeupLoaded(true);
            }

            @Override
            public void onEditTextIndex(int index) {
            }
        });
    }

    /** Loads a makeup map for the recognised faces. */
    public void applyFaceMakeup(int[] faces, HashMap<Integer, MakeupParam> makeupMap, boolean useBackupPackage) {
        applyMakeup(makeupMap, faces == null ? 1 : Math.max(1, faces.length), null, useBackupPackage, null);
    }

    public void setMainMakeup(MakeupParam makeup) {
        setMakeupParam(makeup);
    }

    public void removeMakeupItem(String materialId) {
        makeupMaterials.values().remove(materialId);
        unloadPartAsync();
    }

    public void resetMakeup() {
        makeupMaterials.clear();
        disableSpecialParts();
    }

    public void reset() {
        resetMakeup();
        filterParams.clear();
    }

    public void setMakeupEnabled(boolean enabled) {
        this.makeupEnabled = enabled;
        if (!enabled) {
            unloadPartAsync();
        }
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
        setTouchEnabled(enabled);
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    public void setSkinSmoothness(float smoothness) {
        setBeautySliderValue(smoothness);
    }

    public void setBeautyLevel(float level) {
        setBeautySliderValue(level);
    }

    public void setBeautyValue(int type, float value) {
        setMakeupAlpha(type, value);
    }

    public void setBeautyAlpha(int type, float value) {
        setMakeupAlpha(type, value);
    }

    public void setMakeupAlpha(float value) {
        setArMakeupAlpha(value);
    }

    public void setMakeupMaterial(String part, String materialId) {
        makeupMaterials.put(part, materialId);
    }

    public void setMakeupPath(String path) {
        this.makeupPath = path;
    }

    public void setFilterParam(String key, String value) {
        filterParams.put(key, value);
    }

    public void setArCoreActive(boolean active) {
        this.arCoreActive = active;
    }

    public void setGestureCameraMode(int mode) {
        this.gestureCameraMode = mode;
    }

    public void onVideoRecordStart() {
        startRecording();
    }

    public void onVideoRecordStop() {
        stopRecording();
    }

    /** AR core tracking changed; the AR kernel follows the tracking itself. */
    public void onTrackingStateChanged(com.google.ar.core.TrackingState state) {
    }
}
