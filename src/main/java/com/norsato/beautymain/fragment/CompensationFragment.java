/*
 * Drives three one-slider tone adjustments, color temperature, shadows and fade, from one fragment
 * class whose integer type is fixed by create() before the view exists. The type picks the title
 * string, the processor name, the slider range and which Compensator setter gets the value. User
 * drags become toneValue, which goes to the compensator when one is set and is shown as a signed
 * tip. prepareApply hands toneValue to the base class as a single-element list. GL setup is queued
 * on TaskExecutor through ShadowMaskTask only after the entrance transition ends.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.niuniu.beautycam.R;

import app.beauty.tune.Compensator;

import java.util.ArrayList;

/**
 * 色温、阴影、褪色
 */
public class CompensationFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Type codes read by every switch below; any other value is handled like color temperature in
     * the title lookups and like fade in initProcessor.
     */
    public static final int TYPE_COLOR_TEMP = 0;
    public static final int TYPE_SHADOWS = 1;
    public static final int TYPE_FADE = 2;

    /**
     * Must be set through create() or setType() before onCreateView, because view setup reads it.
     */
    private int type = TYPE_COLOR_TEMP;

    Compensator compensator;

    /**
     * Slider position that means "no change": 100 for color temp and shadows, 0 for fade; the
     * contrast button is hidden while the slider sits here.
     */
    protected int defaultProgress;

    @Override
    protected int getBarrierCount() {
        return 1;
    }

    /**
     * Formats the signed amount for the tip, for example -30 shows "- 30", 45 shows "+ 45", and 0
     * shows "0".
     */
    private void showValue(int progress) {
        int barrierId;
        switch (getType()) {
            case TYPE_COLOR_TEMP:
            default:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton;
                break;
            case TYPE_SHADOWS:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;
                break;
            case TYPE_FADE:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText;
                break;
        }
        String option = getString(barrierId);
        if (progress > 0) {
            showSeekbarTips(option, "+ " + progress);
        } else if (progress < 0) {
            showSeekbarTips(option, "- " + -progress);
        } else {
            showSeekbarTips(option, String.valueOf(progress));
        }
    }

    @Override
    protected String initProcessor() {
        switch (getType()) {
            case TYPE_COLOR_TEMP:
                return "Color temp";
            case TYPE_SHADOWS:
                return "Shadows";
            case TYPE_FADE:
            default:
                return "Fade";
        }
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        // Holds exactly one entry, the current toneValue.
        ArrayList<Float> list = new ArrayList();
        list.add(toneValue);
        return list;
    }

    protected int getType() {
        return type;
    }

    public void initOpenGL() {
        // The task name includes the type, so each variant's init task is named differently.
        NamedTask initRender = new ShadowMaskTask(this, "CompensationFragmentType" + getType() + "InitOpenGL");
        TaskExecutor.executeFast(initRender);
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // GL init waits until the entrance transition has finished.
        initOpenGL();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        if (null == glController || !glController.shouldProcess()) {
            return;
        }
    }

    protected void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // All three variants share the single-adjust layout.
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_single_adjust, container, false);
        View bottomBarContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustOperatorContainer(activity, bottomBarContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the value; the programmatic setProgress in onViewCreated does
        // not.
        if (fromUser) {
            switch (getType()) {
                case TYPE_COLOR_TEMP:
                    // Centered range: progress 0..200 maps to -100..100, so progress 150 gives
                    // toneValue 50 and setColorTemp(0.5f).
                    toneValue = progress - 100;
                    if (compensator != null) {
                        compensator.setColorTemp(toneValue / 100F);
                    }
                    showValue(progress - 100);
                    break;
                case TYPE_SHADOWS:
                    // Same centered mapping as color temp: progress 30 gives toneValue -70,
                    // setShadows(-0.7f) and the tip "- 70".
                    toneValue = progress - 100;
                    if (compensator != null) {
                        compensator.setShadows(toneValue / 100F);
                    }
                    showValue(progress - 100);
                    break;
                case TYPE_FADE:
                    // Fade is one-sided: progress 40 gives setFade(0.4f) and the tip "+ 40".
                    toneValue = progress;
                    if (compensator != null) {
                        compensator.setFade(toneValue / 100F);
                    }
                    showValue(progress);
                    break;
                default:
                    break;
            }
            // The contrast button only shows while the value differs from its neutral default.
            if (defaultProgress == progress) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setBackgroundResource(
                        R.drawable.beauty_contrast_btn_new_ic_normal);
                contrastButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the current value as soon as a drag starts, using the same offsets as
        // onProgressChanged.
        int progress = seekBar.getProgress() - 100;
        // 褪色值范围为0～100
        if (getType() == TYPE_FADE) {
            progress = seekBar.getProgress();
        }
        showValue(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int barrierId;
        switch (getType()) {
            case TYPE_COLOR_TEMP:
            default:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton;
                break;
            case TYPE_SHADOWS:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;
                break;
            case TYPE_FADE:
                barrierId = android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText;
                break;

        }

        titleText.setText(barrierId);
        setHelpVisible(true);
        SeekBar barrierLightSeekBar = view.findViewById(R.id.sb_beauty);
        // Fade uses 0..100 starting at 0; the others use 0..200 starting at the midpoint 100,
        // which is zero adjustment.
        if (getType() == TYPE_FADE) {
            barrierLightSeekBar.setMax(100);
            defaultProgress = 0;
        } else {
            barrierLightSeekBar.setMax(200);
            defaultProgress = barrierLightSeekBar.getMax() / 2;
        }
        barrierLightSeekBar.setProgress(defaultProgress);
        // Turning off state saving keeps the view from restoring an old progress over this
        // default.
        barrierLightSeekBar.setSaveEnabled(false);
        // The listener is attached after setProgress, so the initial position is not treated as a
        // change.
        barrierLightSeekBar.setOnSeekBarChangeListener(this);
        // Re-reads the value the bar actually holds, so defaultProgress matches what
        // onProgressChanged compares against.
        defaultProgress = barrierLightSeekBar.getProgress();
    }

    /**
     * Sets the surface and type before the fragment is attached, so the view callbacks see the
     * chosen type.
     */
    public static CompensationFragment create(MTGLSurfaceView glSurfaceView, int type) {
        CompensationFragment fragment = new CompensationFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        fragment.setType(type);
        return fragment;
    }
}
