/*
 * Eye-enlarge screen built on the multi-face base. The user either taps a point on an aiming view
 * with a chosen radius or sets an automatic strength with a seek bar. Each action shows a waiting
 * dialog and queues a background task (load, apply, strength, point or undo) that is given this
 * fragment. UI refreshes return through runnables posted with runOnUiThread, and static bridges
 * let those helper classes reach the base-class initProcessor and createBarrier. createProcessor
 * must have created the processor before onCreateView runs, because onCreateView reads the
 * processor's hot-area view.
 */
package com.norsato.beautymain.fragment;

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
import com.norsato.beautymain.nativecontroller.EyesEnlargeProcessor;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.renvozo.core.types.NativeBitmap;
import com.norsato.beautymain.widget.gesturewidget.AimingImageView;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

public final class EyesEnlargeFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, AimingImageView.OnAimingListener, AimingImageView.AimPointDrawer {
    AimingImageView aimingView;
    boolean hasChanged = false;
    private ChooseThumbView thumbView;
    FaceHotAreaView hotAreaView;
    EyesEnlargeProcessor controller;

    /**
     * True when no activity is attached or the activity is finishing; the methods that queue work
     * use it to skip that work.
     */
    boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    @Override
    protected int prepareApply() {
        // The automatic strength is the module's configured level, which restoreState also uses as
        // the seek bar's starting position.
        return BeautyModuleConfig.getEyesEnlargeLevel();
    }

    @Override
    protected NativeImageEffect createProcessor() {
        // The processor is created once and then reused, so repeated calls return the same
        // instance.
        if (controller == null) {
            controller = new EyesEnlargeProcessor();
        }

        return controller;
    }

    @Override
    protected void startFaceSelect(FaceSelectTask task) {
        // Posted so it runs after pending layout. A zoomed view (scale more than 0.01 away from 1)
        // is reset before its size is read.
        aimingView.post(() -> {
            if (Math.abs(aimingView.getCurrentScaleX() - 1.0f) > 0.01f) {
                aimingView.resetScale();
            }

            // The task is marked stale before it receives the size, and it only runs if it is
            // still stale after setArgs.
            task.markStale();
            int width = aimingView.getWidth();
            int height = aimingView.getHeight();
            // fall back to the screen size while the view is not laid out yet
            task.setArgs(width <= 0 ? DensityUtil.getScreenWidth() : width,
                    height <= 0 ? DensityUtil.getScreenHeight() - bottomMenu.getHeight() : height);
            if (task != null && task.isStale()) {
                task.run();
            }
        });
    }

    @Override
    protected void initProcessor() {
        // Both guards come before the waiting dialog, so nothing is shown when no work is queued.
        // The projection matrix is copied to the edit manager before the load task is queued.
        if (activity == null || controller == null) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        showWaitingDialog();
        syncProjectMatrix();

        TaskExecutor.executeFast(new EyesEnlargeLoadTask(this, "EyesEnlarge Cancel"));
    }

    @Override
    protected void createBarrier() {
        if (activity == null || controller == null) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        showWaitingDialog();
        syncProjectMatrix();

        // Same guards and matrix sync as initProcessor, but queues the apply task. The base
        // createBarrier stays reachable through the superCreateBarrier bridge.
        TaskExecutor.executeFast(new EyesEnlargeResizeTask(this, "EyeEnlarge Apply"));
    }

    /**
     * Returns the screen to its start after a reset: aiming controls off, undo disabled, and the
     * multi-face button shown only when the processor has a face controller. While a face is being
     * edited, strength is set to 0 and the view is refreshed. Otherwise the seek bar goes to the
     * configured level, and that level is queued through onStrengthChanged.
     */
    private void restoreState() {
        revealed = false;
        setUndoEnabled(false);

        aimingView.setAimingEnabled(false);
        aimingView.setShowWindow(false);
        aimingView.setShowAimPoint(false);
        aimingView.setMoveSensitive(false);

        if (multiFaceButton != null && controller != null) {
            multiFaceButton.setVisibility(controller.hasFaceController() ? View.VISIBLE : View.GONE);
        }

        faceSelectPending = controller != null && controller.isFaceEditing();
        if (faceSelectPending) {
            strengthSeekBar.setProgress(0);

            updateView(false, true);
        } else {
            strengthSeekBar.setProgress(prepareApply());

            if (!ImageEditManager.getInstance().isFaceSelectable()) {
                // The value hint appears here only when faces cannot be selected.
                showSeekbarValue(pendingTag, strengthSeekBar.getProgress(), true);
            }
            onStrengthChanged(strengthSeekBar.getProgress());
        }
    }

    /**
     * Copies the aiming view's projection matrix into the edit manager, but only when faces are
     * selectable and the intuitive UI variant is off. The controller must be non-null.
     */
    private void syncProjectMatrix() {
        if (!controller.getEditManager().isFaceSelectable()) {
            return;
        }
        if (ABTestUtils.isIntuitiveUiAny()) {
            return;
        }

        controller.getEditManager().setProjectionMatrix(aimingView.getProjectMatrix());
    }

