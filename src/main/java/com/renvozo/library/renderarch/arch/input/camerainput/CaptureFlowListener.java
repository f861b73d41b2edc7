/*
 * First-stage listener for the surface manager. Successful frames go on to the producer, failed
 * ones are recycled back to the surface manager, and the capture stage's ready flag is kept on the
 * engine. It also starts the per-frame timing that PostProcessFlowListener ends.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.core.annotation.RenderThread;
import com.renvozo.library.render.core.frame.FrameProgress;
import com.renvozo.library.render.core.frame.flow.data.FrameData;

class CaptureFlowListener implements EffectItem.Listener {

    final CameraInputEngine engine;

    CaptureFlowListener(CameraInputEngine engine) {
        this.engine = engine;
    }

    @Override
    @RenderThread
    public void onFinish(int resultCode, FrameData frame) {
        // Result code 0 means success; any other code sends the frame back to the surface manager
        // without reaching the producer.
        if (resultCode == 0) {
            engine.dataFlow.handleFrame(frame);
        } else {
            CameraLogger.info(engine.getLogTag(), "CameraInputEngine frameFlowListener onFinish resultCode:" + resultCode);
            engine.surfaceManager.recycleFrame(frame);
        }
    }

    @Override
    public void onFlowStopped() {
        engine.frontFlowReady = false;
        engine.postDebugLog();
    }

    @Override
    public void onFlowPrepared() {
        engine.frontFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    public void onFlowResumed() {
        engine.frontFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    @RenderThread
    public void onError(int resultCode, FrameData frame,
        String errorMessage) {
        if (resultCode != -2) {
            // Result code -2 is not reported as a capture error
            engine.onCaptureError();
        }
        // The frame may be null here, so recycling is guarded; every error, including -2, still
        // recycles a non-null frame.
        if (frame != null) {
            engine.surfaceManager.recycleFrame(frame);
        }
        if (CameraLogger.enabled() && !TextUtils.isEmpty(errorMessage)) {
            CameraLogger.info(engine.surfaceManager.getLogTag(), errorMessage);
        }
    }

    @Override
    @RenderThread
    public void onFrameStart(FrameData frame) {
        FrameProgress frameProgress = frame.progress;
        if (frameProgress != null) {
            // Starts the One_Frame_Handle span, which the post-process listener closes and records
            // after the consumer finishes.
            frameProgress.begin("One_Frame_Handle");
        }
    }
}
