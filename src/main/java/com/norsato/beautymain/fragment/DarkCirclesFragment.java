/*
 * Drives the dark-circle editing screen, where a detected face is either processed automatically
 * at a slider strength or fixed by a mask the user paints by hand. Strength changes, undo, mask
 * confirm, apply and prepare each show the waiting dialog and hand a task holding this fragment to
 * TaskExecutor.executeFast. UI changes are routed back through activity.runOnUiThread. The
 * DarkCirclesProcessor in controller is created lazily by createProcessor, and most entry points
 * return early while it is null or the activity is finishing. The mask view's draw, window and
 * paint flags are switched together with the face-selection state.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.DarkCirclesProcessor;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import app.config.BeautyPrefs;

import java.util.HashMap;

public final class DarkCirclesFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener,
        DrawMaskImageView.OnDrawMaskListener, DrawMaskImageView.CustomPaintDrawer {

    /**
     * Stays null until createProcessor runs, and the guards below check it before any task is
     * queued.
     */
    DarkCirclesProcessor controller;
    /**
     * Mask-painting view; onCreateView registers this fragment as both its mask listener and its
     * custom brush drawer.
     */
    DrawMaskImageView maskView;
    private ChooseThumbView thumbView;
    private View menuView;

    // True when the host activity is gone or finishing.
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    // Mode of the current edit from the step queue: 1 = auto only,
    // 2 = hand only (or no steps), 3 = auto and hand.
    final int getDarkCircleMode() {
        boolean hasAuto = false;
        boolean hasHand = false;
        if (controller != null && controller.getStepQueue() != null) {
            // Only step modes 1 and 2 count, and other values are ignored. Example: modes [1, 2,
            // 1] give 3, [1] gives 1, and an empty queue gives 2 because hasAuto stays false.
            for (ImageStackModel s : controller.getStepQueue()) {
                if (s.getOperaMode() == 1) {
                    hasAuto = true;
                } else if (s.getOperaMode() == 2) {
                    hasHand = true;
                }
            }
        }
        if (hasHand && hasAuto) {
            return 3; // 自动加手动
        }
        return hasAuto ? 1 : 2;
    }

    /**
     * Returns the screen to its auto preview. It clears revealed, turns off undo and all mask
     * drawing, and shows the multi-face button only when the processor has a face controller. If a
     * face edit is underway, the slider goes to 0 and a cancelable loader is shown. Otherwise the
     * slider takes the configured default level, its value tip appears, and onStrengthChanged
     * queues processing at that level.
     */
    private void resetPreviewState() {
        revealed = false;
        setUndoEnabled(false);
        maskView.setDrawEnabled(false);
        maskView.setShowWindow(false);
        maskView.setShowPaint(false);
        if (multiFaceButton != null && controller != null) {
            multiFaceButton.setVisibility(controller.hasFaceController() ? View.VISIBLE : View.GONE);
        }
        faceSelectPending = controller != null && controller.isFaceEditing();
        if (faceSelectPending) {
            strengthSeekBar.setProgress(0);
            setLoading(false, true);
        } else {
            strengthSeekBar.setProgress(prepareApply());
            showSeekbarValue(pendingTag, strengthSeekBar.getProgress(), true);
            onStrengthChanged(strengthSeekBar.getProgress());
        }
    }

    // Lets the task classes reach the base implementations.
    void callSuperInitProcessor() {
        super.initProcessor();
    }

    void callSuperCreateBarrier() {
        super.createBarrier();
    }

    @Override
    protected void createBarrier() {
        // Without a processor or a live activity nothing is queued, so no waiting dialog is opened
        // that no task would close.
        if (controller == null || isActivityGone()) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new DarkCirclesProcessTask(this, "DarkCircle Apply"));
    }

    @Override
    protected void initProcessor() {
        if (activity == null || controller == null || isActivityGone()) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new DarkCirclesPrepareTask(this, "DarkCircle Cancel"));
    }

    @Override
    protected int prepareApply() {
        // The starting slider level comes from BeautyModuleConfig, not from the last edit;
        // resetPreviewState feeds it to the seek bar.
        return BeautyModuleConfig.getDarkCirclesLevel();
    }

    @Override
    protected void onAutoSelected() {
        // A repeated selection is ignored while the auto bar is already up. With a detected face
        // it enters face selection; without one it calls selectAutoMode(false) and shows a toast.
        if (isAutoBarVisible()) {
            return;
        }
        if (controller != null && controller.hasFace()) {
            updateFaceSelectState(true);
            hideHelpTips();
            return;
        }
        selectAutoMode(false);
        showToast();
    }

    @Override
    protected void onHandSelected() {
        // The help tips depend on the stored flag, but the help button is shown either way. The
        // preview is then refreshed and face selection is left.
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
        onPrepare();
        updateFaceSelectState(false);
    }

    @Override
    protected void onReset() {
        // A preview bitmap is needed to restore the mask view's image. The auto preview is rebuilt
        // only when auto is the default and a face exists. Otherwise the hand bar replaces the
        // auto bar, and the toast appears only when auto was the default but no face was found.
        if (controller == null || controller.getPreviewBitmap() == null) {
            return;
        }
        maskView.setImageBitmap(controller.getPreviewBitmap().getImage());
        resetVideoTipFlags();
        if (autoModeDefault && controller.hasFace()) {
            resetPreviewState();
        } else {
            selectAutoMode(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            if (autoModeDefault) {
                showToast();
            }
        }
    }

    @Override
    protected void onUndoClicked() {
        if (controller == null || isActivityGone()) {
            return;
        }
        // Pending state is cleared before the undo task is queued, in the same order onMaskReady
        // uses.
        controller.clearPending();
        showWaitingDialog();
        TaskExecutor.executeFast(new DarkCirclesApplyTask(this, "DarkCircle Undo"));
    }

    @Override
    protected void onPrepare() {
        if (activity == null || controller == null) {
            return;
        }
        // Routed through runOnUiThread so background tasks can call it; on the UI thread the
        // runnable runs at once.
        activity.runOnUiThread(new DarkCirclesRefreshRunnable(this));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // When an operate bar is already shown the tips are hidden; otherwise the same flag-gated
        // tips and help button as in onHandSelected appear.
        if (isOperateBarShown()) {
            hideHelpTips();
        } else {
            if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
                showHelpTips();
            }
            helpButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NativeImageEffect createProcessor() {
        // Created once and reused, so every later call returns the same processor.
        if (controller == null) {
            controller = new DarkCirclesProcessor();
        }
        return controller;
    }

    @Override
    protected void updateFaceSelectState(boolean inFaceSelect) {
        super.updateFaceSelectState(inFaceSelect);
        // Entering face selection resets zoom and disables undo. Leaving it refreshes the preview
        // only when the processor has no pending work. The three mask flags are then set to the
        // opposite of inFaceSelect, so painting works only outside face selection.
        if (inFaceSelect) {
            maskView.resetScale();
            setUndoEnabled(false);
        } else if (controller != null && !controller.isPending()) {
            onPrepare();
        }
        maskView.setDrawEnabled(!inFaceSelect);
        maskView.setShowWindow(!inFaceSelect);
        maskView.setShowPaint(!inFaceSelect);
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        // Example: a queue with both auto and hand steps gives mode 3, so the map holds the
        // current progress as text, the combined-mode label and the fixed source label.
        int mode = getDarkCircleMode();

        HashMap<String, String> param = new HashMap<>(4);
        // 滑竿值：自动(1)/自动+手动(3) 才有滑竿；手动模式无滑竿，填"无"。
        if (mode == 1 || mode == 3) {
            param.put("滑竿值", "" + strengthSeekBar.getProgress());
        } else {
            param.put("滑竿值", "无");
        }
        param.put("黑圈圈模式", mode == 1 ? "自动" : (mode == 2 ? "手动" : "自动加手动"));
        param.put("来源", "常规");
    }

    @Override
    protected void onStrengthChanged(int strength) {
        // Each call queues its own processing task with the given strength. The slider calls it
        // only on release, not on every progress step.
        if (controller == null || isActivityGone()) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new DarkCirclesStrengthTask(this, "DarkCircle Process", strength));
    }

    @Override
    protected void hideHelpTips() {
        // Teardown happens only while the tip view is on screen, and the field is cleared before
        // the animator is cancelled. Global event 13 is dispatched in every case.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(13);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_dark_circles, container, false);
        maskView = view.findViewById(R.id.iv_beauty_acne_view);
        maskView.setOnDrawMaskListener(this);
        maskView.setCustomPaintAppearanceDrawer(this);
        thumbView = view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbSizeListener());
        // Thumb position 1 and brush offset 0.25 agree, since ThumbSizeListener maps a position p
        // to p / 4.
        thumbView.setmPosition(1);
        setBrushSize(0.25F, false);
        strengthSeekBar = view.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);
        menuView = view.findViewById(R.id.beauty_bottom_menu);
        // Label passed to every seek-bar value tip on this screen.
        pendingTag = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActivityChooserView);
        // Makes onReset try the auto preview first.
        autoModeDefault = true;
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the tip; processing waits for onStopTrackingTouch.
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
    }

    @Override
    protected void showFaceIndex(int realIndex) {
        super.showFaceIndex(realIndex);
        onStrengthChanged(realIndex);
    }

    @Override
    protected void onDataReady() {
        setLoading(true, false);
    }

    @Override
    protected void onRecycle() {
        setLoading(false, false);
    }

    /**
     * Moves the loading change onto the UI thread; without an activity the request is dropped.
     */
    void setLoading(boolean show, boolean cancelable) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DarkCirclesBitmapRunnable(this, show, cancelable));
    }

    @Override
    protected void startFaceSelect(BaseMultiFaceFragment.FaceSelectTask task) {
        maskView.post(() -> {
            // Runs after pending layout because it is posted to the mask view. Zoom is reset only
            // when the scale differs from 1 by more than 0.01.
            if (Math.abs(maskView.getCurrentScaleX() - 1.0F) > 0.01F) {
                maskView.resetScale();
            }
            task.markStale();
            int width = maskView.getWidth();
            int height = maskView.getHeight();
            // A width or height of 0 means layout is not done yet. The fallback comes from ScreenDensityHelper,
            // with the menu height taken off the height.
            task.setArgs(width > 0 ? width : ScreenDensityHelper.getScreenWidth(),
                    height > 0 ? height : (ScreenDensityHelper.getScreenHeight() - menuView.getHeight()));
            if (task != null && task.isStale()) {
                task.run();
            }
        });
    }

    private void setBrushSize(float thumbOffset, boolean fromUser) {
        // The thumb offset scales linearly into the value passed to ScreenDensityHelper.b. Offset 0 gives 6, 0.25
        // gives 7.75, and 1 gives 13.
        float size = ScreenDensityHelper.dip2px((12 + 14 * thumbOffset) / 2);
        maskView.setPenSize(size, fromUser);
    }

    @Override
    public boolean drawCustomPaint(@NonNull Canvas canvas, @NonNull Paint paint, int pointColor,
                                   float pointSize, float strokeWidth, float cx, float cy) {
        // Draws the brush preview as an outline circle of radius pointSize at (cx, cy), setting
        // the paint's color, style and stroke width on each call.
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, pointSize, paint);
        return true;
    }

    @Override
    public void onMaskReady(@Nullable final Bitmap maskBitmap) {
        // revealed is set before the guard, so it stays true even when no task is queued. The mask
        // bitmap may be null and is passed to the task as it is.
        revealed = true;
        if (controller == null || isActivityGone()) {
            return;
        }
        controller.clearPending();
        showWaitingDialog();
        TaskExecutor.executeFast(new DarkCirclesBitmapTask(this, "DrawMaskConfirm", maskBitmap));
    }

    @Override
    public void onMaskStart() {
    }

    @Override
    public void onMaskEnd() {
    }

    /**
     * Maps the size chooser to brush size. Drag values go straight to setBrushSize, and snapped
     * positions are divided by 4, so position 2 gives offset 0.5 and (12 + 7) / 2 = 9.5 before
     * dip2px.
     */
    private class ThumbSizeListener implements ChooseThumbView.PositionListener {
        @Override
        public void onProgressChanged2(final float value) {
            setBrushSize(value, true);
        }

        @Override
        public void onStop() {
            maskView.setShowPaintChangeAnim(false);
        }

        @Override
        public void onPositionSelected(final int position) {
            setBrushSize(position / 4F, true);
        }
    }
}
