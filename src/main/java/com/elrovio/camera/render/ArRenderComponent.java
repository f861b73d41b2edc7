/*
 * Connects a camera pipeline to a native AR effect kernel. Camera callbacks deliver face
 * landmarks, hand and animal detections, segmentation masks, ARCore augmented faces and SLAM
 * matrices, and these are pushed into the kernel; PreviewFrameRenderer then draws the loaded
 * effects on each preview texture. Effect configurations are plist files keyed by integer type;
 * they are parsed, swapped and tuned through native slider and string parameter controls, and most
 * kernel changes are posted to the render thread. l() creates the kernel and k() releases it,
 * while isReady() guards almost every call in between. The applied configuration is kept in a
 * bundle store, so it survives save/restore and is replayed when the kernel initializes.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.MakeupParamFactory;
import com.elrovio.camera.ArEventReporter;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.datas.BundleStore;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.face.Face3DReconstructor;
import com.elrovio.camera.face.FaceDetectorHelper;
import com.elrovio.camera.mvp.presenter.BaseCameraComponent;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.FaceLiftParams;
import com.elrovio.camera.param.MakeupParam;
import com.google.ar.core.AugmentedFace;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.libmt3dface.data.MTFace2DMesh;
import com.renvozo.libmt3dface.data.MTFace3DReconstructData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.g.a.f.RenderEngineStateListener;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelAnimalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelHandInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamStringControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.renvozo.mtobjdetect.MTAnimalData;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.util.CameraModeHelper;

import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Acts as a render node, lifecycle node and detection receiver all at once, so each short-named
 * override is an entry point from one of these interfaces. Every override that reaches the kernel
 * first checks isReady(), and otherwise does nothing.
 */
