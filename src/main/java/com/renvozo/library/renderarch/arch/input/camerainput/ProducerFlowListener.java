/*
 * Middle-stage listener for the producer. Successful frames move on to the consumer, while failed
 * ones are reported back to the producer and recycled to the surface manager. It also keeps the
 * producer stage's ready flag on the engine and turns render requests into surface manager render
 * calls.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.text.TextUtils;

import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.core.annotation.RenderThread;
import com.renvozo.library.render.core.frame.flow.data.FrameData;
import com.renvozo.library.render.core.producer.FrameProducer;

class ProducerFlowListener implements FrameProducer.Listener {

    final CameraInputEngine engine;

    ProducerFlowListener(CameraInputEngine engine) {
        this.engine = engine;
    }

    @Override
    @RenderThread
    public void onError(int resultCode, FrameData frame, String errorMessage) {
        // Frames can be null on error; a present frame is reported and recycled the same way as in
        // a failed onFinish.
        if (frame != null) {
            engine.dataFlow.notifyFrameResult(resultCode, frame);
            engine.surfaceManager.recycleFrame(frame);
        }
        if (CameraLogger.enabled() && !TextUtils.isEmpty(errorMessage)) {
            CameraLogger.info(engine.dataFlow.getLogTag(), errorMessage);
        }
    }

    @Override
    public void onFlowStopped() {
        engine.producerFlowReady = false;
        engine.postDebugLog();
    }

    @Override
    public void onFlowPrepared() {
        engine.producerFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    public void onFlowResumed() {
        engine.producerFlowReady = true;
        engine.logPrepareEnd();
    }

    @Override
    @RenderThread
    public void onFinish(int resultCode, FrameData dataInfo) {
        // Code 0 passes the frame on to the consumer, which later releases it through
        // PostProcessFlowListener.
        if (resultCode == 0) {
            engine.nodeManager.handleFrame(dataInfo);
        } else {
            CameraLogger.info(engine.getLogTag(),
                "Producer frameFlowListener onFinish resultCode:" + resultCode);
            engine.dataFlow.notifyFrameResult(resultCode, dataInfo);
            engine.surfaceManager.recycleFrame(dataInfo);
        }
    }

    @Override
    @RenderThread
    public void onRenderRequest() {
        engine.surfaceManager.requestRender();
    }
}
