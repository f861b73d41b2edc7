/*
 * Clarity adjustment screen built on the OpenGL editing base. The seek bar's percent is stored in
 * toneValue and pushed to the DefinitionController as a 0 to 1 strength, while a value tip and a
 * contrast button follow the drag. toneIndex records the bar's starting progress, so the contrast
 * button hides when the user returns to it. The effect is set up by a DefinitionInitTask started
 * when the entrance ends, and prepareApply passes the stored value on as a one-element list.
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

import app.beauty.tune.DefinitionController;

import java.util.ArrayList;

public class DefinitionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    DefinitionController clarityFilter;

    /**
     * Factory that attaches the given GL surface view to a new instance.
     */
    public static BaseOpenGLFragment newInstance(
            MTGLSurfaceView gLSurfaceView) {
        BaseOpenGLFragment fragment = new DefinitionFragment();
        fragment.setGlSurfaceView(gLSurfaceView);
        return fragment;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> arrayList = new ArrayList<>();
        arrayList.add(toneValue);
        return arrayList;
    }

    public void refreshEffect() {
        if (activity == null) {
            return;
        }

        // Each call starts a new DefinitionInitTask; without an activity nothing happens.
        new DefinitionInitTask(this, activity, false).startTask();
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();

        refreshEffect();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        if (glController == null || !glController.shouldProcess()) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_single_adjust, container, false);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustContainer(activity, operatorContainer);

        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int percent, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        // Example: percent 35 stores 35, sets strength 0.35 and shows "+ 35", while 0 shows "0"
        // with no plus sign. toneValue is kept even while the filter is still null.
        toneValue = percent;
        if (clarityFilter != null) {
            clarityFilter.setStrength(percent / 100F);
        }

        if (percent > 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView), "+ " + percent);
        } else {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView), String.valueOf(percent));
        }
        // 滑动到与底图匹配的位置，则隐藏调节按钮
        if (percent == toneIndex) {
            contrastButton.setVisibility(View.GONE);
        } else {
            contrastButton.setVisibility(View.VISIBLE);
            contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Shows the current value as soon as touch starts, using the same sign rule as
        // onProgressChanged.
        if (progress > 0) {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView), "+ " + progress);
        } else {
            showSeekbarTips(getString(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView), String.valueOf(progress));
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_AutoCompleteTextView);
        setHelpVisible(false);
        SeekBar bar = view.findViewById(R.id.sb_beauty);
        // With saving disabled the bar does not restore an old progress on recreation, so
        // toneIndex reads the layout's initial value.
        bar.setSaveEnabled(false);
        bar.setOnSeekBarChangeListener(this);
        toneIndex = bar.getProgress();
    }

    @Override
    protected String initProcessor() {
        return "Clarity";
    }
}