    @Override
    protected void updateFaceSelectState(boolean selecting) {
        super.updateFaceSelectState(selecting);

        // While selecting, undo is disabled, and the zoom is reset when faces are not selectable.
        // When leaving selection, a processor that is not yet prepared is prepared.
        if (selecting) {
            if (controller != null && !controller.getEditManager().isFaceSelectable()) {
                aimingView.resetScale();
            }
            setUndoEnabled(false);
        } else {
            if (controller != null && !controller.isPrepared()) {
                onPrepare();
            }
        }

        // Move sensitivity, aiming, window and aim point are all on exactly when not selecting.
        aimingView.setMoveSensitive(!selecting);
        aimingView.setAimingEnabled(!selecting);
        aimingView.setShowWindow(!selecting);
        aimingView.setShowAimPoint(!selecting);
    }

    @Override
    protected void onReset() {
        if (controller == null || controller.getOriginBitmap() == null) {
            return;
        }
        // With selectable faces, the view takes the temporary projection matrix under the
        // intuitive UI variant and the stored matrix otherwise, before the original image is shown
        // again.
        if (controller.getEditManager().isFaceSelectable()) {
            float[] matrix;
            if (ABTestUtils.isIntuitiveUiAny()) {
                matrix = controller.getEditManager().getTempProjectionMatrix();
            } else {
                matrix = controller.getEditManager().getProjectionMatrix();
            }
            aimingView.setProjectMatrix(matrix);
        }

        aimingView.setImageBitmap(controller.getOriginBitmap().getImage());
        applyAreaBackground();

        // Auto mode is restored only when it is the default and a face exists. Otherwise manual
        // mode is forced, and when auto was the default a toast is shown.
        if (autoModeDefault && controller.hasFace()) {
            restoreState();
        } else {
            selectAutoMode(false);
            aimingView.setMoveSensitive(true);

            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            if (autoModeDefault) {
                showToast();
            }
        }
    }

    @Override
    protected void onAutoSelected() {
        // Does nothing if the auto bar is already visible. When no face is detected, auto mode is
        // deselected and a toast is shown instead.
        if (isAutoBarVisible()) {
            return;
        }

        if (controller != null && controller.hasFace()) {
            updateFaceSelectState(true);
            hideHelpTips();
        } else {
            selectAutoMode(false);
            showToast();
        }
    }

    @Override
    protected void onHandSelected() {
        // Help tips appear only while this screen's video preference flag is set; the help button
        // is shown either way.
        if (app.config.BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO")) {
            showHelpTips();
        }

        helpButton.setVisibility(View.VISIBLE);
        onPrepare();
        updateFaceSelectState(false);
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();

        // Help tips and the help button appear only when the operate bar is not shown; otherwise
        // the tips are hidden.
        boolean shown = isOperateBarShown();
        if (!shown) {
            if (app.config.BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO")) {
                showHelpTips();
            }

            helpButton.setVisibility(View.VISIBLE);
        } else {
            hideHelpTips();
        }
    }

    @Override
    protected void onHelpClicked() {
        // Only a visible help tip is torn down: its reference is cleared, its animator cancelled,
        // the stub hidden and the tip flags reset. Event 10 is dispatched in every case.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();

            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }

        dispatchGlobalEvent(10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View result = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_eyes_enlarge, parent, false);

        aimingView = result.findViewById(com.niuniu.beautycam.R.id.iv_beauty_acne_view);
        aimingView.setOnAimingListener(this);
        aimingView.setCustomAimPointAppearanceDrawer(this);

        thumbView = result.findViewById(com.niuniu.beautycam.R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new AimSizeListener());
        // The size picker starts at position 1, which matches the initial radius 0.25 because
        // onPositionSelected divides the position by 4.
        thumbView.setmPosition(1);
        setAimRadius(0.25f, false);

        strengthSeekBar = result.findViewById(com.niuniu.beautycam.R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);

