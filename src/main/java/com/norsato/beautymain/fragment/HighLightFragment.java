/*
 * Single-slider highlight screen whose raw seek bar progress is the effect amount: each user move
 * stores it in toneValue, pushes progress / 100 to a HighLightController, shows a tip and shows or
 * hides the contrast button. The controller exists only after notifyEntranceEnd calls applyFilter,
 * and prepareApply returns toneValue as a one-item list.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import app.beauty.tune.HighLightController;

import java.util.ArrayList;

public class HighLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until notifyEntranceEnd calls applyFilter with an activity present; until then
     * only toneValue changes.
     */
    private HighLightController filter;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        HighLightFragment f = new HighLightFragment();
        f.setGlSurfaceView(glSurfaceView);
        return f;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> cmdList = new ArrayList<>();
        // Progress is stored unshifted, so a bar left at 40 yields [40.0].
        cmdList.add(toneValue);
        return cmdList;
    }

    public void applyFilter() {
        if (activity == null) {
            return;
        }
        filter = new HighLightController(activity, glSurfaceView, upShowView);

        super.setGlController(filter);
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        applyFilter();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        if (glController != null && glController.shouldProcess()) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_single_adjust, container, false);
        View operatorLayout = view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_operator_container);
        ViewUtils.adjustLayout(activity, operatorLayout);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is used as is, so 40 gives toneValue 40 and an intensity of 40 / 100f =
            // 0.4f.
            toneValue = progress;
            if (filter != null) {
                filter.adjustHighLight(toneValue / 100f);
            }

            // Positive progress gets a "+ " prefix, as in "+ 40"; any other value is shown as it
            // is.
            if (progress > 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode), "+ " + progress);
            } else {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode), String.valueOf(progress));
            }

            // toneIndex is the progress read in onViewCreated, so the contrast button hides
            // whenever the bar returns to where it started.
            if (progress == toneIndex) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
                contrastButton.setBackgroundResource(com.niuniu.beautycam.R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the current value with the same formatting as soon as a drag begins.
        int value = seekBar.getProgress();
        if (value > 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode), "+ " + value);
        } else {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode), String.valueOf(value));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton_CloseMode);
        setHelpVisible(false);
        SeekBar seekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        // With state saving off, the bar is not restored to an earlier progress when the view is
        // recreated.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // No max or progress is set here, so toneIndex takes whatever start value the bar already
        // has.
        toneIndex = seekBar.getProgress();
    }

    @Override
    protected String initProcessor() {
        return "Highlight";
    }
}
