/*
 * Forwards each output frame-rate update to the preview component's camera layout. When per-stage
 * analysis data comes with the update, it hands that map to the camera input's pipeline.
 */
package com.renvozo.library.camera.component.preview;

import android.support.annotation.Nullable;

import com.renvozo.library.renderarch.arch.input.camerainput.FpsMonitor;
import com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler;

import java.util.Map;

/**
 * 帧率检测回调
 *
 */
class FpsAnalysisCallback implements FpsMonitor.FpsListener {
    final PreviewComponent preview;

    FpsAnalysisCallback(PreviewComponent preview) {
        this.preview = preview;
    }

    @Override
    public void onFpsUpdate(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> inners) {
        // Sent even when inners is null, so the shown rate updates with or without analysis data.
        preview.dispatchOutputFps(fps);

        if (inners != null) {
            // 将帧率分析结果交给 pipeline
            preview.cameraInput.getPipeline().setAnalysisEntities(inners);
        }
    }
}
