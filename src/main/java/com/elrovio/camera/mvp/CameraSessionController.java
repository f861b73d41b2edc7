/*
 * Builds and drives two camera pipelines side by side: an MTCamera and an ArCameraSession.
 * createCamera feeds the same renderers, detectors, frame listeners and host callbacks into both
 * builders, and the public methods then control preview, capture, recording, beauty, filter and
 * makeup. buildRendererList decides the order of the shared renderers, and every rebuild pushes
 * that order into both render inputs, cameraInput and surfaceCaptureControl. Moving between
 * pipelines goes through cameraSwitcher; makeup work that needs the other pipeline waits in a
 * FrameDispatchQueue and runs on the UI thread when that queue's b() callback fires, which also
 * sets cameraStarted. Picture capture joins a raw frame and a processed bitmap through
 * PhotoCaptureCallback and PreviewFrameProcessor. FPS samples are gathered by the stats classes
 * and kept in AppPrefs across pauses, and the input samples are reported once through
 * MtAnalyticsAgent.
 */
package com.elrovio.camera.mvp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.AspectRatioUtils;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.mtmvcore.DeviceCompat;
import com.elrovio.camera.ArEventReporter;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.CameraStateNode;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.FaceDetectConfig;
import com.elrovio.camera.face.WatermarkHelper;
import com.elrovio.camera.fr.FaceMakeupPresenter;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.elrovio.camera.montage.MontagePreviewRenderer;
import com.elrovio.camera.montage.MontageRenderer;
import com.elrovio.camera.movingaverage.MiniWindowController;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.movingaverage.MovingAverageFilter;
import com.elrovio.camera.movingaverage.MovingAverageTracker;
import com.elrovio.camera.mvp.presenter.ArCameraContract;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.FpsAnalysisEntity;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.BeautyRenderer;
import com.elrovio.camera.render.BlurRenderer;
import com.elrovio.camera.render.DarkStyleListener;
import com.elrovio.camera.render.MTFilterRendererProxy;
import com.elrovio.camera.render.MTGifRenderProxy;
import com.elrovio.camera.render.MakeupRenderer;
import com.google.ar.core.TrackingState;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.renderarch.arch.input.camerainput.FpsStatsConfig;
import com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.render.MTBeautyRender;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;
import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.BeautyPrefs;
import app.config.DefaultConfig;
import app.config.PictureSettings;

import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 管理相机和 ArCore 两套会话以及它们共用的渲染器。
 */
public class CameraSessionController implements CameraContract.ArViewContract {
    public static final String handGestureModelPath = "human_gesture_materials/M_SenseME_Hand_5.0.0.model";
    /**
     * 输出总fps
     */
    private OutputFpsStats outputFpsStats;
    /**
     * 输入总fps
     */
    private InputFpsStats inputFpsStats;
    // 缓存当前的 stats
    private String lastMakeupId;
    /**
     * Extra analytics fields merged into every FPS event by reportFpsStats. They are put last, so
     * a key here such as avg_fps or detect_mode overrides the computed value; null means no
     * extras.
     */
    volatile Map<String, String> extraStats;
    /**
     * Set by applyFilter to the applied filter id as text. It becomes an empty string when no
     * filter (id 0) is applied or when pushJavaStack is true.
     */
    private String filterCode;
    /**
     * Read from AppPrefs in createCamera and true only when the app start count is above 1.
     * Together with arFpsEnabled it decides in buildPreviewComponent whether an OutputFpsStats is
     * created, so both must be assigned before that call.
     */
    private boolean beautyFpsEnabled;
    /**
     * Same pref gating as beautyFpsEnabled; either flag alone is enough to enable output FPS
     * sampling.
     */
    private boolean arFpsEnabled;
    /**
     * 输入统计
     */
    private boolean inputFpsEnabled;
    /**
     * Created in createCamera only when maxFaceCount is non-zero or beauty mode is on, and handed
     * to the makeup and moving-average renderers at construction. It is null in every other
     * configuration.
     */
    private com.renvozo.library.camera.component.fdmanager.FaceDetectManager faceDetectManager;
    private CameraStateNode cameraStateNode;
    /**
     * Created at most once, and only when FaceMakeupPresenter.enabled is set and face detection is
     * configured. It is null otherwise, so every use here is null-guarded.
     */
    private FaceMakeupPresenter faceRecognizer;
    /**
     * 输入,输出回调
     */
    com.renvozo.library.renderarch.arch.input.camerainput.CameraInputNode cameraInput;
    /**
     * 输入fps回调
     */
    private FpsStatsConfig cameraInputConfig;
    /**
     * Lazily created in createCamera when the moving-average A/B test is enabled and face
     * detection is configured.
     */
    private MovingAverageController movingAverageController;
    private com.renvozo.library.g.a.g.a.b.b_2 frameProcessor;
    /**
     * Non-null only in montage mode when ArMaterialConfig supports montage; buildRendererList
     * inserts it only then.
     */
    private MontageRenderer montageRenderer;
    /**
     * Created together with montageRenderer; onDestroy detaches it from cameraInput when it was
     * set.
     */
    MontagePreviewRenderer montageViewHelper;
    /**
     * Registered on the MTCamera builder only; addSegmentationModel and applySegmentModels fill it
     * with the same three model paths.
     */
    private com.renvozo.library.camera.b.a.SegmentationModels segmentationModel;
    /**
     * Built from builder2 in createCamera just before the MTCamera is built; restartCaptureSession
     * and applyMakeup call its q().
     */
    private com.renvozo.library.b.a.ArCameraSession cameraSession;
    /**
     * arcore 的预览
     */
    private com.renvozo.library.b.c.ArPreviewComponent previewController;
    /**
     * Render input of the session pipeline. It shares renderEngine and frameCaptureCallback with
     * cameraInput and receives the same renderer array on every rebuild.
     */
    private com.renvozo.library.b.d.a.a.ArRenderInput surfaceCaptureControl;
    // preview 的切换
    private com.renvozo.library.b.e.ArCameraSwitcher cameraSwitcher;
    /**
     * Registered on cameraSwitcher in createCamera; its c, d, f and g callbacks update
     * arCoreActive, makeup state and cameraStarted.
     */
    private CameraSwitchListener cameraSwitchListener;
    // 彩妆渲染器
    private MakeupRenderer makeupRenderer;
    /**
     * Camera-side preview built by buildPreviewComponent around cameraInput. startPreview,
     * stopPreview and onResume use it when cameraSwitcher.e() holds.
     */
    private com.renvozo.library.camera.component.preview.CameraPreviewComponent previewComponent;
    /**
     * Written only by CameraSwitchListener: c() clears it and d() sets it.
     */
    private boolean arCoreActive;
    /**
     * Present only when the moving-average A/B test is on in beauty mode. Its presence switches
     * buildRendererList to the branch that puts the tracker first and appends this filter last.
     */
    private MovingAverageFilter movingAverageFilter;
    /**
     * Filled in by CameraDeviceCallback. Until then the getters that read it fall back to false or
     * 0, while capture paths that call cameraDeviceInfo.c() directly need it to be set.
     */
    private MTCamera.h_2 cameraDeviceInfo;
    /**
     * Kept so buildRendererList can rebind it after each rebuild and so onDestroy can detach it
     * from cameraInput.
     */
    MiniWindowController movingAverageCallback;
    /**
     * Receives camera info on both pipelines and writes cameraDeviceInfo; setCameraCallbackEnabled
     * toggles it.
     */
    private CameraDeviceCallback cameraEventListener;
    /**
     * Created together with movingAverageFilter; buildRendererList puts it at index 0, ahead of
     * the beauty renderer.
     */
    MovingAverageTracker movingAverageTracker;
    /**
     * Registered on both builders. takePicture replaces its photo callback before each capture, so
     * only the latest callback receives frames.
     */
    private FaceFrameListener frameListener;
    // 对应的渲染surfaceView 对象
    private View previewSurfaceView;
    /**
     * Created inside buildPreviewComponent and reused for surfaceCaptureControl. Both render
     * inputs therefore report captured bitmaps to the same object and share its callback and
     * flags.
     */
    private PreviewFrameProcessor frameCaptureCallback;
    /**
     * Created by buildVideoRecorder, so it exists only in video mode. The start and stop methods
     * touch it only after checking videoRecorder.
     */
    private VideoRecordListener videoRecordListener;
    // 滤镜渲染器
    private MTFilterRendererProxy filterRenderer;
    // 美颜渲染器
    private BeautyRenderer beautyRenderer;
    // 暗角处理
    private DarkStyleListener sceneRenderer;
    // 边框渲染
    private MTGifRenderProxy gifRenderer;
    /**
     * Blur renderer, built disabled in addRenderers and toggled by setBlurEnabled.
     */
    private BlurRenderer effectRenderer;
    // 虚化渲染
    private MTFilterRendererProxy auxFilterRenderer;
    // 视频录制组件
    private com.renvozo.library.camera.component.videorecorder.VideoRecorderNode videoRecorder;
    /**
     * Starts at 0. getCameraRotation returns it, and startVideoRecording uses it for the watermark
     * when degree is -1.
     */
    int cameraRotation = 0;
    /**
     * Set only in beauty plus segment mode. It stays null even then if createSegmentDetector hits
     * a missing model file.
     */
    private com.renvozo.library.component.segmentdetector.CameraSegmentDetector segmentDetector = null;
    /**
     * Created by addAnimalDetector during createCamera and registered only on the MTCamera
     * builder.
     */
    private com.renvozo.mt_animal_detection_manager.AnimalDetector animalDetector = null;
    /**
     * All its callbacks are removed and it is set to null in onDestroy, so it cannot be used after
     * destruction.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered on the MTCamera builder, so work posted here runs only after that pipeline's b().
     * Its true flag selects gesture camera mode 4.
     */
    private FrameDispatchQueue frontFrameQueue = new FrameDispatchQueue(true);
    /**
     * Registered on the ArCameraSession builder; its false flag selects gesture camera mode 1.
     */
    private FrameDispatchQueue backFrameQueue = new FrameDispatchQueue(false);
    // 相机当前开启状态
    private boolean cameraStarted = false;
    // 开启还是关闭抠图渲染器
    private boolean segmentRenderEnabled = false;
    /**
     * One render engine shared by every renderer and by both render inputs.
     */
    private com.renvozo.library.g.a.f.RenderEngineHolder renderEngine = new com.renvozo.library.g.a.f.RenderEngineHolder();
    Activity activity;
    /**
     * The builder's host cast to ArCameraContract.Host. It is also registered on both builders and
     * given to the makeup and tracker renderers.
     */
    private ArCameraContract.Host cameraHost;
    private CameraConfigProvider cameraSettings;
    private ArCameraContract.SessionCallback cameraSessionCallback;
    /**
     * View id of the container that both preview components attach to and that toggleSurfaceView
     * searches.
     */
    private int containerViewId;
    /**
     * A non-zero value adds a tap-focus manager to both pipelines.
     */
    private int focusMode;
    /**
     * Like beautyMode, a non-zero value turns on face detection; it is also passed to
     * FaceDetectComponent.
     */
    private int maxFaceCount;
    /**
     * Enables the makeup renderer, the optional segment detector, the moving-average renderers and
     * face detection.
     */
    private boolean beautyMode;
    private boolean montageMode;
    private boolean videoRecordMode;
    private boolean segmentMode;
    /**
     * fps日志监听
     */
    private CameraContract.ArViewContract.FpsListener fpsListener;
    private ArEventReporter arEventReporter;
    /**
     * Parent view for MontagePreviewRenderer in montage mode.
     */
    private FrameLayout montageContainer;
    private MTCamera camera;

