/*
 * A GL editing fragment whose 0–100 seek bar drives a brightness controller as the particle
 * effect. The controller is created only in notifyEntranceEnd, so slider moves before then only
 * update the tips and the contrast button. The view is inflated in onCreateView and wired in
 * onViewCreated. prepareApply reports the slider as a fraction, and onDataReady and onRecycle
 * switch the controller between original and redrawn output.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.niuniu.beautycam.R;

import app.beauty.tune.BrightnessController;

import java.util.ArrayList;

public class ParticleFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Last progress passed to the controller; it changes only while the controller exists.
     */
    private int progress;
    private BrightnessController effect;
    private SeekBar seekBar;

    public static ParticleFragment newInstance(MTGLSurfaceView glSurfaceView) {
        ParticleFragment fragment = new ParticleFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }


    @Override
    protected String initProcessor() {
        return "particle";
    }

    private void initEffect() {
        effect = new BrightnessController(getActivity(), glSurfaceView, upShowView);
        this.setGlController(effect);
    }

    /**
     * Formats the value with a sign for the seek bar tips, so 25 shows "+ 25", -10 shows "- 10"
     * and 0 shows "0".
     */
    private void showValue(int value) {
        String effectName = getString(R.string.Effect_Particle);
        if (value > 0) {
            this.showSeekbarTips(effectName, "+ " + value);
        } else if (value < 0) {
            this.showSeekbarTips(effectName, "- " + (-value));
        } else {
            this.showSeekbarTips(effectName, String.valueOf(value));
        }
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> rlt = new ArrayList<>();
        // Reads the slider directly, so 35 becomes 0.35. The slider must already be set up by
        // onViewCreated.
        rlt.add(seekBar.getProgress() / 100f);
        return rlt;
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        initEffect();
        // The slider is reset to 0 for the new controller. If it held another value, this fires
        // onProgressChanged, which pushes zero brightness into the controller.
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        String value = "" + progress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.
                inflate(R.layout.fragment_particle, container, false);
        View viewParent = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustLayout(activity, viewParent);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (effect != null) {
            effect.setBrightness(progress);
            this.progress = progress;
            // Contrast comparison is enabled only for a brightness above zero.
            setContrastEnabled(progress > 0);
        }

        showValue(progress);

        // toneIndex is the starting progress (0, set in onViewCreated). The contrast button is
        // hidden whenever the slider is back at that value.
        if (this.toneIndex == progress) {
            contrastButton.setVisibility(View.GONE);
        } else {
            contrastButton.setVisibility(View.VISIBLE);
            contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_sel);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleText.setText(R.string.Effect_Particle);
        this.setHelpVisible(false);
        seekBar = view.findViewById(R.id.sb_beauty);
        seekBar.setMax(100);
        this.toneIndex = 0;
        seekBar.setProgress(this.toneIndex);
        // With saving off, a recreated view does not restore an old slider position on top of the
        // 0 set here.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        this.toneIndex = seekBar.getProgress();
    }

    @Override
    protected void onDataReady() {
        if (effect != null) {
            effect.showOriginal();
        }
    }

    @Override
    protected void onRecycle() {
        if (effect != null) {
            effect.showRedrawn();
        }
    }
}
