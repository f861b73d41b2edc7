/*
 * Base for beauty tools with an automatic mode and a hand mode. A radio group switches between
 * them, and only one of two operate bars is shown at a time. onViewCreated finds the bars, the
 * undo button, the toast view and the radio group, shows the bar chosen by autoModeDefault, and
 * then starts a background task; onViewReady posts a refresh runnable to the UI thread. Subclasses
 * supply the auto strength, undo and mode callbacks, while applyAutoMode and selectAutoMode drive
 * the views through the shared flags firstShow and suppressCheckListener. Apply and cancel are
 * routed through createBarrier and initProcessor, so subclasses can override those two hooks.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAutoHandModuleFragment extends BaseBeautyModuleFragment
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Picks which operate bar is visible when the view is created, and is what isOperateBarShown
     * reports before any view exists, so subclasses set it before super.onViewCreated runs.
     */
    protected boolean autoModeDefault;
    /**
     * True until the first switch into auto mode, which is the only time the seek bar can be
     * seeded from prepareApply.
     */
    protected boolean firstShow = true;
    protected boolean suppressCheckListener = false;
    protected boolean revealed = false;
    protected String pendingTag = "";

    protected View autoOperateBar;
    protected View handOperateBar;
    private ImageButton undoButton;
    protected SeekBar strengthSeekBar;
    protected RadioGroup modeGroup;
    protected ToastAnimationView toastView;

    /**
     * applyMenu is redirected here, so an override changes what apply does while super.applyMenu
     * remains reachable through the default body.
     */
    protected void createBarrier() {
        super.applyMenu();
    }

    protected void initProcessor() {
        super.cancelMenu();
    }

    /**
     * Flattens the parameter lists of every queued step in queue order, skipping null models and
     * null lists; steps [[0.5], null, [0.2, 0.3]] give [0.5, 0.2, 0.3]. A null queue and an empty
     * result both return null, so callers cannot tell them apart.
     */
    protected ArrayList<Float> prepareCancel() {
        List<ImageStackModel> stacks = imageStack.getStepQueue();

        if (stacks == null) {
            return null;
        }

        ArrayList<Float> parameters = new ArrayList<>();

        for (ImageStackModel model : stacks) {
            if (model == null || model.getParameters() == null) {
                continue;
            }
            parameters.addAll(model.getParameters());
        }

        if (parameters.isEmpty()) {
            return null;
        }

        return parameters;
    }

    public boolean isOperateBarShown() {
        // isShown is false if any ancestor is hidden, unlike isAutoBarVisible, which checks only
        // the bar's own visibility.
        return autoOperateBar == null ? autoModeDefault : autoOperateBar.isShown();
    }

    @Override
    protected int getBarrierCount() {
        return 1;
    }

    protected boolean isAutoBarVisible() {
        // Dereferences the bar, so it needs onViewCreated to have run first.
        return autoOperateBar.getVisibility() == View.VISIBLE;
    }

    protected abstract int prepareApply();

    protected abstract void onPrepare();

    protected abstract void onUndoClicked();

    protected abstract void onHandSelected();

    protected abstract void onAutoSelected();

    protected void onStrengthChanged(int progress) {
    }

    protected void showToast() {
        toastView.setText(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActivityChooserView));
        toastView.setTextSize(15);
        toastView.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._252sdp));
        toastView.setTextColor(Color.WHITE);
        toastView.showForDuration(2000);
    }

    /**
     * On the first auto switch, forceApply seeds the bar with prepareApply's value, shows it under
     * pendingTag and notifies onStrengthChanged; without forceApply it starts at 0. Later switches
     * keep the current strength unless the stack reports nothing applied, in which case it resets
     * to 0.
     */
    protected void applyAutoMode(boolean autoMode, boolean forceApply) {
        if (autoMode) {
            if (firstShow) {
                if (forceApply) {
                    strengthSeekBar.setProgress(prepareApply());
                    showSeekbarValue(pendingTag, strengthSeekBar.getProgress(), true);
                    // Only the forced path calls onStrengthChanged directly with the new progress.
                    onStrengthChanged(strengthSeekBar.getProgress());
                } else {
                    strengthSeekBar.setProgress(0);
                }
            } else {
                if (!imageStack.isApplied()) {
                    strengthSeekBar.setProgress(0);
                }
            }
            firstShow = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
        }
    }

    protected void selectAutoMode(boolean selected) {
        // Before onViewCreated there is no group, so the call is ignored.
        if (modeGroup == null) {
            return;
        }
        // Keeps onCheckedChanged from reacting to the programmatic check
        suppressCheckListener = true;
        if (selected) {
            modeGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        suppressCheckListener = false;
    }

    protected void onReset() {

    }

    /** After an edit step or undo: undo is offered while the processor has a step to undo. */
    protected void onEditChanged() {
        setUndoEnabled(imageStack != null && imageStack.canUndo());
    }

    /**
     * Hides the button rather than leaving it greyed out; before the view exists the call does
     * nothing.
     */
    protected void setUndoEnabled(boolean flag) {
        if (undoButton != null) {
            undoButton.setEnabled(flag);
            undoButton.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void requestCancel() {
        super.requestCancel();
    }

    @Override
    protected void applyMenu() {
        createBarrier();
    }

    @Override
    protected void cancelMenu() {
        initProcessor();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (suppressCheckListener) {
            return;
        }
        // Ids other than the two mode buttons fall through with no effect.
        switch (checkedId) {
            case R.id.rbtn_beauty_bar_auto:
                onAutoSelected();
                break;
            case R.id.rbtn_beauty_bar_hand:
                onHandSelected();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base click handling runs before the undo check.
        switch (view.getId()) {
            case R.id.ibtn_beauty_undo:
                onUndoClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View handModeBar = view.findViewById(R.id.ll_beauty_hand_mode);
        View autoModeBar = view.findViewById(R.id.ll_beauty_auto_mode);
        ViewUtils.adaptModeBar(activity, handModeBar);
        ViewUtils.adaptModeBar(activity, autoModeBar);

        handOperateBar = view.findViewById(R.id.ll_beauty_hand_operate_bar);
        autoOperateBar = view.findViewById(R.id.ll_beauty_auto_operate_bar);

        // Exactly one of the two bars is visible at start, matching autoModeDefault.
        handOperateBar.setVisibility(autoModeDefault ? View.GONE : View.VISIBLE);
        autoOperateBar.setVisibility(autoModeDefault ? View.VISIBLE : View.GONE);

        undoButton = view.findViewById(R.id.ibtn_beauty_undo);
        // Undo starts hidden until onEditChanged finds a step to undo.
        setUndoEnabled(false);
        undoButton.setOnClickListener(this);
        toastView = view.findViewById(R.id.tav_no_face);

        modeGroup = view.findViewById(R.id.rg_auto_hand);
        modeGroup.setOnCheckedChangeListener(this);

        // The task name embeds the concrete subclass's simple name, so each subclass's wait task
        // is distinguishable.
        TaskExecutor.executeFast(new BaseAutoHandTask(this, BaseAutoHandModuleFragment.this.getClass().getSimpleName() + "WaitViewCreateTask"));
    }

    @Override
    protected void onViewReady() {
        // Skipped when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity.runOnUiThread(new AutoHandRefreshRunnable(this));
        }
    }
}
