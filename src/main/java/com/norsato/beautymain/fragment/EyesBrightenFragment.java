/*
 * Brightens eyes, with an auto mode and a manual (hand) mode, on top of the multi-face base
 * fragment. notifyEntranceEnd calls resetHandUi, which shows a waiting dialog and runs
 * EyesBrightenTask on the fast executor. onEditorReady and onFaceDetected then react to the
 * editor's state. The ChooseThumbView sets the pen size through applyIntensity, the auto seek bar
 * shows intensity tips, and applyToStack records the hand value and the editor's operating mode.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import app.beauty.tune.EyesBrightenEditor;
import app.config.BeautyPrefs;

import java.util.HashMap;

public class EyesBrightenFragment extends BaseOpenGLMultiFaceFragment{

    /**
     * Thumb position selected when the view is created.
     */
    static final int INITIAL_POSITION = 1;
    EyesBrightenEditor effect;
    /** Told when the editor first shows its drawing (none is set here). */
    MTGLSurfaceView.AnimationCallback renderer;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new EyesBrightenFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    /**
     * Ignored until the editor exists and is initialized. With a face found, handValue is reset to
     * 0 in manual mode or when there is no auto result, before entering hand mode. Without a face,
     * the mode radio is unchecked and a toast is shown.
     */
    protected void onFaceDetected() {
        if (this.effect == null || !this.effect.isInitialized()) {
            return;
        } else {
            if (this.effect.hasFace()) {
                if (this.effect.isManualMode() || !this.effect.hasAutoResult()) {
                    handValue = 0;
                }
                enterHandMode(handValue);
                updateUndoButton();
            } else {
                checkModeRadio(false);
                showNoFaceToast();
            }
        }
    }

    /**
     * The help tips appear only when the stored preference is true. The help button becomes
     * visible here and stays invisible until then.
     */
    protected void onEditorReady() {
        if (this.effect == null || !this.effect.isInitialized()) {
            return;
        } else {
            if (BeautyPrefs.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO"))
                showHelpTips();
            helpButton.setVisibility(View.VISIBLE);
            switchToAutoMode();
        }
    }

    /**
     * The waiting dialog is shown before the editor task is queued, so the UI is covered while the
     * task runs off the main thread.
     */
    public void resetHandUi() {
        showWaitingDialog();
        TaskExecutor.executeFast(new EyesBrightenTask(this, "EyesBright initGL"));
    }


    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        resetHandUi();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        // The effect fills the map with statistics for the current handValue; without an effect
        // the map stays empty.
        HashMap<String, String> nameParamMap = new HashMap<>(4);
        if(effect!=null){
            effect.fillStatistics(nameParamMap, handValue, "\u4eae\u773c");
        }
    }

    @Override
    protected void onHelpClicked() {
        // An open tip is closed first: its reference is cleared, its animator cancelled, its stub
        // hidden and its video-tip flags reset. The global event is dispatched in every case.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            this.helpTipAnimator.cancel();
            this.helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_eye_brighten, container, false);
        ChooseThumbView aimSizeView = v.findViewById(R.id.ctv_beauty_aiming_size);
        aimSizeView.setOnCheckedPositionListener(new ThumbListener());
        // The thumb starts at INITIAL_POSITION, matching the pen size set in EyesBrightenTask.
        aimSizeView.setmPosition(INITIAL_POSITION);
        return v;
    }

    /**
     * Continuous drags and discrete positions both go through applyIntensity. For example,
     * position 2 becomes 0.5, which gives a pen size of 9.
     */
    private class ThumbListener implements ChooseThumbView.PositionListener {
        @Override
        public void onProgressChanged2(float progress) {
            applyIntensity(progress, true);
        }

        @Override
        public void onStop() {
            // Ending the drag also ends the pen-size preview, when an effect exists.
            if (effect!=null){
                effect.endPenSizePreview();
            }
        }

        @Override
        public void onPositionSelected(int position) {
            applyIntensity(position / 4f, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The auto slider starts at the configured eyes-brighten level.
        autoSeekBar.setProgress(BeautyModuleConfig.getEyesBrightenLevel());
        helpButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Static bridge to the instance method for callers that hold only the fragment.
     */
    static void showIntensity(EyesBrightenFragment fragment, int intensity, boolean dimens) {
        fragment.showIntensity(intensity, dimens);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            showIntensity(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showIntensity(seekBar.getProgress(), false);
    }

    /**
     * Adds "+ " to positive values only. dimens chooses the timed tip over the plain one.
     */
    void showIntensity(int intensity, boolean dimens) {
        String menuName = getString(R.string.brighten_eye_strength);
        String intensityStr = String.valueOf(intensity);
        if (intensity > 0) {
            intensityStr = "+ " + intensityStr;
        }
        if (dimens) {
            showSeekbarTipsTimed(menuName, intensityStr);
        } else {
            showSeekbarTips(menuName, intensityStr);
        }
    }

    void applyIntensity(float intensity, boolean dimens) {
        // Maps the intensity linearly to 6 * intensity + 6: 0 gives 6, 0.5 gives 9 and 1 gives 12.
        float level = (intensity * 12f + 12) / 2f;
        if (effect != null) effect.setPenSize(level,dimens);
    }


    @Override
    public void applyToStack(ImageStackModel model) {
        // Records handValue and, when an editor exists, its operating mode on the stack entry
        // after the base data.
        super.applyToStack(model);
        model.setProgress(handValue);
        if (effect != null) {
            model.setOperaMode(effect.getOperaMode());
        }
    }

    @Override
    protected String initProcessor() {
        return "Brighten";
    }
}
