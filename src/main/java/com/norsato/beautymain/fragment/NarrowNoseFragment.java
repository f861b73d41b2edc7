/*
 * Fragment for the narrow-nose face edit. It binds the slider and the gesture image view, creates
 * a NoseSwingProcessor the first time one is needed, and runs image work on TaskExecutor through
 * helper tasks: NarrowNoseProgressTask for the first default pass, NarrowNoseSliderTask for slider
 * changes, and NarrowNoseSaveTask or NarrowNoseTask for apply and cancel. The default pass needs
 * viewReady from onViewCreated and isActive from onActivated, and it runs once, guarded by
 * defaultProcessed. Apply and cancel show the waiting dialog and copy the gesture view's
 * projection matrix into the face holder before their task is queued. When the native guide UI is
 * active, onViewCreated swaps in the new bottom bar and the auto seek bar.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.EditProcessor;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.nativecontroller.NoseSwingProcessor;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ViewLayoutUtils;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;

import java.util.HashMap;
import java.util.Map;

public class NarrowNoseFragment extends BaseNativeMultiFaceFragment {

    /**
     * Created by createProcessor and reused after that; most methods treat null as "no processor
     * yet" and return early.
     */
    NoseSwingProcessor beautyController;
    /**
     * Set as soon as the default pass is queued, so later onActivated calls don't queue it again.
     */
    private boolean defaultProcessed;

    private View operatorContainer;
    private View newBottomBar;
    private View oldBottomBar;
    BeautyAutoSeekBar autoSeekBar;


    /**
     * Cleared in onCreateView when the processor reports no face; after that neither the default
     * pass nor slider changes run.
     */
    private boolean processEnabled = true;

    SeekBar halationSeekBar;

    GestureImageView processImageView;
    protected float lastScale;
    FaceHotAreaView faceHotAreaView;



    ToastAnimationView noFaceAnimView;
    String funcName = "";

    boolean isTouching = false;
    /**
     * Set once onCreateView has copied a projection matrix into processImageView.
     */
    boolean hasMatrixSet = false;
    LottieAnimationView fingerAnimView;

    private View bottomMenuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_face_shape, container, false);
        noFaceAnimView = rootView.findViewById(R.id.tav_no_face_countouring);
        halationSeekBar = rootView.findViewById(R.id.sb_beauty_halation_level);
        halationSeekBar.setOnSeekBarChangeListener(seekBarListener);

        EditProcessor controller = beautyController;
        // A processor with no face disables processing and shows the no-face toast for 2000 ms; a
        // null processor falls into the else branch and the slider gets the default nose level.
        if (controller != null && !controller.hasFace()) {
            processEnabled = false;
            noFaceAnimView.showWithDuration(2000);

        } else {
            // True when face editing is on but the face holder can't yet select a face; the slider
            // then starts at 0 instead of the default level.
            faceSelectPending = beautyController != null
                    && beautyController.isFaceEditing()
                    && !beautyController.getFaceHolder().isFaceSelectable();

            halationSeekBar.setProgress(faceSelectPending ? 0 : BeautyModuleConfig.getDefaultNoseLevel());
        }

        fingerAnimView = rootView.findViewById(R.id.lav_finger);

        processImageView = rootView.findViewById(R.id.iv_beauty_process_show);
        // Only face-selectable mode gives the gesture view a projection matrix; the intuitive-UI
        // variant uses the temporary matrix rather than the standard one.
        if (ImageEditManager.getInstance().isFaceSelectable()) {
            float[] projectionMatrix;
            if (ABTestUtils.isIntuitiveUiAny()) {
                projectionMatrix = ImageEditManager.getInstance().getTempProjectionMatrix();
            } else {
                projectionMatrix = ImageEditManager.getInstance().getProjectionMatrix();
            }
            processImageView.setProjectMatrix(projectionMatrix);
            hasMatrixSet = true;
        }

        // Shows the processor's processed image, if it has one, in place of the layout's image.
        if (controller != null && controller.getProcessedBitmap() != null) {
            processImageView.setImageBitmap(controller.getProcessedBitmap().getImage());
        }

        View beautyOperatorContrainerView = rootView.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adaptOperatorContainer(activity, beautyOperatorContrainerView);

        bottomMenuView = rootView.findViewById(R.id.beauty_bottom_menu);

        if (beautyController != null) {
            faceHotAreaView = beautyController.getFaceHolder().getFaceHotAreaView();
        }

        // Both listeners hold this fragment and act on its fields through it.
        processImageView.setOnScaleChangedListener(new NarrowNoseGestureListener(this));

        processImageView.setOnSingleClickListener(new NarrowNoseTouchListener(this));


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the matrix listener that showFingerGuide installs, so the hot-area view stops
        // calling updateFingerPosition once this fragment's views are gone.
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        funcName = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionMode_Inverse);
        titleText.setText(funcName);
        setHelpVisible(true);

        // viewReady is one of the two flags applyDefaultProcess waits for; the other, isActive, is
        // set in onActivated.
        viewReady = true;

        // On entry the help video tip shows only when the native guide UI is off and the
        // preference flag is set.
        if (!isNativeGuideActive() && BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO")) {
            showHelpTips();
        }

        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        newBottomBar = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        oldBottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);

        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(autoBarListener);


        // In the native guide UI, titleText is rebound to the new bar's text view before
        // setupNewUi writes to it.
        if (isNativeGuideActive()) {
            titleText = view.findViewById(R.id.tv_beauty_title_new);
            ViewUtils.adaptAutoSeekBar(activity, autoSeekBar);
            setupNewUi();
        }
    }

    private boolean isActive;
    private boolean viewReady;

    @Override
    protected int initProcessor() {
        return BeautyModuleConfig.getDefaultNoseLevel();
    }

    @Override
    protected int getBarrierCount() {
        // One barrier is counted only when the edit manager has faces; with no faces the count is
        // 0.
        return ImageEditManager.getInstance().hasFaces() ? 1 : 0;
    }

    @Override
    protected NativeImageEffect createProcessor() {
        // Returns the same processor on every call and creates it only the first time.
        if (beautyController == null) {
            beautyController = new NoseSwingProcessor();
        }
        return beautyController;
    }

    @Override
    protected void onDataReady() {
        setUiVisible(true, false);
    }

    @Override
    protected void onRecycle() {
        setUiVisible(false, false);
    }

    /**
     * Marks the fragment active and, if processing is enabled, tries the default pass at the
     * slider's current level.
     */
    protected void onActivated() {
        isActive = true;
        if (processEnabled) {
            applyDefaultProcess(halationSeekBar.getProgress());
        }
    }

    @Override
    protected void onHelpClicked() {
        // A visible help tip is torn down and its video-tip flags are reset before the global help
        // event is dispatched.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(11);
    }

    @Override
    protected void applyMenu() {
        // Does nothing without an activity or processor, or when the activity is finishing;
        // otherwise it stops the finger animation, shows the waiting dialog and syncs the matrix
        // before queuing the save task.
        if (activity == null || beautyController == null || isActivityFinished()) {
            return;
        }
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        showWaitingDialog();
        applyProjectMatrix();
        TaskExecutor.executeFast(new NarrowNoseSaveTask(this, "NarrowNose Apply"));

    }

    /**
     * Counts a missing activity as finished, so callers need only this one check.
     */
    private boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    /**
     * The native guide UI needs both face-selectable mode and the special-device test group.
     */
    private boolean isNativeGuideActive() {
        return ImageEditManager.getInstance().isFaceSelectable() && ABTestUtils.isSpecialDevice();
    }

    private void applyProjectMatrix() {
        // Only the non-intuitive, face-selectable path copies the gesture view's matrix back into
        // the face holder; in the intuitive UI the holder's matrix is not touched.
        if (beautyController.getFaceHolder().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            beautyController.getFaceHolder().setProjectionMatrix(processImageView.getProjectMatrix());
        }
    }

    void setUiVisible(boolean visible, boolean animate) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        // NarrowNoseRefreshRunnable gets both flags and does the visibility change on the UI
        // thread; without an activity nothing is posted.
        activity.runOnUiThread(new NarrowNoseRefreshRunnable(this, visible, animate));
    }

    final void reportAnalytics(String mode) {
        if (beautyController != null && beautyController.getFaceHolder().isFaceSelectable()) {
            Map<String, String> data = new HashMap<>(4);
            data.put("方式", mode);
            data.put("位置", "鼻子");
        }
    }

    @Override
    protected void cancelMenu() {
        // Same guards and steps as applyMenu, but it queues NarrowNoseTask instead of the save
        // task.
        if (activity == null || beautyController == null || isActivityFinished()) {
            return;
        }
        if (fingerAnimView != null) {
            fingerAnimView.clearAnimation();
        }
        showWaitingDialog();
        applyProjectMatrix();
        TaskExecutor.executeFast(new NarrowNoseTask(this, "NarrowNose Cancel"));

    }


    private void applyDefaultProcess(int defaultValue) {
        // Needs viewReady, isActive and no earlier run. If onActivated arrives before
        // onViewCreated sets viewReady, the call is dropped, because onViewCreated does not call
        // this method.
        if (viewReady && isActive && !defaultProcessed) {
            if (multiFaceButton != null && beautyController != null) {
                // The multi-face button shows when the processor has a face controller, except on
                // the special device group when faces are selectable.
                boolean busyCondition = beautyController.hasFaceController() &&
                        (!ABTestUtils.isSpecialDevice() || !beautyController.getFaceHolder().isFaceSelectable());
                multiFaceButton.setVisibility(busyCondition ? View.VISIBLE : View.GONE);
            }

            // The value toast appears only when the processor is not face editing and the edit
            // manager is not face-selectable.
            if (beautyController != null && !beautyController.isFaceEditing()) {
                if (!ImageEditManager.getInstance().isFaceSelectable()) {
                    showSeekbarValue(funcName, defaultValue, true);
                }
            }
            TaskExecutor.executeFast(new NarrowNoseProgressTask(this,
                    "NarrowNoseDefaultProcessTask", defaultValue));

            // Set right after queuing rather than when the task finishes, so a second call can't
            // queue the pass twice.
            defaultProcessed = true;
        }

    }

    /**
     * Built when the fragment is constructed, so the listeners exist before onCreateView and
     * onViewCreated attach them.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new NarrowNoseSeekListener(this);
    private MirrorSeekBar.OnMirrorSeekBarTouchListener autoBarListener = new NarrowNoseAutoBarListener(this);

    @Override
    protected void showFaceIndex(int level) {
        // halationSeekBar stays null until onCreateView binds it, so earlier calls are dropped.
        if (halationSeekBar != null) {
            halationSeekBar.setProgress(level);
        }

    }

    final void processNose(int level) {
        // Slider-driven processing needs processing enabled, a processor and a live activity; the
        // waiting dialog shows before NarrowNoseSliderTask is queued.
        if (processEnabled && beautyController != null && !isActivityFinished()) {
            showWaitingDialog();

            TaskExecutor.executeFast(new NarrowNoseSliderTask(this,
                    "NarrowNose Process", level));
        }
    }

    @Override
    protected void onFaceIndexReady(int level) {
        // On a face switch, the new face's level is shown in the toast and the image is
        // reprocessed at that level.
        showSeekbarValue(funcName, level, true);
        processNose(level);
    }

    /**
     * Replaces the old operator container and bottom bar with the new bar and the auto seek bar.
     * The bar is seeded with the default nose-area level, which is not the default nose level the
     * slider uses; for a level of 30 the label reads "+30". The help and multi-face buttons are
     * hidden.
     */
    private void setupNewUi() {
        titleText.setText(R.string.nose_area);
        autoSeekBar.setFuncName(funcName);
        autoSeekBar.setFuncDrawable(R.drawable.beauty_narrow_nose_btn_new_icon_normal);

        operatorContainer.setVisibility(View.GONE);
        newBottomBar.setVisibility(View.VISIBLE);
        oldBottomBar.setVisibility(View.GONE);

        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyModuleConfig.getDefaultNoseAreaLevel());
        autoSeekBar.setFuncProgress("+" + BeautyModuleConfig.getDefaultNoseAreaLevel());

        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }

        setHelpVisible(false);

        // Offsets the contrast button by 15 dp converted to pixels.
        ViewLayoutUtils.setOffset(contrastButton, DensityUtil.dp2px(15));
    }

    @Override
    protected void createBarrier() {
        super.createBarrier();
        // After the base barrier, the help tip plays if the flag is set; otherwise the help button
        // is made visible if it isn't already.
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(),
                "SP_KEY_SHOW_NARROW_NOSE_VIDEO")) {
            showHelpTips();
        } else if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void startFaceSelect(BaseNativeMultiFaceFragment.FaceSelectTask task) {
        // Posted so the view has been laid out and its size is real. A zero width falls back to
        // the screen width, and a zero height to the screen height minus the bottom menu's height.
        processImageView.post(() -> {
            // A scale more than 0.01 away from 1.0 is reset before face selection; a zoom of 1.005
            // is left as it is, while 1.2 is reset.
            if (Math.abs(processImageView.getCurrentScaleX() - 1.0f) > 0.01f) {
                processImageView.resetScale();
            }

            // The task is marked stale before its size is set, and it runs here only if it is
            // still stale after setArgs.
            task.markStale();
            int maxWidth = processImageView.getWidth();
            int maxHeight = processImageView.getHeight();

            task.setArgs(maxWidth > 0 ? maxWidth : DensityUtil.getScreenWidth(),
                    maxHeight > 0 ? maxHeight
                            : (DensityUtil.getScreenHeight() - bottomMenuView.getHeight()));
            if (task != null && task.isStale()) {
                task.run();
            }
        });


    }

    private void updateFingerPosition() {
        // Places the finger animation's top-left corner 20 dp up and to the left of the hot-area
        // point; with 20 dp = 60 px, a point at (300, 500) gives margins (240, 440).
        PointF point = ImageEditManager.getInstance().getFaceHotAreaView().getBillingPointF();
        // With no point, the margins keep their last values.
        if (point == null) {
            return;
        }
        final int fingerWidth = DensityUtil.dp2px(20);
        int setX = (int) (point.x - fingerWidth);
        int setY = (int) (point.y - fingerWidth);
        RelativeLayout.LayoutParams fingerParams = (RelativeLayout.LayoutParams) fingerAnimView.getLayoutParams();
        fingerParams.leftMargin = setX;
        fingerParams.topMargin = setY;
        fingerAnimView.setLayoutParams(fingerParams);
    }

    final void showFingerGuide() {
        // Users in the INTUITIVE_UI_20_TEST group get no finger guide.
        if (ABTestUtils.isInTestGroup(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimView.setVisibility(View.VISIBLE);
        // The hot-area view calls updateFingerPosition on each matrix change, so the finger
        // follows zoom and pan; onDestroyView removes this listener.
        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(this::updateFingerPosition);
        LottieTask<LottieComposition> composition = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimView.addAnimatorListener(new NarrowNoseFingerListener(this));
        // The composition loads asynchronously; once it is ready the listener sets it and plays
        // it, and a repeat count of 0 means it plays once.
        composition.addListener(composition1 -> {
            fingerAnimView.setComposition(composition1);
            fingerAnimView.playAnimation();
            fingerAnimView.setRepeatCount(0);
        });
    }

    /** The module-level cancel, once NarrowNoseTask has rolled back. */
    void superCancelMenu() {
        super.cancelMenu();
    }

    /** The module-level apply, once NarrowNoseSaveTask has committed. */
    void superApplyMenu() {
        super.applyMenu();
    }
}