public class ArRenderComponent extends BaseCameraComponent implements ArRenderNode,
        com.renvozo.library.camera.c.a.ContainerLifecycleNode, com.renvozo.library.component.segmentdetector.m,
        com.renvozo.mt_animal_detection_manager.AnimalDetectionReceiver, com.renvozo.library.camera.b.a.SegmentResultNode,
        ArTouchCallback, com.renvozo.library.b.b.AugmentedFacesListener,
        com.renvozo.library.b.b.ArCameraMatricesListener {


    public static final String DEFAULT_AR_TEXT = "Happy";
    /**
     * Serves as the identifier that PreviewFrameRenderer reports from b(), c() and toString().
     */
    private static final String TAG = "w";
    private static final String ARKERNEL_KEY = "ARKernelComponent";
    private static final String SOUND_ENABLE_KEY = "SOUND_ENABLE";
    private static final String AR_CONFIG_KEY = "AR_CONFIG";
    private static final String CANEDIT_AR_TEXT_KEY = "CANEDIT_AR_TEXT";
    private static final String AR_TEXT_KEY = "AR_TEXT";
    private static final String FACE_LIFT_PARAM_KEY = "FACE_LIFT_PARAM";
    /**
     * Store key for the face limit that is passed to FaceDetectorHelper when initArKernel replays
     * the saved configuration.
     */
    private static final String SAVED_MAX_FACE_COUNT_KEY = "SAVED_MAX_FACE_COUNT";

    /**
     * Matched as a prefix against string-parameter keys, so "INPUT_TEXT_0", "INPUT_TEXT_1" and so
     * on all receive the user text.
     */
    private static final String INPUT_TEXT_KEY = "INPUT_TEXT";
    /**
     * The TIME_BASE keys are compared exactly in updateTimeAndInputText's switch, so a key with a
     * suffix gets no time value.
     */
    private static final String TIME_BASE_1_KEY = "TIME_BASE_1";
    private static final String TIME_BASE_2_KEY = "TIME_BASE_2";
    private static final String TIME_BASE_3_KEY = "TIME_BASE_3";
    private static final String TIME_BASE_5_KEY = "TIME_BASE_5";
    private static final String TIME_BASE_6_KEY = "TIME_BASE_6";
    private static final String TIME_BASE_7_KEY = "TIME_BASE_7";
    private static final String TIME_BASE_13_KEY = "TIME_BASE_13";
    /**
     * Only the EN_1 and EN_3 place keys are matched, as prefixes, in setPlaceText.
     */
    private static final String PLACE_BASE_1_KEY = "PLACE_BASE_1";
    private static final String PLACE_BASE_2_KEY = "PLACE_BASE_2";
    private static final String PLACE_BASE_3_KEY = "PLACE_BASE_3";
    private static final String PLACE_BASE_EN_1_KEY = "PLACE_BASE_EN_1";
    private static final String PLACE_BASE_EN_2_KEY = "PLACE_BASE_EN_2";
    private static final String PLACE_BASE_EN_3_KEY = "PLACE_BASE_EN_3";

    /**
     * 天气 Key
     */
    private static final String WEATHER_KEY = "Weather";
    /**
     * 温度 Key
     */
    private static final String DEGREE_KEY = "Degree";

    private static final int ROTATION_0 = 0;
    private static final int ROTATION_1 = 1;
    private static final int ROTATION_2 = 2;
    private static final int ROTATION_3 = 3;
    /**
     * Used as the face limit whenever no saved value exists, and for every reapply that setFaceIds
     * triggers.
     */
    public static final int DEFAULT_MAX_FACE_COUNT = 5;

    /**
     * Holds the MakeupParam applied for each effect type, using the same keys as plistConfigs.
     * clearUnusedParts removes an entry from both maps together, and reloadArEffect compares new
     * params against these to decide which native configs to keep.
     */
    private ConcurrentHashMap<Integer, MakeupParam> makeupParams = new ConcurrentHashMap<>();
    /**
     * Holds the parsed native configuration for each effect type. Each value owns native resources
     * and must go through releaseConfig when it is replaced or dropped.
     */
    private ConcurrentHashMap<Integer, ARKernelPlistDataInterfaceJNI> plistConfigs = new ConcurrentHashMap<>();
    /**
     * When non-null, holds four floats that the frame callback forwards to
     * setGyroscopeQuaternionData in index order 0 to 3. A null value means no gyroscope data is
     * sent for that frame.
     */
    final AtomicReference<float[]> gyroQuaternion = new AtomicReference<>();
    /**
     * Written by b(int) and read by getPreviewRatio during rendering. Being volatile, the render
     * thread sees the latest rotation.
     */
    private volatile int deviceOrientation = 0;
    /**
     * Holds the last code returned by getDisplayOrientation, which is in the range 1 to 8.
     */
    private int orientationType = 1;
    /**
     * viewRect and validRect come from the face-rect callback. They drive touch offsets in
     * onTouchEvent and the kernel view and valid-area sizes in updateViewSize.
     */
    private final AtomicReference<Rect> viewRect = new AtomicReference<>();
    private final AtomicReference<Rect> validRect = new AtomicReference<>();
    private final AtomicReference<MTCamera.c_2> cameraSize = new AtomicReference<>();
    /**
     * Set in l() before the kernel initializes and cleared first in k(), so tasks already queued
     * see isReady() as false and return.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * Becomes true only after arKernel.initialize() has run under arLock. It also makes
     * initArKernel run once per l()/k() cycle.
     */
    private AtomicBoolean arKernelReady = new AtomicBoolean(false);
    /**
     * Becomes true only when parseConfiguration manages to start the global sound service. k()
     * uses it to decide whether that service must be stopped.
     */
    private AtomicBoolean musicEnabled = new AtomicBoolean(false);
    /**
     * pendingFaceParam and pendingStateParam are raised when an alpha or slider update is queued.
     * Once reloadArEffect has swapped configs, it reapplies makeupAlpha or pendingSliderValue to
     * types 144 and 148 and lowers the flags, so values set around a reload are not lost.
     */
    private AtomicBoolean pendingFaceParam = new AtomicBoolean(false);
    private AtomicBoolean pendingStateParam = new AtomicBoolean(false);
    private float makeupAlpha = 0f;
    private float pendingSliderValue = 0f;
    /**
     * Persists the last configuration map, face limit, AR text, edit flag and sound preference. It
     * is written into the saved-state bundle and replayed by initArKernel.
     */
    private final BundleStore arConfigStore = new BundleStore(new Bundle());
    /**
     * Collects every face-lift value set through setFaceLiftValue. It is saved with the instance
     * state and reapplied whenever configs 12, 146 or 147 are (re)loaded.
     */
    private final FaceLiftParams faceLiftParams = new FaceLiftParams();
    /**
     * Read from preferences in initArKernel, then applied by hideArParts to part type 17 controls
     * that are visible.
     */
    private boolean partsVisible = true;
    /**
     * Serializes kernel initialization, config parsing, part unloading and release, so none of
     * them overlaps with release in k().
     */
    private final Object arLock = new Object();
    /**
     * Must be set through setCameraCallbackOwner before setMakeupParam, hint-state changes, undo
     * callbacks or FPS reports occur, because all of these dereference it without a null check.
     */
    private BaseCameraComponent cameraCallbackOwner;
    private ARKernelInterfaceJNI arKernel;
    private com.renvozo.library.camera.component.fdmanager.FaceDetectManager faceDetectManager;
    /**
     * applyLock guards applying and pendingRunnables, which together coalesce configuration
     * requests in applyArConfig.
     */
    final Object applyLock = new Object();
    List<Runnable> pendingRunnables = new ArrayList<>();
    private boolean applying = false;
    private com.renvozo.library.g.a.f.RenderEngineHolder cameraHolder;
    /**
     * Holds the last text written into an INPUT_TEXT parameter. setArText falls back to it when
     * given empty text.
     */
    private String lastInputText = DEFAULT_AR_TEXT;
    private Context context;

    private MakeupParam currentMakeup;
    private PreviewFrameRenderer previewCallback = new PreviewFrameRenderer();
    private ARKernelFace3DReconstructorInterfaceJNI face3DReconstructor;
    private ARKernelFace2DReconstructorInterfaceJNI face2DReconstructor;
    /**
     * Receives the offset, rounded touch points from onTouchEvent. This component is registered as
     * its callback in b(container, bundle).
     */
    private ArTouchHandler touchManager = new ArTouchHandler();
    private MTAnimalData animalData = null;
    private boolean frontCamera;
    private boolean mirrorPreview = false;
    /**
     * Holds the most recent face data accepted by a(MTFaceData). The render callback passes it to
     * Face3DReconstructor on each frame.
     */
    private MTFaceData faceData;
    private boolean touchEnabled = false;
    /**
     * Chooses which callback object the kernel receives: true selects arCallback (face
     * reconstruction), false selects stateCallback (hint states) and also turns on FPS reporting.
     */
    private boolean usePreviewCallback = true;
    /**
     * True while the current MakeupParam has AR core type 4. The frame callback then pins the hint
     * state to STATE_0 instead of following tracking.
     */
    private boolean arCoreType4Active = false;
    private final ArEventReporter eventReporter;
    private ARKernelFaceInterfaceJNI faceInterface;
    /**
     * Holds one slot per face-lift type, filled by applyFaceLiftValues, so setFaceLiftValue can
     * move a slider directly. clearUnusedParts wipes every slot before configs are released, so no
     * slot points at a freed native control.
     */
    private ARKernelParamSliderControlJNI[] sliderControls = new ARKernelParamSliderControlJNI[13];
    /**
     * resetPending and wasInitialized are managed by setFaceIds. A non-tracking call marks a
     * reset, and resetPendingState then clears wasInitialized so the next tracking call reapplies
     * the configuration.
     */
    private boolean resetPending;
    private boolean wasInitialized;
    private Sensor rotationSensor;
    private SensorManager sensorManager;
    private TrackingState trackingState = TrackingState.PAUSED;
    private List<AugmentedFace> augmentedFaces;
    /**
     * Integer.MIN_VALUE is never a real list size, so the first uploadFaceData call always
     * allocates the buffers.
     */
    private int lastFaceCount = Integer.MIN_VALUE;
    private float[] centerRotation;
    private float[] centerTranslation;
    /**
     * Holds seven floats per face: a four-float rotation quaternion followed by a three-float
     * translation.
     */
    private float[] faceTransformBuffer;
    private ShortBuffer[] faceMeshIndices;
    private FloatBuffer[] faceMeshVertices;
    private FloatBuffer[] faceMeshTexCoords;
    private FloatBuffer[] faceMeshNormals;
    /**
     * Guards augmentedFaces and the per-face buffers, which are replaced by a(List) and read
     * during rendering.
     */
    private final Object faceLock = new Object();
    /**
     * Each of these callback objects is built once and reused. The two kernel callbacks keep this
     * component only through a weak reference.
     */
    private RenderEngineStateListener cameraStateListener = new PendingTaskFlusher(this);
    private FaceReconstructCallback arCallback = new FaceReconstructCallback(this);
    private ArStateCallback stateCallback = new ArStateCallback(this);

    /**
     * Only stores collaborators; the kernel itself is created later, in initArKernel, when l()
     * runs.
     */
    public ArRenderComponent(Context context, com.renvozo.library.g.a.f.RenderEngineHolder cameraHolder,
                             com.renvozo.library.camera.component.fdmanager.FaceDetectManager faceDetectManager,
                             ArEventReporter eventReporter) {
        arKernelReady.set(false);
        this.context = context;
        this.faceDetectManager = faceDetectManager;
        this.eventReporter = eventReporter;
        this.cameraHolder = cameraHolder;
    }

    public interface ArReloadListener {
        void onReloadRequested();
    }

    /**
     * Answers the kernel's face-reconstruction queries using the Face3DReconstructor singleton.
     * The component is held weakly, so the native side keeping this callback does not keep the
     * component alive, and each method stops once the component has been collected.
     */
    private static class FaceReconstructCallback implements ARKernelCallback {
        private WeakReference<ArRenderComponent> ownerRef;

        FaceReconstructCallback(ArRenderComponent plugin) {
            ownerRef = new WeakReference<>(plugin);
        }

        @Override
        public void configurationLoadEndCallback(String s) {
        }

        @Override
        public void internalTimerCallback(float v, float v1) {
        }

        @Override
        public void currentEffectTriggerCallback() {
            Debug.h("ArCallback", "currentEffectTriggerCallback");
        }

        @Override
        public void currentEffectBeginRenderCallback() {
        }

        @Override
        public void currentEffectEndRenderCallback() {
        }

        @Override
        public void inputInfoKeyCallback(String[] strings) {
        }

        @Override
        public void messageCallback(String s, String s1) {
        }

        @Override
        public void face2DReconstructorCallback(int i, long l, int i1, int i2, float v, int i3) {
            reconstructFace2D(i, l, i1, i2, v, i3);
        }

        /**
         * Works only when both the reconstructor singleton and the component are ready. The JNI
         * holder is created on first use and then refilled on every call, and the filled data goes
         * straight into the kernel.
         */
        private void reconstructFace2D(int i, long l, int i1, int i2, float v, int i3) {
            ArRenderComponent plugin = ownerRef.get();
            if (plugin == null) {
                return;
            }
            if (Face3DReconstructor.getInstance().isReady() && plugin.isReady()) {
                MTFace2DMesh mtFace2DMesh = Face3DReconstructor.getInstance().getFace2D().GetFace2DMesh(l, i1, i2, v);
                if (plugin.face2DReconstructor == null) {
                    plugin.face2DReconstructor = new ARKernelFace2DReconstructorInterfaceJNI();
                }
                Face3DReconstructor.fillFace2DJni(mtFace2DMesh, i, plugin.face2DReconstructor);
                plugin.arKernel.setNativeFace2DReconstructorData(plugin.face2DReconstructor);
            }
        }

        @Override
        public long face2DReconstructorGetStandVertsCallback() {
            // When the reconstructor is not ready it returns 0, as do the other getter callbacks
            // below.
            if (Face3DReconstructor.getInstance().isReady()) {
                return Face3DReconstructor.getInstance().getFace2D().GetStandVerts();
            }
            return 0;
        }

        @Override
        public void face3DReconstructorCallback(int i, int i1, int i2, boolean b, boolean b1, long l) {
            ArRenderComponent plugin = ownerRef.get();
            if (plugin == null) {
                return;
            }
            if (Face3DReconstructor.getInstance().isReady() && plugin.isReady()) {

                // Builds reconstruction data from the kernel's arguments, then fills the lazily
                // created 3D holder reused across calls and hands it to the kernel.
                MTFace3DReconstructData mtFace3DReconstructData = Face3DReconstructor.getInstance().getFace3D().Get3DRecontrctData(i, i1, i2, l, b, b1);
                if (plugin.face3DReconstructor == null) {
                    plugin.face3DReconstructor = new ARKernelFace3DReconstructorInterfaceJNI();
                }

                Face3DReconstructor.fillFace3DJni(mtFace3DReconstructData, i, i1, b, plugin.face3DReconstructor);
                plugin.arKernel.setNativeFace3DReconstructorData(plugin.face3DReconstructor);
            }
        }

        @Override
        public long face3DReconstructorGetMeanFaceCallback() {
            if (Face3DReconstructor.getInstance().isReady()) {
                return Face3DReconstructor.getInstance().getFace3D().GetMeanFace();
            }
            return 0;
        }

        @Override
        public long face3DReconstructorGetNeuFaceCallback(int i) {
            if (Face3DReconstructor.getInstance().isReady()) {
                return Face3DReconstructor.getInstance().getFace3D().GetNeuFace(i);
            }
            return 0;
        }

        @Override
        public long face3DReconstructorGetPerspectMVPCallback(int i, float v, int i1) {
            if (Face3DReconstructor.getInstance().isReady()) {
                return Face3DReconstructor.getInstance().getFace3D().GetPerspectMVP(i, v, i1);
            }
            return 0;
        }

        @Override
        public void face3DReconstructorEstimateProMatByOrthoCallback(long l, long l1, int i, int i1, int i2, long l2, long l3, long l4, boolean b) {
        }

        @Override
        public void face3DReconstructorEstimateProMatByPerspectCallback(long l, long l1, int i, int i1, int i2, long l2, long l3, long l4, boolean b, float v) {

        }

        @Override
        public void isExistLastPaintCanUndo(boolean canUndo) {
            Debug.h("ArCallback", "isExistLastPaintCanUndo:" + canUndo);
        }

        @Override
        public void isInFreezeState(boolean frozen) {
            Debug.h("ArCallback", "isFreezeState:" + frozen);
        }

        @Override
        public void isInPainting(boolean isInPaint) {
            Debug.h("ArCallback", "isInPainting:" + isInPaint);
        }
    }

    /**
     * Drives a UI hint state that is reported through cameraCallbackOwner.f(state). Its handler
     * runs on the main looper, so every delayed switch runs on the main thread, and switchState
     * cancels any earlier delayed switch before scheduling a new one.
     */
    private static class ArStateCallback implements ARKernelCallback {
        private WeakReference<ArRenderComponent> ownerRef;
        /**
         * currentState is the state last reported. pendingState is the state requested but
         * possibly still waiting on a delay; checking both keeps repeated requests from
         * re-posting.
         */
        @ArStateFlag
        private volatile int currentState;
        @ArStateFlag
        private volatile int pendingState;
        private boolean undoAvailable;
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Only the first freeze event starts the timed STATE_5 sequence. Later freezes change
         * nothing because this flag stays true.
         */
        private boolean freezeSeen;
        private volatile boolean trackingActive;
        private boolean switchScheduled;
        /**
         * Once set by a touch in AR core type 3, it stops updateTracking from showing STATE_6.
         */
        private boolean hasPainted;

        ArStateCallback(ArRenderComponent plugin) {
            ownerRef = new WeakReference<>(plugin);
        }

        /**
         * Cancels every queued delayed switch, including the freeze timers, and returns both
         * states to STATE_0 without reporting anything.
         */
        public void reset() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            currentState = ArStateFlag.STATE_0;
            pendingState = ArStateFlag.STATE_0;
        }

        @Override
        public void configurationLoadEndCallback(String s) {
        }

        @Override
        public void internalTimerCallback(float v, float v1) {
        }

        @Override
        public void currentEffectTriggerCallback() {
        }

        @Override
        public void currentEffectBeginRenderCallback() {
        }

        @Override
        public void currentEffectEndRenderCallback() {
        }

        @Override
        public void inputInfoKeyCallback(String[] strings) {
        }

        @Override
        public void messageCallback(String s, String s1) {
        }

        @Override
        public void face2DReconstructorCallback(int i, long l, int i1, int i2, float v, int i3) {
        }

        @Override
        public long face2DReconstructorGetStandVertsCallback() {
            return 0;
        }

        @Override
        public void face3DReconstructorCallback(int i, int i1, int i2, boolean b, boolean b1, long l) {
        }

        @Override
        public long face3DReconstructorGetMeanFaceCallback() {
            return 0;
        }

        @Override
        public long face3DReconstructorGetNeuFaceCallback(int i) {
            return 0;
        }

        @Override
        public long face3DReconstructorGetPerspectMVPCallback(int i, float v, int i1) {
            return 0;
        }

        @Override
        public void face3DReconstructorEstimateProMatByOrthoCallback(long l, long l1, int i, int i1, int i2, long l2, long l3, long l4, boolean b) {
        }

        @Override
        public void face3DReconstructorEstimateProMatByPerspectCallback(long l, long l1, int i, int i1, int i2, long l2, long l3, long l4, boolean b, float v) {
        }

        /**
         * Passes the undo availability to the owner. For AR core type 1 while tracking, it also
         * shows STATE_3 when undo is possible and STATE_0 otherwise.
         */
        @Override
        public void isExistLastPaintCanUndo(boolean canUndo) {
            Debug.h("ArCallback", "isExistLastPaintCanUndo");
            ArRenderComponent plugin = ownerRef.get();
            if (plugin == null || plugin.currentMakeup == null) {
                return;
            }
            plugin.cameraCallbackOwner.b(canUndo);
            undoAvailable = canUndo;
            if (trackingActive && plugin.currentMakeup.getArCoreType() == 1) {
                if (undoAvailable) {
                    switchState(ArStateFlag.STATE_3);
                } else {
                    switchState(ArStateFlag.STATE_0);
                }
            }
        }

        /**
         * When the kernel leaves freeze, STATE_0 is shown. On the first freeze it shows STATE_0,
         * then STATE_5 after 2000 ms, then STATE_0 again 2500 ms later, 4500 ms in all. Any other
         * switchState during that time clears the handler and cuts the sequence short.
         */
        @Override
        public void isInFreezeState(boolean frozen) {
            Debug.h("ArCallback", "isInFreezeState");
            if (!frozen) {
                switchState(ArStateFlag.STATE_0);
            } else {
                if (!freezeSeen) {
                    switchState(ArStateFlag.STATE_0);
                    handler.postDelayed(() -> {
                        switchState(ArStateFlag.STATE_5);
                        handler.postDelayed(() -> switchState(ArStateFlag.STATE_0), 2500);
                    }, 2000);
                }

                freezeSeen = true;
            }
        }

        @Override
        public void isInPainting(boolean isInPaint) {
            Debug.h("ArCallback", "isInPainting");
        }

        public void setHasPainted(boolean painted) {
            if (painted == hasPainted) {
                return;
            }
            hasPainted = painted;

        }

        /**
         * When tracking is lost, STATE_1 is requested. While tracking: type 1 with no undo shows
         * STATE_3; type 2 shows STATE_4 until a freeze has been seen, then STATE_0 unless STATE_5
         * is on screen; type 3 before any paint shows STATE_6; every other case shows STATE_0.
         */
        public void updateTracking(boolean isTracking) {
            ArRenderComponent plugin = ownerRef.get();
            if (plugin == null || plugin.currentMakeup == null) {
                return;
            }
            trackingActive = isTracking;
            if (trackingActive) {
                if (plugin.currentMakeup.getArCoreType() == 1 && !undoAvailable) {
                    switchState(ArStateFlag.STATE_3);
                } else if (plugin.currentMakeup.getArCoreType() == 2) {
                    if (!freezeSeen) {
                        switchState(ArStateFlag.STATE_4);

                    } else if (currentState != ArStateFlag.STATE_5) {
                        switchState(ArStateFlag.STATE_0);
                    }

                } else if (plugin.currentMakeup.getArCoreType() == 3
                        && !hasPainted) {
                    switchState(ArStateFlag.STATE_6);
                } else {
                    switchState(ArStateFlag.STATE_0);
                }
            } else {
                switchState(ArStateFlag.STATE_1);
            }
        }

        /**
         * Reports STATE_1 only after 200 ms, so a short tracking loss that recovers in time is
         * cancelled by the next switch and never shown. Leaving STATE_1 waits 800 ms. Example:
         * current 1, request 0, so pending becomes 0 and 0 is reported 800 ms later; a second
         * request for 0 meanwhile returns early because it equals pending. All other changes are
         * reported at once.
         */
        public void switchState(@ArStateFlag int targetState) {
            ArRenderComponent plugin = ownerRef.get();
            if (plugin == null) {
                return;
            }
            if (targetState == currentState || targetState == pendingState) {
                return;
            }
            switchScheduled = false;
            handler.removeCallbacksAndMessages(null);
            if (targetState == ArStateFlag.STATE_1) {
                pendingState = targetState;
                handler.postDelayed(() -> {
                    plugin.cameraCallbackOwner.f(targetState);
                    currentState = targetState;
                }, 200);
            } else if (currentState == ArStateFlag.STATE_1) {
                pendingState = targetState;
                if (!switchScheduled) {
                    switchScheduled = true;
                    handler.postDelayed(() -> {
                        switchScheduled = false;
                        plugin.cameraCallbackOwner.f(targetState);
                        currentState = pendingState;
                    }, 800);
                }
            } else {
                plugin.cameraCallbackOwner.f(targetState);
                currentState = targetState;
                pendingState = targetState;
            }
        }


    }

    /**
     * Per-frame hook in the texture effect chain. a(...) returns the texture the next stage should
     * use.
     */
    public class PreviewFrameRenderer implements com.renvozo.library.g.a.c.TextureEffectChain.b_3 {
        private long lastReportTime = System.currentTimeMillis();
        private int frameCount = 0;

        /**
         * When the kernel reports a total face state of 2, every loaded config has its state reset
         * before the frame is drawn.
         */
        private boolean hasFullFaceState() {
            return arKernel.getTotalFaceState() == 2;
        }

        @Override
        public int a(int width, int height, int texture, int outputTexture, int surfaceWidth, int surfaceHeight) {
            reportFps();
            if (isReady()) {
                Face3DReconstructor.getInstance().fillFaceData(faceData, surfaceWidth, surfaceHeight, mirrorPreview);
                arKernel.setPreviewSize(surfaceWidth, surfaceHeight);
                MTCamera.r ratio = getPreviewRatio();
                arKernel.setPreviewResolution(ratio.a, ratio.b);
                uploadFaceData();

                if (hasFullFaceState()) {
                    resetPartStates();
                }
                arKernel.updateCacheData();
                boolean renderSuccess = arKernel.onDrawFrame(texture, outputTexture, surfaceWidth, surfaceHeight, width, height);
                return  renderSuccess ? outputTexture : texture;
            }
            return texture;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String b() {
            return TAG;
        }

        @Override
        public String c() {
            return TAG;
        }

        @Override
        public String toString() {
            return TAG;
        }

        /**
         * Runs only while the state callback is active. The frame that closes a window longer than
         * 1000 ms reports the count and resets it to zero without being counted itself; for
         * example, 30 increments followed by a closing frame report 30.
         */
        private void reportFps() {
            if (usePreviewCallback) {
                return;
            }

            long now = System.currentTimeMillis();
            if (now - lastReportTime > 1000) {
                cameraCallbackOwner.e(frameCount);
                lastReportTime = now;
                frameCount = 0;
            } else {
                frameCount++;
            }
        }
    }


    /**
     * A pending reset makes setFaceIds treat the next tracking call as a first call, which
     * reapplies the configuration.
     */
    private void resetPendingState() {
        if (resetPending) {
            wasInitialized = false;
        }

        onResetSync();
    }

    private void onResetSync() {
    }

    private void onEmptyHook() {
    }

    /**
     * Returns the one renderer instance, so the chain always holds the same object.
     */
    @Override
    public PreviewFrameRenderer a() {
        return previewCallback;
    }

    @Override
    public void b(int displayRotation) {
        deviceOrientation = displayRotation;
    }

    /**
     * Swaps the kernel callback only when ready. initArKernel always installs arCallback, so a
     * false value set earlier takes effect only when this is called again after init. Switching to
     * the state callback clears its stale timers and states first.
     */
    public void setUsePreviewCallback(boolean use) {
        usePreviewCallback = use;
        if (isReady()) {
            arKernel.setCallbackObject(usePreviewCallback ? arCallback : stateCallback);
            if (!usePreviewCallback) {
                stateCallback.reset();
            }
        }
    }


    /**
     * Runs its body once per l()/k() cycle because of arKernelReady. The kernel object is kept
     * across cycles and only initialized again. After setup it replays the persisted configuration
     * with no listener, which also writes the same values back into the store.
     */
    @WorkerThread
    private void initArKernel() {
        if (arKernel == null) {
            arKernel = new ARKernelInterfaceJNI();
        }
        arKernel.setCallbackObject(arCallback);
        if (!arKernelReady.get()) {
            synchronized (arLock) {
                arKernel.initialize();
                arKernelReady.set(true);
            }
            partsVisible = AppPrefs.isArPartVisible(context);
            arKernel.loadPublicParamConfiguration(MakeupParamFactory.getPublicParamConfigPath());
            updateViewSize();
            arKernel.setSlamDataSource(4);
            applyArConfig((HashMap<Integer, MakeupParam>) arConfigStore.getSerializable(AR_CONFIG_KEY),
                    arConfigStore.getInt(SAVED_MAX_FACE_COUNT_KEY, DEFAULT_MAX_FACE_COUNT), arConfigStore.getString(AR_TEXT_KEY, DEFAULT_AR_TEXT),
                    arConfigStore.getBoolean(CANEDIT_AR_TEXT_KEY, false), null);
        }
    }

    /**
     * Requires started, a kernel object and completed initialization. Since k() clears the flags
     * first, any render task queued before release returns without touching the kernel.
     */
    private boolean isReady() {
        return started.get() && arKernel != null && arKernelReady.get();
    }

    /**
     * Used when neither type 144 nor type 145 is loaded. Each part's layer is set to its config
     * type; configs 12, 146 and 147 also get the accumulated face-lift values before the kernel
     * reloads part control.
     */
    private void reloadPartControls() {
        if (!plistConfigs.isEmpty()) {
            for (Map.Entry<Integer, ARKernelPlistDataInterfaceJNI> entry : plistConfigs.entrySet()) {
                Integer key = entry.getKey();
                ARKernelPlistDataInterfaceJNI value = entry.getValue();
                ARKernelPartControlInterfaceJNI[] parts = value.getPartControl();
                if (parts != null && parts.length > 0) {
                    for (int j = 0; j < parts.length; ++j) {
                        parts[j].setPartControlLayer(key);
                    }
                }
                if (key == 12 || key == 147 || key == 146) {
                    applyFaceLiftValues(value, faceLiftParams);
                }
            }
        }
        arKernel.reloadPartControl();
    }

    /**
     * Resets the native state of every loaded config; the render callback calls it on frames where
     * hasFullFaceState() is true.
     */
    private void resetPartStates() {
        if (plistConfigs == null || plistConfigs.isEmpty()) {
            return;
        }
        for (ARKernelPlistDataInterfaceJNI dataInterface : plistConfigs.values()) {
            if (dataInterface != null) {
                dataInterface.resetState();
            }
        }
    }

    /**
     * The non-short-circuit | looks up both keys, but the result is the same as ||.
     */
    private boolean hasFaceParts() {
        return (plistConfigs.get(144) != null) |
                (plistConfigs.get(145) != null);
    }


    /**
     * Needs both 148 and 144 to be loaded. All parts of both are given layers 1, 2 or 3 by part
     * type, and true is returned so reloadArEffect reloads part control instead of defaults.
     */
    private boolean applyDualPartControl() {
        if (plistConfigs == null || plistConfigs.get(148) == null || plistConfigs.get(144) == null) {
            return false;
        }
        ARKernelPlistDataInterfaceJNI skinConfig = plistConfigs.get(144);
        ARKernelPlistDataInterfaceJNI lightConfig = plistConfigs.get(148);
        if (skinConfig != null && lightConfig != null) {
            ARKernelPartControlInterfaceJNI[] skinParts = skinConfig.getPartControl();
            if (skinParts != null && skinParts.length > 0) {
                for (int i = 0; i < skinParts.length; i++) {
                    setPartLayer(skinParts[i]);
                }
            }
            ARKernelPartControlInterfaceJNI[] lightParts = lightConfig.getPartControl();
            if (lightParts != null && lightParts.length > 0) {
                for (int i = 0; i < lightParts.length; i++) {
                    setPartLayer(lightParts[i]);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reallocates the mesh and pose arrays only when the face count changes. Example: two faces
     * give a 14-float buffer, and face 1 writes its quaternion at 7–10 and translation at 11–13.
     * With no faces the count 0 and empty arrays are still sent to the kernel.
     */
    private void uploadFaceData() {
        synchronized (faceLock) {
            int faceCount = augmentedFaces != null ? augmentedFaces.size() : 0;
            if (lastFaceCount != faceCount || lastFaceCount == Integer.MIN_VALUE) {
                faceMeshVertices = new FloatBuffer[faceCount];
                faceMeshTexCoords = new FloatBuffer[faceCount];
                faceMeshNormals = new FloatBuffer[faceCount];
                faceMeshIndices = new ShortBuffer[faceCount];
                faceTransformBuffer = new float[faceCount * 7];
                centerRotation = new float[4];
                centerTranslation = new float[3];
            }
            lastFaceCount = faceCount;
            if (augmentedFaces != null && !augmentedFaces.isEmpty()) {
                for (int i = 0; i < faceCount; i++) {
                    AugmentedFace face = augmentedFaces.get(i);
                    faceMeshVertices[i] = face.getMeshVertices();
                    faceMeshTexCoords[i] = face.getMeshTextureCoordinates();
                    faceMeshNormals[i] = face.getMeshNormals();
                    faceMeshIndices[i] = face.getMeshTriangleIndices();
                    Pose pose = face.getCenterPose();
                    pose.getRotationQuaternion(centerRotation, 0);
                    pose.getTranslation(centerTranslation, 0);
                    // 7 floats per face: rotation quaternion followed by translation
                    System.arraycopy(centerRotation, 0, faceTransformBuffer, i * 7, 4);
                    System.arraycopy(centerTranslation, 0, faceTransformBuffer, i * 7 + 4, 3);
                }
            }

            arKernel.setARCoreAugmentedFaceData(faceMeshVertices, faceMeshTexCoords, faceMeshNormals, faceMeshIndices, faceTransformBuffer, faceCount);
        }
    }

    /**
     * Each of these capability queries returns true only when ready and the loaded effect asks the
     * kernel for that input, so nothing is requested before init or after release.
     */
    @Override
    public boolean C() {
        return isReady() && arKernel.needHairSegment();
    }

    @Override
    public boolean D() {
        return isReady() && arKernel.needBodySegment();
    }

    @Override
    public boolean E() {
        return isReady() && arKernel.needSlamMatrixDetect();
    }

    @Override
    public boolean F() {
        return false;
    }

    @Override
    public boolean G() {
        return true;
    }

    @Override
    public boolean I() {
        return isReady() && arKernel.needAnimalDetect();
    }

    @Override
    public boolean J() {
        return isReady() && arKernel.needHandDetect();
    }

    /**
     * In config 144, turns off parts of type 5 or 100. reloadArEffect calls it whenever type 148
     * is also loaded.
     */
    public void disableSpecialParts() {
        if (!isReady()) {
            return;
        }
        ARKernelPlistDataInterfaceJNI skinConfig = plistConfigs.get(144);
        if (skinConfig == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControls = skinConfig.getPartControl();
        if (partControls != null) {
            for (ARKernelPartControlInterfaceJNI control : partControls) {
                if (control.getPartType() == 5 || control.getPartType() == 100) {
                    control.setApply(false);
                }
            }
        }
    }

    /**
     * Reapplies all accumulated face-lift values to configs 146 and 147 when they are present.
     */
    private void applyFaceLiftParts() {
        ARKernelPlistDataInterfaceJNI faceLiftConfig = plistConfigs.get(146);
        if (faceLiftConfig != null) {
            applyFaceLiftValues(faceLiftConfig, faceLiftParams);
        }
        ARKernelPlistDataInterfaceJNI faceSmallHeadConfig = plistConfigs.get(147);
        if (faceSmallHeadConfig != null) {
            applyFaceLiftValues(faceSmallHeadConfig, faceLiftParams);
        }
    }

    /**
     * Readiness is checked again inside the task, because k() may run between posting and
     * execution. Unloading and releasing every tracked config happens under arLock, as in k().
     */
    public void unloadPartAsync() {
        if (isReady()) {
            runOnRenderThread(() -> {
                if (!isReady()) {
                    return;
                }
                synchronized (arLock) {
                    arKernel.unloadPart();
                    clearUnusedParts(null);
                }
            });
        }
    }

    /**
     * Returns null until initArKernel has run.
     */
    public ARKernelInterfaceJNI getArKernel() {
        return arKernel;
    }

    /**
     * Hides the parts of config 120 through an asynchronous task before recording starts;
     * stopRecording shows them again after recording stops.
     */
    public void startRecording() {
        if (isReady()) {
            setPartsVisible(false);
            arKernel.startRecord();
        }
    }

    public void stopRecording() {
        if (isReady()) {
            arKernel.stopRecord();
            setPartsVisible(true);
        }
    }

    /**
     * Calls the kernel with no readiness check, so initArKernel must already have run.
     */
    public void undoLastDraw() {
        getArKernel().undoDrawForOnce();
    }

    /**
     * Returns false while touch is disabled so other handlers get the event. Points are shifted
     * into view-rect coordinates and rounded, and the shift is undone afterwards because the same
     * MotionEvent goes on to other handlers. Example: rect top 120, raw y 500.3 gives 380.3, which
     * rounds to 380. In AR core type 3 a touch also marks painting so the STATE_6 hint stops.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }

        if (currentMakeup != null && currentMakeup.getArCoreType() == 3) {
            stateCallback.setHasPainted(true);
        }

        final Rect rect = viewRect.get();
        int left = 0;
        int top = 0;
        if (rect != null) {
            left = rect.left;
            top = rect.top;
        }
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        if (left != 0 || top != 0) {
            event.offsetLocation(-left, -top);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                for (int i = 0; i < count; i++) {
                    int pointID = event.getPointerId(i);
                    int screenX = (int) (event.getX(i) + 0.5F);
                    int screenY = (int) (event.getY(i) + 0.5F);
                    touchManager.onTouch(false, screenX, screenY, pointID);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < count; i++) {
                    int pointID = event.getPointerId(i);
                    int screenX = (int) (event.getX(i) + 0.5F);
                    int screenY = (int) (event.getY(i) + 0.5F);
                    touchManager.onTouch(false, screenX, screenY, pointID);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                int pointID = event.getPointerId(actionIndex);
                int screenX = (int) (event.getX() + 0.5F);
                int screenY = (int) (event.getY() + 0.5F);
                touchManager.onTouch(true, screenX, screenY, pointID);
                break;
            }
        }
        if (left != 0 || top != 0) {
            event.offsetLocation(left, top);
        }
        return true;
    }

    /**
     * Scales slider flag 4106 on part type 14 and on type 1 static parts for mouth, eyebrow, eye,
     * cheek or nose to default times alpha; for example, default 0.8 and alpha 0.5 give 0.4.
     * makeupAlpha is stored before the config lookup, so a reload can reapply it even if type is
     * not loaded yet.
     */
    private void updateMakeupAlpha(int type, float alpha) {
        if (!isReady()) {
            return;
        }
        Debug.b("ArMakeup log", "updateMakeUpAlpha value:" + alpha);
        makeupAlpha = alpha;
        ARKernelPlistDataInterfaceJNI plistData = plistConfigs.get(type);
        if (plistData == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = plistData.getPartControl();
        if (controls == null || controls.length < 1) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI control : controls) {
            if (control.getPartType() == 1 || control.getPartType() == 14) {
                if (control.getPartType() == 1) {
                    ARKernelStaticPartControlInterfaceJNI.MUTypeEnum muType = ((ARKernelStaticPartControlInterfaceJNI) control).getMUType();
                    if (muType != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH &&
                            muType != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYEBROW &&
                            muType != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYE &&
                            muType != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK &&
                            muType != ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_NOSE) {
                        continue;
                    }
                }
                ARKernelParamControlJNI[] params = control.getParamControl();
                if (params == null || params.length == 0) {
                    continue;
                }
                for (ARKernelParamControlJNI param : params) {
                    if (param.getParamType() == 1) {
                        ARKernelParamSliderControlJNI slider = (ARKernelParamSliderControlJNI) param;
                        if (4106 == slider.getParamFlag()) {
                            slider.setCurrentValue(slider.getDefaultValue() * alpha);
                            slider.dispatch();
                        }
                    }
                }
            }
        }
    }


    /**
     * Looks up the rotation-vector sensor, restores the saved configuration and face-lift values,
     * and registers this component as the touch handler's callback. The sensor may be missing,
     * which leaves rotationSensor null.
     */
    @Override
    public void b(@NonNull com.renvozo.library.camera.ActivityContainer camera, @Nullable Bundle bundle) {
        sensorManager = (SensorManager) camera.b().getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        restoreState(bundle);
        touchManager.setTouchCallback(this);
    }

    /**
     * This registration and the unregistration in b(container) are skipped when the device has no
     * rotation-vector sensor.
     */
    @Override
    public void c(@NonNull com.renvozo.library.camera.ActivityContainer camera) {
        if (rotationSensor != null) {
            sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void b(@NonNull com.renvozo.library.camera.ActivityContainer camera) {
        if (rotationSensor != null) {
            sensorManager.unregisterListener(sensorListener, rotationSensor);
        }
    }

    /**
     * Reapplies the music state; the volume is 1 only when the sound service is running and the
     * sound preference is on.
     */
    @Override
    public void d(com.renvozo.library.camera.ActivityContainer camera) {
        if (isReady()) {
            arKernel.setMusicEnable(musicEnabled.get());
            arKernel.setMusicVolume(arConfigStore.getBoolean(SOUND_ENABLE_KEY) ? 1.0f : 0);
        }
    }

    public void setEffectAlpha(float value) {}

    @Override
    public void e() {}

    @Override
    public void e(com.renvozo.library.camera.ActivityContainer camera) {}

    /**
     * Type 22 applies the alpha to types 5 through 9 together. The alpha is also stored in each
     * MakeupParam, so applyParts sets it again after a reload.
     */
    public void setMakeupAlpha(int type, float value) {
        runOnRenderThread(() -> {
            if (!isReady()) {
                return;
            }
            if (type == 22) {
                for (int i = 5; i <= 9; i++) {
                    MakeupParam configuration = makeupParams.get(i);
                    if (configuration != null) {
                        configuration.setAlpha(value);
                        setPartParamValue(plistConfigs.get(i), 4106, value);
                    }
                }
            } else {
                MakeupParam configuration = makeupParams.get(type);
                if (configuration != null) {
                    configuration.setAlpha(value);
                    setPartParamValue(plistConfigs.get(type), 4106, value);
                }
            }
        });
    }

    @Override
    public void f() {
        if (isReady()) {
            setPartsVisible(false);
        }
    }

    /**
     * The flag is raised before posting, so a reload that runs first still reapplies the value.
     */
    public void updateMakeupAlphaAsync(int type, float value) {
        pendingFaceParam.set(true);
        runOnRenderThread(() -> updateMakeupAlpha(type, value));
    }

    public void setArMakeupAlpha(float value) {
        updateMakeupAlphaAsync(144, value);
    }

    private void applySliderValueAsync(int plistType, float value) {
        pendingStateParam.set(true);
        runOnRenderThread(() -> applySliderValue(plistType, value));
    }

    public void setBeautySliderValue(float value) {
        applySliderValueAsync(148, value);
    }

    public void setSlamDataSource(int dataSource) {
        if (isReady()) {
            arKernel.setSlamDataSource(dataSource);
        }
    }


    /**
     * The preference is saved even when the kernel is not ready, so the next config with
     * background music uses it. A volume of 1 needs both this switch and a running sound service.
     */
    public void setSoundEnabled(boolean enable) {
        runOnRenderThread(() -> {
            if (!isReady()) {
                return;
            }

            if (enable && musicEnabled.get()) {
                arKernel.setMusicVolume(1.0f);
            } else {
                arKernel.setMusicVolume(0);
            }
        });
        arConfigStore.putBoolean(SOUND_ENABLE_KEY, enable);
    }


    @Override
    public void h() {
        FaceDetectorHelper.getInstance().resetDetector();
    }

    @Override
    public void i() {}

    @Override
    public void j() {
        if (isReady()) {
            arKernel.stopCameraPreview();
        }
    }

    @Override
    public void g() {
        if (isReady()) {
            arKernel.startCameraPreview();
        }
    }

    /**
     * Clears the flags first so queued tasks turn into no-ops, detaches the state listener, then
     * under arLock detaches the callback, unloads, releases the tracked configs and releases the
     * kernel. After that, hint timers are cancelled, and the global sound service is stopped only
     * if this component started it.
     */
    @Override
    public void k() {
        started.set(false);
        arKernelReady.set(false);
        cameraHolder.a().b(cameraStateListener);
        synchronized (arLock) {
            arKernel.clearCallbackObject();
            arKernel.unloadPart();
            clearUnusedParts(null);
            arKernel.release();
        }

        stateCallback.reset();

        if (musicEnabled.get()) {
            ARKernelGlobalInterfaceJNI.stopSoundService();
            musicEnabled.set(false);
        }
        TraceLog.log("拍摄页释放AR");

    }

    /**
     * started must be true before initArKernel, because updateViewSize and applyArConfig inside it
     * check isReady().
     */
    @Override
    public void l() {
        TraceLog.log("拍摄页初始化AR");
        initArGlobal(context);
        started.set(true);
        initArKernel();
    }

    @Override
    public boolean m() {
        return isReady() && arKernel.needFaceDetect();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Empty text falls back to lastInputText; the chosen text is both stored and written into the
     * INPUT_TEXT parameters of config 144.
     */
    public void setArText(String text) {
        runOnRenderThread(
                () -> {
                    ARKernelPlistDataInterfaceJNI config = plistConfigs.get(144);
                    if (!isReady() || config == null) {
                        return;
                    }

                    arConfigStore.putString(AR_TEXT_KEY, TextUtils.isEmpty(text) ? lastInputText : text);
                    setInputText(config, TextUtils.isEmpty(text) ? lastInputText : text);
                }
        );
    }

    /**
     * Stores the value even when type is not loaded, so reloadArEffect can reapply it. The value
     * is written raw, without scaling, to sliders with flags 4097–4102 and 4111.
     */
    private void applySliderValue(int plistType, float value) {
        if (!isReady()) {
            return;
        }
        pendingSliderValue = value;
        ARKernelPlistDataInterfaceJNI plistData = plistConfigs.get(plistType);
        if (plistData == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = plistData.getPartControl();
        if (controls == null || controls.length < 1) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI control : controls) {
            ARKernelParamControlJNI[] params = control.getParamControl();
            if (params == null || params.length == 0) {
                continue;
            }
            for (ARKernelParamControlJNI param : params) {
                if (param.getParamType() == 1) {
                    ARKernelParamSliderControlJNI slider = (ARKernelParamSliderControlJNI) param;
                    switch (slider.getParamFlag()) {
                        case 4097:
                        case 4098:
                        case 4099:
                        case 4100:
                        case 4101:
                        case 4102:
                        case 4111:
                            slider.setCurrentValue(value);
                            slider.dispatch();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Records the value before posting, so it is saved and reapplied even when the kernel is not
     * ready. Type 1 writes flag 4099 on configs 146 and 12. Other types use the cached slider when
     * one exists; otherwise a one-value FaceLiftParams is applied to 146 and 12 for face-part
     * types and to 147 for head-part types.
     */
    public void setFaceLiftValue(@BeautyConfigHelper.FaceLiftType int type, float value) {
        int paramFlag = BeautyConfigHelper.toNativeBeautyType(type);
        faceLiftParams.setValue(paramFlag, value);
        runOnRenderThread(() -> {
            Integer beautyType = 12;
            Integer faceLiftType = 146;
            if (type == 1) {
                ARKernelPlistDataInterfaceJNI faceLiftConfig = plistConfigs.get(faceLiftType);
                if (isReady() && faceLiftConfig != null) {
                    setPartParamValue(faceLiftConfig, 4099, value);
                }
                ARKernelPlistDataInterfaceJNI beautyConfig = plistConfigs.get(beautyType);
                if (isReady() && beautyConfig != null) {
                    setPartParamValue(beautyConfig, 4099, value);
                }
            } else {
                if (sliderControls[type] != null) {
                    sliderControls[type].setCurrentValue(value);
                    sliderControls[type].dispatch();
                } else {
                    ARKernelPlistDataInterfaceJNI faceLiftConfig = plistConfigs.get(faceLiftType);
                    if (isReady() && CameraModeHelper.isFacePartType(type) && faceLiftConfig != null) {
                        FaceLiftParams params = new FaceLiftParams();
                        params.setValue(paramFlag, value);
                        applyFaceLiftValues(faceLiftConfig, params);
                    }
                    ARKernelPlistDataInterfaceJNI beautyConfig = plistConfigs.get(beautyType);
                    if (isReady() && CameraModeHelper.isFacePartType(type) && beautyConfig != null) {
                        FaceLiftParams params = new FaceLiftParams();
                        params.setValue(paramFlag, value);
                        applyFaceLiftValues(beautyConfig, params);
                    }
                    ARKernelPlistDataInterfaceJNI headConfig = plistConfigs.get(147);
                    if (isReady() && CameraModeHelper.isHeadPartType(type) && headConfig != null) {
                        FaceLiftParams params = new FaceLiftParams();
                        params.setValue(paramFlag, value);
                        applyFaceLiftValues(headConfig, params);
                    }
                }
            }
        });
    }

    /**
     * Weather and place text go only to config 144, and both are skipped until it is loaded.
     */
    public void updateWeather(String weather, String oriDegree) {
        runOnRenderThread(
                () -> {
                    ARKernelPlistDataInterfaceJNI config = plistConfigs.get(144);
                    if (!isReady() || config == null) {
                        return;
                    }
                    setWeatherStrings(config, weather, oriDegree);
                }
        );
    }

    public void updatePlace(String city, String countryCode) {
        runOnRenderThread(
                () -> {
                    ARKernelPlistDataInterfaceJNI config = plistConfigs.get(144);
                    if (!isReady() || config == null) {
                        return;
                    }
                    setPlaceText(config, city, countryCode);
                }
        );
    }

    @Override
    public void c(int newFps) {
    }

    @Override
    public void c(int x, int y, int pointerId) {
    }

    @Override
    public void d() {
        if (isReady()) {
            setPartsVisible(true);
        }
    }

    /**
     * Restores only what a(container, bundle) saved; a null bundle leaves the defaults in place.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Bundle bundle = savedInstanceState.getBundle(ARKERNEL_KEY);
        if (bundle != null) {
            arConfigStore.restore(bundle);
        }

        FaceLiftParams params = savedInstanceState.getParcelable(FACE_LIFT_PARAM_KEY);
        if (params != null) {
            faceLiftParams.setValues(params.getValues());
        }
    }

    /**
     * Calls the kernel with no readiness check, so it must run after initArKernel.
     */
    public void postFaceqMessage(String content) {
        arKernel.postMessage("FACEQ", content);
    }

    /**
     * Sets up the kernel's global context, log level and builtin directory; l() calls it before
     * the kernel is initialized.
     */
    private void initArGlobal(Context context) {
        if (context == null) {
            return;
        }
        ARKernelGlobalInterfaceJNI.setContext(context.getApplicationContext());
        ARKernelGlobalInterfaceJNI.setInternalLogLevel(0);
        ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
    }

    /**
     * Persists the request first, so initArKernel can replay it even when the kernel is not ready
     * now. While a reload runs, or while cameraHolder.a().f() is false, only the newest request is
     * kept and the state listener is removed and then added so it is registered once. Example:
     * three requests during a reload result in only the third running afterwards.
     */
    public void applyArConfig(HashMap<Integer, MakeupParam> configMap, int arConfigMaxFaceCount, String inputText, boolean isEditText, CameraContract.ArViewContract.ArViewListener listener) {
        try {
            arConfigStore.putSerializable(AR_CONFIG_KEY, configMap);
            arConfigStore.putInt(SAVED_MAX_FACE_COUNT_KEY, arConfigMaxFaceCount);
            arConfigStore.putBoolean(CANEDIT_AR_TEXT_KEY, isEditText);
            arConfigStore.putString(AR_TEXT_KEY, inputText);
        } catch (Exception e) {
            Debug.c(e);
        }

        if (!isReady()) {
            return;
        }

        // Parses configs on the thread running this task and posts the swap itself to the render
        // thread. When done, it flushes only the last queued request.
        Runnable reloadArRunnable = () -> {
            if (!isReady()) {
                return;
            }
            synchronized (applyLock) {
                applying = true;
            }
            Debug.h(TAG, "applyARConfig:" + configMap);
            reloadArEffect(configMap, parseMakeupConfigs(configMap), arConfigMaxFaceCount, inputText, isEditText, listener);
            synchronized (applyLock) {
                if (pendingRunnables.size() > 0) {
                    runOnRenderThreadIfReady(pendingRunnables.get(pendingRunnables.size() - 1));
                    pendingRunnables.clear();
                }
                applying = false;
            }
        };
        synchronized (applyLock) {
            if (applying || !cameraHolder.a().f()) {
                // only the latest request is kept until the pending work is flushed
                pendingRunnables.clear();
                pendingRunnables.add(reloadArRunnable);
                cameraHolder.a().b(cameraStateListener);
                cameraHolder.a().a(cameraStateListener);
            } else {
                runOnRenderThreadIfReady(reloadArRunnable);
            }
        }
    }


    /**
     * One-shot: reloadArEffect calls it and clears it, and a null argument does not clear an
     * existing listener.
     */
    public void setReloadListener(ArReloadListener listener) {
        if (listener != null) {
            reloadListener = listener;
        }
    }

    ArReloadListener reloadListener;

    /**
     * Example: if type 5 keeps the same MakeupParam instance, clearUnusedParts keeps its native
     * config, the equals check then releases the freshly parsed copy, and the old config stays
     * live. If type 6 has a new instance, its old config is released and the new one is stored.
     * Part layering, text, time and pending alpha or slider values are then reapplied in that
     * order.
     */
    private void reloadArEffect(HashMap<Integer, MakeupParam> makeupParams,
                                Map<Integer, ARKernelPlistDataInterfaceJNI> plistConfigParam,
                                int maxFaceCount,
                                String inputText,
                                boolean canInput,
                                CameraContract.ArViewContract.ArViewListener listener) {
        if (reloadListener != null) {
            reloadListener.onReloadRequested();
            reloadListener = null;
        }

        runOnRenderThread(() -> {
            if (!isReady()) {
                return;
            }
            Debug.h(TAG, "reloadArEffectOnRenderThread:" + makeupParams + "," + plistConfigParam);
            FaceDetectorHelper.getInstance().setFaceLimit2(maxFaceCount);
            arKernel.unloadPart();
            clearUnusedParts(makeupParams);
            if (makeupParams != null) {
                for (Integer type : makeupParams.keySet()) {
                    if (makeupParams.get(type).equals(this.makeupParams.get(type))) {
                        releaseConfig(plistConfigParam.remove(type));
                    }
                }
                this.makeupParams.putAll(makeupParams);
            }
            if (plistConfigParam != null && !plistConfigParam.isEmpty()) {
                for (Map.Entry<Integer, ARKernelPlistDataInterfaceJNI> entry : plistConfigParam.entrySet()) {
                    Integer key = entry.getKey();
                    ARKernelPlistDataInterfaceJNI value = entry.getValue();
                    if (key != null && value != null) {
                        ARKernelPlistDataInterfaceJNI previous = this.plistConfigs.put(key, value);
                        if (previous != null && previous != value) {
                            releaseConfig(previous);
                        }
                    }
                }
            }
            applyParts(plistConfigParam);

            if (plistConfigs != null && plistConfigs.get(148) != null) {
                disableSpecialParts();
            }

            if (hasFaceParts()) {
                applyFaceLiftParts();
                if (applyDualPartControl()) {
                    arKernel.reloadPartControl();
                } else {
                    arKernel.reloadPartDefault();
                }
            } else {
                reloadPartControls();
            }

            resetPendingState();

            if (listener != null) {
                listener.onArEffectLoaded();
            }

            updateTimeAndInputText(canInput, inputText, listener);

            if (pendingFaceParam.get()) {
                updateMakeupAlpha(144, makeupAlpha);
                pendingFaceParam.set(false);
            }
            if (pendingStateParam.get()) {
                applySliderValue(148, pendingSliderValue);
                pendingStateParam.set(false);
            }
        });

    }

    /**
     * Turns on each newly parsed config, starts background music when the sound service runs,
     * reapplies a stored alpha unless it is -1, and applies part visibility.
     */
    private void applyParts(final Map<Integer, ARKernelPlistDataInterfaceJNI> plistConfigParam) {
        if (plistConfigParam == null || plistConfigParam.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, ARKernelPlistDataInterfaceJNI> entry : plistConfigParam.entrySet()) {

            ARKernelPlistDataInterfaceJNI plistConfig = entry.getValue();
            if (plistConfig != null) {
                disableMakeupIfNoSwitch(entry.getKey(), plistConfig);
                plistConfig.setApply(true);
                if (plistConfig.hasBGM() && musicEnabled.get()) {
                    plistConfig.playBGM();
                }
                MakeupParam param = makeupParams.get(entry.getKey());
                if (param != null && param.getAlpha() != -1f) {
                    setPartParamValue(plistConfig, 4106, param.getAlpha());
                }
                hideArParts(plistConfig);
            }
        }
    }

    /**
     * Changes only type 17 parts that are currently visible, so a part the config hides stays
     * hidden.
     */
    private void hideArParts(ARKernelPlistDataInterfaceJNI plistConfig) {
        ARKernelPartControlInterfaceJNI[] parts = plistConfig.getPartControl();
        if (parts != null && parts.length > 0) {
            for (int i = 0; i < parts.length; i++) {
                ARKernelPartControlInterfaceJNI part = parts[i];
                if (part.getPartType() == 17 && part.getPartControlVisible()) {
                    part.setPartControlVisible(partsVisible);
                }
            }
        }
    }

    /**
     * For configs 12 and 146, when the default beauty config has its makeup switch off, the mouth
     * and cheek static parts are disabled. The default config is loaded again on each call.
     */
    private void disableMakeupIfNoSwitch(int plistType, ARKernelPlistDataInterfaceJNI config) {
        if (config == null || (plistType != 12
                && plistType != 146)) {
            return;
        }
        BeautyDefaultConfigVaule value = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());
        if (value != null && !value.makeupDefault.makeupSwitch) {
            ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
            if (controls == null || controls.length < 1) {
                return;
            }
            for (ARKernelPartControlInterfaceJNI control : controls) {
                if (control.getPartType() == 1) {
                    ARKernelStaticPartControlInterfaceJNI.MUTypeEnum muType = ((ARKernelStaticPartControlInterfaceJNI) control).getMUType();
                    if (muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH ||
                            muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK) {
                        control.setApply(false);
                    }
                }
            }

        }
    }

    /**
     * Stops background music before release, then removes the config from the kernel.
     */
    private void releaseConfig(ARKernelPlistDataInterfaceJNI config) {
        if (config != null) {
            if (config.hasBGM()) {
                config.stopBGM();
            }
            config.release();
            arKernel.deleteConfiguration(config);
        }
    }


    /**
     * With null, every tracked type is released. Otherwise a type survives only if the new map
     * holds the very same MakeupParam instance, since the check compares identity, not equality.
     */
    private void clearUnusedParts(HashMap<Integer, MakeupParam> configs) {
        Arrays.fill(sliderControls, null);
        if (!plistConfigs.isEmpty()) {
            List<Integer> deletedTypes = new LinkedList<>();
            for (MakeupParam param : makeupParams.values()) {
                if (configs == null || param != configs.get(param.getMakeupType())) {
                    deletedTypes.add(param.getMakeupType());
                }
            }
            for (Integer type : deletedTypes) {
                ARKernelPlistDataInterfaceJNI config = plistConfigs.get(type);
                if (config != null) {
                    releaseConfig(config);
                }
                makeupParams.remove(type);
                plistConfigs.remove(type);
            }
        }
    }

    /**
     * Puts the default makeup under key 0 when it is available and enabled. Configs are keyed by
     * getMakeupType(), not by the map key. If not ready and a path is empty, the result is
     * cleared; otherwise an empty path is stored as null, which later loops skip.
     */
    private Map<Integer, ARKernelPlistDataInterfaceJNI> parseMakeupConfigs(HashMap<Integer, MakeupParam> configs) {
        Map<Integer, ARKernelPlistDataInterfaceJNI> plistConfigParam = new HashMap<>(16);
        if (AppCommonUtils.isDefaultMakeupAvailable() && AppPrefs.isDefaultMakeupEnabled(context)) {
            MakeupParam defaultMakeup = MakeupParamFactory.getDefaultMakeupParam();
            plistConfigParam.put(0, parseConfiguration(defaultMakeup
                    .getPlistPath()));
        }
        synchronized (arLock) {
            if (configs != null) {
                for (MakeupParam config : configs.values()) {
                    if (!isReady() && TextUtils.isEmpty(config.getPlistPath())) {
                        plistConfigParam.clear();
                        break;
                    }
                    plistConfigParam.put(config.getMakeupType(), parseConfiguration(config
                            .getPlistPath()));
                }
            }
        }
        return plistConfigParam;
    }

    /**
     * The first config with background music starts the sound service; a failed start leaves
     * musicEnabled false and volume 0. Configs are prepared before they are returned.
     */
    private ARKernelPlistDataInterfaceJNI parseConfiguration(String plist) {
        if (TextUtils.isEmpty(plist)) {
            return null;
        }
        ARKernelPlistDataInterfaceJNI plistConfig = arKernel.parserConfiguration(plist);
        if (plistConfig != null) {
            if (!musicEnabled.get() && plistConfig.hasBGM()) {
                musicEnabled.set(ARKernelGlobalInterfaceJNI.startSoundService());
                arKernel.setMusicEnable(musicEnabled.get());
                boolean enableSound = musicEnabled.get() && arConfigStore.getBoolean(SOUND_ENABLE_KEY, false);
                arKernel.setMusicVolume(enableSound ? 1.0f : 0);
            }
            plistConfig.prepare();
        }
        return plistConfig;
    }

    /**
     * INPUT_TEXT keys are filled only when editing, and the number after the last underscore is
     * reported, so "INPUT_TEXT_2" gives index 2; a key without a numeric suffix throws
     * NumberFormatException. Time values use the current calendar without zero padding, and the
     * month gets 1 added because Calendar months start at 0.
     */
    public void updateTimeAndInputText(boolean isEdit, String input, CameraContract.ArViewContract.ArViewListener listener) {
        ARKernelPlistDataInterfaceJNI config = plistConfigs.get(144);
        if (!isReady() || config == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        ARKernelParamControlJNI[] controlJNIS;
        ARKernelParamStringControlJNI stringControlJNI;

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < controls.length; i++) {
            controlJNIS = controls[i].getParamControl();
            if (controlJNIS == null || controlJNIS.length <= 0) {
                continue;
            }
            for (int j = 0; j < controlJNIS.length; j++) {
                if (controlJNIS[j].getParamType() == 3) {
                    stringControlJNI = (ARKernelParamStringControlJNI) controlJNIS[j];
                    String key = stringControlJNI.getStringKey();
                    if (isEdit && key.startsWith(INPUT_TEXT_KEY)) {
                        setStringValue(stringControlJNI, input);
                        lastInputText = input;

                        // the key ends with "_<index>"
                        int textIndex = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));

                        if (listener != null) {
                            listener.onEditTextIndex(textIndex);
                        }
                    } else {
                        switch (key) {
                            case TIME_BASE_1_KEY:
                                setStringValue(stringControlJNI, "" + calendar.get(Calendar.YEAR));
                                break;
                            case TIME_BASE_2_KEY:
                                setStringValue(stringControlJNI, "" + (calendar.get(Calendar.MONTH) + 1));
                                break;
                            case TIME_BASE_3_KEY:
                                setStringValue(stringControlJNI, "" + calendar.get(Calendar.DAY_OF_MONTH));
                                break;
                            case TIME_BASE_5_KEY:
                                setStringValue(stringControlJNI, "" + calendar.get(Calendar.HOUR_OF_DAY));
                                break;
                            case TIME_BASE_6_KEY:
                                setStringValue(stringControlJNI, "" + calendar.get(Calendar.MINUTE));
                                break;
                            case TIME_BASE_7_KEY:
                                setStringValue(stringControlJNI, "" + calendar.get(Calendar.SECOND));
                                break;
                            case TIME_BASE_13_KEY:
                                setStringValue(stringControlJNI, calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Both runners drop the task silently when not ready. This one queues through
     * cameraHolder.a(), while runOnRenderThread uses cameraHolder.b().
     */
    private void runOnRenderThreadIfReady(@NonNull Runnable task) {
        if (!isReady()) {
            return;
        }
        if (cameraHolder != null) {
            cameraHolder.a().a(task);
        }
    }

    private void runOnRenderThread(@NonNull Runnable task) {
        if (!isReady()) {
            return;
        }
        if (cameraHolder != null) {
            cameraHolder.b().a(task);
        }
    }

    /**
     * Caches every slider whose flag maps to a non-negative face-lift type, then applies matching
     * values. When params holds only one value, the method returns after the first slider it sets,
     * so the remaining sliders are not cached by that call.
     */
    private void applyFaceLiftValues(ARKernelPlistDataInterfaceJNI manager, FaceLiftParams params) {
        if (manager == null || params == null) {
            return;
        }

        ARKernelPartControlInterfaceJNI[] controls = manager.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        ARKernelParamControlJNI[] controlJNIS;
        for (int i = 0; i < controls.length; i++) {
            controlJNIS = controls[i].getParamControl();
            if (controlJNIS == null || controlJNIS.length <= 0) {
                continue;
            }
            for (int j = 0; j < controlJNIS.length; j++) {
                if (controlJNIS[j].getParamType() == 1) {
                    ARKernelParamSliderControlJNI paramSliderControlJNI = (ARKernelParamSliderControlJNI) controlJNIS[j];
                    int type = BeautyConfigHelper.fromNativeBeautyType(paramSliderControlJNI.getParamFlag());
                    if (type >= 0) {
                        sliderControls[type] = paramSliderControlJNI;
                    }
                    if (applyFaceLiftParam(paramSliderControlJNI, params)) {
                        if (params.size() == 1) {
                            return;
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns true only when params has a value for this slider's flag; the value is then written
     * raw and dispatched.
     */
    private boolean applyFaceLiftParam(ARKernelParamSliderControlJNI param, FaceLiftParams liftParams) {
        Float value = liftParams.getValue(param.getParamFlag());
        if (value != null) {
            param.setCurrentValue(value);
            param.dispatch();
            return true;
        }
        return false;
    }

    /**
     * Passes the view size and the valid-area offset relative to the view. Example: view
     * (0,120)-(1080,1560) inside valid (0,0)-(1080,1920) gives offset (0,120) with sizes 1080×1440
     * and 1080×1920.
     */
    private void updateViewSize() {
        if (isReady()) {
            final Rect view = viewRect.get();
            if (view != null) {
                touchManager.setViewRect(view);
                arKernel.setViewSize(view.width(), view.height());
                final Rect valid = validRect.get();
                if (valid != null) {
                    arKernel.setValidRect(view.left - valid.left, view.top - valid.top, view.width(), view.height(), valid.width(), valid.height());
                }
            }
        }
    }

    @Override
    public void b(int x, int y, int z) {
        if (isReady()) {
            arKernel.setBodySegmentMask(x, y, z);
        }
    }

    /**
     * Mutes background music; d(container) restores it from the saved preference.
     */
    @Override
    public void a(com.renvozo.library.camera.ActivityContainer camera) {
        if (isReady()) {
            arKernel.setMusicEnable(false);
            arKernel.setMusicVolume(0);
        }
    }

    /**
     * These touch callbacks forward begin, move and end points to the kernel only when it is
     * ready.
     */
    @Override
    public void f(int x, int y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchEnd(x, y, pointerId);
        }
    }

    @Override
    public void e(int x, int y, int pointerId) {

        if (isReady()) {
            arKernel.onTouchBegin(x, y, pointerId);
        }
    }

    @Override
    public void d(int x, int y, int pointerId) {
        if (isReady()) {
            arKernel.onTouchMove(x, y, pointerId);
        }
    }

    /**
     * A mirrored preview first adds 180 degrees. Then 0, 180 and 270 map to 2, 4, 3 for front or
     * 6, 8, 7 for back, and any other rotation such as 90 maps to 1 or 5. Example: front,
     * mirrored, 90 becomes 270, which gives 3.
     */
    public int getDisplayOrientation(boolean isFront, int displayRotation) {
        if (com.renvozo.library.g.c.PreviewMirrorRule.isMirrored(isFront)) {
            displayRotation = (displayRotation + 180) % 360;
        }
        switch (displayRotation) {
            case 0:
                return isFront ? 2 : 6;
            case 180:
                return isFront ? 4 : 8;
            case 270:
                return isFront ? 3 : 7;
            default:
                return isFront ? 1 : 5;
        }
    }

    /**
     * A slider matching the flag is set to default times value on makeup parts (see
     * isMakeupPartEnabled) and to the raw value elsewhere. Every slider, matched or not, is
     * dispatched.
     */
    private void setPartParamValue(ARKernelPlistDataInterfaceJNI manager, int paramFlag, float value) {
        if (manager == null) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = manager.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        ARKernelParamControlJNI[] controlJNIS;
        for (int i = 0; i < controls.length; i++) {
            controlJNIS = controls[i].getParamControl();
            if (controlJNIS == null || controlJNIS.length <= 0) {
                continue;
            }
            for (int j = 0; j < controlJNIS.length; j++) {
                if (controlJNIS[j].getParamType() == 1) {
                    ARKernelParamSliderControlJNI paramSliderControlJNI = (ARKernelParamSliderControlJNI) controlJNIS[j];
                    if (paramSliderControlJNI.getParamFlag() == paramFlag) {
                        if (isMakeupPartEnabled(controls[i])) {
                            paramSliderControlJNI.setCurrentValue(paramSliderControlJNI.getDefaultValue() * value);
                        } else {
                            paramSliderControlJNI.setCurrentValue(value);
                        }
                    }
                    paramSliderControlJNI.dispatch();
                }
            }
        }
    }

    /**
     * Counts part type 14 as makeup, and type 1 only for mouth, eyebrow, eye or cheek.
     */
    public static boolean isMakeupPartEnabled(ARKernelPartControlInterfaceJNI control) {
        boolean isMakeup = false;
        int partType = control.getPartType();
        if (partType == 14) {
            isMakeup = true;
        } else if (partType == 1) {
            ARKernelStaticPartControlInterfaceJNI.MUTypeEnum muType = ((ARKernelStaticPartControlInterfaceJNI) control).getMUType();
            isMakeup = muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH ||
                    muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYEBROW ||
                    muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_EYE ||
                    muType == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK;
        }
        return isMakeup;
    }

    /**
     * Changes the visibility of every part in config 120 on the render thread; nothing happens if
     * 120 is not loaded.
     */
    private void setPartsVisible(final boolean toShow) {
        runOnRenderThread(() -> {
            if (!isReady()) {
                return;
            }

            ARKernelPlistDataInterfaceJNI plistConfig = plistConfigs.get(120);
            if (plistConfig == null) {
                return;
            }

            ARKernelPartControlInterfaceJNI[] parts = plistConfig.getPartControl();
            if (parts != null) {
                for (ARKernelPartControlInterfaceJNI part : parts) {
                    part.setPartControlVisible(toShow);
                }
            }
        });
    }

    /**
     * Needs both weather and degree to be non-empty; keys are matched as prefixes.
     */
    private void setWeatherStrings(ARKernelPlistDataInterfaceJNI config, String weather, String degree) {
        if (config == null || TextUtils.isEmpty(weather) || TextUtils.isEmpty(degree)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI control : controls) {
            ARKernelParamControlJNI[] params = control.getParamControl();
            if (params == null || params.length <= 0) {
                continue;
            }
            for (ARKernelParamControlJNI param : params) {
                if (param.getParamType() == 3) {
                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                    if (stringControl.getStringKey().startsWith(WEATHER_KEY)) {
                        setStringValue(stringControl, weather);
                    }
                    if (stringControl.getStringKey().startsWith(DEGREE_KEY)) {
                        setStringValue(stringControl, degree);
                    }
                }
            }
        }
    }

    private void setInputText(ARKernelPlistDataInterfaceJNI config, String text) {
        if (config == null || TextUtils.isEmpty(text)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        for (int i = 0; i < controls.length; i++) {
            ARKernelParamControlJNI[] params = controls[i].getParamControl();
            if (params == null || params.length <= 0) {
                continue;
            }
            for (int j = 0; j < params.length; j++) {
                if (params[j].getParamType() == 3) {
                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) params[j];
                    if (stringControl.getStringKey().startsWith(INPUT_TEXT_KEY)) {
                        setStringValue(stringControl, text);
                    }
                }
            }
        }
    }

    /**
     * Layers part types 1 and 14 first, 5 and 100 second, and every other type third.
     */
    private void setPartLayer(ARKernelPartControlInterfaceJNI control) {
        int partType = control.getPartType();
        if (partType == 1 || partType == 14) {
            control.setPartControlLayer(1);
        } else if (partType == 5 || partType == 100) {
            control.setPartControlLayer(2);
        } else {
            control.setPartControlLayer(3);
        }
    }

    /**
     * An empty country code becomes a single space, because setStringValue skips empty strings and
     * an old value would otherwise stay on screen.
     */
    private void setPlaceText(ARKernelPlistDataInterfaceJNI config, String city, String countryCode) {
        if (config == null || TextUtils.isEmpty(city)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
        if (controls == null || controls.length <= 0) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI control : controls) {
            ARKernelParamControlJNI[] params = control.getParamControl();
            if (params == null || params.length <= 0) {
                continue;
            }
            for (ARKernelParamControlJNI param : params) {
                if (param.getParamType() == 3) {
                    ARKernelParamStringControlJNI stringControl = (ARKernelParamStringControlJNI) param;
                    if (stringControl.getStringKey().startsWith(PLACE_BASE_EN_1_KEY)) {
                        setStringValue(stringControl, city);
                    }
                    if (stringControl.getStringKey().startsWith(PLACE_BASE_EN_3_KEY)) {
                        setStringValue(stringControl, TextUtils.isEmpty(countryCode) ? " " : countryCode);
                    }
                }
            }
        }
    }

    /**
     * Empty or null values are ignored and return false, so callers never clear a parameter
     * through it.
     */
    private boolean setStringValue(ARKernelParamStringControlJNI control, String value) {
        if (!TextUtils.isEmpty(value)) {
            control.setCurrentValue(value);
            control.dispatch();
            return true;
        }
        return false;
    }

    /**
     * Switching effects clears the owner's undo flag, the painted flag and the hint state.
     */
    public void setMakeupParam(MakeupParam makeupParam) {
        this.currentMakeup = makeupParam;
        this.arCoreType4Active = makeupParam != null && makeupParam.getArCoreType() == 4;
        cameraCallbackOwner.b(false);
        stateCallback.setHasPainted(false);
        stateCallback.switchState(ArStateFlag.STATE_0);
    }

    public void setCameraCallbackOwner(BaseCameraComponent cameraCallbackOwner) {
        this.cameraCallbackOwner = cameraCallbackOwner;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void b(String flashMode) {
    }

    @Override
    public void c(com.renvozo.library.camera.ActivityContainer camera, Bundle bundle) {
    }

    /**
     * Saves the config store and face-lift values that restoreState reads back.
     */
    @Override
    public void a(@NonNull com.renvozo.library.camera.ActivityContainer camera, @NonNull Bundle bundle) {
        bundle.putBundle(ARKERNEL_KEY, arConfigStore.toBundle());
        bundle.putParcelable(FACE_LIFT_PARAM_KEY, faceLiftParams);
    }


    /**
     * A new camera ratio also refreshes the view size pushed to the kernel.
     */
    @Override
    public void a(@NonNull MTCamera.c_2 size) {
        cameraSize.set(size);
        updateViewSize();
    }

    @Override
    public void a(@NonNull MTCamera.c_2 previous, @NonNull MTCamera.c_2 current) {
    }

    @Override
    public void a(MTCamera.h_2 cameraStatistics) {
    }

    @Override
    public void a(MTCamera camera, MTCamera.h_2 cameraStatisticsV2) {
    }

    @Override
    public void a(com.renvozo.library.camera.c.CameraNodesServer nodesServer) {
    }

    @Override
    public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
        return null;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    /**
     * Chooses the ratio from the size's string label and swaps it at 90 or 270 degrees; for
     * example, 4:3 at 0 degrees gives 3:4. A missing size or an unknown label falls back to 1:1.
     */
    private MTCamera.r getPreviewRatio() {
        if (cameraSize.get() == null) {
            return new MTCamera.r(1, 1);
        }
        MTCamera.c_2 realSize = cameraSize.get();
        int degree = deviceOrientation;
        switch (realSize.toString()) {
            case "[AspectRatio 4:3]": {
                return (degree == 90 || degree == 270) ? new MTCamera.r(4, 3) : new MTCamera.r(3, 4);
            }
            case "[AspectRatio 1:1]":
                return new MTCamera.r(1, 1);
            case "[Full Screen]":
                return (degree == 90 || degree == 270) ? new MTCamera.r(16, 9) : new MTCamera.r(9, 16);
            default:
                return new MTCamera.r(1, 1);
        }
    }

    /**
     * Works only when frame.e.a is non-null, which is also the first argument to
     * setPreviewGrayData, with frame.e.b and frame.e.c as preview size. The front-camera flag is
     * the negation of frame.d.a. Hint state follows ARCore tracking only under the state callback
     * and outside type 4; otherwise it is held at STATE_0.
     */
    @Override
    public void a(com.renvozo.library.g.a.e.a.CameraFrame frame) {
        if (!isReady()) {
            return;
        }
        if (frame.e.a != null) {
            frontCamera = !frame.d.a;
            arKernel.setPreviewSize(frame.e.b, frame.e.c);
            arKernel.setDeviceIsFrontCamera(frontCamera);
            orientationType = getDisplayOrientation(frontCamera, frame.b);
            arKernel.setDeviceOrientationType(orientationType);
            final float[] quaternion = gyroQuaternion.get();
            if (quaternion != null) {
                arKernel.setGyroscopeQuaternionData(quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
            }
            arKernel.setPreviewGrayData(frame.e.a, frame.e.b, frame.e.c, frame.e.b, frame.e.f);
            arKernel.setCurrentRenderIsForImageCapture(frame.a);
            if (!usePreviewCallback && !arCoreType4Active) {
                stateCallback.updateTracking(trackingState == TrackingState.TRACKING);
            } else {
                stateCallback.switchState(0);
            }
        }
    }

    /**
     * Only swaps the list under faceLock; the meshes are read on the next render frame.
     */
    @Override
    public void a(List<AugmentedFace> faces) {
        synchronized (faceLock) {
            augmentedFaces = faces;
        }
    }

    @Override
    public void a(float[] modelViewMatrix, float[] modelProjection) {
        if (isReady()) {
            arKernel.setSlamViewMatrix(modelViewMatrix);
            arKernel.setSlamProjectMatrix(modelProjection);
        }
    }

    /**
     * Pushes the data to the kernel at once and keeps it for the render callback's reconstructor
     * pass.
     */
    @Override
    public void a(MTFaceData mtFaceData) {
        if (mtFaceData == null || !isReady()) {
            return;
        }
        uploadNativeFaceData(mtFaceData);
        faceData = mtFaceData;
    }

    /**
     * Reuses a single face holder. Landmarks are flattened as interleaved x,y, so 3 points give 6
     * floats. Gender is 2 when detection is off, and otherwise 0 maps to 2, 1 to 1 and anything
     * else to 3. Age 0 is not sent, and race 0, 1, 2 map to 1, 2, 0, with other values giving 3.
     */
    private void uploadNativeFaceData(MTFaceData mtFaceData) {
        if (faceInterface == null) {
            faceInterface = new ARKernelFaceInterfaceJNI();
        }
        faceInterface.setFaceCount(mtFaceData.getFaceCounts());
        faceInterface.setDetectSize(mtFaceData.getDetectWidth(), mtFaceData.getDetectHeight());
        for (int index = 0, size = mtFaceData.getFaceCounts(); index < size; index++) {
            MTFaceFeature faceFeature = (MTFaceFeature) mtFaceData.getFaceFeautures().get(index);
            int nativeId = faceFeature.ID;
            faceInterface.setFaceID(index, nativeId);

            RectF tmpRectF = faceFeature.faceBounds;
            faceInterface.setFaceRect(index, tmpRectF.left, tmpRectF.top, tmpRectF.width(), tmpRectF.height());

            List<PointF> tempPointList = Arrays.asList(faceFeature.facePoints);
            faceInterface.setPointCount2D(index, tempPointList.size());
            if (tempPointList.size() > 0) {
                float[] tempArray = new float[tempPointList.size() * 2];
                for (int i = 0; i < tempPointList.size(); i++) {
                    tempArray[i * 2] = tempPointList.get(i).x;
                    tempArray[i * 2 + 1] = tempPointList.get(i).y;
                }

                faceInterface.setFacialLandmark2D(index, tempArray);
            }


            if (faceFeature.visibility != null) {
                faceInterface.setFacialLandmark2DVisible(index, faceFeature.visibility);
            }


            if (faceFeature.leftEarPoints != null) {
                tempPointList = Arrays.asList(faceFeature.leftEarPoints);
                faceInterface.setLeftEarPoint2D(index, tempPointList.size());
                if (tempPointList.size() > 0) {
                    float[] tempArray = new float[tempPointList.size() * 2];
                    for (int i = 0; i < tempPointList.size(); i++) {
                        tempArray[i * 2] = tempPointList.get(i).x;
                        tempArray[i * 2 + 1] = tempPointList.get(i).y;
                    }

                    faceInterface.setLeftEarLandmark2D(index, tempArray);
                }
            }

            if (faceFeature.rightEarPoints != null) {
                tempPointList = Arrays.asList(faceFeature.rightEarPoints);
                faceInterface.setRightEarPoint2D(index, tempPointList.size());
                if (tempPointList.size() > 0) {
                    float[] tempArray = new float[tempPointList.size() * 2];
                    for (int i = 0; i < tempPointList.size(); i++) {
                        tempArray[i * 2] = tempPointList.get(i).x;
                        tempArray[i * 2 + 1] = tempPointList.get(i).y;
                    }

                    faceInterface.setRightEarLandmark2D(index, tempArray);
                }
            }

            int gender = FaceDataConverter.getGender(faceFeature);
            if (!CameraConfig2.isGenderDetectEnabled(context)) {
                faceInterface.setGender(index, 2);
            } else {
                if (gender == 0) {
                    faceInterface.setGender(index, 2);
                } else if (gender == 1) {
                    faceInterface.setGender(index, 1);
                } else {
                    faceInterface.setGender(index, 3);
                }
            }

            // 上传年龄
            int age = FaceDataConverter.getAge(faceFeature);
            if (age != 0) {
                faceInterface.setAge(index, age);
            }

            // 上传人种
            int race = FaceDataConverter.getRace(faceFeature);
            if (race == 0) {
                faceInterface.setRace(index, 1);
            } else if (race == 1) {
                faceInterface.setRace(index, 2);
            } else if (race == 2) {
                faceInterface.setRace(index, 0);
            } else {
                faceInterface.setRace(index, 3);
            }
        }
        arKernel.setNativeFaceData(faceInterface);
    }


    /**
     * Only the face rect and valid area are used here; both go into updateViewSize.
     */
    @Override
    public void a(RectF rectCur, boolean isStable, Rect rect, boolean isFaceFound, Rect validArea) {
        viewRect.set(rect);
        validRect.set(validArea);
        updateViewSize();
    }

    /**
     * Makes a new holder on each call, uses each index as the hand ID and skips entries with a
     * null rect or key point. Detector types 1–15 map through the table below, and unknown types
     * give -1. The kernel receives the holder again after each valid hand.
     */
    @Override
    public void a(int size, RectF[] handRectf, int[] handType, float[] handScore, PointF[] keyPoint) {
        if (!isReady()) {
            return;
        }
        ARKernelHandInterfaceJNI handManagerJni = new ARKernelHandInterfaceJNI();
        handManagerJni.setHandCount(size);
        for (int i = 0; i < size; i++) {
            RectF rectf = handRectf[i];
            PointF keyPT = keyPoint[i];
            if (rectf == null || keyPT == null || rectf == null) {
                continue;
            }
            int action;
            // maps the detector's hand type to the AR kernel's hand action
            if (handType[i] == 1) {
                action = 3;
            } else if (handType[i] == 2) {
                action = 2;
            } else if (handType[i] == 3) {
                action = 7;
            } else if (handType[i] == 4) {
                action = 6;
            } else if (handType[i] == 5) {
                action = 5;
            } else if (handType[i] == 6) {
                action = 8;
            } else if (handType[i] == 7) {
                action = 0;
            } else if (handType[i] == 8) {
                action = 1;
            } else if (handType[i] == 9) {
                action = 4;
            } else if (handType[i] == 10) {
                action = 9;
            } else if (handType[i] == 11) {
                action = 10;
            } else if (handType[i] == 12) {
                action = 11;
            } else if (handType[i] == 13) {
                action = 12;
            } else if (handType[i] == 14) {
                action = 13;
            } else if (handType[i] == 15) {
                action = 14;
            } else {
                action = -1;
            }
            handManagerJni.setHandID(i, i);
            handManagerJni.setHandRect(i, rectf.left, rectf.top, rectf.width(), rectf.height());
            handManagerJni.setHandPoint(i, keyPT.x, keyPT.y);
            handManagerJni.setHandAction(i, action);
            if (handScore != null) {
                handManagerJni.setHandScore(i, handScore[i]);
                handManagerJni.setHandActionScore(i, handScore[i]);
            }
            eventReporter.reportHandAction(action);
            arKernel.setNativeHandData(handManagerJni);
        }
    }

    @Override
    public void a(int hairMaskWidth, int hairMaskHeight, int hairIndex) {
        if (isReady()) {
            arKernel.setHairSegmentMask(hairMaskWidth, hairMaskHeight, hairIndex);
        }
    }

    @Override
    public void a(String segmentResultMdPath) {
    }

    public void setTrackingState(TrackingState state) {
        trackingState = state;
    }

    @Override
    public void a(boolean isDraw) {
    }


    /**
     * Label 2 sets type 1 and label 1 sets type 2, and seeing both gives 3. Example: labels [2,1]
     * give type 1, then 3. Rects come as corners, so [10,20,110,220] becomes x 10, y 20, width
     * 100, height 200.
     */
    @Override
    public void a(MTAnimalData mtAnimalData, int reviewWidth, int reviewHeight) {
        if (isReady()) {
            animalData = mtAnimalData;
            ARKernelAnimalInterfaceJNI animalManagerJNI = new ARKernelAnimalInterfaceJNI();
            int animalSize = animalData.e();
            int type = 0;
            animalManagerJNI.setAnimalCount(animalSize);
            animalManagerJNI.setDetectSize(reviewWidth, reviewHeight);
            for (int i = 0; i < animalSize; i++) {
                animalManagerJNI.setAnimalID(i, animalData.b(i));
                int label = animalData.d(i);
                // type: 1 or 2 for a single kind of animal, 3 once both kinds were seen
                if (label == 2) {
                    animalManagerJNI.setAnimalLabel(i, 2);
                    if (type == 2 || type == 3) {
                        type = 3;
                    } else {
                        type = 1;
                    }

                } else if (label == 1) {
                    animalManagerJNI.setAnimalLabel(i, 1);
                    if (type == 1 || type == 3) {
                        type = 3;
                    } else {
                        type = 2;
                    }
                } else {
                    animalManagerJNI.setAnimalLabel(i, 0);
                }
                animalManagerJNI.setScore(i, animalData.f(i));
                float[] rect = animalData.c(i);
                animalManagerJNI.setAnimalRect(i, rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
                animalManagerJNI.setLandmark2D(i, animalData.e(i));
            }
            eventReporter.reportAnimalType(type);
            arKernel.setNativeAnimalData(animalManagerJNI);
        }
    }

    /**
     * Hint states passed to cameraCallbackOwner.f; ArStateCallback keeps the current and pending
     * values.
     */
    public @interface ArStateFlag {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
        int STATE_5 = 5;
        int STATE_6 = 6;
    }

    /**
     * A non-tracking call after init marks a reset and reapplies the configuration. A tracking
     * call clears the reset, applies the configuration the first time, then on the render thread
     * gives faceIDs to every part of config 120. If 120 is missing, it reapplies the configuration
     * instead.
     */
    public void setFaceIds(int[] faceIDs, HashMap<Integer, MakeupParam> makeupParamHashMap, boolean racking) {
        if (!racking) {
            if (wasInitialized) {
                resetPending = true;
                applyArConfig(makeupParamHashMap, DEFAULT_MAX_FACE_COUNT, null, false, null);
            }
            return;
        }
        resetPending = false;

        if (!wasInitialized) {
            applyArConfig(makeupParamHashMap, DEFAULT_MAX_FACE_COUNT, null, false, null);
            wasInitialized = true;
        }
        runOnRenderThread(() -> {
            if (!isReady()) {
                return;
            }
            ARKernelPlistDataInterfaceJNI config = plistConfigs.get(120);
            if (config == null) {
                applyArConfig(makeupParamHashMap, DEFAULT_MAX_FACE_COUNT, null, false, null);
                return;
            }
            ARKernelPartControlInterfaceJNI[] controls = config.getPartControl();
            if (controls != null) {
                for (ARKernelPartControlInterfaceJNI control : controls) {
                    control.setFaceIDs(faceIDs);
                }
            }
        });
    }

    public static class ArPartTypes {
        public static final int PART_TYPE_1 = 1;
        public static final int PART_TYPE_2 = 2;
        public static final int PART_TYPE_3 = 3;
        public static final int PART_TYPE_4 = 4;
        public static final int PART_TYPE_5 = 5;
        public static final int PART_TYPE_6 = 6;
        public static final int PART_TYPE_7 = 7;
        public static final int PART_TYPE_8 = 8;
        public static final int PART_TYPE_9 = 9;
        public static final int PART_TYPE_10 = 10;
        public static final int PART_TYPE_11 = 11;
        public static final int PART_TYPE_12 = 12;
        public static final int PART_TYPE_13 = 13;
        public static final int PART_TYPE_14 = 14;
        public static final int PART_TYPE_15 = 15;
        public static final int INVALID_ID = -1;
    }

    /**
     * Created with the instance, so it exists before c(container) registers it with the
     * rotation-vector sensor and b(container) unregisters it.
     */
    private SensorEventListener sensorListener = new RotationSensorListener(this) ;

}
