/*
 * Forwards each camera input frame-rate update to the preview component for display. The analysis
 * map passed alongside is ignored here, unlike in the output listener.
 */
package com.renvozo.library.camera.component.preview;

import android.support.annotation.Nullable;

import com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor;
import com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler;

import java.util.Map;

/**
 * 摄像头输入帧率回调
 *
 */
class InputFpsCallback implements FpsMonitor.FpsListener {
    final PreviewComponent preview;

    InputFpsCallback(PreviewComponent preview) {
        this.preview = preview;
    }

    @Override
    public void onFpsUpdate(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> inners) {
        preview.dispatchInputFps(fps);
    }
}
