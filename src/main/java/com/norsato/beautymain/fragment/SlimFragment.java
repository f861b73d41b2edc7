/*
 * Drives the face slimming screen. A FaceSlimTask controller holds image and effect state,
 * SlimImageView collects manual drag strokes, and a strength seek bar or the auto seek bar sets
 * automatic strength. Each edit (strength, stroke, undo, apply, cancel) shows the waiting dialog
 * and hands a task to TaskExecutor.executeFast; setSlimVisible and updateSlimState post follow-up
 * UI work to the activity's thread. Auto and hand modes differ in whether SlimImageView accepts
 * strokes, and on face-selectable images on special devices a cheeks-only layout with its own seek
 * bar replaces the operator bars.
 */
package com.norsato.beautymain.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.FaceSlimTask;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.utils.AutoSeekBarUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.SlimImageView;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ViewUtils;
import com.norsato.widget.ChooseThumbView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DisplayUtils;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;

import java.util.HashMap;
import java.util.Map;

public final class SlimFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, SlimImageView.SlimListener {
    int slimMode;
    SlimImageView slimImageView;
    LottieAnimationView fingerAnimation;
    private ChooseThumbView thumbView;
    private View operatorContainer;
    private View bottomBar;
    /**
     * Created lazily by createProcessor and then reused; most methods return early while it is
     * null.
     */
    FaceSlimTask controller;
    boolean cheeksMode = false;
    boolean cheeksActive = false;
    /**
     * Seek bar used only by the cheeks layout; its touch events go to a SlimSeekListener.
     */
    BeautyAutoSeekBar autoSeekBar;
    private MirrorSeekBar.OnMirrorSeekBarTouchListener progressListener = new SlimSeekListener(this);
    /**
     * Hot area view taken from the edit manager; updateFingerPosition reads its billing point.
     */
    FaceHotAreaView faceHotArea;

    /**
     * True when no activity is attached or it is finishing, so work that would touch a closing
     * screen is dropped.
     */
    boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * These static bridges let helper classes in this package reach the superclass createBarrier
     * and initProcessor and the private reportStats.
     */
    static void callSuperCreateBarrier(SlimFragment fragment) {
        fragment.callSuperCreateBarrier();
    }

    static void callSuperInitProcessor(SlimFragment fragment) {
        fragment.callSuperInitProcessor();
    }

    static void reportStats(SlimFragment fragment, String s) {
        fragment.reportStats(s);
    }

    /**
     * Confirm path: it stops the finger animation, saves the projection matrix, then hands
     * SlimProcessTask to the executor behind the waiting dialog.
     */
    @Override
    protected void createBarrier() {
        if (activity == null || controller == null || isActivityGone()) {
            return;
        }
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        showWaitingDialog();
        // Saved before the task starts so the edit manager holds the view's current projection
        // matrix.
        saveProjectMatrix();
        TaskExecutor.executeFast(new SlimProcessTask(this, "Slim Apply"));
    }

    /**
     * Default strength from BeautyModuleConfig, used as the start and reset value for both seek
     * bars.
     */
    @Override
    protected int prepareApply() {
        return BeautyModuleConfig.getSlimLevel();
    }

    /**
     * With an existing auto effect the controller becomes the image stack and the face-select
     * state is restored; otherwise hand mode is entered directly.
     */
    @Override
    protected void onPrepare() {
        if (isActivityGone()) {
            return;
        }
        if (controller != null && controller.hasAutoEffect()) {
            imageStack = controller;
            updateFaceSelectState(true);
            onEditChanged();
        } else {
            selectAutoMode(false);
            onHandSelected();
        }
    }

    @Override
    protected void onHandSelected() {
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
        showToast();
        updateFaceSelectState(false);
    }

