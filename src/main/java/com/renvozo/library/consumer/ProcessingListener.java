/*
 * Forwards frames that the ProcessingStage reports as ready to the dispatcher's texture
 * processors, skipping null frames and frames without a texture.
 */
package com.renvozo.library.consumer;

import com.renvozo.library.render.pipeline.annotation.DeviceFeatureChecker;
import com.renvozo.library.render.pipeline.frame.model.FrameData;
import com.renvozo.library.render.pipeline.process.stage.ProcessingStage;

/**
 * 处理监听
 */
class ProcessingListener implements ProcessingStage.Listener {
    final ConsumerDispatcher dispatcher;

    ProcessingListener(ConsumerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @DeviceFeatureChecker
    @Override
    public void onTextureReady(FrameData frame) {
        // A null frame is dropped silently instead of reaching processTexture.
        if (frame == null) {
            return;
        }

        // Frames that carry no texture skip every texture processor.
        if (frame.texture == null) {
            return;
        }
        dispatcher.processTexture(frame);
    }
}
