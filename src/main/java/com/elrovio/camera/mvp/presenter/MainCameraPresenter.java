package com.elrovio.camera.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.elrovio.camera.ArVideoSegmentManager;
import com.elrovio.camera.PaidFilterDialog;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieEffectManager;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraPresenter;
import com.elrovio.camera.mvp.CameraSessionController;
import com.elrovio.camera.mvp.FilterModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.mvp.capture.CameraCapturePresenter;
import com.elrovio.camera.mvp.capture.CameraPermissionPresenter;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The selfie camera's presenter: owns the camera state (CameraParamsModel), the chosen filter
 * and AR material (FilterParamsModel) and the camera model (CameraSessionController), runs the
 * permission and capture presenters, and sends a taken photo to the confirm screen.
 */
public class MainCameraPresenter implements CameraPresenter {

    /** The camera screen as this presenter sees it. */
    public interface Screen {
        void resumeCameraUi();

        void resetCaptureState();

        void refreshMaterial(ArMaterial material);

        void onArVideoSaveFinished();

        void showCameraError(int error);

        void showBlurBackground(Bitmap bitmap);

        void showPaidFilterDialog(FilterGroup group, PaidFilterDialog.CameraPanelListener listener, String source, boolean showSubscribe);
    }

    /** Camera events that re-apply the export value once the camera is open. */
    public class CameraEventListener {
        final MainCameraPresenter presenter = MainCameraPresenter.this;

        /** The camera session started: re-applies the export value in the background. */
        public void onSessionStarted() {
            TaskExecutor.executeFast(new ExportSubmitTask(this, "ExportSubmitTask"));
        }

        /** The camera session had to be restarted: tries the export value again. */
        public void onSessionRetry() {
            TaskExecutor.executeFast(new ExportRetryTask(this, "ExportRetryTask"));
        }
    }

    final Activity activity;
    final Screen view;
    final CameraContract.CameraView cameraView;
    CameraSessionController cameraController;
    final CameraParamsModel cameraParams = new CameraParamsModel();
    final CameraParamsModel captureConfig = cameraParams;
    final FilterParamsModel filterParams = new FilterParamsModel();
    final FilterManager filterRepository;
    ArVideoSegmentManager arVideoManager;
    ArWeather arWeather;
    int locatingState;
    boolean cameraStarted;
    Runnable pendingCaptureTask;
    boolean shutterPressed;
    private CameraPermissionPresenter permissionPresenter;
    private CameraCapturePresenter capturePresenter;
    private FilterSelector filterSelector;
    private final CameraEventListener eventListener = new CameraEventListener();

    /** activity must implement both the presenter's Screen and CameraContract.CameraView. */
    public <A extends Activity & Screen & CameraContract.CameraView> MainCameraPresenter(A activity) {
        this.activity = activity;
        this.view = activity;
        this.cameraView = activity;
        this.filterRepository = FilterManager.getInstance(activity);
    }

    /** The model, set up by the screen once its preview container exists. */
    public void setCameraController(CameraSessionController controller) {
        this.cameraController = controller;
        if (controller != null) {
            permissionPresenter = new CameraPermissionPresenter(activity, controller, cameraView, cameraParams);
            capturePresenter = new CameraCapturePresenter(activity, controller, cameraView, cameraParams);
            arVideoManager = new ArVideoSegmentManager(activity, cameraParams);
        }
    }

    public CameraEventListener getEventListener() {
        return eventListener;
    }

    public CameraParamsModel getCameraState() {
        return cameraParams;
    }

    public CameraParamsModel getCameraConfig() {
        return cameraParams;
    }

    public FilterParamsModel getArController() {
        return filterParams;
    }

    /** The filter and AR choices of the camera (as the AR panels call them). */
    public FilterParamsModel getCameraParams() {
        return filterParams;
    }

    public FilterSelector getFilterSelector() {
        if (filterSelector == null) {
            filterSelector = new FilterSelector(activity);
        }
        return filterSelector;
    }

    public CameraCapturePresenter getCapturePresenter() {
        return capturePresenter;
    }

    // ---- lifecycle (CameraPresenter) ----