    /**
     * Needs a processed bitmap; after loading it into the view, one of three layouts is chosen:
     * the cheeks guide, auto mode at the default strength, or hand mode with strokes enabled.
     */
    @Override
    protected void onAutoSelected() {
        if (controller == null || controller.getProcessedBitmap() == null) {
            return;
        }
        if (controller.getEditManager().isFaceSelectable()) {
            float[] projectMatrix = ABTestUtils.isIntuitiveUiAny()
                    ? controller.getEditManager().getProjectionMatrix()
                    : controller.getEditManager().getProjectionMatrix();
            slimImageView.setProjectMatrix(projectMatrix);
        }
        slimImageView.setImageBitmap(controller.getProcessedBitmap().getImage());
        onEditChanged();


        // The cheeks guide takes priority: it marks cheeksActive and reapplies the default
        // strength.
        if (shouldShowSlimGuide()) {
            cheeksActive = true;
            switchToCheeksMode();
            onStrengthChanged(prepareApply());
        } else if (autoModeDefault && controller.hasAutoEffect()) {
            resetSlimState();
        } else {
            // Hand layout: auto bar hidden, hand bar shown, move-sensitive view; help tips and
            // toast are added only when auto mode was the default.
            selectAutoMode(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);

            slimImageView.setMoveSensitive(true);
            if (autoModeDefault) {
                onHandSelected();
            }
        }
    }

    /**
     * Returns to auto strength mode: the strength bar is set back to the default level, which is
     * reapplied through onStrengthChanged, and every kind of stroke drawing on SlimImageView is
     * turned off. Clearing revealed lets updateFaceSelectState start a SlimTask again.
     */
    void resetSlimState() {
        revealed = false;
        strengthSeekBar.setProgress(prepareApply());
        // The value label appears here only for images without selectable faces.
        if (!ImageEditManager.getInstance().isFaceSelectable()) {
            showSeekbarValue(pendingTag, strengthSeekBar.getProgress(), true);
        }
        onStrengthChanged(strengthSeekBar.getProgress());
        // The multi-face button is visible only when the controller reports a face controller.
        if (multiFaceButton != null && controller != null) {
            boolean hasFaceController = controller.hasFaceController();
            multiFaceButton.setVisibility(hasFaceController ? View.VISIBLE : View.GONE);
        }
        selectAutoMode(false);
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
    }

    /**
     * The cheeks guide applies only to face-selectable images on devices that ABTestUtils marks as
     * special.
     */
    private boolean shouldShowSlimGuide() {
        return ImageEditManager.getInstance().isFaceSelectable() && ABTestUtils.isSpecialDevice();
    }

    /**
     * Skipped under any intuitive UI variant, where the edit manager's matrix is left unchanged.
     */
    private void saveProjectMatrix() {
        if (controller.getEditManager().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            controller.getEditManager().setProjectionMatrix(slimImageView.getProjectMatrix());
        }
    }

    // Places the finger animation over the billing point of the face hot area.
    private void updateFingerPosition() {
        PointF billingPointF = faceHotArea.getBillingPointF();
        if (billingPointF == null) {
            return;
        }
        // Example: if 20 dp is 60 px and the billing point is (300, 500), the margins become left
        // 240 and top 440, placing the animation's corner 20 dp up and left of the point.
        int offset = DisplayUtils.dpToPx(20.0F);
        float x = billingPointF.x;
        float offsetPx = offset;
        int top = (int) (billingPointF.y - offsetPx);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fingerAnimation.getLayoutParams();
        layoutParams.leftMargin = (int) (x - offsetPx);
        layoutParams.topMargin = top;
        fingerAnimation.setLayoutParams(layoutParams);
    }

