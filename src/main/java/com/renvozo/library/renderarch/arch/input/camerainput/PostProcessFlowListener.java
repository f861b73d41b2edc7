/*
 * Last-stage listener for the consumer. Whatever the result, it reports the frame back to the
 * producer through notifyFrameResult and returns it to the surface manager for reuse. On success
 * it also closes the per-frame timing and records it on the render host. It keeps the consumer
 * stage's ready flag and forwards intermediate outputs to the producer.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.pipeline.ToastUtil;
import com.renvozo.library.consumer.ConsumerDispatcher;
import com.renvozo.library.render.core.frame.FrameProgress;
import com.renvozo.library.render.core.frame.flow.data.FrameData;

class PostProcessFlowListener implements ConsumerDispatcher.FrameListener {

    final CameraInputEngine engine;

    PostProcessFlowListener(CameraInputEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onFlowStopped() {
        engine.processFlowReady = false;
        engine.postDebugLog();
    }

    @Override
    public void onFlowPrepared() {
        engine.processFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    public void onFlowResumed() {
        engine.processFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    public void onFinish(int resultCode, FrameData frame) {
        // Timing is recorded only for successful frames that carry a progress tracker, and only
        // while the render host exists, since it is null after onDestroy.
        if (resultCode == 0 && frame.progress != null) {
            FrameProgress frameProgress = frame.progress;
            frameProgress.end("One_Frame_Handle");
            RenderHost pipeline = engine.pipeline;
            if (pipeline != null) {
                pipeline.record(frameProgress.getResult());
            }
        }
        engine.dataFlow.notifyFrameResult(resultCode, frame);
        engine.surfaceManager.recycleFrame(frame);
    }

    @Override
    public void onError(int resultCode, FrameData frame,
        String errorMessage) {
        // Unlike onFinish, this method skips a null frame.
        if (frame != null) {
            engine.dataFlow.notifyFrameResult(resultCode, frame);
            engine.surfaceManager.recycleFrame(frame);
        }
        if (CameraLogger.enabled() && !TextUtils.isEmpty(errorMessage)) {
            CameraLogger.info(engine.nodeManager.getLogTag(), errorMessage);
        }
    }

    @Override public void onOutputAvailable(ToastUtil lastTexture,
        boolean last) {
        // Outputs flagged as last are not passed to the producer.
        if (!last) {
            engine.dataFlow.handleOutput(lastTexture);
        }
    }

}
