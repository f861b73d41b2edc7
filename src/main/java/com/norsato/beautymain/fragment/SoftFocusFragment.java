/*
 * Runs a soft-focus tool with two modes: in auto mode the user picks an effect from a list and
 * sets its strength with a slider, and in hand mode a brush draws or erases a mask. Both modes are
 * rendered through a SoftFocusTask controller. The effect list is read from a plist when the base
 * class reports the apply has settled, and the saved effect id picks the starting entry.
 * updateAdapter is called from both that callback and onViewCreated, so the list appears whichever
 * runs first. Previews, strokes, undo and the exit step are handed to tasks on TaskExecutor behind
 * a waiting dialog, and showPreviewResult puts images back on the UI thread and dismisses it.
 * Effect 103 depends on a model fetched through the shared ImageSegmentExecutor; its listener is
 * registered from the list rows and removed in onDestroyView.
 */
package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.SoftFocusEntity;
import com.norsato.beautymain.nativecontroller.EditProcessor;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.nativecontroller.SoftFocusTask;
import com.norsato.beautymain.utils.EffectConfigLoader;
import com.norsato.beautymain.widget.gesturewidget.DefocusImageView;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.widget.ChooseThumbView;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.MTLinearLayoutManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;

import app.config.BeautyPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 柔焦
 * <p/>
 */