    /**
     * Not shown in the INTUITIVE_UI_20_TEST group. Otherwise the animation is positioned, kept on
     * the billing point whenever the hot area's matrix changes, and played once after its Lottie
     * composition finishes loading from assets.
     */
    final void showFingerGuide() {
        if (ABTestUtils.isInTestGroup(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        // onDestroyView clears this listener so the hot area stops calling into this fragment.
        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(() -> updateFingerPosition());
        LottieTask task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimatorListener(this));
        task.addListener((LottieListener<LottieComposition>) composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    /**
     * Cancel path, matching createBarrier step for step but running SlimCancelTask.
     */
    @Override
    protected void initProcessor() {
        if (activity == null || controller == null || isActivityGone()) {
            return;
        }
        if (fingerAnimation != null) {
            fingerAnimation.clearAnimation();
        }
        showWaitingDialog();
        saveProjectMatrix();
        TaskExecutor.executeFast(new SlimCancelTask(this, "Slim Cancel"));
    }

    /**
     * The cached face image is restored before the undo task runs.
     */
    @Override
    protected void onUndoClicked() {
        if (controller == null || isActivityGone()) {
            return;
        }
        controller.applyCachedFaceImage();
        showWaitingDialog();
        TaskExecutor.executeFast(new SlimApplyTask(this, "Slim Undo"));
    }

    /**
     * Posts SlimRefreshTask to the UI thread, so callers on worker threads can use it.
     */
    @Override
    protected void showToast() {
        if (activity == null || controller == null) {
            return;
        }
        activity.runOnUiThread(new SlimRefreshTask(this));
    }

    /**
     * With the operator bar up only the edit state is refreshed; otherwise help tips (when their
     * flag is on) and the help button appear, except on the cheeks guide layout.
     */
    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        if (isOperateBarShown()) {
            onEditChanged();
        } else {
            if (!shouldShowSlimGuide() && BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
                showHelpTips();
            }
            if (!shouldShowSlimGuide()) {
                helpButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the same controller instance on every call.
     */
    @Override
    protected NativeImageEffect createProcessor() {
        if (controller == null) {
            controller = new FaceSlimTask();
        }
        return controller;
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
    }

    /**
     * Every strength change, whatever its source, is applied by a SlimLevelApplyTask behind the
     * waiting dialog.
     */
    @Override
    protected void onStrengthChanged(int progress) {
        if (controller == null || isActivityGone()) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new SlimLevelApplyTask(this, "Slim Process", progress));
    }

    /**
     * Reads controller directly, so createProcessor must already have created it before the view
     * is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_slim, container, false);
        slimImageView = view.findViewById(com.niuniu.beautycam.R.id.iv_beauty_slim_view);
        slimImageView.setOnSlimListener(this);
        fingerAnimation = view.findViewById(com.niuniu.beautycam.R.id.lav_finger);
        thumbView = view.findViewById(com.niuniu.beautycam.R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbPositionListener());
        // Position 2 maps to scale 2 / 4 = 0.5, matching the radius set on the next line.
        thumbView.setmPosition(2);
        updateSlimRadius(0.5f, false);
        strengthSeekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        selectAutoMode(false);
        if (LocationUtils.isNorthAmerica(activity)) {
            pendingTag = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ListMenuView);
        } else {
            pendingTag = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ListPopupWindow);
        }
        // The slim title preference overrides the region-based tag.
        if (BeautyPrefs.useSlimTitle()) {
            pendingTag = getString(com.niuniu.beautycam.R.string.slim);
        }
        // Auto mode is the default only when faces are selectable.
        autoModeDefault = false;
        if (controller.getEditManager().isFaceSelectable()) {
            autoModeDefault = true;
        }
        faceHotArea = controller.getEditManager().getFaceHotAreaView();
        slimImageView.setOnScaleChangedListener(new SlimGestureListener(this));
        slimImageView.setOnSingleClickListener(new SlimTouchListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    /**
     * A help tip still on screen is dismissed and its video flags reset before the help event is
     * dispatched.
     */
    @Override
    protected void onHelpClicked() {
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(7);
    }

    /**
     * Dragging only updates the label; the strength is applied once in onStopTrackingTouch, so one
     * drag starts one processing task.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            showSeekbarValue(pendingTag, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        showSeekbarValue(pendingTag, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        onStrengthChanged(seekBar.getProgress());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operatorContainer = view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_operator_container);
        bottomBar = view.findViewById(com.niuniu.beautycam.R.id.rl_beauty_bottom_bar_new);
        autoSeekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(progressListener);
        if (ImageEditManager.getInstance().getRealBitmap() == null
                || ImageEditManager.getInstance().getRealBitmap().isRecycled()) {
            cancelMenu();
            return;
        }

        if (shouldShowSlimGuide()) {
            titleText = view.findViewById(com.niuniu.beautycam.R.id.tv_beauty_title_new);
            AutoSeekBarUtils.adjustPosition(activity, autoSeekBar);
            switchToCheeksMode();
        }
    }

    protected void applyProgress(int progress) {
        onStrengthChanged(progress);
    }

    /**
     * Called by SlimImageView after a stroke. revealed is set even when the work is then dropped,
     * which stops updateFaceSelectState from starting the automatic SlimTask. The cached face
     * image is restored before SlimPointTask applies the stroke from startPoint to endPoint with
     * the given radius.
     */
    @Override
    public void onSlimChanged(float radius, @NonNull PointF startPoint, @NonNull PointF endPoint) {
        this.revealed = true;
        if (controller == null || isActivityGone()) {
            return;
        }
        controller.applyCachedFaceImage();
        showWaitingDialog();
        TaskExecutor.executeFast(new SlimPointTask(this, "Slim Confirm", startPoint, endPoint, radius));
    }

    @Override
    public void onSlimStart() {
    }

    @Override
    public void onSlimEnd() {
    }

    /**
     * Safe to call from worker threads; the visibility change runs on the UI thread through
     * SlimUpdateRunnable.
     */
    final void setSlimVisible(boolean show) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SlimUpdateRunnable(this, show));
    }

    /** After a slim step or undo (from a background task): undo follows the controller's stack. */
    final void updateSlimState() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> onEditChanged());
    }

