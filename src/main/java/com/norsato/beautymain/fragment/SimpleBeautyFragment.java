/*
 * Single-slider beauty tool backed by a native processor. The first processing run needs two
 * events that can arrive in either order, view creation and seekbar reset, and
 * scheduleDefaultProcess starts it only once both have happened. Later runs come from
 * scheduleProcess, which queues one background task per call. Apply and cancel save state, show a
 * waiting dialog and queue background tasks. They do not call the base menu methods directly;
 * goSave and goCancel are the paths to those.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.nativecontroller.SimpleBeautyProcessor;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.TaskExecutor;
import com.niuniu.beautycam.R;

import app.core.config.SaveUtility;

import java.util.HashMap;

public class SimpleBeautyFragment extends BaseBeautyModuleFragment {

    /**
     * Created by createProcessor on first use and reused after that. Apply and cancel do nothing
     * while it is null.
     */
    SimpleBeautyProcessor nativeController;
    /**
     * Saved progress as a fraction, set in onCreateView; progress 60 gives 0.6F.
     */
    float ratio;

    SeekBar levelSeekBar;

    GestureImageView processImageView;

    @Override
    protected NativeImageEffect createProcessor() {
        if (nativeController == null) {
            nativeController = new SimpleBeautyProcessor();
        }
        return nativeController;
    }

    @Override
    protected void applyMenu() {
        // The progress is persisted before the early return below, so it is saved even when no
        // apply task runs.
        final int progress = levelSeekBar.getProgress();
        SaveUtility.setSimpleBeautyFlag(getContext(), progress);
        // statistics values are built but not reported
        HashMap<String, String> map = new HashMap<String, String>(4);
        map.put(getString(R.string.meitu_statistics_beauatretouch_key), String.valueOf(levelSeekBar.getProgress()));
        String yes = this.getString(R.string.meitu_statistics_beauatretouchyes);
        // When the activity is gone or finishing, or there is no controller, no dialog is shown
        // and nothing is queued.
        if (activity == null || nativeController == null || isActivityFinished()) return;
        showWaitingDialog();
        TaskExecutor.executeFast(new AutoBeautyTask(this, "SimpleBeauty Apply"));
    }

    @Override
    protected void cancelMenu() {
        if (activity == null || nativeController == null || isActivityFinished()) return;
        showWaitingDialog();
        TaskExecutor.executeFast(new SimpleBeautyCommitTask(this, "SimpleBeauty Cancel"));
    }

    private boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }


    /**
     * viewReady and seekbarReady are set by onViewCreated and onSeekbarReset. processed keeps the
     * default run to a single task.
     */
    private boolean viewReady;
    private boolean seekbarReady;
    private boolean processed;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_simple, container, false);

        levelSeekBar = view.findViewById(R.id.sb_beauty_simple_level);
        levelSeekBar.setOnSeekBarChangeListener(seekBarListener);

        int level = BeautyModuleConfig.getLevelI();
        // Falls back to the module's default level when no progress has been saved.
        int progress = SaveUtility.getSimpleBeautyFlag(getContext(), level);
        ratio = progress / 100F;
        levelSeekBar.setProgress(progress);

        processImageView = view.findViewById(R.id.iv_beauty_process_show);
        // If the controller already holds a processed bitmap, it is shown right away when the view
        // is recreated.
        if (nativeController != null && nativeController.getProcessedBitmap() != null) {
            processImageView.setImageBitmap(nativeController.getProcessedBitmap().getImage());
        }

        View root = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.attachOperator(activity, root);
        return view;
    }
    String buttonText = "";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because scheduleDefaultProcess uses it as the seekbar label.
        buttonText = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Toolbar_Button_Navigation);
        titleText.setText(buttonText);
        setHelpVisible(false);
        viewReady = true;
        // Does nothing if onSeekbarReset has not happened yet; the later reset then starts the
        // run.
        scheduleDefaultProcess(levelSeekBar.getProgress());
    }


    @Override
    protected int getBarrierCount() {
        return 1;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SimpleBeautySeekListener(this);

    @Override
    protected void onDataReady() {
        // Posts SimpleBeautyImageRunnable with true to the UI thread; onRecycle posts it with
        // false.
        setProcessing(true);
    }

    @Override
    protected void onSeekbarReset() {
        seekbarReady = true;
        // The slider may not exist yet, so the saved progress is read instead.
        final int progress = levelSeekBar != null ? levelSeekBar.getProgress()
                : SaveUtility.getSimpleBeautyFlag(getContext(), BeautyModuleConfig.getLevelI());
        scheduleDefaultProcess(progress);
    }

    /**
     * Called from the seekbar reset and from onViewCreated; runs once both are ready.
     */
    private void scheduleDefaultProcess(final int progress) {
        if (viewReady && seekbarReady && !processed) {
            showSeekbarValue(buttonText, progress, true);
            TaskExecutor.executeFast(new SimpleBeautyApplyTask(this, "SimpleBeautyDefaultProcessTask", progress));
            processed = true;
        }
    }

    /**
     * Each call shows a waiting dialog and queues its own SimpleBeautyProgressTask for the given
     * progress.
     */
    final void scheduleProcess(final int progress) {
        showWaitingDialog();
        TaskExecutor.executeFast(new SimpleBeautyProgressTask(this, "SimpleBeauty Process", progress));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        finished = true;
    }

    /**
     * volatile so that a write from notifyEntranceEnd is seen by other threads that read it.
     */
    volatile boolean finished = false;

    @Override
    protected void onRecycle() {
        setProcessing(false);
    }

    final void setProcessing(final boolean processing) {
        // Skips posting when the activity is gone or finishing, since runOnUiThread needs a live
        // activity.
        if (isActivityFinished()) return;
        activity.runOnUiThread(new SimpleBeautyImageRunnable(this, processing));
    }

    /** After the apply step is committed: the base apply closes the tool. */
    final void goSave() {
        super.applyMenu();
    }

    /** After SimpleBeautyCommitTask released the controller: the base cancel closes the tool. */
    final void goCancel() {
        super.cancelMenu();
    }

    final void placeholderHook() {
    }

}
