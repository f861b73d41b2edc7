/*
 * Acne-removal screen where the user either lets automatic mode process detected faces or taps the
 * image to aim a circular brush whose radius comes from a size picker. Each effect action
 * (strength change, aim confirmation, undo, apply, cancel) shows a waiting dialog and hands a
 * named task to TaskExecutor.executeFast instead of working inline. The AcneRemoveEffect is
 * created lazily by createProcessor, and each of those actions is skipped while it is null.
 * onDataReady and onRecycle both route through dispatchUi, which posts an update runnable to the
 * UI thread. Entering or leaving face-select mode switches aiming, the aim window and the aim
 * point together.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.AcneRemoveEffect;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.widget.gesturewidget.AimingImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.device.DensityUtil;

import app.config.BeautyPrefs;

// 祛痘 Fragment
public final class AcneFragment extends BaseMultiFaceFragment
        implements SeekBar.OnSeekBarChangeListener, AimingImageView.OnAimingListener, AimingImageView
        .AimPointDrawer {
    /**
     * Size picker; AimSizeListener turns its drag progress and chosen positions into the aim
     * radius through setAimSize.
     */
    private ChooseThumbView thumbView;        // 滑动选择器

    AimingImageView aimingImageView;
    AcneRemoveEffect acneController;
    /**
     * Read by onReset to choose between restoring the manual state and falling back to hand mode;
     * onCreateView starts it as false.
     */
    boolean isAiming;
    boolean applied;
    /**
     * Set before the controller check in onAimingComplete, so it is true even when no task gets
     * posted.
     */
    boolean aimConfirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_acne, container, false);
        aimingImageView = view.findViewById(com.niuniu.beautycam.R.id.iv_beauty_acne_view);

        aimingImageView.setOnAimingListener(this);
        aimingImageView.setCustomAimPointAppearanceDrawer(this);

        thumbView = view.findViewById(com.niuniu.beautycam.R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new AimSizeListener());
        // Picker position 0 and setAimSize(0, false) below agree: both give the smallest radius, 6
        // dp, with no animation on first display.
        thumbView.setmPosition(0);

        strengthSeekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);

        setAimSize(0, false);

        // Label passed to every showSeekbarValue call so the slider tip names this effect.
        pendingTag = getString(com.niuniu.beautycam.R.string.beauty_main_acne);
        isAiming = false;

        return view;
    }

    @Override
    protected void createBarrier() {
        // Skipped when there is no effect or the activity is gone or finishing, so no waiting
        // dialog is shown without a task behind it.
        if (activity != null && acneController != null && !isActivityUnavailable()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new AcneOperateApplyTask(this, "Acne doOperateModeApply"));
        }
    }

    @Override
    protected void initProcessor() {
        if (activity != null && acneController != null && !isActivityUnavailable()) {
            showWaitingDialog();
            // Cancel path: the clean task runs off the UI thread, mirroring createBarrier's apply
            // task.
            TaskExecutor.executeFast(new AcneCleanTask(this, "Acne doOperateModeCancel"));
        }
    }

    @Override
    protected NativeImageEffect createProcessor() {
        // Created only once; later calls return the same instance, which every other method reads
        // through acneController.
        if (acneController == null) {
            acneController = new AcneRemoveEffect();
        }
        return acneController;
    }


    @Override
    protected int prepareApply() {
        // Default strength that resetAcneState puts back on the slider.
        return BeautyModuleConfig.getLevelC();
    }

    private void resetAcneState() {
        applied = false;
        // Restores the slider to the default level, shows that value in the tip, and reruns the
        // effect at that strength through a background task.
        strengthSeekBar.setProgress(prepareApply());
        showSeekbarValue(pendingTag, strengthSeekBar.getProgress(), true);
        onStrengthChanged(strengthSeekBar.getProgress());
        setUndoEnabled(false);
        // Manual aiming is turned off along with its window and aim point, so the user cannot aim
        // until hand mode is entered again.
        aimingImageView.setAimingEnabled(false);
        aimingImageView.setShowWindow(false);
        aimingImageView.setShowAimPoint(false);

    }

    @Override
    protected void onAutoSelected() {
        // Auto mode is already showing, so nothing changes.
        if (isAutoBarVisible()) {
            return;
        }

        // Without a detected face auto mode cannot work, so the selection is reverted and a toast
        // explains it.
        if (acneController == null || !acneController.hasFace()) {
            selectAutoMode(false);
            showToast();
            return;
        }

        //显示多脸
        faceSelectPending = acneController.hasFaceController();
        updateFaceSelectState(true);
        hideHelpTips();
    }

    @Override
    protected void onHandSelected() {
        //显示视频提示
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
        // Posts a refresh to the UI thread, then leaves face-select mode, which re-enables aiming.
        onPrepare();
        updateFaceSelectState(false);
    }

    @Override
    protected void onReset() {
        // Nothing can be shown until the effect has a preview bitmap.
        if (acneController == null || acneController.getPreviewBitmap() == null) {
            return;
        }
        aimingImageView.setImageBitmap(acneController.getPreviewBitmap().getImage());
        applyAreaBackground();

        // With a face, the manual state is rebuilt; otherwise auto mode is deselected and the hand
        // bar shown, with a toast only if the user was aiming.
        if (isAiming && acneController.hasFace()) {
            resetAcneState();
        } else {
            selectAutoMode(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);

            if (isAiming) {
                showToast();
            }
        }
    }

    @Override
    protected void onUndoClicked() {
        if (acneController != null && !isActivityUnavailable()) {
            showWaitingDialog();
            // Undo work also runs as a background task behind the waiting dialog.
            TaskExecutor.executeFast(new AcneApplyTask(this, "Acne Undo"));
        }
    }

    @Override
    protected void onPrepare() {
        if (activity != null && acneController != null) {
            // runOnUiThread lets callers on any thread request the refresh.
            activity.runOnUiThread(new AcneRefreshRunnable(this));
        }
    }

    @Override
    protected void onHelpClicked() {
        // A visible help tip is dismissed and its animation stopped before the global event is
        // sent.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(5);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
    }

    @Override
    protected void startFaceSelect(final FaceSelectTask task) {

        // Clears any aim circle, then marks the task stale, gives it the view width and height,
        // and runs it on the calling thread.
        aimingImageView.clearAim();
        task.markStale();
        task.setArgs(aimingImageView.getWidth(), aimingImageView.getHeight());
        if (task != null && task.isStale()) {
            task.run();
        }
    }

    @Override
    protected void showFaceIndex(int index) {
        super.showFaceIndex(index);
        onStrengthChanged(index);
    }

    @Override
    protected void onDataReady() {
        dispatchUi(true);
    }

    @Override
    protected void onRecycle() {
        dispatchUi(false);
    }

    /**
     * 分发UI消息
     *
     * @param isShown 显示标记
     */
    final void dispatchUi(boolean isShown) {
        // Read once into a local so the null check and the post use the same reference.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }

        // The update runnable carries the show or hide flag: true from onDataReady, false from
        // onRecycle.
        activity.runOnUiThread(new AcneUpdateRunnable(this, isShown));
    }

    /**
     * 进行瞄准区去痘
     */
    @Override
    public void onAimingComplete(@Nullable Bitmap bitmap, @NonNull PointF currentPath, float percent) {
        aimConfirmed = true;
        if (acneController != null && !isActivityUnavailable()) {
            // Pending state is cleared before the new aim is processed in the background.
            acneController.clearPending();
            showWaitingDialog();
            // The bitmap may be null, as the listener signature allows.
            TaskExecutor.executeFast(new AcneBitmapTask(this, "Acne AimingConfirm", bitmap));
        }
    }

    @Override
    public void onAimingStart() {
    }

    @Override
    public void onAimingEnd() {
    }

    @Override
    public void onProgressChanged(SeekBar strengthSeekBar, int progress, boolean fromUser) {
        // Only user drags update the tip here; resetAcneState shows the value itself after setting
        // progress from code.
        if (fromUser) {
            showSeekbarValue(pendingTag, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar strengthSeekBar) {
        int progress = strengthSeekBar.getProgress();
        showSeekbarValue(pendingTag, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar strengthSeekBar) {
        // The effect is rerun once when the finger lifts, not on every progress tick.
        hideSeekbarTips();
        int progress = strengthSeekBar.getProgress();
        onStrengthChanged(progress);
    }

    @Override
    protected void onStrengthChanged(int strength) {
        // Each strength change becomes a separate background task with the waiting dialog shown.
        if (acneController != null && !isActivityUnavailable()) {
            showWaitingDialog();
            TaskExecutor.executeFast(new AcneStrengthTask(this, "Acne process", strength));
        }
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();

        // When the operate bar is already open, tips are hidden and the help button is left as it
        // is.
        if (isOperateBarShown()) {
            hideHelpTips();
            return;
        }

        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置选择框大小
     *
     * @param radiusPercent 选择框百分比
     * @param needAnim      是否需要动画
     */
    private void setAimSize(float radiusPercent, boolean needAnim) {
        // The radius is half of a 12 to 26 dp diameter: 0 gives 6 dp, 0.5 gives 9.5 dp, 1 gives 13
        // dp, before dpToPx converts to pixels.
        float radius = DensityUtil.dpToPx((radiusPercent * 14.0F + 12.0F) / 2.0F);
        aimingImageView.setAimPointRadiusAnimated(radius, needAnim);
    }

    @Override
    protected void updateFaceSelectState(boolean isFaceSelected) {
        super.updateFaceSelectState(isFaceSelected);

        // Face-select mode clears the aim and disables undo; leaving it refreshes the view unless
        // the effect still has pending work.
        if (isFaceSelected) {
            aimingImageView.clearAim();
            setUndoEnabled(false);
        } else if (acneController != null && !acneController.isPending()) {
            onPrepare();
        }

        // Aiming, window and aim point are enabled exactly when face-select mode is off.
        aimingImageView.setAimingEnabled(!isFaceSelected);
        aimingImageView.setShowWindow(!isFaceSelected);
        aimingImageView.setShowAimPoint(!isFaceSelected);
    }

    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas,
                                @NonNull Paint paint,
                                int touchState,
                                float radius,
                                float shrinkScale,
                                float padding,
                                float baseLinePadding) {
        // Draws a filled disc in the resource color, then an outline of the same radius at the
        // same centre.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(com.facebook.R.drawable.abc_tab_indicator_material));

        canvas.drawCircle(padding, baseLinePadding, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        // touchState is used as the outline color and shrinkScale as its stroke width.
        paint.setColor(touchState);
        paint.setStrokeWidth(shrinkScale);
        canvas.drawCircle(padding, baseLinePadding, radius, paint);

        // Returning true tells the view this drawer painted the aim point.
        return true;
    }

    // 滑动选择器的
    private class AimSizeListener implements ChooseThumbView.PositionListener {
        @Override
        public void onProgressChanged2(float currentProgress) {
            // Dragging the picker resizes the circle continuously with animation.
            setAimSize(currentProgress, true);
        }

        @Override
        public void onStop() {

            // When dragging stops, the resize animation flag on the view is switched off.
            aimingImageView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionSelected(int selectedPosition) {
            // Position is divided by 4, so position 2 gives 0.5, a 9.5 dp radius, and position 4
            // gives 1, a 13 dp radius.
            setAimSize(selectedPosition / 4f, true);
        }
    }

    private boolean isActivityUnavailable() {
        // True when there is no activity or it is finishing; every task-posting method checks this
        // first.
        return activity == null || activity.isFinishing();
    }

    // 供后台任务调用父类实现
    static void callSuperInitProcessor(AcneFragment fragment) {
        // Calling initProcessor on the fragment would reach the override and post another clean
        // task, so these static helpers reach the parent code directly.
        fragment.superInitProcessor();
    }

    static void callSuperDoOperateModeApply(AcneFragment fragment) {
        fragment.superDoOperateModeApply();
    }

    private void superInitProcessor() {
        super.initProcessor();
    }

    private void superDoOperateModeApply() {
        super.createBarrier();
    }
}