    /**
     * Ready data shows the slim view; onRecycle hides it again.
     */
    @Override
    protected void onDataReady() {
        setSlimVisible(true);
    }

    @Override
    protected void onRecycle() {
        setSlimVisible(false);
    }

    /**
     * Needs titleText, which only onViewCreated sets for the cheeks layout; without it nothing
     * changes. Both operator bars give way to the auto seek bar preset to the default level, and
     * stroke drawing is turned off.
     */
    private void switchToCheeksMode() {
        if (titleText == null) {
            return;
        }
        titleText.setText(com.niuniu.beautycam.R.string.cheeks_area);
        operatorContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        autoOperateBar.setVisibility(View.GONE);
        handOperateBar.setVisibility(View.GONE);
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(prepareApply());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        ViewUtils.setRightMargin(contrastButton, DisplayUtils.dpToPx(15f));
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
        setHelpVisible(false);
    }

    void reportStats(String posture) {
        if (controller == null || !controller.getEditManager().isFaceSelectable()) {
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put("方式", posture);
        map.put("位置", "脸颊");
    }

    /**
     * selectable true means face-select (auto) mode: a pending, idle controller that no manual
     * stroke has revealed gets a SlimTask. SlimImageView accepts strokes only when selectable is
     * false.
     */
    @Override
    protected void updateFaceSelectState(boolean selectable) {
        super.updateFaceSelectState(selectable);
        if (selectable && !revealed && !controller.isBusy() && controller.isPending() && controller != null && !isActivityGone()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new SlimTask(this, "SlimSwitch"));
        }
        if (selectable) {
            // The scale is reset only for images without selectable faces.
            if (controller != null && !controller.getEditManager().isFaceSelectable()) {
                slimImageView.resetScale();
            }
            selectAutoMode(false);
        } else if (controller != null && !controller.isBusy()) {
            showToast();
        }
        slimImageView.setSlimEnabled(!selectable);
        slimImageView.setShowWindow(!selectable);
        slimImageView.setShowSlimArea(!selectable);
        slimImageView.setMoveSensitive(!selectable);
    }

    /**
     * The view's scale is reset first, then the task is marked stale, given the view's width and
     * height, and run.
     */
    @Override
    protected void startFaceSelect(FaceSelectTask task) {
        slimImageView.resetScale();
        task.markStale();
        task.setArgs(slimImageView.getWidth(), slimImageView.getHeight());
        if (task != null && task.isStale()) {
            task.run();
        }
    }

    /**
     * Radius is half of 20 to 80 dp: scale 0 gives 10 dp, 0.5 gives 25 dp, 1 gives 40 dp.
     */
    private void updateSlimRadius(float positionScale, boolean animate) {
        float radius = DisplayUtils.dpToPx(((positionScale * 60f + 20f) / 2f));
        slimImageView.setSlimRadius(radius, animate);
    }

    /**
     * Connects the size picker to the stroke radius; a selected position p becomes scale p / 4, so
     * 3 gives 0.75 and a radius of 32.5 dp.
     */
    private class ThumbPositionListener implements ChooseThumbView.PositionListener {
        @Override
        public void onProgressChanged2(float positionScale) {
            SlimFragment.this.updateSlimRadius(positionScale, true);
        }

        @Override
        public void onStop() {
            // Ends the slim-area size animation when the thumb is released.
            SlimFragment.this.slimImageView.setShowSlimAareaChangeAnim(false);
        }

        @Override
        public void onPositionSelected(int position) {
            SlimFragment.this.updateSlimRadius(position / 4f, true);
        }
    }

    private void callSuperCreateBarrier() {
        super.createBarrier();
    }

    private void callSuperInitProcessor() {
        super.initProcessor();
    }
}
