/*
 * Drives per-face state for the camera preview, turning face-detection frames into boxes on a
 * FaceDetectView and into makeup requests sent to the CameraSessionController. Each MTFaceData
 * frame enters through a(MTFaceData). Capable devices go through updateFaces, which rebuilds the
 * FaceState list keyed by face ID and maps each box into preview pixels; low-end or forced-default
 * devices only run checkDefaultConfig. Recognition results arrive asynchronously from
 * FaceRecognizeTask through applyFaceResults, which marks faces as having a pending operation, and
 * the next updateFaces call applies makeup to those faces. detectionLocked, savedVisibility and
 * operationShown are shared by the lifecycle callbacks and decide when frames are processed and
 * when the view is restored.
 */
package com.elrovio.camera.fr;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.norsato.statistics.FaceUserInfoReporter;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.DeviceLevelUtil;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.ThreadUtils;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.mvp.CameraSessionController;
import com.elrovio.camera.mvp.presenter.BaseCameraPresenter;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.ActivityContainer;
import com.renvozo.library.camera.c.a.CameraStateEventNode;
import com.renvozo.library.camera.c.a.n;
import com.renvozo.library.camera.c.a.q;
import com.renvozo.library.camera.component.fdmanager.FaceDataNode;
import com.renvozo.library.camera.util.RectRotator;
import com.renvozo.library.g.a.e.a.CameraFrame;
import com.renvozo.library.g.c.PreviewMirrorRule;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.DefaultConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceMakeupPresenter extends BaseCameraPresenter implements FaceDataNode,
                                                                        n, q, com.renvozo.library.camera.c.a.ContainerLifecycleNode, com.renvozo.library.camera.c.a.u, CameraStateEventNode {
    static final int[] EMOJI_ICONS = {
            R.drawable.emoji_fb5986,
            R.drawable.emoji_ffbf41,
            R.drawable.emoji_d2abff,
            R.drawable.emoji_61dae4,
            R.drawable.emoji_8995ff,
            R.drawable.emoji_ff9289
    };
    static final int[] COLORS = {
            0xFB5986,
            0xFFBF41,
            0xD2ABFF,
            0x61DAE4,
            0x8995FF,
            0xFF9289
    };

    /**
     * Static, so it is shared by every instance; while false, a(MTFaceData) drops frames on the
     * full-detection path, and setEnabled is the only writer besides the initializer.
     */
    public static boolean enabled = true;
    /**
     * Static as well; while false, updateFaces still rebuilds state but no longer pushes faces to
     * the view. scheduleFaceRecheck turns it on and clears it 3 seconds after its last call.
     */
    private static boolean detectingFaces = true;
    private static final int INVALID = -1;
    /**
     * Lookup from detector face ID to the FaceState kept across frames; rebuilt at the end of each
     * non-empty updateFaces call, so IDs missing from the latest frame are dropped.
     */
    private final SparseArray<FaceState> faceById;
    /**
     * IDs of faces from the current frame whose operationPending flag was set, copied into the int
     * array passed to applyMakeup.
     */
    private final ArrayList<Integer> trackedFaceIds;
    private final CopyOnWriteArrayList<FaceState> faces;
    private final RectF cameraRect;
    private final Rect previewBounds;
    private FaceDetectView faceDetectView;
    private final RectF faceRect;
    private final Matrix matrix;
    /**
     * Volatile because it is read in posted callbacks and written from frame processing; true when
     * at least one face in the last non-empty frame had operationPending set.
     */
    private volatile boolean hasTrackedFace;
    private BeautyDefaultConfigVaule mDefaultConfig;
    private HashMap<Integer, MakeupParam> mMakeupParams;
    private MakeupParamFactory mMakeupParamsLoader;
    private final RectF rotatedRect;
    private int rotation;
    private boolean defaultConfigApplied;
    private CameraSessionController mRealPresenter;
    private CopyOnWriteArrayList<String> reportedIds;
    /**
     * Not set in the constructor, so it starts at 0, which equals View.VISIBLE rather than
     * INVALID; the restore paths in d() and a(MTCamera.h_2) treat any value other than INVALID as
     * a saved visibility to reapply.
     */
    private int savedVisibility;
    /**
     * Mirrors the view's visibility as set by this class; a(MTFaceData) only runs updateFaces
     * while it equals View.VISIBLE.
     */
    private int visibility;
    private FaceRecognizeTask frManager;
    /**
     * Starts true in the constructor, so frames are ignored until something unlocks it
     * (setLocked(false), updateLock(false)).
     */
    private volatile boolean detectionLocked;
    private boolean isPaused;
    private boolean startupDone;
    private boolean forceDefault;
    private final Handler handler = new Handler();
    private MakeupParam makeupParam;
    /**
     * Tracks whether the last makeup request applied makeup, so updateFaces sends a removal only
     * once after the tracked faces disappear.
     */
    private boolean makeupApplied;
    /**
     * Once true, applyFaceResults stops processing results and updateFaces no longer sends makeup;
     * it is cleared only in i() and b(ActivityContainer).
     */
    private boolean operationShown = false;

    /**
     * Per-face display and timing state. The two Handlers are created with the no-argument
     * constructor, so they bind to the Looper of whichever thread constructs the FaceState; that
     * thread must have a Looper or construction throws.
     */
    static class FaceState {
        float rollAngle;
        int faceId;
        String statusText;
        boolean holding;
        boolean cooling;
        int gender;
        float eyeDistanceRatio;
        String frId;
        private final Handler timerHandler = new Handler();
        private final Handler holdHandler = new Handler();
        final RectF faceBounds = new RectF();
        final PointF faceCenter = new PointF();
        int anchorX;
        int anchorY;
        boolean operationPending;
        boolean faceReady;
        String operationTitle;

        FaceState() {
            holding = false;
            cooling = false;
            anchorX = -1;
            anchorY = -1;
        }

        /**
         * Short cooldown: a second call while one is running is ignored; after 100 ms it clears
         * faceReady and cooling. Any earlier pending short timer is cancelled first.
         */
        void startShortTimer() {
            if (cooling) {
                return;
            }
            cooling = true;
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler.postDelayed(() -> {
                faceReady = false;
                cooling = false;
            }, 100);
        }

        /**
         * Hold period, ignored while one is already running. It cancels the short timer and resets
         * cooling and faceReady, then after 2470 ms clears holding and operationPending and sets
         * faceReady. Because operationPending is cleared here, a face stays tracked for makeup
         * only until this timer fires, unless a new result sets the flag again.
         */
        void startLongTimer() {
            if (holding) {
                return;
            }
            holding = true;
            timerHandler.removeCallbacksAndMessages(null);
            holdHandler.removeCallbacksAndMessages(null);
            cooling = false;
            faceReady = false;
            holdHandler.postDelayed(() -> {
                holding = false;
                operationPending = false;
                faceReady = true;
            }, 2470);
        }
    }

    /**
     * Builds the FaceRecognizeTask and routes its results to applyFaceResults. When the A/B flag
     * or a low-end device selects the default-config path, the user is marked as recognized before
     * startupDone reads that flag, so checkDefaultConfig skips its first-recognition branch.
     */
    public FaceMakeupPresenter(CameraSessionController mRealPresenter) {
        faces = new CopyOnWriteArrayList();
        faceById = new SparseArray();
        cameraRect = new RectF();
        previewBounds = new Rect();
        rotatedRect = new RectF();
        faceRect = new RectF();
        matrix = new Matrix();
        // Requests are rebuilt from scratch in applyMakeup, so this map never holds more than the
        // one entry keyed by 120.
        mMakeupParams = new HashMap(8);
        trackedFaceIds = new ArrayList();
        detectionLocked = true;
        visibility = 0;
        reportedIds = new CopyOnWriteArrayList();
        defaultConfigApplied = false;
        this.mRealPresenter = mRealPresenter;
        this.forceDefault = ABTestUtils.isRemoveFrEnabled();
        this.frManager = new FaceRecognizeTask();
        frManager.setListener(this::applyFaceResults);
        if (forceDefault || DeviceLevelUtil.isLowEnd()) {
            DefaultConfig.initUserRecognized();
        }
        startupDone = DefaultConfig.wasUserRecognized();
    }

    /**
     * Synchronized with applyFaceResults and resetFaceFlags, since all three touch faceById and
     * FaceState fields.
     */
    private synchronized void updateFaces(MTFaceData data) {
        // Rotation used for mapping the boxes, offset by 90 degrees: a rotation of 0 gives 270, 90
        // gives 0, and 270 gives 180.
        int correctRotation = (rotation - 90 + 360) % 360;

        // A null or empty frame clears both collections. Makeup is removed only when a face was
        // tracked, so repeated empty frames send nothing more.
        if (data == null || data.getFaceCounts() <= 0) {
            if (faceById.size() > 0 || faces.size() > 0) {
                faceById.clear();
                faces.clear();

                if (hasTrackedFace) {
                    makeupApplied = false;
                    applyMakeup(null, false);
                    hasTrackedFace = false;
                }
            }
        } else {
            List<MTFaceFeature> faceList = data.getFaceFeautures();
            int numFaces = faceList.size();

            // Clearing the list and hasTrackedFace means each frame decides tracking again from
            // the operationPending flags alone.
            faces.clear();
            trackedFaceIds.clear();
            hasTrackedFace = false;

            // User properties are reported once per presenter, from the first face only; the
            // config key and default config are refreshed from that face on every frame.
            if (!defaultConfigApplied) {
                FaceUserInfoReporter.reportUserProperties(faceList.get(0));
                defaultConfigApplied = true;
            }

            BeautyConfigManager.updateConfigKey(faceList.get(0));
            mDefaultConfig = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());

            for (int i = 0; i < numFaces; ++i) {
                FaceState faceState;
                // A new ID gets a fresh FaceState that is ready at once, and the recheck timer is
                // restarted; a known ID reuses its state, so timers and text carry over between
                // frames.
                if (faceById.get(faceList.get(i).ID) == null) {
                    faceState = new FaceState();
                    faceState.faceReady = true;
                    scheduleFaceRecheck();
                } else {
                    faceState = faceById.get(faceList.get(i).ID);
                }

                // computeFaceRect writes into the shared faceRect field, which mapFaceRect then
                // reads, so these two calls must stay paired and in this order for each face.
                computeFaceRect(faceList.get(i), faceState);
                mapFaceRect(faceRect, faceState.faceBounds, correctRotation);

                faceState.rollAngle = faceList.get(i).rollAngle;
                faceState.faceId = faceList.get(i).ID;

                // A pending operation set by applyFaceResults marks the face for makeup and starts
                // its hold timer; startLongTimer ignores repeats, so the hold is not extended each
                // frame.
                if (faceState.operationPending) {
                    hasTrackedFace = true;
                    trackedFaceIds.add(faceList.get(i).ID);
                    faceState.startLongTimer();
                    scheduleFaceRecheck();
                }

                // The stored config state moves UNUSE to USING, which applies the default config
                // and shows the recognizing text. It later moves MACTHED to USED, which shows the
                // matched text. USED, or any other state with text shown on a ready face, starts
                // the short timer that hides the text.
                String configState = DefaultConfig.getUseConfigState(BaseApplication.getApplication());

                if ("KEY_DEFAULT_CONFIG_UNUSE".equals(configState) && mDefaultConfig != null) {
                    DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_USING");
                    faceState.statusText = BaseApplication.getApplication().getString(R.string.recognizing_faces);
                    applyDefaultConfig(mDefaultConfig, true);
                } else if ("DEFAULT_CONFIG_USING".equals(configState)) {
                    faceState.statusText = "";
                } else if ("DEFAULT_CONFIG_MACTHED".equals(configState)) {
                    faceState.statusText = BaseApplication.getApplication().getString(R.string.effect_matched);
                    DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_USED");
                } else if ("DEFAULT_CONFIG_USED".equals(configState)) {
                    faceState.startShortTimer();
                } else if (faceState.faceReady && (!TextUtils.isEmpty(faceState.operationTitle) || !TextUtils.isEmpty(faceState.statusText))) {
                    faceState.startShortTimer();
                }

                // Each recognition ID is reported once; b(ActivityContainer) clears reportedIds,
                // which allows it to be reported again.
                if (!TextUtils.isEmpty(faceState.frId) && !reportedIds.contains(faceState.frId)) {
                    reportFaceInfo(faceState);
                    reportedIds.add(faceState.frId);
                }

                faces.add(faceState);
            }

            // Rebuilt from the current list so that only faces seen in this frame keep their
            // state.
            faceById.clear();

            for (FaceState faceStatex : faces) {
                faceById.put(faceStatex.faceId, faceStatex);
            }

            // Makeup is requested only while detection is unlocked and no operation prompt is
            // showing. Otherwise, a previous application is undone once no face is tracked.
            if (hasTrackedFace) {
                if (!detectionLocked) {
                    int[] faceArray = new int[trackedFaceIds.size()];
                    for (int i = 0; i < trackedFaceIds.size(); ++i) {
                        faceArray[i] = trackedFaceIds.get(i);
                    }

                    makeupApplied = true;

                    if (!operationShown) {
                        applyMakeup(faceArray, true);
                    }
                }
            } else if (makeupApplied) {
                makeupApplied = false;
                applyMakeup((int[]) null, false);
            }
        }

        // Runs for empty frames as well, so the view receives the now-empty list; faceDetectView
        // must already be set by c(ActivityContainer, Bundle).
        if (detectingFaces) {
            faceDetectView.setFaces(faces, correctRotation);
        }
    }

    /**
     * Default-config path for devices that skip recognition. The first frame that loads a default
     * config only marks the user recognized and returns; later frames move UNUSE to USING and
     * apply the config with hasFace false, or move MACTHED to USED.
     */
    private void checkDefaultConfig(MTFaceData data) {
        if (data == null || data.getFaceFeautures() == null || data.getFaceFeautures().size() <= 0) {
            return;
        }

        if (!defaultConfigApplied) {
            FaceUserInfoReporter.reportUserProperties(data.getFaceFeautures().get(0));
            defaultConfigApplied = true;
        }

        BeautyConfigManager.updateConfigKey(data.getFaceFeautures().get(0));
        mDefaultConfig = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());

        String configState = DefaultConfig.getUseConfigState(BaseApplication.getApplication());

        if (!DefaultConfig.wasUserRecognized() && mDefaultConfig != null) {
            if (!startupDone) {
                startupDone = true;
                DefaultConfig.setUserRecognized();
            }
            return;
        }

        if ("KEY_DEFAULT_CONFIG_UNUSE".equals(configState) && mDefaultConfig != null) {
            DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_USING");
            applyDefaultConfig(mDefaultConfig, false);
        } else if ("DEFAULT_CONFIG_MACTHED".equals(configState)) {
            DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_USED");
        }
    }

    /**
     * Rolls an in-progress state back one step: USED becomes NOT_USED and USING becomes UNUSE;
     * other states are left as they are.
     */
    public static void resetDefaultConfigState() {
        if ("DEFAULT_CONFIG_USED".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))) {
            DefaultConfig.setUseConfig(BaseApplication.getApplication(), "DEFAULT_CONFIG_NOT_USED");
        } else if ("DEFAULT_CONFIG_USING".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))) {
            DefaultConfig.setUseConfig(BaseApplication.getApplication(), "KEY_DEFAULT_CONFIG_UNUSE");
        }
    }

    /**
     * Requires Android 5.0 or newer, no cached flag in AppPrefs, and availability reported by
     * CameraConfig2.
     */
    public static boolean isFrSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AppPrefs.isAnyCachedFlag() && CameraConfig2.isFrAvailable(BaseApplication.getApplication());
    }

    /**
     * Clears pending operations on every known face, so the next updateFaces call marks none of
     * them as tracked.
     */
    private synchronized void resetFaceFlags() {
        for (int i = 0; i < faceById.size(); i++) {
            FaceState faceState = faceById.get(faceById.keyAt(i));
            if (faceState != null) {
                faceState.operationPending = false;
            }
        }
    }

    /**
     * Locking only freezes the view. Unlocking resets the recognizer counters and clears faces
     * through updateFaces(null), which removes makeup if a face was tracked, then resyncs the
     * given result. Unlike setLocked, this does not pause or resume the recognizer.
     */
    public void updateLock(boolean lock, FaceRecognitionBean fr) {
        if (lock) {
            detectionLocked = true;
            faceDetectView.setIsLockedState(true);
            faceDetectView.setPausedState(false);
        } else {
            detectionLocked = false;
            frManager.resetCounts();
            faceDetectView.setIsLockedState(false);

            updateFaces(null);

            if (fr != null) {
                frManager.syncTrack(fr);
            }
        }
    }

    /**
     * On fast-capture configs, waits 300 ms on the main thread, then reapplies the saved
     * visibility and unlocks detection, unless nothing is saved or the presenter was marked paused
     * by e(ActivityContainer).
     */
    @Override
    public void d() {
        if (CameraConfig2.isFastCapture(BaseApplication.getApplication())) {
            ThreadUtils.getMainHandler().postDelayed(() -> {
                if (savedVisibility != INVALID && !isPaused) {
                    if (faceDetectView != null) {
                        faceDetectView.setVisibility(savedVisibility);
                        visibility = savedVisibility;
                        faceDetectView.setIsLockedState(false);
                    }

                    savedVisibility = INVALID;
                    setLocked(false);
                }
            }, 300L);
        }
    }

    /**
     * Releases the recognizer and sets isPaused, which blocks the delayed restore in d() until
     * a(MTCamera.h_2) clears it.
     */
    @Override
    public void e(ActivityContainer camera) {
        if (frManager != null) {
            frManager.release();
            isPaused = true;
        }
    }

    /**
     * Posted to the main thread. The current visibility is saved only when nothing is saved yet,
     * so a second call does not overwrite it with GONE. The faces are then cleared, and any shown
     * operation is reset so recognition can show one again.
     */
    @Override
    public void i() {
        ThreadUtils.getMainHandler().post(() -> {
            if (savedVisibility == INVALID) {
                savedVisibility = faceDetectView.getVisibility();
            }

            faceDetectView.setVisibility(View.GONE);
            visibility = View.GONE;

            frManager.resetCounts();

            hasTrackedFace = false;

            updateFaces(null);

            if (operationShown) {
                frManager.clearTracks();
                operationShown = false;
            }
        });
    }

    @Override
    public void j() {
        setLocked(true);
    }

    @Override
    public void k() {
        frManager.reset();
    }

    @Override
    public void l() {
    }

    @Override
    public boolean m() {
        return true;
    }

    /**
     * Only mid-end devices use this timer. Each call cancels every callback pending on this
     * handler and starts a new 3 second window. If it expires, faces stop being pushed to the
     * view, makeup is removed if a face is tracked, and the view is cleared.
     */
    void scheduleFaceRecheck() {
        if (!DeviceLevelUtil.isMidEnd()) {
            return;
        }

        detectingFaces = true;

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            detectingFaces = false;

            if (hasTrackedFace) {
                applyMakeup((int[]) null, false);
            }

            faceDetectView.setFaces(null, (rotation - 90 + 360) % 360);
        }, 3000L);
    }

    /**
     * Locks detection, removes makeup only when a tracked face is visible, and stores the
     * visibility before hiding, so a later restore brings back the state the user saw.
     */
    public void hideFaceView() {
        setLocked(true);
        faceDetectView.setIsLockedState(true);
        if (hasTrackedFace && faceDetectView.getVisibility() == View.VISIBLE) {
            makeupApplied = false;
            resetFaceFlags();
            applyMakeup(null, false);
        }

        savedVisibility = faceDetectView.getVisibility();
        faceDetectView.setVisibility(View.GONE);
        visibility = View.GONE;

        faceDetectView.setPausedState(true);
    }

    /**
     * The values 0 and 8 are View.VISIBLE and View.GONE. Showing the view also unlocks detection.
     */
    public void setFaceViewVisible(boolean visible, boolean hasFace) {
        int visibility = visible ? 0 : 8;
        if (visible) {
            setLocked(false);
        }

        if (faceDetectView != null) {
            faceDetectView.setVisibility(visibility);
            this.visibility = visibility;
            makeupApplied = false;

            // Makeup is removed only when hiding with no face reported while one is tracked; with
            // hasFace true, the tracked flag is dropped without sending a removal.
            if (!hasFace && !visible && hasTrackedFace) {
                applyMakeup((int[]) null, false);
            }

            if (hasFace) {
                hasTrackedFace = false;
            }

            // Reads the value back from the view, so the saved visibility matches the one just
            // applied.
            savedVisibility = faceDetectView.getVisibility();
        }
    }

    @Override
    public void a(@NonNull MTCamera.c_2 previewSize) {
    }

    @Override
    public void a(@NonNull MTCamera.c_2 previewSize, @NonNull MTCamera.c_2 pictureSize) {
    }

    /**
     * The preview bounds are updated only when the first flag is true; the camera rect is always
     * updated. Both feed mapFaceRect.
     */
    @Override
    public void a(RectF rectF, boolean recordingHint, Rect previewBounds, boolean recordingHint2, Rect pictureBounds) {
        if (recordingHint) {
            this.previewBounds.set(previewBounds);
        }
        cameraRect.set(rectF);
    }

    /**
     * Must run before any frame or callback that touches faceDetectView, since those paths do not
     * check it for null.
     */
    @Override
    public void c(ActivityContainer camera, Bundle bundle) {
        faceDetectView = (FaceDetectView) camera.a(R.id.face_detect_view);
        faceDetectView.setVisibility(View.VISIBLE);
        visibility = View.VISIBLE;
    }

    @Override
    public void a(MTCamera camera, MTCamera.h_2 masterPreview) {
    }

    @Override
    public void a(ActivityContainer camera, Bundle bundle) {
    }

    @Override
    public void b(ActivityContainer camera, Bundle bundle) {
    }

    /**
     * Clears the shown-operation flag and the reported IDs. If the user-info dialog is attached,
     * it is dismissed and the AR view and face view are unlocked again.
     */
    @Override
    public void b(ActivityContainer camera) {
        operationShown = false;
        if (camera.a() != null) {
            CameraActivity activity = (CameraActivity) camera.a();
            ModifyUserInfoDialog dialog = (ModifyUserInfoDialog) activity.getSupportFragmentManager().findFragmentByTag("FR-MODIFY-USER-INFO");
            if (dialog != null) {
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                    activity.setArViewVisible(true);
                    faceDetectView.setIsLockedState(false);
                }
            }
        }
        reportedIds.clear();
    }

    /**
     * Keeps the local flag and the recognizer's pause state in step.
     */
    private void setLocked(boolean lock) {
        detectionLocked = lock;
        if (frManager != null) {
            frManager.setPaused(lock);
        }
    }

    /**
     * Maps a normalized box into preview pixels. For example, with rotation 90, the rotate by -90
     * and translate (0,1) send (x,y) to (y,1-x), so (0.25,0.5) becomes (0.5,0.75), and with bounds
     * (0,0,1080,1920) that becomes (540,1440).
     */
    @WorkerThread
    private void mapFaceRect(RectF src, RectF dst, int correctRotation) {
        if (src != null) {
            // Fills rotatedRect from cameraRect for this rotation.
            RectRotator.rotate(correctRotation, cameraRect, rotatedRect);

            matrix.reset();
            matrix.setRotate(-correctRotation);

            // Each translation moves the unit square back into 0..1 after rotating about the
            // origin; rotation 0 needs none.
            switch (correctRotation) {
                case 90:
                    matrix.postTranslate(0, 1);
                    break;
                case 180:
                    matrix.postTranslate(1, 1);
                    break;
                case 270:
                    matrix.postTranslate(1, 0);
                    break;
            }

            // Scaling by the full preview size assumes the source box is normalized to 0..1.
            matrix.postScale(previewBounds.width() / 1f, previewBounds.height() / 1f);
            matrix.postTranslate(previewBounds.left, previewBounds.top);

            dst.set(src);
            matrix.mapRect(dst);
        }
    }

    @Override
    public void c(ActivityContainer camera) {
    }

    @Override
    public void d(ActivityContainer camera) {
    }

    @Override
    public void a(ActivityContainer camera) {
    }

    @Override
    public void a(com.renvozo.library.camera.c.CameraNodesServer server) {
    }

    @Override
    public void a(String s) {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(String s) {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

    @Override
    public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
        return null;
    }

    @Override
    public void h() {
    }

    /**
     * Every call replaces the map, so a removal request passes an empty map. The makeup parameter
     * is built once and cached; if the factory returns null, the build is retried on the next
     * applying call.
     */
    private void applyMakeup(int[] faceArray, boolean applyMakeup) {
        if (this.mMakeupParamsLoader == null) {
            this.mMakeupParamsLoader = new MakeupParamFactory();
        }

        mMakeupParams.clear();

        if (faceArray != null && applyMakeup) {
            if (makeupParam == null) {
                makeupParam = mMakeupParamsLoader.buildMakeupParam(BaseApplication.getApplication(), ArMaterialUtils.createPlaceholderMaterialB());
            }

            if (makeupParam != null) {
                makeupParam.setMakeupType(120);
                mMakeupParams.put(120, makeupParam);
            }
        }

        // The face IDs, parameter map and flag go to the controller as given; null IDs with false
        // means remove.
        mRealPresenter.applyFaceMakeup(faceArray, mMakeupParams, applyMakeup);
    }

    /**
     * Takes the min and max of the landmark points. The seeds of 1 for the minimums and 0 for the
     * maximums assume coordinates in 0..1. Despite their names, frameWidth holds the smallest y
     * and frameHeight the largest y.
     */
    private RectF computeFaceRect(MTFaceFeature face, FaceState faceState) {
        float leftBound = 1;
        float rightBound = 0;
        float frameWidth = 1;
        float frameHeight = 0;

        for (PointF point : face.facePoints) {
            leftBound = point.x <= leftBound ? point.x : leftBound;
            rightBound = point.x >= rightBound ? point.x : rightBound;
            frameWidth = point.y <= frameWidth ? point.y : frameWidth;
            frameHeight = point.y >= frameHeight ? point.y : frameHeight;
        }

        faceRect.left = leftBound;
        faceRect.right = rightBound;
        faceRect.top = frameWidth;
        faceRect.bottom = frameHeight;

        // Distance between landmarks 89 and 72 over box height. This needs at least 90 points, and
        // a zero-height box gives Infinity or NaN rather than an exception.
        faceState.eyeDistanceRatio = pointDistance(face.facePoints[89], face.facePoints[72]) / faceRect.height();

        return faceRect;
    }

    /**
     * Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private float pointDistance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Unlocks detection at once, then on the main thread reapplies any saved visibility, clears
     * isPaused and marks the slot empty with INVALID.
     */
    @Override
    public void a(MTCamera.h_2 masterPreview) {
        setLocked(false);
        ThreadUtils.getMainHandler().post(() -> {
            if (savedVisibility != INVALID) {
                isPaused = false;
                faceDetectView.setVisibility(savedVisibility);
                visibility = savedVisibility;
                savedVisibility = INVALID;

                faceDetectView.setIsLockedState(false);
            }
        });
    }

    /**
     * The rotation is taken from the frame's b value and shifted by 180 when the mirror rule
     * holds, so 270 becomes 90.
     */
    @Override
    public void a(CameraFrame d) {
        this.rotation = d.b;

        if (PreviewMirrorRule.isMirrored(!d.d.a)) {
            rotation = (d.b + 180) % 360;
        }
    }

    /**
     * Capable devices on the normal path process frames only while unlocked, enabled and visible.
     * Other devices only run the default-config check, and only until the config is marked
     * changed.
     */
    @Override
    public void a(MTFaceData data) {
        if (!forceDefault && !DeviceLevelUtil.isLowEnd()) {
            if (detectionLocked || !enabled) {
                return;
            }

            if (visibility == View.VISIBLE) {
                updateFaces(data);
                // The recognizer receives frames only while the default config is unused,
                // discarded or not loaded, so a matched default config stops further recognition.
                if ("DEFAULT_CONFIG_NOT_USED".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication())) || "DEFAULT_CONFIG_DISCARD".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication())) || mDefaultConfig == null) {
                    frManager.processFaces(data);
                }
            } else {
                // While hidden, only the list is emptied; faceById keeps its entries, so returning
                // faces reuse their old state.
                if (faces.size() > 0) {
                    faces.clear();
                }
            }
        } else if (!DefaultConfig.isConfigChanged(BaseApplication.getApplication())) {
            checkDefaultConfig(data);
        }
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    /**
     * Passes the config straight to the controller; hasFace is true from updateFaces and false
     * from checkDefaultConfig.
     */
    private void applyDefaultConfig(BeautyDefaultConfigVaule defaultConfig, boolean hasFace) {
        mRealPresenter.applyDefaultConfig(defaultConfig, hasFace);
    }

    /**
     * Copies each result onto the face with the same ID; results for faces not in faceById are
     * skipped. The loop stops as soon as an operation is shown, so at most one operation is taken
     * per batch.
     */
    private synchronized void applyFaceResults(SparseArray<FaceRecognitionBean> results) {
        for (int i = 0; i < results.size() && !operationShown; ++i) {
            FaceState faceState = faceById.get(results.keyAt(i));
            if (faceState != null) {
                FaceRecognitionBean fr = results.valueAt(i);
                faceState.anchorY = fr.getAnchorY();
                faceState.anchorX = fr.getAnchorX();
                faceState.operationPending = fr.isOperationPending();

                // Recognizing and matched results keep their own title. Any other result shows the
                // configured operation when one exists, records its ID and logs an impression with
                // the ID parsed from its deep link.
                if (BaseApplication.getApplication().getString(R.string.recognizing_faces).equals(fr.getStatusText())
                        || BaseApplication.getApplication().getString(R.string.effect_matched).equals(fr.getStatusText())) {
                    faceState.operationTitle = fr.getTitle();
                } else {
                    FrOperationInfo.FrOperation operation = CameraConfig2.getFrOperation();

                    if (operation != null) {
                        if (faceDetectView != null) {
                            faceDetectView.setFrOperation(operation);
                        }

                        operationShown = true;

                        faceState.operationTitle = operation.getTitle();

                        CameraConfig2.appendFrOperationId(operation.getId());
                        String deepId = DeepLinkParser.parseId(operation.getDeepLink());
                        MtAnalyticsAgent.logEventKeyValue("selfie_FR_imp", "推荐ID", deepId);

                        FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(), "selfie_FR_imp", "推荐ID", deepId);
                    } else {
                        faceState.operationTitle = fr.getTitle();
                    }
                }

                faceState.statusText = fr.getStatusText();
                faceState.gender = fr.getGender();
                // The ID is the text form of the first feature vector, such as "[0.1, 0.2]", and
                // it is the key used for reportedIds; this requires a non-empty feature list.
                faceState.frId = Arrays.toString(fr.getFeatureList().get(0).getValues());
            }
        }
    }

    /**
     * Sends one analytics event with the recognition ID, a gender label and the status text.
     */
    private void reportFaceInfo(FaceState faceState) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("FR_ID", faceState.frId);

        String gender;
        // Gender ids other than the male and female ids map to the third label.
        if (faceState.gender == FaceData.MTGender.MALE.id) {
            gender = "男";
        } else if (faceState.gender == FaceData.MTGender.FEMALE.id) {
            gender = "女";
        } else {
            gender = "其他";
        }

        params.put("性别", gender);

        String label = faceState.statusText;
        // A null status text is reported as an empty string.
        params.put("名字", label == null ? "" : label);

        MtAnalyticsAgent.logEventWithParams("fr_information", params);
    }
}