    /**
     * Every field that createCamera reads is copied from the builder first, so the createCamera
     * call must stay last. The cast throws ClassCastException if a non-null host does not
     * implement ArCameraContract.Host.
     */
    public CameraSessionController(Builder builder) {
        activity = builder.activity;
        cameraHost = (ArCameraContract.Host) builder.cameraHost;
        cameraSettings = builder.cameraSettings;
        cameraSessionCallback = builder.sessionCallback;
        containerViewId = builder.containerViewId;
        focusMode = builder.focusMode;
        maxFaceCount = builder.maxFaceCount;
        beautyMode = builder.beautyMode;
        montageMode = builder.montageMode;
        videoRecordMode = builder.videoRecordMode;
        segmentMode = builder.segmentMode;
        fpsListener = builder.fpsListener;
        arEventReporter = builder.arEventReporter;
        montageContainer = builder.montageContainer;
        // Besides the returned MTCamera, createCamera assigns cameraSession, cameraSwitcher, all
        // renderers and both render inputs as side effects.
        camera = createCamera();
    }

    /**
     * Stores the new VideoRecordListener in videoRecordListener as a side effect.
     * startVideoRecording and stopVideoRecording later hand their callbacks to that listener.
     */
    private com.renvozo.library.camera.component.videorecorder.VideoRecorderNode buildVideoRecorder() {
        com.renvozo.library.camera.component.videorecorder.VideoRecorderNode.a_2 b = new com.renvozo.library.camera.component.videorecorder.VideoRecorderNode.a_2();
        b.a(videoRecordListener = new VideoRecordListener());
        b.a(1);
        return b.a();
    }


    /**
     * Must run after the three FPS flags are read, since they decide which stats collectors exist.
     * The config always gets both forwarders, but it is also passed inputFpsStats != null and
     * outputFpsStats != null.
     */
    private com.renvozo.library.camera.component.preview.CameraPreviewComponent buildPreviewComponent() {
        if (inputFpsEnabled) {
            inputFpsStats = new InputFpsStats();
        }
        if (beautyFpsEnabled || arFpsEnabled) {
            outputFpsStats = new OutputFpsStats();
        }
        cameraInputConfig = new FpsStatsConfig.a_2()
                .a(24)
                .a(new InputFpsForwarder())
                .b(inputFpsStats != null)
                .b(new OutputFpsForwarder())
                .b(outputFpsStats != null)
                .a();
        // Also creates frameCaptureCallback, which createCamera reuses for the session input, so
        // this method must run before surfaceCaptureControl is built.
        cameraInput = new com.renvozo.library.renderarch.arch.input.camerainput.CameraInputNode.a_2()
                .a(renderEngine)
                .a(cameraInputConfig)
                .a(frameCaptureCallback = new PreviewFrameProcessor())
                .a();
        // The camera-side preview is placed in containerViewId and wraps cameraInput.
        return new com.renvozo.library.camera.component.preview.CameraPreviewComponent.a_2(activity, containerViewId, cameraInput).a();
    }

    /**
     * 打开 deviceOS
     */
    private void startDeviceInfoTask() {
        // Hands a DeviceInfoCollector that holds this controller to TaskExecutor.executeFast;
        // onCreate triggers it.
        TaskExecutor.executeFast(new DeviceInfoCollector(this, "DeviceInfoTask"));
    }

    /**
     * 用于设置cameraParams的预览大小
     */
    private int getPreviewHeightForDevice() {
        // String.contains is called on the literal, so 720 is returned when Build.MODEL equals the
        // literal or is contained in it. For example, "SM-G935S" gives 720 and "SM-G930F" gives
        // 960.
        if ("SM-G935S".contains(Build.MODEL)) {
            return 720;
        }
        return 960;
    }

    /**
     * Fills a fresh list with handles of the existing renderers and never creates new ones. Both
     * branches put the beauty renderer at index 0, with the moving-average tracker ahead of it
     * when present. With segmentation on, blur, scene and filter come before montage, makeup and
     * gif; with it off they come after gif. Example with segmentation off, blur pref off, no
     * montage, makeup present and no A/B test: beauty, makeup, gif, blur, scene, filter.
     */
    private List<com.renvozo.library.g.a.c.TextureEffectChain.b_3> buildRendererList() {
        List<com.renvozo.library.g.a.c.TextureEffectChain.b_3> rendererList = new ArrayList<>();
        if (segmentRenderEnabled) {
            if (BeautyPrefs.isBackgroundBlurEnabled(activity)) {
                rendererList.add(auxFilterRenderer.a());
            }
            rendererList.add(effectRenderer.a());
            rendererList.add(sceneRenderer.a());
            rendererList.add(filterRenderer.a());
            if (montageRenderer != null) {
                rendererList.add(montageRenderer.a());
            }
            if (makeupRenderer != null) {
                rendererList.add(makeupRenderer.a());
            }
            rendererList.add(gifRenderer.a());
            // 当允许 ar 美颜映射的情况下，需要将tracker放到最顶层，同时将 ar 渲染器插入到美颜的前面
            if (MovingAverageController.isAbTestEnabled() && movingAverageFilter != null) {
                rendererList.add(0, beautyRenderer.a());
                if (movingAverageTracker != null) {
                    rendererList.add(0, movingAverageTracker.a());
                }
                rendererList.add(movingAverageFilter.a());
                movingAverageFilter.setTracker(movingAverageTracker);

                if (movingAverageCallback != null) {
                    setMovingAverageCallback(movingAverageCallback);
                }
            } else {
                rendererList.add(0, beautyRenderer.a());
            }
        } else {
            if (BeautyPrefs.isBackgroundBlurEnabled(activity)) {
                rendererList.add(auxFilterRenderer.a());
            }
            if (montageRenderer != null) {
                rendererList.add(montageRenderer.a());
            }
            if (makeupRenderer != null) {
                rendererList.add(makeupRenderer.a());
            }
            rendererList.add(gifRenderer.a());
            rendererList.add(effectRenderer.a());
            rendererList.add(sceneRenderer.a());
            rendererList.add(filterRenderer.a());

            // Same A/B placement as the segmentation branch: tracker, beauty, the rest, and the
            // moving-average filter last.
            if (MovingAverageController.isAbTestEnabled() && movingAverageFilter != null) {
                rendererList.add(0, beautyRenderer.a());
                if (movingAverageTracker != null) {
                    rendererList.add(0, movingAverageTracker.a());
                }
                rendererList.add(movingAverageFilter.a());
                movingAverageFilter.setTracker(movingAverageTracker);
                if (movingAverageCallback != null) {
                    setMovingAverageCallback(movingAverageCallback);
                }
            } else {
                rendererList.add(0, beautyRenderer.a());
            }

        }
        return rendererList;
    }

    /**
     * Stops sampling only when at least 10 samples are in; with fewer it keeps collecting up to
     * the 20-sample cap in OutputFpsStats. It is called from the capture, filter, makeup and
     * recording paths.
     */
    private void finishOutputStats() {
        if (this.outputFpsStats != null && !this.outputFpsStats.stopped && this.outputFpsStats.sampleCount >= 10) {
            this.outputFpsStats.stopped = true;
        }
    }

    /**
     * Restores persisted output totals only while no makeup id is cached and the output report
     * flag is unset. With a cached makeup id the counters are reset instead; in any other case
     * they are left untouched.
     */
    private void loadFpsStats() {
        // 加载 fps 数据
        if (outputFpsStats != null && TextUtils.isEmpty(lastMakeupId) && !AppPrefs.getBoolean(activity, "has_statistics_output_fps")) {
            outputFpsStats.totalFps = AppPrefs.getLong(activity, "output_total_fps");
            outputFpsStats.sampleCount = AppPrefs.getInt(activity, "output_total_count");
            outputFpsStats.timeStats = AppPrefs.getFpsMap(activity, "time_consuming_map_out");
        } else if (outputFpsStats != null && !TextUtils.isEmpty(lastMakeupId)) {
            // 切换了彩妆重置 fps 数据
            outputFpsStats.resetFpsStats();
        }
    }

    /**
     * Writes the output totals under the same three keys that loadFpsStats reads, unless the
     * output report flag is set.
     */
    private void saveFpsStats() {
        if (outputFpsStats != null && !AppPrefs.getBoolean(activity, "has_statistics_output_fps")) {
            AppPrefs.putLong(activity, "output_total_fps", outputFpsStats.totalFps);
            AppPrefs.putInt(activity, "output_total_count", outputFpsStats.sampleCount);
            AppPrefs.putFpsMap(activity, "time_consuming_map_out", outputFpsStats.timeStats);
        }
    }

    /**
     * False until CameraDeviceCallback has stored device info; after that, the info object's b()
     * answers.
     */
    @Override
    public boolean isCameraInfoAvailable() {
        MTCamera.h_2 info = this.cameraDeviceInfo;
        return info != null && info.b();
    }

    /**
     * Stops whichever preview is active, then locks the face recognizer with no bean.
     * stopPreviewWithCallback does the reverse: it restarts the preview and unlocks.
     */
    @Override
    public void stopPreviewAndReset() {
        stopPreview();
        if (faceRecognizer != null) {
            faceRecognizer.updateLock(true, null);
        }
    }

    @Override
    public void resetRenderer() {
        makeupRenderer.reset();
    }

    @Override
    public int getCameraRotation() {
        return cameraRotation;
    }

    /**
     * Checks each of the four mode strings with camera.f, in the fixed order off, auto, on, torch,
     * and keeps those for which it returns true. The list may be empty.
     */
    @Override
    public List<String> getSupportedFlashModes() {
        LinkedList<String> m = new LinkedList<>();
        if (camera.f("off")) {
            m.add("off");
        }
        if (camera.f("auto")) {
            m.add("auto");
        }
        if (camera.f("on")) {
            m.add("on");
        }
        if (camera.f("torch")) {
            m.add("torch");
        }
        return m;
    }

    /**
     * Hands the saved state to cameraSwitcher before starting the device-info task; onRestoreState
     * forwards its bundle through the switcher's b().
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        cameraSwitcher.a(savedInstanceState);
        startDeviceInfoTask();
    }

    /**
     * Clears pending main-thread callbacks and nulls the handler, then detaches the montage helper
     * and moving-average callback from cameraInput when they were set.
     */
    @Override
    public void onDestroy() {
        cameraSwitcher.h();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (montageViewHelper != null) {
            cameraInput.b(montageViewHelper);
        }
        if (movingAverageCallback != null) {
            cameraInput.b(movingAverageCallback);
        }
    }

