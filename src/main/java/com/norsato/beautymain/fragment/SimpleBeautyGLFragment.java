/*
 * OpenGL version of the single-slider beauty tool. The slider level is sent to a
 * FilterIntensityController. That controller is created only when the entrance ends, and until
 * then onDataReady, onRecycle and applyProgress do nothing. The default level is applied once, at
 * renderer creation, and only if the view was already created. On apply, the slider progress is
 * saved and then passed to the base class as a single fractional parameter.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.niuniu.beautycam.R;

import app.beauty.tune.FilterIntensityController;
import app.core.config.SaveUtility;

import java.util.ArrayList;

public class SimpleBeautyGLFragment extends BaseOpenGLFragment {

    /**
     * Hands the shared GL surface to the base class before the fragment is returned.
     */
    public static SimpleBeautyGLFragment newInstance(final MTGLSurfaceView glSurfaceView) {
        SimpleBeautyGLFragment fragment = new SimpleBeautyGLFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }


    /**
     * 是否禁用渲染
     *
     * @return false
     */
    public static boolean isRenderingDisabled() {
        return false;
    }


    private SeekBar levelSeekBar;

    @Override
    protected String initProcessor() {
        return "Auto";
    }


    @Override
    protected ArrayList<Float> prepareApply() {
        ArrayList<Float> params = new ArrayList<>();
        // The only parameter is the slider progress as a fraction; 40 becomes 0.4F.
        params.add(levelSeekBar.getProgress() / 100F);
        return params;
    }


    private void initRenderer() {
        glRenderer = new FilterIntensityController(getActivity(), glSurfaceView, upShowView);
        setGlController(glRenderer);
        // Reads the saved progress when the slider has not been created.
        int progress = levelSeekBar == null ?
                SaveUtility.getSimpleBeautyFlag(getContext(), BeautyModuleConfig.getLevelI()) : levelSeekBar.getProgress();
        // If onViewCreated has not run yet, viewReady is false and no default level is applied.
        scheduleDefaultProcess(progress);
    }

    private FilterIntensityController glRenderer;


    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();

        initRenderer();

    }

    @Override
    protected void applyMenu() {
        final int progress = levelSeekBar.getProgress();
        // Saved before the finishing check, so the value persists even when the base apply is
        // skipped.
        SaveUtility.setSimpleBeautyFlag(getContext(), progress);
        onEmptyHook();

        if (isActivityFinished()) return;
        super.applyMenu();
    }

    @Override
    protected void cancelMenu() {
        if (isActivityFinished()) return;
        super.cancelMenu();
    }

    private boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    private void onEmptyHook() {
    }

    private boolean viewReady;
    /**
     * Set after the first default application so that it runs only once.
     */
    private boolean processed;
    String buttonText = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_simple_gl, container, false);

        levelSeekBar = view.findViewById(R.id.sb_beauty_simple_level);
        levelSeekBar.setOnSeekBarChangeListener(seekBarListener);

        int level = BeautyModuleConfig.getLevelI();
        int progress = SaveUtility.getSimpleBeautyFlag(getContext(), level);
        levelSeekBar.setProgress(progress);

        View root = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.attachOperator(activity, root);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonText = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Toolbar_Button_Navigation);
        titleText.setText(buttonText);
        setHelpVisible(false);
        // No processing starts here; the default level is applied from initRenderer once the
        // entrance ends.
        viewReady = true;
    }



    private SeekBar.OnSeekBarChangeListener seekBarListener = new SimpleBeautyGLSeekListener(this);

    @Override
    protected void onDataReady() {
        if (glRenderer != null) {
            // Shows the original image while the base reports data ready; onRecycle switches back
            // to the redrawn image.
            glRenderer.showOriginal();
        }
    }

    @Override
    protected void onRecycle() {
        if (glRenderer != null) {
            glRenderer.showRedrawn();
        }
    }

    private void scheduleDefaultProcess(final int progress) {
        if (viewReady && !processed) {
            showSeekbarValue(buttonText, progress, true);
            applyProgress(progress, false);
            processed = true;
        }
    }

    /**
     * Sends the level to the renderer and enables contrast only for a non-zero level. For example,
     * progress 0 disables it and 1 enables it.
     */
    void applyProgress(final int progress, final boolean fromUser) {
        if (glRenderer != null) {
            glRenderer.setLevel(progress, fromUser);
            if (progress != 0) {
                setContrastEnabled(true);
            } else {
                setContrastEnabled(false);
            }
        }
    }
}
