/*
 * Runs the face contouring (cheekbone) edit over a ContouringEffect native processor and offers
 * two layouts. One is the classic halation slider; the other is a newer bar with an auto seek bar,
 * used when faces can be selected on a special device. Image work runs off the UI thread as named
 * tasks handed to TaskExecutor with this fragment. Results come back through updateUi, which posts
 * to the UI thread, and through superApplyMenu/superCancelMenu. The one-time default pass needs
 * both viewReady from onViewCreated and resumed from onSeekbarReset. A Lottie finger guide follows
 * a point on the face hot area through its matrix-change listener.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;
import android.app.Application;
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
import com.norsato.beautymain.nativecontroller.ContouringEffect;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import app.config.BeautyPrefs;

import java.util.HashMap;
import java.util.Map;

public class CountouringFragment extends BaseNativeMultiFaceFragment {

    ContouringEffect processor;
    GestureImageView processImageView;
    private View newBottomBar;
    private View bottomBar;
    private SeekBar halationSeekBar;
    private View operatorContainer;
    private ToastAnimationView noFaceToast;
    LottieAnimationView fingerAnimation;
    BeautyAutoSeekBar autoSeekBar;
    FaceHotAreaView faceHotArea;
    private View bottomMenu3;

    /**
     * Set in onViewCreated; one of the two gates of runDefaultProcess.
     */
    private boolean viewReady;
    /**
     * Cleared in onCreateView when the processor reports no face; that blocks runProcess and the
     * default pass.
     */
    private boolean processEnabled = true;
    /**
     * Keeps runDefaultProcess to a single run per fragment.
     */
    private boolean defaultProcessDone;
    /**
     * Set in onSeekbarReset; the other gate of runDefaultProcess.
     */
    private boolean resumed;
    String title = "";

    boolean hasMarkedState = false;

    protected float currentValue;

    private SeekBar.OnSeekBarChangeListener halationChangeListener = new CountouringSeekListener(
            this);
    private MirrorSeekBar.OnMirrorSeekBarTouchListener progressCallback = new ContouringSeekListener(
            this);

    /**
     * Set in onCreateView once the face holder's matrix has been pushed into processImageView.
     */
    boolean projectMatrixApplied = false;

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    private boolean isDeepLinkEnabled() {
        return ImageEditManager.getInstance().isFaceSelectable() && ABTestUtils.isSpecialDevice();
    }

    /**
     * Copies the image view's current zoom and pan back into the face holder, outside the
     * intuitive-UI variants; apply and cancel call it before their tasks so the holder sees the
     * latest view.
     */
    private void applyProjectMatrix() {
        if (processor.getFaceHolder().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            processor.getFaceHolder().setProjectionMatrix(processImageView.getProjectMatrix());
        }
    }

    /**
     * Puts the finger's top-left corner 20 dp left of and above the billing point; if 20 dp is 60
     * px, a point at (300, 500) gives margins left 240 and top 440.
     */
    private void updateFingerPosition() {
        PointF pointF = ImageEditManager.getInstance().getFaceHotAreaView().getBillingPointF();
        if (pointF == null) {
            return;
        }
        int length = DensityUtil.dpToPx(20f);
        float x = pointF.x;
        int y = (int) (pointF.y - length);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        params.leftMargin = (int) (x - length);
        params.topMargin = y;
        fingerAnimation.setLayoutParams(params);
    }

    /**
     * 加载显示手指引导
     */
    final void showFingerGuide() {
        // Users in the INTUITIVE_UI_20_TEST group get no finger guide.
        if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        // Moves the finger again on every face-area matrix change; onDestroyView clears this
        // listener.
        ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(
                this::updateFingerPosition);
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication
                        .getApplication(),
                "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
        // The composition loads asynchronously, so playback starts in the callback; a repeat count
        // of 0 means it plays once.
        task.addListener(composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    /**
     * Switches to the new layout: hides the operator container and old bar, and seeds the auto bar
     * from the stored contouring level, so level 40 shows "+ 40".
     */
    private void switchToCheekbones() {
        titleText.setText(R.string.cheekbones_area);
        operatorContainer.setVisibility(View.GONE);
        newBottomBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);

        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(BeautyModuleConfig.getContouringLevel());
        autoSeekBar.setFuncProgress("+ " + BeautyModuleConfig.getContouringLevel());

        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        setHelpVisible(false);
        // Shifts the contrast button by 15 dp to suit the new bottom bar.
        com.norsato.util.LayoutUtils.applyOffset(contrastButton, DensityUtil.dpToPx(15f));
    }

    @Override
    protected int getBarrierCount() {
        // One barrier when faces were found and none otherwise.
        return ImageEditManager.getInstance().hasFaces() ? 1 : 0;
    }

    @Override
    protected void createBarrier() {
        super.createBarrier();
        Application application =
                BaseApplication.getApplication();
        boolean isVideoPlaySettingValue =
                BeautyPrefs.isFlagEnabledByDefault(application, "SP_KEY_SHOW_COUNTOURING_VIDEO");

        // If the video-tip flag is off, only the help button is made visible; if it is on, the
        // tips are shown.
        if (!isVideoPlaySettingValue) {
            if (helpButton != null) {
                if (helpButton.getVisibility() != View.VISIBLE) {
                    helpButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showHelpTips();
        }
    }

    /**
     * Does nothing until the view is ready and the fragment has resumed, and nothing after the
     * first run.
     */
    private void runDefaultProcess(int progress) {
        if (viewReady && resumed && !defaultProcessDone) {
            if (multiFaceButton != null && processor != null) {
                // The multi-face button appears only with a face controller, and not on a special
                // device while faces are selectable.
                boolean canShow =
                        processor.hasFaceController() && (!ABTestUtils.isSpecialDevice() || !processor.getFaceHolder().isFaceSelectable());
                multiFaceButton.setVisibility(canShow ? View.VISIBLE : View.GONE);
            }
            if (processor != null && !processor.isFaceEditing() && !ImageEditManager.getInstance().isFaceSelectable()) {
                showSeekbarValue(title, progress, true);
            }
            // Queues the first contour pass at the slider's current progress.
            TaskExecutor.executeFast(new ContourProgressTask(this, "CountouringDefaultProcessTask", progress));
            defaultProcessDone = true;
        }
    }

    final void runProcess(int progress) {
        // Skipped after a no-face start, with no processor, or while the activity is finishing.
        if (processEnabled && processor != null && !isActivityGone()) {
            showWaitingDialog();
            com.norsato.util.task.NamedTask task = new ContourApplyTask(this, "CountouringProcess", progress);
            TaskExecutor.executeFast(task);
        }
    }

    @Override
    protected int initProcessor() {
        return BeautyModuleConfig.getContouringLevel();
    }

    @Override
    protected NativeImageEffect createProcessor() {
        // Created lazily once and then reused, so every task works on the same effect instance.
        if (processor == null) {
            processor = new ContouringEffect();
        }
        return processor;
    }

    @Override
    protected void applyMenu() {
        // Stops the finger guide, shows the waiting dialog and syncs the projection matrix before
        // ContourTask runs.
        if (activity != null && processor != null && !isActivityGone()) {
            if (fingerAnimation != null) {
                fingerAnimation.clearAnimation();
            }
            showWaitingDialog();
            applyProjectMatrix();
            com.norsato.util.task.NamedTask task = new ContourTask(this, "Countouring Apply");
            TaskExecutor.executeFast(task);
        }
        boolean isDeepLinkEnabled = ABTestUtils.isSpecialDevice() && ImageEditManager.getInstance().isFaceSelectable();

        if (processor != null && processor.isPending() || isDeepLinkEnabled) {
            Map<String, String> map = new HashMap<>(4);
            // Reads the auto seek bar in the deep-link layout and the halation bar otherwise.
            int progressValue = isDeepLinkEnabled ? autoSeekBar.getProgress() : halationSeekBar.getProgress();
            map.put("滑竿值", progressValue + "");
            if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                String source = ImageEditManager.getInstance().isFaceSelectable() ? "deeplink" : "常规";
                map.put("来源", source);
            }
        }
    }

    @Override
    protected void cancelMenu() {
        // Stops the guide, syncs the matrix, then rolls back through CountouringTask.
        if (processor != null && !isActivityGone() && activity != null) {
            if (fingerAnimation != null) {
                fingerAnimation.clearAnimation();
            }
            applyProjectMatrix();
            NamedTask shapeTask = new CountouringTask(this, "Countouring Cancel");
            TaskExecutor.executeFast(shapeTask);
        }
    }

    @Override
    protected void onFaceIndexReady(int index) {
        showSeekbarValue(title, index, true);
        runProcess(index);
    }

    @Override
    protected void onHelpClicked() {
        // A visible help tip is dismissed and its animator and flags reset before the global event
        // is sent.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_face_shape, container, false);
        halationSeekBar = view.findViewById(R.id.sb_beauty_halation_level);
        halationSeekBar.setOnSeekBarChangeListener(halationChangeListener);
        noFaceToast = view.findViewById(R.id.tav_no_face_countouring);
        int progressValue = 0;
        // With no face the slider stays at 0, processing is disabled and a toast shows for 2000
        // ms.
        if (processor != null && !processor.hasFace()) {
            processEnabled = false;
            noFaceToast.show(2000);
        } else {
            // While editing a face that cannot be selected, the slider starts at 0 instead of the
            // stored level.
            faceSelectPending = processor != null && processor.isFaceEditing() && !processor.getFaceHolder().isFaceSelectable();
            progressValue = !faceSelectPending ? BeautyModuleConfig.getContouringLevel() : 0;
            halationSeekBar.setProgress(progressValue);
        }
        fingerAnimation = view.findViewById(R.id.lav_finger);
        processImageView = view.findViewById(R.id.iv_beauty_process_show);

        if (ImageEditManager.getInstance().isFaceSelectable()) {
            // The intuitive-UI variants read the holder's temporary projection matrix; the others
            // read its main one.
            float[] projectionMatrix = ABTestUtils.isIntuitiveUiAny() ? processor.getFaceHolder().getTempProjectionMatrix() : processor.getFaceHolder().getProjectionMatrix();
            processImageView.setProjectMatrix(projectionMatrix);
            projectMatrixApplied = true;
        }

        if (processor != null && processor.getProcessedBitmap() != null) {
            processImageView.setImageBitmap(processor.getProcessedBitmap().getImage());
        }

        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustOperatorContainer(activity, operatorContainer);

        bottomMenu3 = view.findViewById(R.id.beauty_bottom_menu);

        faceHotArea = processor.getFaceHolder().getFaceHotAreaView();
        processImageView.setOnScaleChangedListener(new ContourGestureListener(this));
        processImageView.setOnSingleClickListener(new ContourTouchListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the matrix listener set by showFingerGuide so it cannot touch the destroyed view.
        if (ImageEditManager.getInstance().getFaceHotAreaView() != null) {
            ImageEditManager.getInstance().getFaceHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton_Overflow);
        titleText.setText(title);
        setHelpVisible(true);
        // Together with resumed, this opens the gate of runDefaultProcess.
        viewReady = true;
        // The video tips show only outside the deep-link layout and when the stored flag is on.
        if (!isDeepLinkEnabled()) {
            Application application =
                    BaseApplication.getApplication();
            boolean isVideoPlaySettingValue =
                    BeautyPrefs.isFlagEnabledByDefault(application, "SP_KEY_SHOW_COUNTOURING_VIDEO");

            if (isVideoPlaySettingValue) {
                this.showHelpTips();
            }
        }

        newBottomBar = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        bottomBar  = view.findViewById(R.id.rl_beauty_bottom_bar);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(progressCallback);

        if (isDeepLinkEnabled()) {
            // titleText must point at the new title view before switchToCheekbones writes the
            // title into it.
            titleText = view.findViewById(R.id.tv_beauty_title_new);
            com.norsato.beautymain.utils.ViewUtils.adjustAutoSeekBar(activity, autoSeekBar);
            switchToCheekbones();
        }
    }

    @Override
    protected void showFaceIndex(int index) {
        // Guarded because this can run before onCreateView has bound the slider.
        if (halationSeekBar != null) {
            halationSeekBar.setProgress(index);
        }
    }

    @Override
    protected void onDataReady() {
        updateUi(true, false);
    }

    @Override
    protected void onSeekbarReset() {
        // Marks resumed before trying the default pass with whatever the halation slider holds.
        resumed = true;
        if (processEnabled) {
            runDefaultProcess(halationSeekBar.getProgress());
        }
    }

    @Override
    protected void onRecycle() {
        updateUi(false, false);
    }

    final void reportMode(String string) {
        // Returns early unless faces are selectable.
        if (processor == null || !processor.getFaceHolder().isFaceSelectable()) {
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put("方式", string);
        map.put("位置", "颧骨");
    }

    void updateUi(boolean showOriginal, boolean resetOnDone) {
        // A detached fragment has no activity, so the update is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ContourUpdateRunnable(this, showOriginal, resetOnDone));
    }

    @Override
    protected void startFaceSelect(FaceSelectTask faceSelectTask) {
        // Posted so the view has been laid out before its size is read.
        processImageView.post(() -> {
            // Resets zoom when the horizontal scale differs from 1 by more than 0.01.
            if (Math.abs(processImageView.getCurrentScaleX() - 1) > 0.01f) {
                processImageView.resetScale();
            }
            faceSelectTask.markStale();
            int width = processImageView.getWidth();
            int height = processImageView.getHeight();
            // An unmeasured view falls back to the screen width, and to the screen height minus
            // the bottom menu; a width of 0 becomes the full screen width.
            width = width <= 0 ? DensityUtil.getScreenWidth() : width;
            height = height <= 0 ? DensityUtil.getScreenHeight() - bottomMenu3.getHeight() : height;
            faceSelectTask.setArgs(width, height);
            if (faceSelectTask != null && faceSelectTask.isStale()) {
                faceSelectTask.run();
            }
        });
    }

    /** The module-level apply, once ContourTask has committed. */
    void superApplyMenu() {
        super.applyMenu();
    }

    /** The module-level cancel, once CountouringTask has rolled back. */
    void superCancelMenu() {
        super.cancelMenu();
    }
}