    /**
     * Persists the input FPS totals until the one-time report has been sent. onResume reads them
     * back, so the 20-sample count continues across pauses instead of starting over.
     */
    @Override
    public void onPause() {
        cameraSwitcher.i();

        if (inputFpsStats != null && !AppPrefs.getBoolean(activity, "has_statistics_input_fps")) {
            AppPrefs.putLong(activity, "input_total_fps", inputFpsStats.totalFps);
            AppPrefs.putInt(activity, "input_total_count", inputFpsStats.sampleCount);
            AppPrefs.putFpsMap(activity, "time_consuming_map", inputFpsStats.timeStats);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        cameraSwitcher.a(requestCode, permissions, grantResults);
    }

    /**
     * Restores the persisted input FPS totals before resuming the switcher, mirroring onPause.
     */
    @Override
    public void onResume() {
        if (inputFpsStats != null && !AppPrefs.getBoolean(activity, "has_statistics_input_fps")) {
            inputFpsStats.totalFps = AppPrefs.getLong(activity, "input_total_fps");
            inputFpsStats.sampleCount = AppPrefs.getInt(activity, "input_total_count");
            inputFpsStats.timeStats = AppPrefs.getFpsMap(activity, "time_consuming_map");
        }
        cameraSwitcher.j();

        // resume 的时候，检查一下预览是否被停掉了，如果被停掉了， 则应该打开
        if (cameraSwitcher.e()) {
            // previewComponent is restarted when cameraSwitcher.e() holds, and previewController
            // when d() holds. Both are read into a BasePreviewComponent local before the null
            // check.
            com.renvozo.library.camera.component.preview.BasePreviewComponent preview = previewComponent;
            if (preview != null) {
                preview.C();
            }
        } else if (cameraSwitcher.d()) {
            com.renvozo.library.camera.component.preview.BasePreviewComponent componentPreview = previewController;
            if (componentPreview != null) {
                componentPreview.C();
            }
        }
    }

    @Override
    public void onStart() {
        cameraSwitcher.k();
    }

    @Override
    public void onStop() {
        cameraSwitcher.l();
    }

    /**
     * 判断是否支持对焦
     *
     * @return true 支持聚焦，否则不支持
     */
    @Override
    public boolean isFocusSupported() {
        // Without stored device info the answer is false.
        if (cameraDeviceInfo != null) {
            return cameraDeviceInfo.x();
        }
        return false;
    }

    @Override
    public void pauseGif() {
        gifRenderer.pause();
    }

    @Override
    public long getGifFrameCount() {
        return gifRenderer.getFrameCount();
    }

    /**
     * Returns 0 until device info arrives.
     */
    @Override
    public int getCameraOrientation() {
        if (cameraDeviceInfo != null) {
            return cameraDeviceInfo.k();
        }
        return 0;
    }

    /**
     * Update the segment ai model for segmentation.
     */
    @Override
    public void applySegmentModels() {
        // Re-registers the three segmentation model paths under 32, 48 and 64 without the
        // file-existence check that addSegmentationModel performs.
        if (this.segmentationModel != null) {
            this.segmentationModel.a(32, ImageSegmentExecutor.getSmallModelPath());
            this.segmentationModel.a(48, ImageSegmentExecutor.getMediumModelPath());
            this.segmentationModel.a(64, ImageSegmentExecutor.getLargeModelPath());
        }
    }

    /**
     * False until a frame queue's b() has fired since the last switch. After that it returns true
     * at once when cameraSwitcher.d() holds; otherwise it requires camera.y() to be true and
     * camera.x() to be false.
     */
    @Override
    public boolean isReadyToCapture() {
        if (!cameraStarted) {
            return false;
        }
        if (cameraSwitcher.d()) {
            return true;
        }
        return camera.y() && !camera.x();
    }

    @Override
    public boolean isGifPlaying() {
        return gifRenderer.isPlaying();
    }

    /**
     * Reloads the path from MaterialManager.getAnimalModelPath into the detector used only by the
     * MTCamera pipeline.
     */
    @Override
    public void updateAnimalModel() {
        if (animalDetector != null) {
            animalDetector.a(MaterialManager.getAnimalModelPath());
        }
    }

    /**
     * d() is tested before e(), so the session preview wins if both hold. When neither holds, only
     * a debug message is logged and nothing is stopped.
     */
    @Override
    public void stopPreview() {
        if (cameraSwitcher.d()) {
            previewController.D();
        } else if (cameraSwitcher.e()) {
            previewComponent.D();
        } else {
            Debug.c("stopPreview error,no camera is active");
        }
    }

    /**
     * Same dispatch as stopPreview, calling C() instead of D().
     */
    @Override
    public void startPreview() {
        if (cameraSwitcher.d()) {
            previewController.C();
        } else if (cameraSwitcher.e()) {
            previewComponent.C();
        } else {
            Debug.c("startPreview error,no camera is active");
        }
    }

    /**
     * Does nothing while the background blur preference is off, even if the renderer exists.
     * Otherwise the body-mask flag is set to the same value as the enable flag.
     */
    @Override
    public void setAuxFilterEnabled(boolean enable) {
        if (auxFilterRenderer != null && BeautyPrefs.isBackgroundBlurEnabled(activity)) {
            auxFilterRenderer.setBodyMaskNeeded(enable);
            auxFilterRenderer.setEnabled(enable);
        }
    }

    /**
     * A missing model file is logged through Debug.c and swallowed; nothing happens when no
     * segment detector was built.
     */
    @Override
    public void startSegmentDetection() {
        try {
            if (segmentDetector != null) {
                segmentDetector.a(ImageSegmentExecutor.getSegmentModelPath(), 1);
            }
        } catch (FileNotFoundException e) {
            Debug.c(e);
        }
    }

    @Override
    public void setMakeupEnabled(boolean enabled) {
        if (makeupRenderer != null) {
            makeupRenderer.setMakeupEnabled(enabled);
        }
    }

    @Override
    public void refreshRenderers() {
        // 动态插入所有可见的渲染器，而不能重新实例化渲染器
        List<com.renvozo.library.g.a.c.TextureEffectChain.b_3> rendererList = buildRendererList();
        // List.toArray fills an array of exact size and returns that same array, so both inputs
        // receive one array instance in one order.
        com.renvozo.library.g.a.c.TextureEffectChain.b_3[] rendererArray = new com.renvozo.library.g.a.c.TextureEffectChain.b_3[rendererList.size()];
        cameraInput.a(rendererList.toArray(rendererArray));
        surfaceCaptureControl.a(rendererList.toArray(rendererArray));
    }

    @Override
    public void setSceneRendererEnabled(boolean enabled) {
        if (sceneRenderer != null) {
            sceneRenderer.setVisible(enabled);
        }
    }

    /**
     * Requires the host activity to be a CameraActivity; any other activity throws
     * ClassCastException.
     */
    public void notifyActivityState(boolean ready) {
        ((CameraActivity) activity).setCameraReady(ready);
    }

    @Override
    public boolean isHostReady() {
        return cameraHost.isReady();
    }

    @Override
    public int getCameraFacing() {
        if (cameraDeviceInfo != null) {
            return cameraDeviceInfo.j();
        }
        return 0;
    }

    /**
     * Answered by the gif renderer's isStarted, not by either preview component.
     */
    @Override
    public boolean isPreviewStarted() {
        return gifRenderer.isStarted();
    }

    /**
     * Calls cameraSession.q() on the d() branch and camera.K() on the e() branch; with neither
     * check true it does nothing.
     */
    @Override
    public void restartCaptureSession() {
        if (cameraSwitcher.d()) {
            cameraSession.q();
        } else if (cameraSwitcher.e()) {
            camera.K();
        }
    }

    @Override
    public boolean isCameraSupported() {
        MTCamera.h_2 info = this.cameraDeviceInfo;
        return info != null && info.a();
    }

    @Override
    public void stopGifPlayback() {
        gifRenderer.stopPlayback();
    }

    /**
     * The filter renderer holds references to the scene and beauty renderers, so those must be
     * built first. Scene and blur start disabled. Montage is set up only in montage mode, at most
     * once, guarded by montageViewHelper, and only on the MTCamera builder.
     */
    private void addRenderers(MTCamera.e_2 builder1, com.renvozo.library.b.a.ArCameraSession.e_2 builder2) {
        //======================= init MTRtBeautyRenderer begin ============================================
        MTRtEffectConfigJNI.ndkInit(activity);
        // Native effect logging follows the debug build flag: full logging in debug, off
        // otherwise.
        if (AppCommonUtils.isDebug()) {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_ALL);
        } else {
            MTRtEffectConfigJNI.setLogLevel(MTRtEffectConfigJNI.MTRtEffectLogLevel.MTRTEFFECT_LOG_LEVEL_OFF);
        }
        //======================= init MTRtBeautyRenderer end ============================================
        /**
         * 美颜渲染器
         */
        beautyRenderer = new BeautyRenderer.BeautyRendererBuilder(activity, renderEngine)
                .setBeautyEnabled(true)
                .setBeautyType(MTBeautyRender.BeautyType.Beauty_Meiyan_Anatta)
                .build();
        // 相机和 ArCore 两边都需要添加
        builder1.a(beautyRenderer);
        // The same renderer instance goes into both builders, so a setting changed through this
        // controller reaches both pipelines at once.
        builder2.a(beautyRenderer);
        /**
         * 暗角的渲染器
         */
        sceneRenderer = new DarkStyleListener.Builder(activity, renderEngine)
                .setEnabled(false)
                .build();
        builder1.a(sceneRenderer);
        builder2.a(sceneRenderer);
        // ===============================  init filter operation begin ===============================
        filterRenderer = new MTFilterRendererProxy.Builder(activity, renderEngine)
                .setEnabled(true)
                .setRotationMode(MTFilterRendererProxy.RotationModeEnum.FIXED)
                .setDarkStyleListener(sceneRenderer)
                .setExtraHook(beautyRenderer)
                .build();
        builder1.a(filterRenderer);
        builder2.a(filterRenderer);
        // ===============================  init filter operation end ===============================
        // ===============================  init blur operation begin ===============================
        effectRenderer = new BlurRenderer.BlurRendererBuilder(activity, renderEngine)
                .setEnabled(false)
                .build();
        builder1.a(effectRenderer);
        builder2.a(effectRenderer);
        // ===============================  init blur operation end ===============================
        // ================================  init gif operation begin ===============================
        gifRenderer = new MTGifRenderProxy.Builder(activity, renderEngine)
                .setEnabled(true)
                .build();
        builder1.a(gifRenderer);
        builder2.a(gifRenderer);
        // ================================  init gif operation end ===============================
        if (montageMode && ArMaterialConfig.isMontageSupported() && montageViewHelper == null) {
            // The montage renderer and its preview helper are created together, and
            // MontageEventHandler receives this controller.
            montageRenderer = new MontageRenderer(activity, renderEngine, true);
            montageViewHelper = new MontagePreviewRenderer(montageContainer, montageRenderer);
            montageViewHelper.setListener(new MontageEventHandler(this));
            builder1.a(montageRenderer);
        }
    }

    /**
     * When disabling, each SurfaceView or TextureView child the loop reaches is detached, and the
     * last one seen is kept in previewSurfaceView. When enabling, that view is put back at index
     * 0, below the container's other children; nothing is added if none was kept.
     */
    private void toggleSurfaceView(boolean enabled) {
        ViewGroup v = activity.findViewById(containerViewId);
        if (enabled) {
            if (previewSurfaceView != null) {
                v.addView(previewSurfaceView, 0);
            }
        } else {
            for (int i = 0; i < v.getChildCount(); i++) {
                View view = v.getChildAt(i);
                if (view instanceof SurfaceView || view instanceof TextureView) {
                    previewSurfaceView = view;
                    ViewUtils.removeFromParent(view);
                }
            }
        }
    }

    /**
     * 切换相机，切换成功后标记相机未启动并关闭彩妆渲染
     */
    private boolean trySwitchCamera(boolean isArCore) {
        // Acts only when isArCore differs from cameraSwitcher.d() and the current pipeline has
        // started. A call during a pending switch, or one that matches d(), returns false and
        // changes nothing. m() is called for true and n() for false.
        if (isArCore != cameraSwitcher.d() && cameraStarted) {
            boolean ret;
            if (isArCore) {
                ret = cameraSwitcher.m();
            } else {
                ret = cameraSwitcher.n();
            }
            // After a successful switch, the new pipeline's frame queue b() sets cameraStarted
            // again and re-enables makeup rendering.
            if (ret) {
                cameraStarted = false;
                setMakeupRenderEnabled(false);
            }
            return ret;
        }
        return false;
    }

    /**
     * Records the flag first because buildRendererList reads it, then pushes the rebuilt order
     * into both inputs as refreshRenderers does.
     */
    @Override
    public void setSegmentationEnabled(boolean enable) {
        segmentRenderEnabled = enable;
        final List<com.renvozo.library.g.a.c.TextureEffectChain.b_3> rendererList = buildRendererList();
        com.renvozo.library.g.a.c.TextureEffectChain.b_3[] rendererArray = new com.renvozo.library.g.a.c.TextureEffectChain.b_3[rendererList.size()];
        cameraInput.a(rendererList.toArray(rendererArray));
        surfaceCaptureControl.a(rendererList.toArray(rendererArray));
    }

    @Override
    public void setBeautyFaceEnabled(boolean enabled) {
        if (beautyRenderer != null) {
            beautyRenderer.setFaceBeautyEnabled(enabled);
        }
    }

    private void setMakeupRenderEnabled(boolean enable) {
        if (makeupRenderer != null) {
            makeupRenderer.setRenderEnabled(enable);
        }
    }

    @Override
    public Rect getPreviewRect() {
        return gifRenderer.getPreviewRect();
    }

    @Override
    public void setBeautyParam(int param) {
        if (beautyRenderer != null) {
            beautyRenderer.setRemoveBlackEyeLevel(param);
        }
    }

    @Override
    public void setGifEnabled(boolean gifVisible) {
        gifRenderer.setGifEnabled(gifVisible);
    }

    @Override
    public void setBlurEnabled(boolean enabled) {
        if (effectRenderer != null) {
            effectRenderer.setEnabled(enabled);
        }
    }