public class SoftFocusFragment extends BaseAutoHandModuleFragment implements
        DefocusImageView.DefocusListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Also passed as the owner tag when requesting the model download.
     */
    static final String TAG = "SoftFocusFragment";

    /**
     * Fallback for readSavedEffectType when no effect id has been stored yet.
     */
    private static final int DEFAULT_EFFECT_ID = 101;

    private ChooseThumbView thumbView;

    TextView effectNameText;

    DefocusImageView defocusView;

    private RadioButton drawRadio;

    private RadioButton eraserRadio;

    private IconFrontLayout effectsButton;

    private View bottomBar;

    private View cancelLayout;

    private RecyclerView recyclerView;

    private RadioGroup handModeGroup;

    /**
     * Selects which mask defocusView.getMask hands to the controller; onAutoSelected and
     * restoreState set it true, onHandSelected sets it false.
     */
    boolean isAutoMode;

    /**
     * 虚化效果列表
     */
    List<SoftFocusEntity> effectList;

    /**
     * 当前选择的虚化效果
     */
    SoftFocusEntity currentEffect;

    /**
     * Created once by createProcessor and reused; it holds the original and result images, face
     * data, brush radius and the mask undo stack.
     */
    SoftFocusTask controller;

    private EffectAdapter adapter;

    /**
     * Written by refreshModeState and applyBitmap: it becomes true once the undo stack holds
     * strokes beyond its base.
     */
    private boolean inputLocked = false;
    /**
     * Makes the first switch into hand mode apply the view's mask before editing; it is cleared at
     * the end of every hand-mode switch.
     */
    private boolean firstShow = true;
    /**
     * Set once onApplySettled has loaded the list, so a view created afterwards still builds the
     * adapter.
     */
    private boolean listReady = false;
    /**
     * Checked by canStartStroke to refuse new brush strokes; volatile, so a write from another
     * thread is seen by the touch handling without locking.
     */
    volatile boolean busy = false;
    /**
     * 当前点击列表的位置
     */
    int clickedPosition;

    /**
     * Overlay shown while the intro animation plays; its clicks go to onClick, which matches
     * neither tool id and only reaches the base handler.
     */
    View transMask;

    public static SoftFocusFragment newInstance() {
        return new SoftFocusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Translates an effect id into the type number passed to the native defocus call: 101→2,
     * 103→6, 104→4, 105→7, 106→12. Any other id falls back to 2, the same value as 101.
     */
    public int mapToNativeType(int i) {
        switch (i) {
            case 101:
                return 2;
            case 103:
                return 6;
            case 104:
                return 4;
            case 105:
                return 7;
            case 106:
                return 12;
        }
        return 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before calling the base onViewCreated, so the base setup already sees auto as
        // the default.
        autoModeDefault = true;
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_defocus_list);
        MTLinearLayoutManager linearLayoutManager = new MTLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyItemChanged on selection redraws rows without a change
        // animation.
        recyclerView.setItemAnimator(null);

        strengthSeekBar = view.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        //表示应用settle之后，这里要处理下列表的显示
        if (listReady) {
            updateAdapter();
        }

        thumbView = view.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbListener());
        // Matches the applyRadius(0.5F) call made below, because ThumbListener maps a position p
        // to p/4 and 2/4 = 0.5.
        thumbView.setmPosition(2);

        drawRadio = view.findViewById(R.id.rbtn_draw);
        // Draw is the initial hand tool; refreshModeState keeps the eraser disabled until a stroke
        // exists.
        drawRadio.setChecked(true);
        eraserRadio = view.findViewById(R.id.rbtn_eraser);
        effectsButton = view.findViewById(R.id.tv_effects);
        effectsButton.setOnClickListener(this);

        handModeGroup = view.findViewById(R.id.rg_hand_mode);
        handModeGroup.setOnCheckedChangeListener(this);

        defocusView = view.findViewById(R.id.iv_beauty_focus_view);
        // Sets the image only when the controller already holds one; otherwise later callbacks
        // such as onDataReady fill the view.
        if (controller.getOriginalImage() != null) {
            defocusView.setImageBitmap(controller.getOriginalImage().getBitmapBGRX());
        }
        defocusView.setOnDefocusListener(this);
        // Initial brush with r=0.5 gives (18+30)/2 = 24 dp, passed without the force flag.
        applyRadius(0.5F, false);

        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        cancelLayout = view.findViewById(R.id.ll_cancel);

        effectNameText = view.findViewById(R.id.tv_beauty_defocus_name);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        transMask = view.findViewById(R.id.view_trans_mask);
        transMask.setOnClickListener(this::onClick);
    }

    /**
     * Returns the tool to auto mode with the current effect's stored intensity and re-renders with
     * reset=true, so a zero intensity goes straight to awaitBarrier. currentEffect must be
     * non-null here.
     */
    private void restoreState() {
        isAutoMode = true;
        strengthSeekBar.setProgress(prepareApply());
        //预览效果并显示滤镜名称
        showEffectName(currentEffect.getEffectName());
        previewEffect(strengthSeekBar.getProgress(), true);
        setUndoEnabled(false);
        autoOperateBar.setVisibility(View.VISIBLE);
        handOperateBar.setVisibility(View.GONE);
        revealed = false;
    }

    /**
     * Builds the adapter once, on the UI thread. It needs both the loaded list and the view. Since
     * onApplySettled and onViewCreated each call it, whichever runs second succeeds, and the
     * null-adapter check stops a second build. The seek bar is set to the current effect's
     * intensity first.
     */
    private void updateAdapter() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                if (adapter == null && recyclerView != null && strengthSeekBar != null) {
                    strengthSeekBar.setProgress(prepareApply());
                    adapter = new EffectAdapter();
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags show the tip; setProgress calls made during selection and restore do
        // not.
        if (fromUser) {
            // Positive values get a leading plus, e.g. 35 shows "+ 35"; zero shows "0".
            if (progress > 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_Dark), "+ " + progress);
            } else {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_Dark), String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Work happens only on release. The value is stored on the current entity, so each effect
        // keeps its own intensity when the user switches between them. A release at an unchanged
        // value skips re-rendering.
        hideSeekbarTips();
        int value = seekBar.getProgress();
        if (currentEffect.mEffectIntensity != value) {
            currentEffect.mEffectIntensity = value;
            previewEffect(value, false);
        }
    }

    @Override
    protected void onDataReady() {
        // Shows the controller's result once it exists; without one, the view keeps whatever image
        // it had.
        if (this.controller.getResultImage() != null) {
            defocusView.setImageBitmapWithMask(this.controller.getResultImage().getBitmapBGRX(), false);
        }
    }

    @Override
    protected void onApplySettled() {
        // listReady is set even when the list is null or empty. In that case no current effect is
        // picked, and onViewCreated would build an empty adapter.
        effectList = EffectConfigLoader.loadSoftFocus("defocus/beauty_defocus_effects.plist");
        listReady = true;
        if (effectList != null && !effectList.isEmpty()) {
            int saved = readSavedEffectType();
            // The loop does not break, so with duplicate ids the last match wins; if the saved id
            // is absent, currentEffect keeps its previous value.
            for (int i = 0; i < effectList.size(); i++) {
                if (saved == effectList.get(i).mEffectId) {
                    currentEffect = effectList.get(i);
                }
            }
            updateAdapter();
        }
    }

    @Override
    protected void onSeekbarReset() {
        // Order is base reset, background, scroll the list, then restoreState, which re-renders
        // the preview.
        super.onSeekbarReset();
        applyAreaBackground();
        scrollToCurrentEffect();
        restoreState();
    }

    /**
     * Posting delays the scroll until the list has laid out; if the adapter is not built yet or
     * the effect is not in the list, nothing scrolls.
     */
    private void scrollToCurrentEffect() {
        recyclerView.setVisibility(View.VISIBLE);
        //滚动recyclerView到特别需要关注的item
        recyclerView.post(() -> {
            if (adapter == null) {
                return;
            }
            int position = adapter.findPosition(currentEffect);
            if (position >= 0) {
                recyclerView.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void onStrokeStarted() {

    }

    @Override
    public void onStrokeCancelled() {
    }

    @Override
    public void onStrokeFinished(ArrayList<PointF> vector, boolean drawOrErase, boolean dirty, Bitmap detected, Bitmap facial) {
        // The stroke's points, mode flag, dirty flag and both bitmaps go to a SoftFocusSaveTask on
        // TaskExecutor rather than being processed in this callback.
        TaskExecutor.executeFast(new SoftFocusSaveTask(this, "Confirm Defocus", vector, drawOrErase, dirty, detected, facial));
    }

    /**
     * Renders effectId onto the controller's result after resetToOriginal; if that reports
     * failure, nothing is drawn. Ids 101 and 103–106 use the face-aware defocus with
     * currentEffect's kernel, LUT, native type and gamma. Ids 102 and 107–109 pass process
     * together with the entity's minimum and maximum intensity. The defocus radius comes from the
     * seek bar, not from process, and unlisted ids draw nothing.
     */
    void applyEffectWithValue(int effectId, int process) {
        boolean controllerUsed = controller.resetToOriginal();
        if (!controllerUsed) {
            return;
        }
        Bitmap mask = defocusView.getMask(isAutoMode);
        switch (effectId) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106: {
                // Scales the slider into 0..0.104: progress 50 of max 100 gives 50*0.104/100 =
                // 0.052. The float literal keeps the product from using integer division.
                final float radius = strengthSeekBar.getProgress() * 0.104f / strengthSeekBar.getMax();
                controller.applyDefocusWithFace(controller.getFaceData()
                        , mask, currentEffect.getKernelPath(),
                        currentEffect.getLutPath(), mapToNativeType(currentEffect.mEffectId),
                        radius, currentEffect.gamma);
            }
            break;
            case 102:
                controller.applyDynamicsBlurToResult(
                        mask, process, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 107:
                controller.applySoftFocusToResult(mask,
                        process, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 108:
                controller.applyRadialRadiate(
                        mask, process, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 109:
                controller.applyMosaicBlurToResult(mask,
                        process, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
        }
    }


    /**
     * Nothing happens if the view is gone or BitmapTools rejects the bitmap. The mask overlay is
     * shown only for erase strokes (drawOrErase false), and the view's mask is replaced only when
     * clear is set. A dirty stroke snapshots the view's mask onto the controller's undo stack.
     */
    final void applyBitmap(Bitmap bitmap, boolean drawOrErase, boolean dirty, boolean clear) {
        if (defocusView != null && com.renvozo.library.h.b.BitmapTools.isAvailable(bitmap)) {
            boolean hidden = !dirty;
            defocusView.setShowMask(!drawOrErase);
            if (clear) {
                defocusView.updateMask(bitmap, drawOrErase, hidden);
            }
            if (dirty) {
                controller.pushToUndoStack(defocusView.getMask(isAutoMode));
                // Runs on the UI thread; setting inputLocked after refreshModeState leaves it true
                // even when the stack is at its base.
                ThreadUtils.runOnUiThread(() -> {
                    refreshModeState();
                    inputLocked = true;
                });
            }
        }
    }

    /**
     * Syncs the hand tools with the undo stack. At the base (no strokes), the eraser and effects
     * button are disabled and input is unlocked; undo is offered only in hand mode. If the eraser
     * was checked at the base, draw is checked instead, which fires onCheckedChanged and so
     * chooseDrawMode unless the listener is suppressed.
     */
    final void refreshModeState() {
        final boolean empty = controller.isUndoAtBase();
        inputLocked = !empty;
        setUndoEnabled(!isAutoMode && controller.canUndo2());
        eraserRadio.setEnabled(!empty);
        effectsButton.setEnabled(!empty);
        if (!drawRadio.isChecked()) {
            drawRadio.setChecked(empty);
        }
    }

    /**
     * Uses the same preference key that readSavedEffectType reads, so a stored id becomes the
     * starting effect the next time the list loads.
     */
    final void saveEffectType(int id) {
        BeautyPrefs.setIntSetting(activity, "KEY_SOFT_FOCUS_TYPE", id);
    }

    private int readSavedEffectType() {
        return BeautyPrefs.getIntSettingForContext(activity, "KEY_SOFT_FOCUS_TYPE", DEFAULT_EFFECT_ID);
    }

    /**
     * Maps a brush size r in 0..1 to a radius of (18+60r)/2 dp: r=0 gives 9 dp, 0.5 gives 24 dp
     * and 1 gives 39 dp. The pixel value goes to the view as a float and to the controller
     * truncated to int.
     */
    private void applyRadius(float r, boolean forcely) {
        float radius = com.renvozo.library.h.c.ScreenDensityHelper.dip2px((18 + 60 * r) / 2);
        defocusView.applyStrokeWidth(radius, forcely);
        controller.setBrushRadius((int) radius);
    }

    private void playIntroAnimation() {
        transMask.setVisibility(View.VISIBLE);
        // Animates a value from 0 to 1.8 over 1800 ms; the two helper listeners receive each frame
        // and each lifecycle event.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.8f);
        animator.setDuration(1800L);
        animator.addUpdateListener(new SoftFocusAlphaUpdateListener(this));
        animator.addListener(new SoftFocusAnimatorListener(this));
        animator.start();
    }

    /**
     * 显示效果名称
     */
    private void showEffectName(String name) {
        // Read once into a local; without an attached activity the animation cannot be loaded, so
        // the name is not shown.
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        Animation outAnim = AnimationUtils
                .loadAnimation(activity, R.anim.filter_name_alpha_out);
        outAnim.setAnimationListener(new SoftFocusAnimationListener(this));
        effectNameText.setText(name);
        effectNameText.setVisibility(View.VISIBLE);
        effectNameText.startAnimation(outAnim);
    }

    /**
     * Shows the size thumb first, even if resetting the controller then fails and the method
     * returns. On success, the original image is shown with the mask, the view switches to draw
     * and contrast is disabled.
     */
    private void chooseDrawMode() {
        Debug.b(TAG, "Choose draw option.");
        if (thumbView.getVisibility() != View.VISIBLE) {
            thumbView.setVisibility(View.VISIBLE);
        }
        if (!controller.resetToOriginal()) {
            return;
        }
        if (controller.getOriginalImage() != null) {
            defocusView.setImageBitmapWithMask(
                    controller.getOriginalImage().getBitmapBGRX(), true);
        }
        defocusView.setMode(DefocusImageView.Mode.DRAW);
        setUndoEnabled(controller.canUndo2());
        setContrastEnabled(false);
    }

    /**
     * Same steps as chooseDrawMode, but puts the view in erase mode.
     */
    private void chooseEraseMode() {
        Debug.b(TAG, "Choose erase option.");
        if (thumbView.getVisibility() != View.VISIBLE) {
            thumbView.setVisibility(View.VISIBLE);
        }
        if (!controller.resetToOriginal()) {
            return;
        }
        if (controller.getOriginalImage() != null) {
            defocusView.setImageBitmapWithMask(
                    controller.getOriginalImage().getBitmapBGRX(), true);
        }
        defocusView.setMode(DefocusImageView.Mode.ERASE);
        setUndoEnabled(controller.canUndo2());
        setContrastEnabled(false);
    }

    /**
     * Sets brush size from the thumb. A discrete position p uses p/4, so positions 0–4 cover r
     * from 0 to 1, while the continuous callback passes its value straight through. Both force the
     * width update.
     */
    private class ThumbListener implements ChooseThumbView.PositionListener {
        @Override
        public void onStop() {
            // Stops the focus-change animation when the thumb interaction ends.
            defocusView.setShowFocusChangeAnim(false);
        }

        @Override
        public void onPositionSelected(int p) {
            applyRadius(p / 4F, true);
        }

        @Override
        public void onProgressChanged2(float p) {
            applyRadius(p, true);
        }
    }

    @Override
    protected void applyAutoMode(boolean auto, boolean showName) {
        SoftFocusTask controller = this.controller;
        if (controller != null) {
            controller.setUseMask(auto);
        }
        helpButton.setVisibility(auto ? View.GONE : View.VISIBLE);
        if (auto) {
            setUndoEnabled(false);
            revealed = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            EditProcessor processor = this.controller;
            // Hand setup runs only when the processor has nothing pending; the help tips and the
            // firstShow reset still happen either way.
            if (processor != null && !processor.isPending()) {
                if (firstShow && defocusView != null) {
                    defocusView.applyMask();
                }
                onPrepare();
                // check() fires onCheckedChanged only when the id actually changes, so when the
                // eraser is already checked, chooseEraseMode is called directly.
                if (handModeGroup.getCheckedRadioButtonId() != R.id.rbtn_eraser) {
                    handModeGroup.check(R.id.rbtn_eraser);
                } else {
                    chooseEraseMode();
                }
                // With no strokes yet, refreshModeState sees the eraser checked at the base and
                // checks draw again. A fresh hand session therefore selects the eraser, then lands
                // on draw because there is nothing to erase.
                if (this.controller.isUndoAtBase()) {
                    refreshModeState();
                }
            }
            // Help tips appear only while this preference flag is on.
            if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SOFT_FOCUS_VIDEO")) {
                showHelpTips();
            }
            firstShow = false;
        }
    }

    /**
     * Hand editing layout: the hand bar and bottom bar are shown, and the auto bar and cancel row
     * are hidden. Each change is skipped when a view is already in that state.
     */
    private void showMainBar() {
        if (handOperateBar != null && handOperateBar.getVisibility() != View.VISIBLE) {
            handOperateBar.setVisibility(View.VISIBLE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.GONE) {
            autoOperateBar.setVisibility(View.GONE);
        }
        if (cancelLayout.getVisibility() != View.GONE) {
            cancelLayout.setVisibility(View.GONE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示效果选择相关操作栏组
     */
    private void showEffectBar() {
        // Besides swapping bars, clearing the radio group sends onCheckedChanged a -1 id, which
        // the default branch passes to the base class.
        if (handOperateBar != null && handOperateBar.getVisibility() != View.GONE) {
            handOperateBar.setVisibility(View.GONE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.VISIBLE) {
            autoOperateBar.setVisibility(View.VISIBLE);
        }
        if (cancelLayout.getVisibility() != View.VISIBLE) {
            cancelLayout.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() != View.GONE) {
            bottomBar.setVisibility(View.GONE);
        }

        defocusView.setShowMask(false);

        handModeGroup.clearCheck();
        thumbView.setVisibility(View.INVISIBLE);
        setUndoEnabled(false);
        showEffectName(currentEffect.getEffectName());
        // Passing false resets the view's zoom through resetImageMatrix and does not call
        // awaitBarrier.
        previewEffect(currentEffect.mEffectIntensity, false);
    }

    @Override
    protected void onRecycle() {
        // Puts the controller's original image back in the view.
        if (controller.getOriginalImage() != null) {
            defocusView.setImageBitmapWithMask(
                    this.controller.getOriginalImage().getBitmapBGRX(), false);
        }
    }

    @Override
    protected int getBarrierCount() {
        return 2;
    }

    /**
     * Renders intensity pos; with reset false, the view's matrix is reset first. Zero needs no
     * processing: the stored result is shown, drawing is off and contrast is disabled, and with
     * reset set, awaitBarrier is called directly. Any other value shows the waiting dialog and
     * runs SoftFocusApplyTask.
     */
    protected void previewEffect(int pos, boolean reset) {
        if (!reset) {
            defocusView.resetImageMatrix();
        }
        if (pos == 0) {
            if (this.controller.getResultImage() != null) {
                defocusView.setImageBitmapWithMask(
                        this.controller.getResultImage().getBitmapBGRX(), false);
            }
            defocusView.setMode(DefocusImageView.Mode.NONE);
            setContrastEnabled(false);
            if (reset) {
                awaitBarrier();
            }
            return;
        }
        if (controller != null) {
            showWaitingDialog();
            TaskExecutor.executeFast(new SoftFocusApplyTask(this,
                    "SoftFocusPreview", reset));
        }
    }

    /**
     * 在主线程显示处理结果或原图
     */
    void showPreviewResult(boolean showResult, boolean playAnimation) {
        // Does nothing once the activity is finishing. Otherwise, on the UI thread, it shows the
        // result or the original image without the mask. Contrast is enabled only when the
        // controller has an effect, and the intro animation plays only when requested and a body
        // mask exists. The waiting dialog is dismissed even when there is no processor.
        if (isActivityAlive()) {
            activity.runOnUiThread(() -> {
                EditProcessor processor = this.controller;
                if (processor != null) {
                    if (processor.getResultImage() != null && this.controller.getOriginalImage() != null) {
                        defocusView.setShowMask(false);
                        defocusView.setImageBitmap(showResult
                                ? this.controller.getResultImage().getImage()
                                : this.controller.getOriginalImage().getImage());
                    }
                    defocusView.setMode(DefocusImageView.Mode.NONE);
                    setContrastEnabled(this.controller.hasEffect());
                    if (playAnimation && this.controller.hasBodyMask()) {
                        defocusView.applyMask();
                        playIntroAnimation();
                    }
                }
                dismissWaitingDialog();
            });
        }
    }

    /** After the saved step (SoftFocusStatisticsTask): leaves the tool through the base apply. */
    final void onApplyFinished() {
        super.createBarrier();
    }

    /**
     * Guards the asynchronous callbacks: false without an activity or while it is finishing.
     */
    final boolean isActivityAlive() {
        Activity activity = this.activity;
        return activity != null && !activity.isFinishing();
    }

    private void onIdle() {
    }

    @Override
    protected void showHelpTips() {
        onIdle();
    }

    /**
     * 执行虚化效果
     */
    final void applyEffect() {
        // Uses the seek bar's progress for every effect and the non-result variants of the
        // controller calls. Unlike applyEffectWithValue, it does not call resetToOriginal first,
        // and unlisted ids draw nothing.
        Bitmap mask = defocusView.getMask(isAutoMode);
        switch (currentEffect.mEffectId) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106: {
                // Same scaling as in applyEffectWithValue: progress 100 of max 100 gives 0.104.
                final float radius = strengthSeekBar.getProgress() * 0.104f / strengthSeekBar.getMax();
                controller.applyDefocus(controller.getFaceData(),
                        mask, currentEffect.getKernelPath(),
                        currentEffect.getLutPath(), mapToNativeType(currentEffect.mEffectId),
                        radius, currentEffect.gamma);
            }
            break;
            case 102:
                controller.applyDynamicsBlurToBitmap(mask,
                        strengthSeekBar.getProgress(),
                        currentEffect.mMinIntensity,
                        currentEffect.mMaxIntensity);
                break;
            case 107:
                controller.applySoftFocus(mask,
                        strengthSeekBar.getProgress(), currentEffect.mMinIntensity,
                        currentEffect.mMaxIntensity);
                break;
            case 108:
                controller.applyRadialRadiateToBitmap(
                        mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity,
                        currentEffect.mMaxIntensity);
                break;
            case 109:
                controller.applyMosaicBlurToBitmap(
                        mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity,
                        currentEffect.mMaxIntensity);
                break;
        }
    }

    /**
     * Runs only when the auto bar is hidden and a controller exists. If the effect has not been
     * revealed yet, its name is shown and it is re-rendered at its stored intensity before the
     * layout switches.
     */
    @Override
    protected void onAutoSelected() {
        isAutoMode = true;
        if (!isAutoBarVisible() && controller != null) {
            if (!revealed) {
                showEffectName(currentEffect.getEffectName());
                previewEffect(currentEffect.mEffectIntensity, false);
            }
            applyAutoMode(true, revealed);
        }
    }

    @Override
    protected void onHandSelected() {
        // Hand mode reads the drawn mask, so isAutoMode is cleared before the layout switch.
        isAutoMode = false;
        applyAutoMode(false, false);
    }

    /**
     * The base handler always runs first; only the cancel and effects ids are handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                showMainBar();
                break;
            case R.id.tv_effects:
                showEffectBar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Skips all handling, including the delegation to super, while the base class's suppress
        // flag is on.
        if (suppressCheckListener) {
            return;
        }
        switch (checkedId) {
            case R.id.rbtn_draw:
                chooseDrawMode();
                break;
            case R.id.rbtn_eraser:
                chooseEraseMode();
                break;
            default:
                super.onCheckedChanged(radioGroup, checkedId);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_soft_focus, container, false);
    }

    /**
     * The view asks before each stroke; strokes are refused while busy is set.
     */
    @Override
    public boolean canStartStroke() {
        return !busy;
    }

    /**
     * Replaces the base exit step: it shows the waiting dialog and runs SoftFocusStatisticsTask,
     * and the base version is reached only through onApplyFinished. Nothing happens without a live
     * activity or a controller.
     */
    @Override
    protected void createBarrier() {
        if (isActivityAlive() && controller != null) {
            showWaitingDialog();
            TaskExecutor.executeFast(new SoftFocusStatisticsTask(this, "SaveSoftFocusImage"));
        }
    }

    @Override
    protected void initProcessor() {
        super.initProcessor();
    }

    /**
     * Creates the controller lazily and then reuses it; the cutoff radius is 24 dp converted to
     * pixels and truncated to int.
     */
    @Override
    protected NativeImageEffect createProcessor() {
        if (controller == null) {
            float defocusCutoffRadius = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(24.0F);
            controller = new SoftFocusTask((int) defocusCutoffRadius);
        }
        return controller;
    }


    /**
     * Slider value for the current effect, or 0 when none is selected yet.
     */
    @Override
    protected int prepareApply() {
        return currentEffect != null ? currentEffect.mEffectIntensity : 0;
    }

    /**
     * Undo runs in SoftFocusBitmapTask behind the waiting dialog.
     */
    @Override
    protected void onUndoClicked() {
        showWaitingDialog();
        TaskExecutor.executeFast(new SoftFocusBitmapTask(this, "SoftFocus Undo"));
    }

    @Override
    protected void onPrepare() {
        setUndoEnabled(controller.canUndo2());
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onHelpClicked() {
        showHelpTips();
    }

    /**
     * Shared by all rows: created by the first row that needs it and registered with the singleton
     * ImageSegmentExecutor at most once.
     */
    private DownloadEventListener segmentListener;

    @Override
    public void onDestroyView() {
        // The executor outlives this view, so the listener added by requestModel is removed here;
        // nulling the field lets rows of a new view register a fresh one.
        if (segmentListener != null) {
            ImageSegmentExecutor.getInstance().removeListener(segmentListener);
            segmentListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Rows read effectList and currentEffect from the fragment directly, so after the selection
     * changes, the affected rows must be refreshed with notifyItemChanged.
     */
    private class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {

        /**
         * Thumbnails use the memory cache but not the disk cache, and are resized to 54 dp,
         * centre-cropped and given 4 dp rounded corners.
         */
        private RequestOptions thumbOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(54.0F))
                .centerCrop()
                .transform(new RoundedCorners(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(4.0F)));

        EffectAdapter() {
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.niuniu.beautycam.R.layout.item_beauty_soft_focus_effect, parent, false);
            return new EffectViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EffectViewHolder holder, int position) {
            // An out-of-range position or a missing list yields null and leaves the row unbound.
            SoftFocusEntity effect = getItem(position);
            if (effect == null) {
                return;
            }

            // Preview images are bundled assets, addressed through the android_asset file URI.
            ImageLoader.getInstance().loadImage(SoftFocusFragment.this, holder.thumbView,
                    "file:///android_asset/" + effect.mPreviewRes, thumbOptions);
            holder.bindEffect(effect);
        }

        @Override
        public int getItemCount() {
            return effectList == null || effectList.isEmpty() ? 0 : effectList.size();
        }

        private SoftFocusEntity getItem(int p) {
            // p <= size-1 is the same bound as p < size.
            if (effectList != null && p >= 0 && p <= effectList.size() - 1) {
                return effectList.get(p);
            }
            return null;
        }

        /**
         * indexOf relies on SoftFocusEntity.equals. It returns -1 for a null list or entity, or
         * when the entity is absent, and scrollToCurrentEffect then skips the scroll.
         */
        private int findPosition(SoftFocusEntity e) {
            if (effectList == null || e == null) {
                return -1;
            }
            return effectList.indexOf(e);
        }
    }

    /**
     * Row for one effect; it handles clicks, the selection highlight and the download state for
     * effect 103.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {

        final SoftFocusFragment fragment = SoftFocusFragment.this;

        private ImageView thumbView;

        private RelativeLayout selectedBg;

        CircleDownloadProgressView progressView;

        private TextView nameText;

        ImageView downloadSign;

        EffectViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.civ_thumbnail);
            selectedBg = itemView.findViewById(R.id.rl_beauty_defocus_selected);
            progressView = itemView.findViewById(R.id.download_progress);
            nameText = itemView.findViewById(R.id.tv_name);
            downloadSign = itemView.findViewById(R.id.download_sign);
        }

        /**
         * Marks this row selected and queues the previous one for rebinding. refreshItem must get
         * the old entity so it can find the old row. The rebind runs later, after currentEffect
         * has changed, so bindEffect draws that row unselected. The slider then takes the new
         * effect's stored intensity, and the preview re-renders.
         */
        final void selectEffect(SoftFocusEntity e) {

            refreshItem(currentEffect);

            selectedBg.setVisibility(View.VISIBLE);
            nameText.setTextColor(Color.parseColor("#fb5986"));
            currentEffect = e;
            strengthSeekBar.setProgress(currentEffect.mEffectIntensity);
            previewEffect(currentEffect.mEffectIntensity, false);
        }

        /**
         * Matches by id rather than identity and notifies only the first matching row.
         */
        private void refreshItem(SoftFocusEntity focusEntity) {
            if (focusEntity == null || effectList == null || effectList.size() <= 0) {
                return;
            }
            for (int i = 0; i < effectList.size(); i++) {
                if (focusEntity.mEffectId == effectList.get(i).mEffectId) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        /**
         * True while model task 9 is queued or running; whether the model is already usable is
         * checked separately by isSoftFocusModelValid.
         */
        private boolean isModelReady() {
            return ImageSegmentExecutor.getInstance().isTaskPending(9)
                    || ImageSegmentExecutor.getInstance().isTaskRunning(9);
        }

        /**
         * Requests the download only when none is already queued or running, then makes sure the
         * listener is attached.
         */
        final void startModelDownload() {
            if (!isModelReady()) {
                ImageSegmentExecutor.getInstance().downloadModel(9, TAG);
            }
            requestModel();
        }

        /**
         * The listener is stored on the fragment, so only one is created, and hasListener stops it
         * being added twice when several rows bind.
         */
        private void requestModel() {
            if (segmentListener == null) {
                segmentListener = new SoftFocusDownloadListener(this);
            }
            if (!ImageSegmentExecutor.getInstance().hasListener(segmentListener)) {
                ImageSegmentExecutor.getInstance().addListener(segmentListener);
            }
        }

        /**
         * The highlight is decided by effect id. Progress and the download sign are hidden first
         * because holders are recycled across rows. Only effect 103 can show them: progress while
         * its model task is queued or running, and the sign when the model is not valid and no
         * task is active.
         */
        void bindEffect(SoftFocusEntity effect) {
            boolean selected = currentEffect != null && effect != null
                    && currentEffect.mEffectId == effect.mEffectId;
            selectedBg.setVisibility(selected ? View.VISIBLE : View.GONE);
            nameText.setTextColor(Color.parseColor(selected ? "#fb5986" : "#333333"));

            progressView.setVisibility(View.GONE);
            downloadSign.setVisibility(View.GONE);

            if (effect != null) {
                if (effect.mEffectId == 103) {
                    if (isModelReady()) {
                        requestModel();
                        progressView.setVisibility(View.VISIBLE);
                        downloadSign.setVisibility(View.GONE);
                    } else if (!ImageSegmentExecutor.isSoftFocusModelValid()) {
                        downloadSign.setVisibility(View.VISIBLE);
                    }
                }
                nameText.setText(effect.getEffectName());
            }

            // Clicks on the current effect do nothing, and currentEffect must be set because it is
            // dereferenced here. For effect 103, selection waits until checkDownload reports a
            // valid model.
            itemView.setOnClickListener(view -> {
                if (effect != null && currentEffect.mEffectId != effect.mEffectId) {
                    Map<String, String> map = new HashMap<>(4);
                    map.put("\u67d4\u7126\u6548\u679c", effect.getStatisticsEffectName());
                    map.put("\u67d4\u7126\u6a21\u5f0f", isAutoMode ? "\u81ea\u52a8" : "\u624b\u52a8");
                    clickedPosition = getAdapterPosition();
                    if (effect.mEffectId == 103) {
                        if (!checkDownload(getContext())) {
                            return;
                        }
                    }
                    showEffectName(effect.getEffectName());
                    selectEffect(effect);
                }
            });
        }

        /**
         * Returns true only when the model is valid; otherwise selection is refused. Offline, a
         * no-network dialog is shown. On Wi-Fi, the download starts and progress is shown. On any
         * other network, a Wi-Fi tip dialog is shown unless a download is already queued or
         * running.
         */
        private boolean checkDownload(Context context) {
            if (!ImageSegmentExecutor.isSoftFocusModelValid()) {
                if (!com.renvozo.library.h.e.NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
                    Dialogs.showNoNetworkDialog(context);
                } else if (NetworkUtils.isWifiConnected(BaseApplication.getApplication())) {
                    startModelDownload();
                    progressView.setVisibility(View.VISIBLE);
                    downloadSign.setVisibility(View.GONE);
                } else if (!isModelReady()) {
                    Dialogs.showWifiTipDialog(context, "", getString(R.string.cloud_album_dialog_wifi_tips_download)
                            , R.string.cancel, R.string.ok, new SoftFocusDialogCallback(this));
                }
                return false;
            }
            return true;
        }
    }
}
