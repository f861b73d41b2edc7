/*
 * Fill-light screen on the OpenGL base. A seek bar from 0 to 200, centred at 100, maps to a tone
 * value from -100 to 100. That value is pushed live to a fill-light controller as -1.0 to 1.0 and
 * shown as a signed hint. The controller is created when the entrance ends, and prepareApply
 * passes the tone value as the single stack parameter.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import app.beauty.tune.FillLightController;

import java.util.ArrayList;

public class FillLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    private FillLightController lightController;

    /**
     * Factory that attaches the shared GL surface before the fragment is shown.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView){
        BaseOpenGLFragment fragment = new FillLightFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_single_adjust, viewGroup, false);
        View container = view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_operator_container);
        ViewUtils.adaptOperatorContainer(activity, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        setHelpVisible(false);
        SeekBar seekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        // Max 200 with progress 100 makes the middle the zero point, and toneIndex records that
        // start. State saving is off, so the bar restarts centred each time the view is created.
        seekBar.setMax(200);
        seekBar.setProgress(seekBar.getMax() / 2);
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        toneIndex = seekBar.getProgress();
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> list = new ArrayList<>();
        list.add(this.toneValue);
        return list;
    }

    /**
     * Without an activity nothing is created. Otherwise each call builds a new controller and
     * registers it with the base.
     */
    public void applyLightValue() {
        if (activity == null) {
            return;
        } else {
            lightController = new FillLightController(activity, glSurfaceView, upShowView);
            super.setGlController(lightController);
        }
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        applyLightValue();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        if (this.glController != null && this.glController.shouldProcess()) {
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // For example, progress 150 gives tone 50, which is sent as 0.5 and shown as "+ 50".
            // Progress 30 gives -70, shown as "- 70".
            this.toneValue = progress - 100;
            if (lightController != null) {
                lightController.adjustFillLight(toneValue / 100f);
            }
            if (this.toneValue > 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), "+ " + (progress - 100));
            } else if (this.toneValue < 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), "- " + (100 - progress));
            } else {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), String.valueOf(progress - 100));
            }
            // The compare button shows only while the bar differs from its starting position.
            if (progress == this.toneIndex) {
                this.contrastButton.setVisibility(View.GONE);
            } else {
                this.contrastButton.setVisibility(View.VISIBLE);
                this.contrastButton.setBackgroundResource(com.niuniu.beautycam.R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    /**
     * Returns the name that ProcessTask gives the stack entry it builds.
     */
    @Override
    protected String initProcessor() {
        return "Fill Light";
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Uses the same signed formatting as onProgressChanged, computed from the current
        // progress.
        int progress = seekBar.getProgress() - 100;
        if (progress > 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), "+ " + progress);
        } else if (progress < 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), "- " + (-progress));
        } else {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse), String.valueOf(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }
}