    /**
     * Builds both pipelines in one pass. Shared components go into builder1 and builder2, while
     * the animal detector, montage renderer and segmentation model go into builder1 only.
     */
    private MTCamera createCamera() {
        // The switcher and its listener are created first because their nodes are added to both
        // builders at the end.
        cameraSwitcher = new com.renvozo.library.b.e.ArCameraSwitcher(activity, false);
        cameraSwitcher.a(cameraSwitchListener = new CameraSwitchListener());
        MTCamera.e_2 builder1 = new MTCamera.e_2(activity);
        com.renvozo.library.b.a.ArCameraSession.e_2 builder2 = new com.renvozo.library.b.a.ArCameraSession.e_2(activity);
        builder1.a(cameraSettings);
        builder2.a(cameraSessionCallback);
        builder1.a(frameListener = new FaceFrameListener());
        builder2.a(frameListener);
        cameraEventListener = new CameraDeviceCallback();
        builder1.a(cameraEventListener);
        builder2.a(cameraEventListener);
        CameraNodeListener nodeListener = new CameraNodeListener(this);
        builder1.a(nodeListener);
        builder2.a(nodeListener);
        // All three flags require key_start_app_count above 1. The input flag also needs
        // has_statistics_input_fps unset, so input sampling stops once its single report has been
        // sent. These reads must precede buildPreviewComponent below.
        beautyFpsEnabled = AppPrefs.getBoolean(activity, "key_camera_beauty_fps_switch")
                && AppPrefs.getInt(activity, "key_start_app_count") > 1;
        arFpsEnabled = AppPrefs.getBoolean(activity, "key_camera_ar_fps_switch")
                && AppPrefs.getInt(activity, "key_start_app_count") > 1;
        inputFpsEnabled = AppPrefs.getBoolean(activity, "key_camera_input_fps_switch")
                && !AppPrefs.getBoolean(activity, "has_statistics_input_fps")
                && AppPrefs.getInt(activity, "key_start_app_count") > 1;
        // Each pipeline gets its own queue, so work queued for one is released only by that
        // pipeline's b().
        builder1.a(frontFrameQueue);
        builder2.a(backFrameQueue);
        // buildPreviewComponent also creates cameraInput and frameCaptureCallback, which the
        // following lines use.
        builder1.a(previewComponent = buildPreviewComponent());
        builder1.a(cameraInput);
        // The session-side input shares renderEngine and frameCaptureCallback with cameraInput.
        surfaceCaptureControl = new com.renvozo.library.b.d.a.a.ArRenderInput.a_2().a(renderEngine).a(true).a(frameCaptureCallback).a();
        previewController = new com.renvozo.library.b.c.ArPreviewComponent.a_2(activity, containerViewId, surfaceCaptureControl).a();
        builder2.a(surfaceCaptureControl);
        builder2.a(previewController);
        addAnimalDetector(builder1);
        // Tap focus uses a 45 dp square and is shared by both pipelines; focusMode 0 leaves it
        // out.
        if (focusMode != 0) {
            int focusSize = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(45.0F);
            com.renvozo.library.camera.component.focusmanager.TapFocusManager focusManager = new com.renvozo.library.camera.component.focusmanager.TapFocusManager.b_2(focusSize,
                    focusSize).a(focusMode).b("FOCUS_ONLY", false).c("FOCUS_AND_METERING", true).a();
            builder1.a(focusManager);
            builder2.a(focusManager);
        }
        // The face detect manager is made before the makeup and moving-average renderers, which
        // take it.
        if (maxFaceCount != 0 || beautyMode) {
            faceDetectManager = new com.renvozo.library.camera.component.fdmanager.FaceDetectManager.a_2().a();
            faceDetectManager.a(FaceDetectConfig.getInstance().getDetectOptions());
        }
        // The makeup and moving-average renderers are created here, before addRenderers, so they
        // are added to the builders ahead of beauty, filter and gif. The segment detector is added
        // only when segment mode is also on.
        if (beautyMode) {
            if (segmentMode) {
                segmentDetector = createSegmentDetector();
                builder1.a(segmentDetector);
                builder2.a(segmentDetector);
            }
            addMakeupRenderer(builder1, builder2);
            if (MovingAverageController.isAbTestEnabled()) {
                addMovingAverageRenderers(builder1, builder2);
            }
        }
        addRenderers(builder1, builder2);
        // Face detection nodes are added after all renderers. The recognizer and the
        // moving-average controller are created at most once and go in before FaceDetectComponent.
        if (maxFaceCount != 0 || beautyMode) {
            builder1.a(faceDetectManager);
            builder2.a(faceDetectManager);
            com.renvozo.library.camera.component.fdmanager.FaceDetectComponent faceDetectComponent = new com.renvozo.library.camera.component.fdmanager.FaceDetectComponent.a_2()
                    .a(maxFaceCount).a();
            if (FaceMakeupPresenter.enabled) {
                if (faceRecognizer == null) {
                    faceRecognizer = new FaceMakeupPresenter(this);
                }
                builder1.a(faceRecognizer);
                builder2.a(faceRecognizer);
            }
            if (MovingAverageController.isAbTestEnabled()) {
                if (movingAverageController == null) {
                    movingAverageController = new MovingAverageController();
                }
                builder1.a(movingAverageController);
                builder2.a(movingAverageController);
            }
            builder1.a(faceDetectComponent);
            builder2.a(faceDetectComponent);
        }
        if (cameraHost != null) {
            builder1.a(cameraHost);
            builder2.a(cameraHost);
        }
        // Recording needs both videoRecordMode and DeviceCompat support. The audio recorder is
        // attached to the video recorder, and both are added to each pipeline.
        if (videoRecordMode && DeviceCompat.isDeviceSupported()) {
            com.renvozo.library.camera.component.videorecorder.AudioRecorderNode audioRecorder = new com.renvozo.library.camera.component.videorecorder.AudioRecorderNode.c_2()
                    .a();
            videoRecorder = buildVideoRecorder();
            videoRecorder.a(audioRecorder);
            builder1.a(audioRecorder);
            builder1.a(videoRecorder);
            builder2.a(audioRecorder);
            builder2.a(videoRecorder);
        }
        // The segmentation model holder goes on the MTCamera builder only, and is filled only when
        // all three model files exist.
        addSegmentationModel(builder1);
        // Builds the first renderer order here, after every renderer, cameraInput and
        // surfaceCaptureControl exist; run earlier, it would dereference fields that are still
        // null.
        setSegmentationEnabled(segmentRenderEnabled);
        if (cameraSettings != null) {
            cameraSettings.setCameraInput(cameraInput);
        }
        builder1.a(cameraStateNode = new CameraStateNode());
        builder2.a(cameraStateNode);
        // The MTCamera builder takes the switcher's b() node and the session builder takes its a()
        // node.
        builder1.a(cameraSwitcher.b());
        builder2.a(cameraSwitcher.a());
        builder1.d(AppCommonUtils.isDebug());
        builder2.c(AppCommonUtils.isDebug());
        builder1.a(true);
        builder2.a(true);
        // The session is built first and stored; the MTCamera is returned and kept in camera.
        cameraSession = builder2.a();
        return builder1.a();
    }

    @Override
    public boolean isCameraStarted() {
        return cameraStarted;
    }

    @Override
    public void setGifPaused(boolean paused) {
        gifRenderer.setPaused(paused);
    }

    @Override
    public void setBeautyDisplay(boolean display) {
        beautyRenderer.setDisplay(display, true);
    }

    /**
     * 创建 movingAverageTracker 和 movingAverageFilter 并添加到两个 builder 中
     */
    private void addMovingAverageRenderers(MTCamera.e_2 builder1, com.renvozo.library.b.a.ArCameraSession.e_2 builder2) {
        // Needs faceDetectManager, so it runs only after createCamera has created the manager. The
        // tracker and filter are linked later, in buildRendererList.
        movingAverageTracker
                = new MovingAverageTracker(
                activity,
                renderEngine,
                faceDetectManager,
                arEventReporter);
        movingAverageTracker.setCameraHost(cameraHost);
        builder1.a(movingAverageTracker);
        builder2.a(movingAverageTracker);

        movingAverageFilter
                = new MovingAverageFilter(activity, renderEngine, true);
        builder1.a(movingAverageFilter);
        builder2.a(movingAverageFilter);
    }

    /**
     * Loads bundled assets through activity.getAssets(). If any of the three model files is
     * missing, none is registered; applySegmentModels can register them later without that check.
     */
    private void addSegmentationModel(MTCamera.e_2 builder1) {
        segmentationModel = new com.renvozo.library.camera.b.a.SegmentationModels(activity.getAssets());
        builder1.a(segmentationModel);
        if (com.renvozo.library.h.d.FilePathHelper.exists(ImageSegmentExecutor.getSmallModelPath())
                && com.renvozo.library.h.d.FilePathHelper.exists(ImageSegmentExecutor.getMediumModelPath())
                && com.renvozo.library.h.d.FilePathHelper.exists(ImageSegmentExecutor.getLargeModelPath())) {
            segmentationModel.a(32, ImageSegmentExecutor.getSmallModelPath());
            segmentationModel.a(48, ImageSegmentExecutor.getMediumModelPath());
            segmentationModel.a(64, ImageSegmentExecutor.getLargeModelPath());
        }
    }

    /**
     * Passes the bundled asset model with 0 and the ImageSegmentExecutor model with 1. A
     * FileNotFoundException from either load is logged and null is returned, so no detector is
     * registered.
     */
    private com.renvozo.library.component.segmentdetector.CameraSegmentDetector createSegmentDetector() {
        try {
            com.renvozo.library.component.segmentdetector.CameraSegmentDetector detector = new com.renvozo.library.component.segmentdetector.CameraSegmentDetector(BaseApplication.getApplication());
            detector.b(0);
            detector.a("segment/rhb2.0.6..16_1d13.manis", 0);
            detector.a(ImageSegmentExecutor.getSegmentModelPath(), 1);
            return detector;
        } catch (FileNotFoundException e) {
            Debug.c(e);
            return null;
        }
    }

    /**
     * Converts the mode string through CameraParamConverter and returns camera.h's result.
     */
    @Override
    public boolean setFlashMode(String flashMode) {
        return this.camera.h(CameraParamConverter.toFlashMode(flashMode));
    }

    /**
     * A missing settings provider counts as success. Otherwise the current parameters get the
     * ratio applied, and the value returned is the result of camera.a(params).
     */
    @Override
    public boolean tryApplyCameraParam(int ratioType) {
        if (cameraSettings == null) {
            return true;
        }
        MTCamera.p params = camera.s();
        cameraSettings.applyPictureRatio(params, ratioType);
        boolean ret = camera.a(params);
        if (!ret) {
            if (cameraSwitcher.d()) {
                return false;
            }
        }
        return ret;
    }

    /**
     * Applies the picture export value (the picture ratio to capture at) once the camera is open;
     * values outside 1..3 leave the picture size as it is.
     */
    public void applyExportValue(int exportValue) {
        applyCameraParam(exportValue);
    }

    /**
     * Unlike tryApplyCameraParam, this does nothing while cameraSwitcher.d() holds and ignores
     * whether camera.a accepted the parameters.
     */
    @Override
    public void applyCameraParam(int ratioType) {
        if (cameraSettings == null) {
            return;
        }
        if (cameraSwitcher.d()) {
            return;
        }
        MTCamera.p params = camera.s();
        cameraSettings.applyPictureRatio(params, ratioType);
        camera.a(params);
    }

    @Override
    public void setSkinSmoothness(float smoothness) {
        if (makeupRenderer != null) {
            makeupRenderer.setSkinSmoothness(smoothness);
        }
    }

    @Override
    public void resetMakeup() {
        if (makeupRenderer != null) {
            makeupRenderer.resetMakeup();
        }
    }

    @Override
    public void setMakeupMaterial(String part, String materialId) {
        if (makeupRenderer != null) {
            makeupRenderer.setMakeupMaterial(part, materialId);
        }
    }

    @Override
    public void setMakeupAlpha(float progress) {
        if (makeupRenderer != null) {
            makeupRenderer.setMakeupAlpha(progress);
        }
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        filterRenderer.setEnabled(enabled);
    }