    @Override
    public void init(Intent intent, Bundle savedInstanceState) {
        cameraParams.setCameraState(0);
        if (cameraController != null) {
            cameraController.onCreate(savedInstanceState);
        }
    }

    @Override
    public void start() {
        if (permissionPresenter != null) {
            permissionPresenter.requestMissingPermissions(new ArrayList<>(Arrays.asList(
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        }
        if (cameraController != null) {
            cameraController.onStart();
        }
    }

    @Override
    public void resume() {
        if (cameraController != null) {
            cameraController.onResume();
        }
    }

    @Override
    public void pause() {
        shutterPressed = false;
        if (cameraController != null) {
            cameraController.onPause();
        }
    }

    @Override
    public void onActivityStop() {
        if (cameraController != null) {
            cameraController.onStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        pendingCaptureTask = null;
        if (cameraController != null) {
            cameraController.onDestroy();
        }
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionPresenter != null) {
            permissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (cameraController != null) {
            cameraController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Asks for permissions under the screen's request code; the answer comes to the screen. */
    public void requestPermissions(List<String> permissions, int requestCode) {
        if (permissionPresenter != null) {
            permissionPresenter.requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void reset() {
        cameraParams.setCameraMode(0);
        cameraParams.setPictureRatio(3);
        filterParams.setmFilterId(0);
        applyFilter(null);
        resetBeauty();
    }

    // ---- camera state ----

    boolean isCameraOpened() {
        return cameraController != null && cameraController.isCameraStarted();
    }

    boolean isPhotoMode() {
        return cameraParams.getCameraMode() == 0;
    }

    boolean isVideoMode() {
        return cameraParams.getCameraMode() == 1 || cameraParams.getCameraMode() == 2;
    }

    /** Called by the camera when the first frame is shown. */
    public void onCameraStarted() {
        new CameraStateCallback(this).onCameraStarted();
    }

    // ---- capture ----

    /**
     * The shutter: takes a picture now, or queues it until the camera has started. The photo
     * goes through PictureTakenCallback to the confirm screen.
     */
    public void takePicture() {
        shutterPressed = true;
        Runnable capture = () -> {
            if (cameraController == null) {
                return;
            }
            cameraParams.setCameraState(3);
            PictureTakenCallback taken = new PictureTakenCallback(this);
            cameraController.takePicture(false, true, false, true,
                    (data, width, height, faceRect, originBitmap, rotate) ->
                            taken.onPictureTaken(data, cameraParams.getFaceCount(), 0, faceRect, originBitmap, rotate));
        };
        if (cameraStarted) {
            capture.run();
        } else {
            pendingCaptureTask = capture;
        }
    }

    /** The paid-filter check on a capture is always on. */
    boolean isPaidFilterCheckEnabled() {
        return true;
    }

    /** Hands the photo to the effect manager and opens the confirm (or movie) screen. */
    void processSelfiePhoto(SelfiePhotoData data, boolean keepPhoto) {
        if (data == null) {
            return;
        }
        // The rendered capture is the picture the confirm screen styles and saves.
        data.setScreenShotBitmap(data.getGlEffectBitmap());
        SelfieEffectManager.getInstance().processPhoto(data);
        if (cameraParams.getCameraMode() == 3) {
            com.elrovio.camera.beauty.MovieProcessor.getInstance().startPreProcess(data);
            MovieActivity.start(activity, data);
        } else {
            SelfieConfirmActivity.launch(activity, false, cameraParams.getOtherPageJump(), cameraParams.getWebEntity());
        }
        if (!keepPhoto) {
            cameraParams.setCameraState(1);
        }
    }

    /** Saves the preview frame in the background. */
    public void saveBitmap(Bitmap bitmap) {
        TaskExecutor.executeFast(new BitmapSaveTask(this, "BitmapSaveTask", bitmap));
    }

    /** Whether the chosen AR material has its own filter. */
    boolean getArFilter() {
        ArMaterial material = filterParams.getArMaterialEntity();
        return material != null && filterParams.isArFilter();
    }

    void uploadArVideoEvent(ArAnalyAgent.ArVideoInfo info, boolean segmented) {
        ArAnalyAgent.reportVideoTake(activity, info, segmented);
    }

    // ---- AR data (weather / location materials) ----

    /** What the AR material waits for: 1 the weather, 2 the location, 0 nothing. */
    int getArDataUpdateType() {
        return filterParams.getArMaterialEntity() == null ? 0 : locatingState;
    }

    void applyWeather() {
        if (arWeather != null) {
            view.refreshMaterial(filterParams.getArMaterialEntity());
        }
    }

    void applyLocation() {
        view.refreshMaterial(filterParams.getArMaterialEntity());
    }

    // ---- effects ----

    public void applyFilter(Filter filter) {
        if (filter != null && filter.getFilterId() != null) {
            filterParams.setmFilterId(filter.getFilterId());
            filterParams.setFilter(filter);
        }
        if (cameraController != null) {
            cameraController.applyFilter(FilterModel.AppBeautyFilter.from(filter), true, false);
        }
    }

    public void setBeautyLevel(int level) {
        filterParams.setBeautyLevel(level);
        if (cameraController != null) {
            cameraController.setBeautyLevel(level / 100f);
        }
    }

    /** One beauty slider (a BeautyConfigHelper type) set to a level of 0..100. */
    public void applyBeautyValue(int type, int level) {
        if (cameraController != null) {
            cameraController.applyBeautyValue(type, level, true);
        }
    }

    /**
     * Puts the AR material on the preview: its makeup params go to the camera's AR renderer. Null
     * takes the applied material off.
     */
    public void applyArMaterial(ArMaterial material) {
        if (cameraController == null) {
            return;
        }
        MakeupParam param = material == null ? null
                : new com.norsato.util.MakeupParamFactory().buildMakeupParam(activity, material);
        cameraController.applyMakeup(param, null, null, null, null, false, null);
    }

    /** The makeup panel's makeup (makeup type to param) goes to the camera's makeup renderer; null takes it off. */
    public void applyMakeupParams(java.util.HashMap<Integer, MakeupParam> params) {
        if (cameraController != null) {
            cameraController.applyMakeupMap(params, null);
        }
    }

    public void setMakeupLevel(int level) {
        if (cameraController != null) {
            cameraController.setMakeupAlpha(level / 100f);
        }
    }

    public void resetBeauty() {
        filterParams.setBeautyLevel(0);
        if (cameraController != null) {
            cameraController.resetMakeup();
        }
    }

    /** Re-applies the current filter and beauty after a change of saved settings. */
    public void refreshEffect() {
        if (cameraController != null) {
            cameraController.refreshRenderers();
        }
    }

    private boolean beautyReadjusted;

    public void setBeautyReadjusted(boolean readjusted) {
        this.beautyReadjusted = readjusted;
    }

    public boolean isBeautyReadjusted() {
        return beautyReadjusted;
    }

    private String arText;

    public void setArText(String text) {
        this.arText = text;
    }

    // ---- GIF stickers ----

    public void setNativeGif(long nativeGif) {
        if (cameraController != null) {
            cameraController.setGifEnabled(nativeGif != 0);
        }
    }

    public void setTouchArea(Point screenSize, Rect validRect) {
        if (cameraController != null && validRect != null) {
            cameraController.setFocusRect(validRect);
        }
    }

    public void playGif(String path) {
        if (cameraController != null) {
            cameraController.setGifPath(path);
            cameraController.setGifPaused(false);
        }
    }

    /** Downloads can start the weather fetch for a weather material. */
    public void fetchWeather(com.renvozo.template.bean.ArLocation location) {
        locatingState = 1;
        new com.elrovio.camera.ardata.WeatherFetcher(activity, location, new WeatherCallback(this)).start();
    }

    /** Takes a thumbnail of the preview for a material. */
    public CameraContract.ArViewContract.CameraView.OnFrameCapturedListener thumbnailListener(ArMaterial material) {
        return new MaterialThumbnailCallback(this, material);
    }

    /** The error listener of the camera device. */
    public CameraContract.ArViewContract.CameraView.ArViewListener cameraStateListener() {
        return new CameraStateCallback(this);
    }
}
