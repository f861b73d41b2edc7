/*
 * Adjusts one of brightness, contrast or saturation, chosen by mode when newInstance is called.
 * The seek bar runs from 0 to 200 with its default at 100, and onProgressChanged turns that into a
 * signed offset from -100 to 100. The offset is stored in toneValue, passed to EnhanceEffect
 * divided by 100, and shown as a signed tip. prepareApply sends the raw toneValue to the processor
 * named by mode.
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

import app.beauty.tune.EnhanceEffect;

import java.util.ArrayList;

// 增强
public class EnhanceFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    private EnhanceEffect effect;

    /**
     * Slider position that means no change; when the slider returns to it, the contrast button is
     * hidden.
     */
    protected int defaultProgress;

    // 0:亮度 1：对比度 2饱和度
    private int mode = MODE_BRIGHTNESS;
    public static final int MODE_BRIGHTNESS = 0;
    public static final int MODE_CONTRAST = 1;
    public static final int MODE_SATURATION = 2;

    /**
     * The mode must be set here, before view creation, because onViewCreated, initProcessor and
     * every slider callback read it.
     */
    public static EnhanceFragment newInstance(MTGLSurfaceView surfaceView, int type) {
        EnhanceFragment fragment = new EnhanceFragment();
        fragment.setGlSurfaceView(surfaceView);
        fragment.setMode(type);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int id = R.string.beauty_brightness;
        if (mode == MODE_CONTRAST) {
            id = R.string.beauty_contrast;
        } else if (mode == MODE_SATURATION) {
            id = R.string.beauty_saturation;
        }
        titleText.setText(id);
        setHelpVisible(false);
        SeekBar sb = view.findViewById(R.id.sb_beauty);
        // With a 200 range centered on 100, progress 150 gives +50, and the effect receives 0.5.
        sb.setMax(200);
        defaultProgress = sb.getMax() / 2;
        sb.setProgress(defaultProgress);
        // Saving is disabled so the slider's restored state cannot override the centered default
        // set just above.
        sb.setSaveEnabled(false);
        sb.setOnSeekBarChangeListener(this);
        defaultProgress = sb.getProgress();
    }

    /**
     * Prefixes the sign with a space: 30 shows as "+ 30", -30 as "- 30" and 0 as "0".
     */
    private void showValue(int value) {
        String name = getString(R.string.beauty_brightness);
        if (mode == MODE_CONTRAST) {
            name = getString(R.string.beauty_contrast);

        } else if (mode == MODE_SATURATION) {
            name = getString(R.string.beauty_saturation);
        }
        if (value > 0) {
            showSeekbarTips(name, "+ " + value);
        } else if (value < 0) {
            showSeekbarTips(name, "- " + (-value));
        } else {
            showSeekbarTips(name, String.valueOf(value));
        }
    }

    @Override
    protected String initProcessor() {
        // Any mode other than brightness or contrast is treated as saturation.
        if (mode == MODE_BRIGHTNESS) {
            return "Brightness";
        }
        if (mode == MODE_CONTRAST) {
            return "Contrast";
        }
        return "Saturation";
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> params = new ArrayList<>();
        params.add(toneValue);
        return params;
    }

    protected int getMode() {
        return mode;
    }

    public void initEffect() {
        // When the fragment is detached, no effect is created, and the slider then only updates
        // toneValue and the tips.
        if (activity == null) {
            return;
        }
        effect = new EnhanceEffect(activity, glSurfaceView, upShowView);
        super.setGlController(effect);
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        initEffect();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        if (glController != null && glController.shouldProcess()) {
            if (mode == MODE_BRIGHTNESS) {
            } else if (mode == MODE_CONTRAST) {

            } else {

            }
        }
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bottom = inflater.inflate(R.layout.fragment_single_edit_tab, container, false);
        View layout = bottom.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.fitOperatorContainer(activity, layout);
        return bottom;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update toneValue and the preview. Progress 100 gives 0, which resets
        // each setter to 0.
        if (fromUser) {
            int value = progress - 100;
            this.toneValue = value;
            if (effect != null) {
                if (mode == MODE_BRIGHTNESS) {
                    effect.setBrightness(toneValue / 100f);
                } else if (mode == MODE_CONTRAST) {
                    effect.setContrast(toneValue / 100f);
                } else if (mode == MODE_SATURATION) {
                    effect.setSaturation(toneValue / 100f);
                }
            }
            showValue(value);
            // The contrast button appears only while the slider sits away from the default.
            if (defaultProgress == progress) {
                contrastButton.setVisibility(View.GONE);
            } else {
                contrastButton.setVisibility(View.VISIBLE);
                contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the current signed offset as soon as a drag begins.
        showValue(seekBar.getProgress() - 100);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }
}