    @Override
    public void setGifPath(String gifId) {
        gifRenderer.setGifPath(gifId);
    }

    @Override
    public void setBeautyLevel(float level) {
        if (makeupRenderer != null) {
            makeupRenderer.setBeautyLevel(level);
        }
    }

    private void addAnimalDetector(MTCamera.e_2 builder1) {
        animalDetector = new com.renvozo.mt_animal_detection_manager.AnimalDetector.a_2().a();
        builder1.a(animalDetector);
    }

    /**
     * Needs faceDetectManager; createCamera calls this only in beauty mode, where the manager has
     * already been created.
     */
    private void addMakeupRenderer(MTCamera.e_2 builder1, com.renvozo.library.b.a.ArCameraSession.e_2 builder2) {
        makeupRenderer = new MakeupRenderer(activity, renderEngine, faceDetectManager, arEventReporter);
        makeupRenderer.setCameraHost(cameraHost);
        builder1.a(makeupRenderer);
        builder2.a(makeupRenderer);
    }

    /**
     * Each timing entry becomes its integer average sum/count as text; for example, a sum of 300
     * over 20 calls gives "15". avg_fps is the bucket label from getFpsRange, and detect_mode is
     * fixed to fast before extraStats is merged over both.
     */
    private void reportFpsStats(long totalFps, Map<String, FpsAnalysisEntity> consumeMap, String eventId) {
        Map<String, String> map = new HashMap<>(16);
        Iterator<Map.Entry<String, FpsAnalysisEntity>> iterator
                = consumeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FpsAnalysisEntity> entry = iterator.next();
            FpsSampler.AnalysisEntity entity = entry.getValue();
            long timeConsuming = entity.getSumTimeConsuming() / entity.getCount();
            map.put(entry.getKey(), String.valueOf(timeConsuming));
        }
        map.put("avg_fps", getFpsRange(totalFps));
        map.put("detect_mode", "fast");
        if (extraStats != null) {
            map.putAll(extraStats);
        }
        MtAnalyticsAgent.logEvent(eventId, map);
    }

    @Override
    public void setFaceDetectionFlags(boolean startInterval, boolean flag) {
        if (faceRecognizer != null) {
            faceRecognizer.setFaceViewVisible(startInterval, flag);
        }
    }

    /**
     * Restarts the preview and unlocks the face recognizer with the given bean; with a null bean
     * the recognizer stays locked.
     */
    @Override
    public void stopPreviewWithCallback(FaceRecognitionBean bean) {
        startPreview();
        if (bean != null) {
            if (faceRecognizer != null) {
                faceRecognizer.updateLock(false, bean);
            }
        }
    }

    /**
     * With sendInnerCallback set and no flip, a PhotoCaptureCallback joins the raw frame from
     * frameListener with a processed bitmap from frameCaptureCallback. The flags false/true make
     * the processor deliver each bitmap as it comes instead of pairing them. Otherwise the
     * caller's callback goes straight to frameListener and only the raw picture is taken.
     */
    @Override
    public void takePicture(boolean isProcessedPicture, boolean saveAsPhoto, boolean flip, boolean sendInnerCallback,
                            CameraContract.ArViewContract.PictureCallback callback) {
        if (sendInnerCallback && !flip) {
            PhotoCaptureCallback cb = new PhotoCaptureCallback(callback, saveAsPhoto, flip);
            frameListener.setPhotoCallback(cb);
            frameCaptureCallback.setProcessingFlags(false, true);
            frameCaptureCallback.setPhotoCallback(cb);
            // On KITKAT and later the raw picture is requested first, and PhotoCaptureCallback
            // then asks for the processed one. Older devices grab a processed frame from the
            // active input instead, mirrored only when the mirror preference is on and the camera
            // is FRONT_FACING.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                camera.a(saveAsPhoto, flip);
            } else if (cameraSwitcher.d()) {
                boolean isFrontFacing = cameraHost.getArCameraInfo() != null && "FRONT_FACING".equals(cameraHost.getArCameraInfo().c());
                surfaceCaptureControl.a(false, true, false, com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && isFrontFacing);
            } else if (cameraSwitcher.e()) {
                cameraInput.a(false, true, false, com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && "FRONT_FACING".equals(cameraDeviceInfo.c()));
            }
        } else {
            frameListener.setPhotoCallback(callback);
            camera.a(saveAsPhoto, flip);
        }
        finishOutputStats();
    }

    /**
     * setBitmap becomes the processor's wait flag and saveAsPhoto its lock flag, so with both true
     * the processor pairs the preview and capture bitmaps before calling back. When neither
     * switcher check holds, no capture is requested, but the callback and flags stay set.
     */
    @Override
    public void takeProcessedPicture(boolean setBitmap, boolean saveAsPhoto, boolean getBitmap, boolean sendInnerCallback,
                                     CameraContract.ArViewContract.ProcessedPictureCallback callback) {
        if (faceRecognizer != null) {
            faceRecognizer.hideFaceView();
        }
        frameCaptureCallback.setPhotoCallback(callback);
        frameCaptureCallback.setProcessingFlags(setBitmap, saveAsPhoto);
        if (cameraSwitcher.d()) {
            boolean isFrontFacing = cameraHost.getArCameraInfo() != null && "FRONT_FACING".equals(cameraHost.getArCameraInfo().c());
            surfaceCaptureControl.a(setBitmap, saveAsPhoto, getBitmap, com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && isFrontFacing);
        } else if (cameraSwitcher.e()) {
            cameraInput.a(setBitmap, saveAsPhoto, getBitmap, com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && "FRONT_FACING".equals(cameraDeviceInfo.c()));
        }
        finishOutputStats();
    }

    /**
     * 美颜渲染器的开关
     */
    @Override
    public void setBeautyEffect(boolean enable, int type) {
        if (beautyRenderer != null) {
            int schemeId = CameraParamConverter.toBeautySchemeId(type);
            beautyRenderer.setBeautyEnabled(enable);
            beautyRenderer.setBeautySchemeId(schemeId);
        }
    }

    /**
     * Intensity comes from FilterManager's stored alpha when the id is known, otherwise from the
     * filter's own default. A null filter means id 0, intensity 100 and the bundled original
     * filter config.
     */
    @Override
    public void applyFilter(FilterModel.AppBeautyFilter filter, boolean animate, boolean pushJavaStack) {
        if (filterRenderer == null) {
            return;
        }
        // Output sampling is closed here if 10 samples exist and reset at the end, so FPS is
        // measured afresh for the new filter.
        finishOutputStats();
        int newFilterId = 0;
        if (filter != null) {
            newFilterId = filter.getFilterId();
            if (FilterManager.getFilterById(newFilterId) != null) {
                filterRenderer.setIntensity(FilterManager.getFilterById(newFilterId).getAlpha());
            } else {
                filterRenderer.setIntensity(filter.getDefaultAlpha());
            }
            filterRenderer.updateFilterKeepingState(filter.getFilterId(), 0, filter.getFilterEffectThumbConfig(), filter.getFilterDefaultConfig(), animate);
        } else {
            filterRenderer.setIntensity(100);
            filterRenderer.updateFilterKeepingState(0, 0, "assets/ori_filter_config/filterConfig.plist",
                    null, false);
        }
        if (newFilterId == 0) {
            filterCode = "";
        } else {
            filterCode = String.valueOf(newFilterId);
        }
        if (pushJavaStack) {
            filterCode = "";
        }
        // 重置 fps 计数
        if (outputFpsStats != null) {
            outputFpsStats.resetFpsStats();
        }
    }

    @Override
    public void setFilterLevel(int perc, boolean isPeriapicalBlemish) {
        if (filterRenderer != null) {
            if (isPeriapicalBlemish) {
                filterRenderer.setSkinIntensity(perc);
            } else {
                filterRenderer.setIntensity(perc);
            }
        }
    }

    /**
     * Ignored entirely while AppPrefs.isBeautyLocked. Types 12 and 4 go to the beauty renderer,
     * and 8 goes to the aux filter only when background blur is enabled. Everything else,
     * including 8 with that preference off, goes to the makeup renderer divided by 100, so 60
     * becomes 0.6.
     */
    @Override
    public void applyBeautyValue(@BeautyConfigHelper.BeautyType int type, int value, boolean enabledColor) {
        if (AppPrefs.isBeautyLocked()) {
            return;
        }
        if (type == 12) {
            if (beautyRenderer != null) {
                beautyRenderer.setBeautyEnabled(enabledColor);
                beautyRenderer.setWhitenTeethLevel(value);
            }
        } else if (type == 4) {
            if (beautyRenderer != null) {
                beautyRenderer.setBeautyEnabled(enabledColor);
                // 关闭美颜方案
                beautyRenderer.setBeautySchemeId(0);
                beautyRenderer.setSmoothAlpha(value / 100f);
            }
        } else if (type == 8 && BeautyPrefs.isBackgroundBlurEnabled(activity)) {
            if (auxFilterRenderer != null && BeautyPrefs.isBackgroundBlurEnabled(activity)) {
                auxFilterRenderer.setIntensity(value);
            }
        } else {
            if (makeupRenderer != null) {
                makeupRenderer.setBeautyValue(type, value / 100f);
            }
        }
    }

    @Override
    public void setCameraMode(int type) {
        camera.a(type);
    }

    @Override
    public void setCameraCallbackEnabled(boolean enabled) {
        com.renvozo.library.camera.b.CameraInfoNode listener = this.cameraEventListener;
        if (listener != null) {
            listener.a(enabled);
        }
    }

    /**
     * Each non-null part is tagged in place with its fixed type code (144, 145, 146 or 148) and
     * keyed by it, so the caller's MakeupParam objects are modified. Depending on the switcher
     * state and makeup.isArCore(), the makeup is either applied now or queued behind a pipeline
     * switch. If that switch is refused, nothing is applied.
     */
    @Override
    public void applyMakeup(MakeupParam makeup, MakeupParam blush, MakeupParam eyeshadow, MakeupParam lipstick, String
            actionColor,
                            boolean useBackupPkg, CameraContract.ArViewContract.MakeupLoadCallback offset) {
        HashMap<Integer, MakeupParam> validMakeupMap = new HashMap<>(8);
        if (makeup != null) {
            makeup.setMakeupType(144);
            validMakeupMap.put(144, makeup);
        }
        if (blush != null) {
            blush.setMakeupType(145);
            validMakeupMap.put(145, blush);
        }
        if (eyeshadow != null) {
            eyeshadow.setMakeupType(146);
            validMakeupMap.put(146, eyeshadow);
        }
        if (lipstick != null) {
            lipstick.setMakeupType(148);
            validMakeupMap.put(148, lipstick);
        }
        makeupRenderer.setMainMakeup(makeup);
        // This local shadows the maxFaceCount field and defaults to 5 without a main makeup. The
        // action name defaults to "Happy" unless actionColor is non-empty.
        int maxFaceCount = makeup == null ? 5 : makeup.getMaxFaceCount();
        String actionName = makeup == null ? "Happy" : makeup.getDefaultArString();
        if (!TextUtils.isEmpty(actionColor)) {
            actionName = actionColor;
        }
        if (cameraSwitcher.d()) {
            // 假如当前 arCore 模式
            if ((makeup != null && makeup.isArCore())) {
                // When isArCoreFrontFacing is true and cameraSession.q() returns true, the host is
                // notified and cameraStarted stays false until the session queue's b() fires. The
                // makeup is applied straight away either way.
                if (isArCoreFrontFacing(makeup) && cameraSession.q()) {
                    cameraHost.onCameraSwitching();
                    cameraStarted = false;
                    setMakeupRenderEnabled(false);
                }
                makeupRenderer.applyMakeup(validMakeupMap, maxFaceCount, actionName, useBackupPkg, offset);
            } else {
                // On success the apply is queued on frontFrameQueue, which is registered on the
                // MTCamera builder, and runs when that queue's b() fires.
                if (trySwitchCamera(false)) {
                    cameraHost.onCameraSwitching();
                    // Copies into effectively final locals for the lambda; validMakeupMap and the
                    // parameters are already effectively final.
                    final int f_actionCount = maxFaceCount;
                    final String f_actionName = actionName;

                    frontFrameQueue.post(() -> makeupRenderer.applyMakeup(validMakeupMap, f_actionCount, f_actionName, useBackupPkg, offset));
                }
            }
        } else if (cameraSwitcher.e()) {
            if ((makeup != null && makeup.isArCore())) {
                // Mirror case: the apply waits on backFrameQueue, which is registered on the
                // session builder.
                if (trySwitchCamera(true)) {
                    cameraHost.onCameraSwitching();
                    final int f_actionCount = maxFaceCount;
                    final String f_actionName = actionName;
                    backFrameQueue.post(() -> makeupRenderer.applyMakeup(validMakeupMap, f_actionCount, f_actionName, useBackupPkg, offset));
                }
            } else {
                makeupRenderer.applyMakeup(validMakeupMap, maxFaceCount, actionName, useBackupPkg, offset);
            }
        }
        // This bookkeeping runs even when a switch was refused: the makeup id is cached ("" for
        // none) and the output counters restart.
        finishOutputStats();
        // 缓存当前的 stats
        if (makeup == null) {
            lastMakeupId = "";
        } else {
            lastMakeupId = String.valueOf(makeup.getId());
        }
        // 重置 fps 计数
        if (outputFpsStats != null) {
            outputFpsStats.resetFpsStats();
        }
    }

    /**
     * Removes each id in list order; an empty list does nothing.
     */
    @Override
    public void removeMakeupItems(List<String> materialId) {
        for (String id : materialId) {
            makeupRenderer.removeMakeupItem(id);
        }
    }

    /**
     * While cameraSwitcher.d() holds, the map is applied only after a successful switch, queued on
     * frontFrameQueue together with the reload listener; a refused switch drops it. Otherwise it
     * is applied at once with a face count of 5 and no action name.
     */
    @Override
    public void applyMakeupMap(HashMap<Integer, MakeupParam> makeupMap, MakeupRenderer.ArReloadListener arReloadListener) {
        if (cameraSwitcher.d()) {
            if (trySwitchCamera(false)) {
                cameraHost.onCameraSwitching();
                frontFrameQueue.post(() -> {
                    makeupRenderer.applyMakeup(makeupMap, 5, null, false, null);
                    makeupRenderer.setArReloadListener(arReloadListener);
                });
            }
        } else {
            makeupRenderer.applyMakeup(makeupMap, 5, null, false, null);
            makeupRenderer.setArReloadListener(arReloadListener);
        }
    }

    /**
     * Nothing happens without a video recorder. The size comes from the first matching rule: zeros
     * when cameraSwitcher.d() holds, the given width and height when both are positive, or 720 by
     * 960 on an XT1053 whose preview is 640x480 or 1920x1080. Otherwise no size is set. The XT1053
     * rule reads cameraSettings, so it needs a settings provider.
     */
    @Override
    public void startVideoRecording(int width, int height, int degree, String videoSaveFilePath, boolean tailorMode, boolean building, CameraContract.ArViewContract.VideoStartCallback
            startVideoCallback) {
        if (videoRecorder != null) {
            videoRecordListener.setStartListener(startVideoCallback);
            com.renvozo.library.camera.component.videorecorder.VideoRecorderNode.f_2 b = new com.renvozo.library.camera.component.videorecorder.VideoRecorderNode.f_2(videoSaveFilePath);
            b.b(185000L);
            b.e(true);
            b.c(true);
            b.c(90);
            b.e(4000000);
            b.a(!tailorMode);
            b.d(-1);
            if (cameraSwitcher.d()) {
                b.a(0, 0);
                b.e(0);
            } else if (width > 0 && height > 0) {
                b.a(width, height);
            } else if (cameraSettings.getPreviewSize() != null && "XT1053".equalsIgnoreCase(Build.MODEL)
                    && (cameraSettings.getPreviewSize().a == 640 && cameraSettings.getPreviewSize().b == 480
                    || cameraSettings.getPreviewSize().a == 1920 && cameraSettings.getPreviewSize().b == 1080)) {
                b.a(720, 960);
            }
            // Watermarking is skipped when device info has not arrived yet.
            if (building) {
                MTCamera.h_2 info = this.cameraDeviceInfo;
                if (info != null) {
                    MTCamera.r size = info.d();
                    // A degree of -1 falls back to cameraRotation, and the watermark gets the
                    // angle turned by 90: 270 gives (270 + 90) % 360 = 0.
                    int rotation = degree == -1 ? cameraRotation : degree;
                    WatermarkHelper.drawWatermark(b, size.b, (rotation + 90) % 360, tailorMode);
                }
            }
            videoRecorder.a(b);
        }
    }

    /**
     * Passing -1 for width and height skips the explicit-size rule, and -1 for degree makes the
     * watermark use cameraRotation.
     */
    @Override
    public void startVideoRecordingDefault(String videoSaveFilePath, boolean tailorMode, boolean building, CameraContract.ArViewContract.VideoStartCallback startVideoCallback) {
        startVideoRecording(-1, -1, -1, videoSaveFilePath, tailorMode, building, startVideoCallback);
    }

    /**
     * The finish callback is stored before the recorder stops, so the listener has it when the
     * result arrives; output sampling is closed too.
     */
    @Override
    public void stopVideoRecording(CameraContract.ArViewContract.VideoStopCallback stopVideoCallback) {
        if (videoRecorder != null) {
            videoRecordListener.setFinishListener(stopVideoCallback);
            videoRecorder.s();
            finishOutputStats();
        }
    }

    @Override
    public void setMakeupPath(String path) {
        if (makeupRenderer != null) {
            makeupRenderer.setMakeupPath(path);
        }
    }

    @Override
    public void setFilterParam(String k, String v) {
        if (makeupRenderer != null) {
            makeupRenderer.setFilterParam(k, v);
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        cameraSwitcher.b(savedInstanceState);
    }

    @Override
    public void setBeautyAlpha(int type, int value) {
        if (makeupRenderer != null) {
            makeupRenderer.setBeautyAlpha(type, value / 100f);
        }
    }

    /**
     * Bounds are passed in the order left, right, top, bottom.
     */
    @Override
    public void setFocusArea(Point focusPoint, Rect previewRect) {
        gifRenderer.setFocusPoint(focusPoint.x, focusPoint.y);
        gifRenderer.setPreviewBounds(previewRect.left, previewRect.right, previewRect.top, previewRect.bottom);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return gifRenderer.handleTouchEvent(event);
    }

    @Override
    public void seekGif(long time) {
        gifRenderer.seekTo(time);
    }

    @Override
    public void setFocusRect(Rect rectF) {
        gifRenderer.setFocusRect(rectF);
    }

    /**
     * Works on a copy of makeupItems, so the caller's map is unchanged. The fixed param goes under
     * key 12; the activity's retained params are merged last and replace any entry with the same
     * key, 12 included. Requires a CameraActivity host.
     */
    public void applyFaceMakeup(int[] faces, HashMap<Integer, MakeupParam> makeupItems, boolean useBackupPkg) {
        HashMap<Integer, MakeupParam> map;
        if (makeupItems == null) {
            map = new HashMap<>(16);
        } else {
            map = new HashMap<>(makeupItems);
        }
        MakeupParam fixedTans = MakeupParamFactory.getFixedMakeupParam(BaseApplication.getApplication());
        if (fixedTans != null) {
            map.put(12, fixedTans);
        }
        HashMap<Integer, MakeupParam> retainedPropsMap = ((CameraActivity) activity).getRetainedMakeupParams();
        if (retainedPropsMap != null && retainedPropsMap.size() > 0) {
            map.putAll(retainedPropsMap);
        }
        makeupRenderer.applyFaceMakeup(faces, map, useBackupPkg);
    }

    /**
     * XOR of two conditions: the session info reports FRONT_FACING, and the makeup's AR type is 4.
     * Front with type 4 gives false, back with type 4 gives true, and front with any other type
     * gives true. Null info or a null makeup gives false.
     */
    private boolean isArCoreFrontFacing(MakeupParam makeupParam) {
        com.renvozo.library.b.a.ArCameraSession.c_2 arCameraInfo = cameraHost.getArCameraInfo();
        if (arCameraInfo != null && makeupParam != null) {
            return "FRONT_FACING".equalsIgnoreCase(arCameraInfo.c()) ^ (makeupParam.getArCoreType() == 4);
        } else {
            return false;
        }
    }

    /**
     * Only the new state is forwarded; current is ignored.
     */
    @Override
    public void onArTrackingChanged(@Nullable TrackingState current, TrackingState trackingState) {
        if (makeupRenderer != null) {
            makeupRenderer.onTrackingStateChanged(trackingState);
        }
    }

    /**
     * With applyBeauty, a one-off processed capture is taken from cameraInput whatever the
     * switcher state, and its processed bitmap goes to the activity's onDefaultConfigPicture. This
     * needs cameraDeviceInfo and keeps whatever processing flags the last capture set. Without
     * applyBeauty the matched flag is stored instead. Either way the activity is notified and the
     * beauty defaults are applied.
     */
    public void applyDefaultConfig(BeautyDefaultConfigVaule v, boolean applyBeauty) {
        if (v == null) {
            return;
        }

        if (applyBeauty) {
            frameCaptureCallback.setPhotoCallback((originBitmap, processedBitmap, rotation, arCore, faceData) ->
                    ((CameraActivity) activity).onDefaultConfigPicture(processedBitmap, rotation));
            cameraInput.a(false, true, false, com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && "FRONT_FACING".equals(cameraDeviceInfo.c()));
        } else {
            DefaultConfig.setFlag(BaseApplication.getApplication(), "DEFAULT_CONFIG_MACTHED");
        }
        ((CameraActivity) activity).onDefaultConfigApplied(v);
        applyBeautyDefaults(v);
    }

    /**
     * Only the black-eye, lighten-eye and whiten-teeth levels are set. A null config or a missing
     * beauty renderer leaves everything as it is.
     */
    @Override
    public void applyBeautyDefaults(BeautyDefaultConfigVaule v) {
        if (v == null) {
            return;
        }
        if (beautyRenderer != null) {
            beautyRenderer.setRemoveBlackEyeLevel(v.beauty.getRemoveBlackEye());
            beautyRenderer.setLightenEyeLevel(v.beauty.getLightenEye());
            beautyRenderer.setWhitenTeethLevel(v.beauty.getWhitenTeeth());
        }
    }

    /**
     * Binding needs both the tracker and the filter. Without them the callback is only stored, and
     * buildRendererList binds it on a later rebuild once both exist.
     */
    @Override
    public void setMovingAverageCallback(MiniWindowController movingAverageCallback) {
        this
                .movingAverageCallback = movingAverageCallback;
        if (this.movingAverageCallback != null) {
            if (this.movingAverageTracker != null && this.movingAverageFilter != null) {
                this.movingAverageCallback.setTracker(movingAverageTracker);
                this.movingAverageCallback.setFilter(movingAverageFilter);
                this.movingAverageCallback.setEventHandler(new MakeupApplyCallback(this));
            }
        }
    }

    /**
     * Upper bounds are inclusive: 12 gives "8-12", 13 gives "13-18" and 25 gives ">24". Any value
     * up to 7, negatives included, gives "0-7".
     */
    private String getFpsRange(long fps) {
        if (fps <= 7) {
            return "0-7";
        } else if (fps <= 12) {
            return "8-12";
        } else if (fps <= 18) {
            return "13-18";
        } else if (fps <= 24) {
            return "19-24";
        } else {
            return ">24";
        }
    }

    /**
     * Empty hooks; onCameraIdle always returns false.
     */
    @Override
    public void onCameraStart() {

    }

    @Override
    public void onCameraPreviewTick() {

    }

    @Override
    public boolean onCameraIdle() {
        return false;
    }

    /**
     * 相机切换状态回调
     */
    private class CameraSwitchListener extends com.renvozo.library.b.e.ArCameraSwitcher.d_2 {
        /**
         * After the base handling, clears arCoreActive and passes false to the makeup renderer.
         */
        @Override
        public void c() {
            super.c();
            arCoreActive = false;
            if (makeupRenderer != null) {
                makeupRenderer.setArCoreActive(false);
            }
        }

        /**
         * After the base handling, sets arCoreActive and passes true to the makeup renderer.
         */
        @Override
        public void d() {
            super.d();
            arCoreActive = true;
            if (makeupRenderer != null) {
                makeupRenderer.setArCoreActive(true);
            }
        }

        /**
         * Resets makeup, clears cameraStarted and disables makeup rendering; the next frame-queue
         * b() turns rendering back on.
         */
        @Override
        public void f() {
            super.f();
            CameraSessionController.this.resetMakeup();
            cameraStarted = false;
            CameraSessionController.this.setMakeupRenderEnabled(false);
        }

        /**
         * Same reset as f(), so both paths wait for the next frame-queue b().
         */
        @Override
        public void g() {
            super.g();
            CameraSessionController.this.resetMakeup();
            cameraStarted = false;
            CameraSessionController.this.setMakeupRenderEnabled(false);
        }
    }

    /**
     * Joins two results of one capture that can arrive in either order: the raw frame from
     * FaceFrameListener through onPhotoFrame, and the processed bitmap through onPhotoProcessed.
     * Whichever comes first is stored and triggers a request for the other. The second one
     * delivers both to the wrapped callback.
     */
    class PhotoCaptureCallback implements CameraContract.ArViewContract.ProcessedPictureCallback, CameraContract.ArViewContract.PictureCallback {

        // 从 VideoFrame 中拿到的原始数据
        private byte[] frameData;
        private int frameWidth;
        private int frameHeight;
        private int rotation;
        private RectF frameRect;
        private volatile Bitmap processedBitmap;
        private CameraContract.ArViewContract.PictureCallback callback;
        /**
         * Holds takePicture's saveAsPhoto and flip values, which are replayed into camera.a when
         * the processed bitmap arrives first.
         */
        private boolean saveFlag;
        private boolean extraFlag;

        PhotoCaptureCallback(CameraContract.ArViewContract.PictureCallback takePictureCallback, boolean save, boolean flip) {
            callback = takePictureCallback;
            saveFlag = save;
            extraFlag = flip;
        }

        @Override
        public void onPhotoFrame(byte[] data, int width, int height, RectF faceRect, Bitmap originBitmap, int rotate) {
            // The processed bitmap is already here, so it is scaled to the face rect and delivered
            // at once, using the rotation stored by onPhotoProcessed rather than rotate.
            if (processedBitmap != null && callback != null) {
                processedBitmap = scaleBitmap(processedBitmap, faceRect);
                callback.onPhotoFrame(data, width, height, faceRect, processedBitmap, rotation);
            } else {
                // 先保存人脸数据，再去获取处理后的 bitmap
                frameData = data;
                frameWidth = width;
                frameHeight = height;
                frameRect = faceRect;
                // Asks the active input for one processed frame. It is mirrored only when the
                // mirror preference is on and cameraDeviceInfo reports FRONT_FACING.
                if (cameraSwitcher.d()) {
                    surfaceCaptureControl.a(false, true, false,
                            com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && "FRONT_FACING".equals(cameraDeviceInfo.c()));
                } else if (cameraSwitcher.e()) {
                    cameraInput.a(false, true, false,
                            com.renvozo.library.camera.util.MirrorPreference.isMirrorEnabled(activity) && "FRONT_FACING".equals(cameraDeviceInfo.c()));
                }
            }
        }

        @Override
        public void onPhotoProcessed(Bitmap originBitmap, Bitmap processedBitmap, int rotation, boolean arCore, FaceData faceData) {
            this.processedBitmap = processedBitmap;
            this.rotation = rotation;
            // If the raw frame is already stored, the bitmap is scaled and delivery is posted to
            // the UI thread. Otherwise the raw picture is requested with the saved flags, and its
            // onPhotoFrame then takes the first branch.
            if (frameData != null && callback != null) {
                this.processedBitmap = scaleBitmap(this.processedBitmap, frameRect);
                ThreadUtils.runOnUiThread(() -> callback.onPhotoFrame(frameData, frameWidth, frameHeight, frameRect, this.processedBitmap, rotation));
            } else {
                camera.a(saveFlag, extraFlag);
            }
        }

        /**
         * Returns the bitmap unchanged when it is null or recycled, when device info is missing,
         * or when the rect is null or rounds to a zero side.
         */
        private Bitmap scaleBitmap(Bitmap processedBitmap, RectF faceRect) {
            if (processedBitmap == null || processedBitmap.isRecycled() || cameraDeviceInfo == null) {
                return processedBitmap;
            }
            if (faceRect == null) {
                return processedBitmap;
            }
            int faceWidth = Math.round(faceRect.width());
            int faceHeight = Math.round(faceRect.height());
            if (faceHeight == 0 || faceWidth == 0) {
                return processedBitmap;
            }
            // The factor never exceeds 1, so bitmaps are only shrunk. With a max picture size of
            // 2000 and a 3000x4000 rect it is 2000/4000 = 0.5, giving 1500x2000; a 1200x1600 rect
            // keeps 1.
            float scaleFactor = 1.0f;
            scaleFactor = Math.min(scaleFactor, PictureSettings.getMaxPictureSize(activity) * 1.0f
                    / Math.max(faceHeight, faceWidth));

            faceWidth = Math.round(faceWidth * scaleFactor);
            faceHeight = Math.round(faceHeight * scaleFactor);
            // The three ratios go to AspectRatioUtils.isCloserToFirst, and when it returns false
            // the two sides are swapped.
            final float relation_camera = processedBitmap.getWidth() * 1.0f / processedBitmap.getHeight();
            final float relation = faceHeight * 1.0f / faceWidth;
            final float relation_switch = faceWidth * 1.0f / faceHeight;
            if (!AspectRatioUtils.isCloserToFirst(relation_camera, relation, relation_switch)) {
                int tmp = faceWidth;
                faceWidth = faceHeight;
                faceHeight = tmp;
            }
            // createScaledBitmap takes width and then height, so faceHeight becomes the output
            // width and faceWidth its height.
            return Bitmap.createScaledBitmap(processedBitmap, faceHeight, faceWidth, true);
        }

    }

    /**
     * 相机切换完成后执行等待中的任务
     */
    private class FrameDispatchQueue implements com.renvozo.library.camera.c.a.PreviewFrameNode {

        /**
         * Accessed here only inside runOnUiThread blocks: by post and by the drain in b().
         */
        public Queue<Runnable> pendingTasks = new ArrayDeque<>();
        /**
         * The constructor argument replaces the default: true for the MTCamera queue, false for
         * the session queue.
         */
        private boolean frontCamera = true;

        FrameDispatchQueue(boolean front) {
            frontCamera = front;
        }

        /**
         * A task posted while no switch is pending also waits for the next b() of this queue's
         * pipeline.
         */
        public void post(Runnable r) {
            ThreadUtils.runOnUiThread(() -> pendingTasks.add(r));
        }

        /**
         * Runs on every b() from its pipeline, not only the first. It sets the gesture mode (4 for
         * the front queue, 1 otherwise), marks the camera started and re-enables makeup rendering,
         * then on the UI thread notifies the host and drains the tasks in FIFO order.
         */
        @Override
        public void b() {
            if (makeupRenderer != null) {
                makeupRenderer.setGestureCameraMode(frontCamera ? 4 : 1);
            }
            cameraStarted = true;
            setMakeupRenderEnabled(true);
            ThreadUtils.runOnUiThread(() -> {
                cameraHost.onCameraSwitched();
                while (!pendingTasks.isEmpty()) {
                    pendingTasks.poll().run();
                }
            });
        }

        @Override
        public void a(com.renvozo.library.camera.c.CameraNodesServer nodesServer) {

        }

        @Override
        public void a(byte[] data, int width, int height) {
        }

        @Override
        public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
            return null;
        }

        /**
         * Only b() does work here; n() always returns true and the other PreviewFrameNode
         * callbacks are empty.
         */
        @Override
        public boolean n() {
            return true;
        }
    }

    /**
     * Accumulates at most 20 samples of output FPS and per-stage timing; a report with a null map
     * is ignored and not counted. After 20 samples the next report stops sampling, and
     * resetFpsStats starts over.
     */
    private class OutputFpsStats implements FpsStatsConfig.b_2 {
        private volatile int sampleCount = 0;
        private volatile long totalFps = 0;
        /**
         * Running timing per stage, keyed as in the sampler's map. Each report adds the integer
         * average sum/count, so 450 over 15 calls gives 30.
         */
        Map<String, FpsAnalysisEntity> timeStats = new HashMap<>(16);
        /**
         * Set by finishOutputStats once 10 samples exist, or here when the 20-sample cap is
         * reached; cleared by resetFpsStats.
         */
        private volatile boolean stopped = false;

        @Override
        public void a(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> consumeMap) {
            if (consumeMap != null) {
                if (sampleCount < 20 && !stopped) {
                    totalFps += fps;
                    Iterator<Map.Entry<String, FpsSampler.AnalysisEntity>> iterator = consumeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, FpsSampler.AnalysisEntity> entry = iterator.next();
                        String key = entry.getKey();
                        FpsSampler.AnalysisEntity value = entry.getValue();
                        // Stages whose summed time is 0 are left out of timeStats.
                        if (value.getSumTimeConsuming() == 0) {
                            continue;
                        }
                        long currentAvg = value.getSumTimeConsuming() / value.getCount();
                        FpsAnalysisEntity target = timeStats.get(key);
                        if (target == null) {
                            target = new FpsAnalysisEntity();
                        }
                        target.refreshTime(currentAvg);
                        timeStats.put(key, target);
                    }
                    if (cameraInputConfig != null) {
                        cameraInputConfig.a(consumeMap);
                    }
                    sampleCount += 1;
                    Debug.b("fps", "fps === " + fps);
                } else if (!stopped && sampleCount >= 20) {
                    finishOutputStats();
                    stopped = true;
                }
            }
        }

        public void resetFpsStats() {
            sampleCount = 0;
            totalFps = 0;
            stopped = false;
            timeStats.clear();
        }
    }

    /**
     * Samples the same way as OutputFpsStats but has no stop flag. On the first report after 20
     * samples it sends one beauty_in_avg_fps event with the mean FPS; for example, 480 / 20 = 24
     * is reported as "19-24". It then sets has_statistics_input_fps and clears inputFpsEnabled, so
     * it never reports again and later starts skip input sampling.
     */
    private class InputFpsStats implements FpsStatsConfig.b_2 {
        int sampleCount = 0;
        long totalFps = 0;
        Map<String, FpsAnalysisEntity> timeStats = new HashMap<>(16);

        @Override
        public void a(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> consumeMap) {
            if (consumeMap != null) {
                int count = sampleCount;
                if (count < 20) {
                    totalFps += fps;
                    Iterator<Map.Entry<String, FpsSampler.AnalysisEntity>> iterator = consumeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, FpsSampler.AnalysisEntity> entry = iterator.next();
                        String key = entry.getKey();
                        FpsSampler.AnalysisEntity value = entry.getValue();
                        if (value.getSumTimeConsuming() == 0) {
                            continue;
                        }
                        long currentAvg = value.getSumTimeConsuming() / value.getCount();
                        FpsAnalysisEntity target = timeStats.get(key);
                        if (target == null) {
                            target = new FpsAnalysisEntity();
                        }
                        target.refreshTime(currentAvg);
                        timeStats.put(key, target);
                    }
                    if (cameraInputConfig != null) {
                        cameraInputConfig.a(consumeMap);
                    }
                    sampleCount += 1;
                    Debug.b("fps", "fps === " + fps);
                } else if (count >= 20 && inputFpsEnabled && !AppPrefs.getBoolean(activity, "has_statistics_input_fps")) {
                    reportFpsStats(totalFps / sampleCount, timeStats, "beauty_in_avg_fps");
                    AppPrefs.putBoolean(activity, "has_statistics_input_fps", true);
                    inputFpsEnabled = false;
                }
            }
        }

        public void resetFpsStats() {
            sampleCount = 0;
            totalFps = 0;
            timeStats.clear();
        }
    }

    /**
     * Registered with FpsStatsConfig in every configuration. It feeds outputFpsStats when that
     * exists and the debug-only fpsListener, narrowing fps to int.
     */
    private class OutputFpsForwarder implements FpsStatsConfig.b_2 {
        @Override
        public void a(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> consumeMap) {
            if (outputFpsStats != null) {
                outputFpsStats.a(fps, consumeMap);
            }
            if (fpsListener != null) {
                fpsListener.onOutputFps((int) fps);
            }
        }
    }

    /**
     * Input-side counterpart that feeds inputFpsStats and onInputFps.
     */
    private class InputFpsForwarder implements FpsStatsConfig.b_2 {
        @Override
        public void a(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> consumeMap) {
            if (inputFpsStats != null) {
                inputFpsStats.a(fps, consumeMap);
            }
            if (fpsListener != null) {
                fpsListener.onInputFps((int) fps);
            }
        }
    }

    /**
     * Routes recorder events to the callbacks stored by startVideoRecording and
     * stopVideoRecording, and keeps the makeup renderer informed of recording start and stop.
     */
    class VideoRecordListener implements com.renvozo.library.camera.component.videorecorder.VideoRecorderNode.e_2 {
        private CameraContract.ArViewContract.VideoStartCallback startListener;
        private CameraContract.ArViewContract.VideoStopCallback finishListener;
        /**
         * Latest duration from the progress callback; reset at start and reported with the
         * finished video.
         */
        private long lastProgress = 0;

        @Override
        public void a() {
            if (startListener != null) {
                startListener.onVideoStart();
            }
            if (makeupRenderer != null) {
                makeupRenderer.onVideoRecordStart();
            }
            lastProgress = 0;
        }

        @Override
        public void a(long duration) {
            lastProgress = duration;
            if (startListener != null) {
                startListener.onVideoProgress(duration);
            }
        }

        /**
         * Reports the recorder's p() size, the last progress and result.b() to the finish
         * callback. The makeup renderer's recording stop runs whether or not a finish callback is
         * set.
         */
        @Override
        public void a(com.renvozo.library.camera.component.videorecorder.VideoRecordResult result) {
            MTCamera.r size = videoRecorder.p();
            if (finishListener != null) {
                finishListener.onVideoFinished(size.a, size.b, lastProgress, result.b());
            }
            if (makeupRenderer != null) {
                makeupRenderer.onVideoRecordStop();
            }
        }

        /**
         * Errors go to the start callback, not the finish one; the makeup renderer is stopped as
         * on finish.
         */
        @Override
        public void a(String error) {
            if (startListener != null) {
                startListener.onVideoError();
            }
            if (makeupRenderer != null) {
                makeupRenderer.onVideoRecordStop();
            }
        }

        public void setStartListener(CameraContract.ArViewContract.VideoStartCallback startListenerVideo) {
            this.startListener = startListenerVideo;
        }

        public void setFinishListener(CameraContract.ArViewContract.VideoStopCallback stopListener) {
            this.finishListener = stopListener;
        }
    }

    /**
     * Receives captured bitmaps from both render inputs through a() and b(). With both processing
     * flags set it pairs them: whichever arrives first is stored, and the second triggers one
     * onPhotoProcessed with b()'s bitmap first, a()'s bitmap second and b()'s face data. Otherwise
     * each callback delivers its own bitmap as both arguments.
     */
    class PreviewFrameProcessor extends com.renvozo.library.g.a.g.CaptureOutputStage.c_2 {

        CameraContract.ArViewContract.ProcessedPictureCallback photoCallback;
        // 等待人脸 mask
        boolean processingEnabled;
        /**
         * Set together with processingEnabled by setProcessingFlags; both must be true for
         * pairing.
         */
        boolean processingLocked;
        // 用于保存拍照图片
        Bitmap pendingBitmap;
        // 用于保存预览图片
        Bitmap pendingPreview;
        // 用于保存 facedata 的数据
        MTFaceData faceData;

        @Override
        public void a(@Nullable Bitmap original, int angle, com.renvozo.library.g.a.j.CapturedFrameData.a_2 rectF) {
            super.a(original, angle, rectF);
            if (photoCallback != null) {
                // Angles are turned by 90, so 270 becomes 0. A paired delivery uses the angle of
                // whichever callback arrives second.
                angle = (angle + 90) % 360;
                if (processingEnabled && processingLocked) {
                    if (pendingBitmap == null) {
                        pendingPreview = original;
                    } else {
                        photoCallback.onPhotoProcessed(pendingBitmap, original, angle, false, FaceDataConverter.toFaceData(faceData));
                        pendingBitmap = null;
                    }
                } else {
                    // Unpaired path: face data comes from the frame extras under
                    // FaceDetectManager.s(), and true is passed as the arCore flag.
                    MTFaceData data = null;
                    if (rectF != null && rectF.a != null) {
                        final Map<String, Object> extras = rectF.a;
                        data = (MTFaceData) extras.get(com.renvozo.library.camera.component.fdmanager.FaceDetectManager.s());
                    }
                    photoCallback.onPhotoProcessed(original, original, angle, true, FaceDataConverter.toFaceData(data));
                }
            }
        }

        @Override
        public void b(@Nullable Bitmap original, int angle, com.renvozo.library.g.a.j.CapturedFrameData.a_2 rectF) {
            super.b(original, angle, rectF);
            // Face data is read before the callback check and kept for pairing, because a() uses
            // it when it completes the pair.
            MTFaceData data = null;
            if (rectF != null && rectF.a != null) {
                final Map<String, Object> extras = rectF.a;
                data = (MTFaceData) extras.get(com.renvozo.library.camera.component.fdmanager.FaceDetectManager.s());
            }
            if (photoCallback != null) {
                angle = (angle + 90) % 360;
                if (processingEnabled && processingLocked) {
                    faceData = data;
                    if (pendingPreview == null) {
                        pendingBitmap = original;
                    } else {
                        photoCallback.onPhotoProcessed(original, pendingPreview, angle, false, FaceDataConverter.toFaceData(faceData));
                        pendingPreview = null;
                    }
                } else {
                    // The unpaired delivery passes false as the arCore flag.
                    photoCallback.onPhotoProcessed(original, original, angle, false, FaceDataConverter.toFaceData(data));
                }
            }
        }

        protected void setPhotoCallback(CameraContract.ArViewContract.ProcessedPictureCallback callback) {
            this.photoCallback = callback;
        }

        protected void setProcessingFlags(boolean wait, boolean locked) {
            processingEnabled = wait;
            processingLocked = locked;
        }

    }

    /**
     * Static, so it reaches no controller state. It converts each picture frame's face rect into
     * coordinates scaled by camera.q().p() and hands them to the current photo callback.
     */
    static class FaceFrameListener implements com.renvozo.library.camera.c.a.PictureNode {
        CameraContract.ArViewContract.PictureCallback photoCallback;

        protected void setPhotoCallback(CameraContract.ArViewContract.PictureCallback callback) {
            this.photoCallback = callback;
        }

        @Override
        public void a(@NonNull MTCamera camera, MTCamera.n frameData) {
            // Nothing is delivered without camera.q(), and a missing size, face rect or callback
            // also skips delivery.
            if (camera.q() == null) {
                return;
            }
            MTCamera.r size = camera.q().p();
            if (size != null && frameData.c != null && photoCallback != null) {
                RectF newFace = new RectF();
                // 人脸框是原始角度，需要根据帧的旋转角度转换
                if (frameData.g % 180 == 0) {
                    // When the rotation is a multiple of 180 the rect keeps its axes: horizontal
                    // edges are scaled by size.b and vertical edges by size.a.
                    newFace.left = frameData.c.left * size.b;
                    newFace.top = frameData.c.top * size.a;
                    newFace.right = frameData.c.right * size.b;
                    newFace.bottom = frameData.c.bottom * size.a;
                } else {
                    // Otherwise the axes swap. With size a=1080, b=1920 and rect (0.1, 0.2, 0.5,
                    // 0.6), the result is left 384, top 108, right 1152, bottom 540.
                    newFace.left = frameData.c.top * size.b;
                    newFace.top = frameData.c.left * size.a;
                    newFace.right = frameData.c.bottom * size.b;
                    newFace.bottom = frameData.c.right * size.a;
                }
                // The bitmap argument is always null here.
                photoCallback.onPhotoFrame(frameData.a, frameData.d, frameData.g, newFace, null, frameData.g);
            }
        }

        @Override
        public void a(com.renvozo.library.camera.c.CameraNodesServer nodesServer) {

        }

        @Override
        public void b(@NonNull MTCamera camera) {

        }

        @Override
        public void c(@NonNull MTCamera camera) {

        }

        @Override
        public void e(@NonNull MTCamera camera) {

        }

        @Override
        public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
            return null;
        }
    }

    /**
     * 相机信息回调
     */
    class CameraDeviceCallback extends com.renvozo.library.camera.b.CameraInfoNode {
        /**
         * Runs the base handling, then stores the info that the facing, orientation, focus and
         * capture checks read.
         */
        @Override
        public void a(@NonNull MTCamera camera, @NonNull MTCamera.h_2 info) {
            super.a(camera, info);
            cameraDeviceInfo = info;
            if (info.c() == "BACK_FACING" && info.u()) {
                CameraSessionController.this.camera.a(0.0F);
            }
        }
    }

    /**
     * Collects configuration for the controller. build() constructs both pipelines immediately, so
     * every setter must be called before it.
     */
    public static class Builder {
        /**
         * Must be null or implement ArCameraContract.Host, because the constructor casts it.
         */
        private com.renvozo.library.camera.c.a.a.CameraHostBase cameraHost;
        private int maxFaceCount;
        private int focusMode;
        private int containerViewId;
        private CameraConfigProvider cameraSettings;
        private ArCameraContract.SessionCallback sessionCallback;
        private boolean beautyMode;
        private boolean montageMode;
        private boolean segmentMode;
        private boolean videoRecordMode;
        private ViewGroup arCoreOverlay;
        private CameraContract.ArViewContract.FpsListener fpsListener;
        private ArEventReporter arEventReporter;
        private FrameLayout montageContainer;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCameraHost(com.renvozo.library.camera.c.a.a.CameraHostBase listener) {
            this.cameraHost = listener;
            return this;
        }

        public Builder setMaxFaceCount(int count) {
            this.maxFaceCount = count;
            return this;
        }

        public Builder setFocusMode(int focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public Builder setVideoRecordMode(boolean isVideo) {
            this.videoRecordMode = isVideo;
            return this;
        }

        public Builder setContainerViewId(int containerViewId) {
            this.containerViewId = containerViewId;
            return this;
        }

        public Builder setMontageMode(boolean montageMode) {
            this.montageMode = montageMode;
            return this;
        }

        public Builder setSegmentMode(boolean segmentationMode) {
            this.segmentMode = segmentationMode;
            return this;
        }

        public Builder setCameraSettings(CameraConfigProvider callback) {
            this.cameraSettings = callback;
            return this;
        }

        public Builder setBeautyMode(boolean beautyMode) {
            this.beautyMode = beautyMode;
            return this;
        }

        public Builder setArCoreOverlay(ViewGroup arCoreOverlay) {
            this.arCoreOverlay = arCoreOverlay;
            return this;
        }

        /**
         * The listener is kept only in debug builds; otherwise it is dropped and no FPS values are
         * forwarded.
         */
        public Builder setFpsListener(CameraContract.ArViewContract.FpsListener fpsListener) {
            if (AppCommonUtils.isDebug()) {
                this.fpsListener = fpsListener;
            }
            return this;
        }

        public Builder setArEventReporter(ArEventReporter arEventReporter) {
            this.arEventReporter = arEventReporter;
            return this;
        }

        public Builder setSessionCallback(ArCameraContract.SessionCallback callback) {
            this.sessionCallback = callback;
            return this;
        }

        public Builder setMontageContainer(FrameLayout controlView) {
            this.montageContainer = controlView;
            return this;
        }

        public CameraSessionController build() {
            return new CameraSessionController(this);
        }
    }
}
