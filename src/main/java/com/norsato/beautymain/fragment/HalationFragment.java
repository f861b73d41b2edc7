/*
 * Single-slider halation screen: each user move turns the seek bar position into a signed offset
 * from its center, stores it in toneValue, sends it scaled to the HalationController, shows a
 * signed tip and shows or hides the contrast button. The controller is created only when
 * notifyEntranceEnd calls applyFilter, and prepareApply returns toneValue as a one-item list.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import app.beauty.tune.HalationController;

import java.util.ArrayList;

public class HalationFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Null until applyFilter runs with an activity present; the progress handler checks it before
     * every use.
     */
    private HalationController filter;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        HalationFragment f = new HalationFragment();
        f.setGlSurfaceView(glSurfaceView);
        return f;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> cmdList = new ArrayList<>();
        cmdList.add(toneValue);
        return cmdList;
    }

    public void applyFilter() {
        // Without an activity no controller is built, so filter stays null and slider moves only
        // update toneValue.
        if (activity == null) {
            return;
        }
        filter = new HalationController(activity, glSurfaceView, upShowView);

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
            // the bar runs from 0 to 200 with 100 as the neutral middle
            int value = progress - 100;
            // toneValue keeps the signed offset, not the raw progress, so progress 70 stores -30.
            toneValue = value;
            // The offset is mapped to -1..1, so progress 150 gives 50, which becomes 0.5f. Before
            // notifyEntranceEnd sets filter, only the value is kept.
            if (filter != null) {
                filter.adjustHalation(toneValue / 100f);
            }

            // The tip always carries an explicit sign: progress 130 shows "+ 30", 70 shows "- 30"
            // and 100 shows "0".
            if (value > 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), "+ " + value);
            } else if (value < 0) {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), "- " + (-value));
            } else {
                showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), String.valueOf(value));
            }

            // toneIndex is the start position set in onViewCreated, so the contrast button appears
            // only once the bar leaves 100.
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
        // Uses the same offset and sign formatting as onProgressChanged, so the tip shows the
        // current value as soon as a drag begins, before any change.
        int value = seekBar.getProgress() - 100;
        if (value > 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), "+ " + value);
        } else if (value < 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), "- " + (-value));
        } else {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton), String.valueOf(value));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionButton);
        setHelpVisible(false);
        SeekBar seekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        // setMax must come before toneIndex is computed, so the start position is 200 / 2 = 100.
        seekBar.setMax(200);
        toneIndex = seekBar.getMax() / 2;
        seekBar.setProgress(toneIndex);
        // With state saving off, Android does not restore an older progress on recreation, so the
        // bar starts at toneIndex.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected String initProcessor() {
        return "Vignette";
    }
}