        bottomMenu = result.findViewById(com.niuniu.beautycam.R.id.beauty_bottom_menu);
        // pendingTag is the label passed with every seek-bar value hint on this screen.
        pendingTag = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabBar_Inverse);
        autoModeDefault = true;

        hotAreaView = controller.getEditManager().getFaceHotAreaView();
        aimingView.setOnScaleChangedListener(new EyesEnlargeMatrixListener(this));
        aimingView.setOnSingleClickListener(new EyesEnlargeTouchListener(this));

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        helpButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();

        // Reports with an empty map and the module's label string.
        reportStatistics(new HashMap<>(4), "眼睛放大");
    }

    @Override
    protected void onStrengthChanged(int strength) {
        if (controller == null) {
            return;
        }
        showWaitingDialog();

        // Each call queues its own strength task, with the waiting dialog shown first.
        TaskExecutor.executeFast(new EyesEnlargeStrengthTask(this, "EyesEnlarge Process", strength));
    }

    @Override
    protected void onUndoClicked() {
        if (controller == null || isActivityGone()) {
            return;
        }
        // Pending processor work is cleared before the undo task is queued.
        controller.clearPending();
        showWaitingDialog();

        TaskExecutor.executeFast(new EyesEnlargeFinishTask(this, "EyesEnlarge Undo"));
    }

    @Override
    protected void onPrepare() {
        if (activity == null || controller == null) {
            return;
        }

        // Posted to the UI thread, so background tasks can call it.
        activity.runOnUiThread(new EyesEnlargeRefreshRunnable(this));
    }

    void updateView(boolean resetPreview, boolean recenter) {
        if (activity == null) {
            return;
        }

        // Posted to the UI thread with both flags passed through unchanged: onRecycle passes a
        // preview reset, and onDataReady passes neither flag.
        activity.runOnUiThread(new EyesEnlargeUpdateRunnable(this, resetPreview, recenter));
    }

    // the parameters are collected but not sent anywhere
    private void reportMode(String mode) {
        if (controller != null && controller.getEditManager().isFaceSelectable()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("方式", mode);
            params.put("位置", "眼睛");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Only user drags update the hint, so the setProgress calls in restoreState do not show
        // one.
        if (fromTouch) {
            showSeekbarValue(pendingTag, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showSeekbarValue(pendingTag, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        // Strength is applied once, when the drag ends, not on every progress step.
        onStrengthChanged(seekBar.getProgress());
    }

    @Override
    protected void onRecycle() {
        updateView(true, false);
    }

    @Override
    protected void onDataReady() {
        updateView(false, false);
    }

    @Override
    protected void showFaceIndex(int faceIndex) {
        super.showFaceIndex(faceIndex);

        // The face index itself is handed to onStrengthChanged, so it is queued as the strength
        // value.
        onStrengthChanged(faceIndex);
    }

    @Override
    public void onAimingComplete(@Nullable Bitmap image, @NonNull PointF location, float radius) {
        // revealed is set even when the method then returns without queuing work.
        revealed = true;
        if (controller == null || isActivityGone()) {
            return;
        }
        // Pending work is cleared, and the aim point and radius go to the point task as given.
        controller.clearPending();
        showWaitingDialog();

        TaskExecutor.executeFast(new EyesEnlargePointTask(this, "EyesEnlarge Confirm", location, radius));
    }

    @Override
    public void onAimingStart() {
    }

    @Override
    public void onAimingEnd() {
    }

    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint paint, int color, float radius, float strokeWidth, float x, float y) {
        // Draws a filled circle, then an outline in the given color and stroke width, then a cross
        // reaching half the radius each way from the centre. It returns true after drawing.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(com.facebook.R.drawable.abc_tab_indicator_material));
        canvas.drawCircle(x, y, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(com.facebook.R.drawable.abc_tab_indicator_mtrl_alpha));
        float halfRadius = radius / 2;
        canvas.drawLine(x, y - halfRadius, x, y + halfRadius, paint);
        canvas.drawLine(x - halfRadius, y, x + halfRadius, y, paint);

        return true;
    }

    private void setAimRadius(float radius, boolean changeImediately) {
        // Turns the radius into a diameter in dp and then halves it in pixels. For example, 0.25
        // gives 0.25*40+20 = 30dp, so the radius drawn is 15dp in pixels.
        float value = radius * 40 + 20;
        float showRadius = DensityUtil.dip2px(value) / 2.0f;
        aimingView.setAimPointRadiusAnimated(showRadius, changeImediately);
    }

    /** Shows the controller's display image on the aiming view (nothing while it is missing). */
    void showBitmap(NativeBitmap image) {
        if (image != null && !image.isRecycled()) {
            aimingView.setImageBitmap(image.getImage());
        }
    }

    // static bridges used by the task and runnable classes of this screen
    static void superInitProcessor(EyesEnlargeFragment fragment) {
        fragment.superInitProcessor();
    }

    static void superCreateBarrier(EyesEnlargeFragment fragment) {
        fragment.superCreateBarrier();
    }

    static void updateView(EyesEnlargeFragment fragment, boolean resetPreview, boolean recenter) {
        fragment.updateView(resetPreview, recenter);
    }

    static void reportMode(EyesEnlargeFragment fragment, String mode) {
        fragment.reportMode(mode);
    }

    /**
     * These private wrappers call the base-class versions that this class overrides, for the
     * static bridges above.
     */
    private void superInitProcessor() {
        super.initProcessor();
    }

    private void superCreateBarrier() {
        super.createBarrier();
    }

    /**
     * Continuous drags pass a fractional position straight through. A selected step is divided by
     * 4, so step 1 gives 0.25.
     */
    private class AimSizeListener implements ChooseThumbView.PositionListener {
        @Override
        public void onProgressChanged2(float position) {
            setAimRadius(position, true);
        }

        @Override
        public void onStop() {
            // When the drag stops, the aim-point size-change animation is turned off.
            aimingView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionSelected(int position) {
            setAimRadius(position / 4f, true);
        }
    }
}
