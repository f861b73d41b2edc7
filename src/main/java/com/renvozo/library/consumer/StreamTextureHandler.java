/*
 * Does the per-frame output work for frames of the current stream, after the dispatcher's
 * ProcessingStage. It copies each frame's size, rotation, mirror, orientation and released flag
 * into the dispatcher's RenderState and passes that to every TextureCallbackObserver. It then
 * sends keyed extras to the enabled data receivers, lets the dispatcher's callbacks replace the
 * frame config, and hands the same extras to every data receiver while the frame is unreleased.
 * Last, it reports the texture to each FrameListener. It reads engine, renderState, callbacks and
 * frameListeners straight from the dispatcher, so it always works with their current values.
 */
package com.renvozo.library.consumer;

import com.renvozo.library.camera.nodes.FrameDataReceiver;
import com.renvozo.library.camera.nodes.observer.TextureCallbackObserver;
import com.renvozo.library.camera.nodes.observer.base.NodeObserver;
import com.renvozo.library.camera.util.Logger;
import com.renvozo.library.camera.util.TimeConsumingTracer;
import com.renvozo.library.render.gl.effect.RenderTarget;
import com.renvozo.library.render.gl.effect.cache.BeautyDefaultConfigLoader;
import com.renvozo.library.render.pipeline.annotation.DeviceFeatureChecker;
import com.renvozo.library.render.pipeline.extra.ExtraData;
import com.renvozo.library.render.pipeline.frame.model.FrameData;

import java.util.ArrayList;

/**
 * 处理{@link FrameData}的纹理。
 */
class StreamTextureHandler implements StatisticsAgent {
    final ConsumerDispatcher dispatcher;

    StreamTextureHandler(ConsumerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 将纹理携带的数据交给各个数据接收者（帧未释放时）
     *
     * @param frame 数据
     */
    private void notifyReceivers(FrameData frame) {
        // Any missing piece ends the call. Unlike sendToReceivers, this does not check
        // isSendEnabled, and receive is skipped for released frames even though the key lookup
        // still runs.
        if (frame.texture == null || frame.texture.data == null || dispatcher.engine == null) {
            return;
        }

        // texture.data must be an ExtraData.Bundle; any other type throws ClassCastException.
        ExtraData.Bundle extras = (ExtraData.Bundle) frame.texture.data;
        ArrayList<FrameDataReceiver> receivers = dispatcher.engine.getDataReceivers();
        for (int i = 0, count = receivers.size(); i < count; i++) {
            FrameDataReceiver receiver = receivers.get(i);
            Object data = extras.values.get(receivers.get(i).getDataKey());
            if (!frame.released) {
                receiver.receive(data);
            }
        }
    }

    /**
     * 处理纹理回调
     *
     * @param frame 帧数据
     */
    private void handleTextureCallback(FrameData frame) {
        if (dispatcher.engine != null) {
            // Requires the renderState created by onEnginePrepareAfter; the same object is
            // overwritten on every frame, so observers read the latest frame's values.
            dispatcher.renderState.released = frame.released;
            dispatcher.renderState.width = frame.width;
            dispatcher.renderState.height = frame.height;
            dispatcher.renderState.rotation.set(frame.rotation);
            dispatcher.renderState.mirror.set(frame.mirror);
            dispatcher.renderState.orientation.set(frame.orientation);
            ArrayList<NodeObserver> provides = dispatcher.engine.getObservers();
            for (int i = 0; i < provides.size(); i++) {
                if (provides.get(i) instanceof TextureCallbackObserver) {
                    long time = 0;
                    if (TimeConsumingTracer.isEnabled()) {
                        time = System.currentTimeMillis();
                    }
                    ((TextureCallbackObserver) provides.get(i)).onTextureCallback(dispatcher.renderState);
                    if (TimeConsumingTracer.isEnabled()) {
                        TimeConsumingTracer.trace(provides.get(i), "onTextureCallback", time);
                    }
                }
            }
        }
    }

    /**
     * 交由回调处理，并更新帧的配置
     *
     * @param frame       帧数据
     * @param cacheConfig 配置
     */
    private void applyEffect(FrameData frame, BeautyDefaultConfigLoader cacheConfig) {
        RenderTarget config = frame.config;
        // The callbacks get the old config, and their result replaces it, so notifyReceivers and
        // the frame listeners see the new config.
        frame.config = dispatcher.callbacks.apply(frame, config, cacheConfig);
    }

    /**
     * 发送给已启用的数据接收者
     *
     * @param frame 帧数据
     */
    @DeviceFeatureChecker
    private void sendToReceivers(FrameData frame) {
        if (frame.texture == null) {
            return;
        }

        // A null data object is caught by the check after the cast, since casting null succeeds.
        ExtraData.Bundle extras = (ExtraData.Bundle) frame.texture.data;
        if (extras == null || dispatcher.engine == null) {
            return;
        }

        ArrayList<FrameDataReceiver> receivers = dispatcher.engine.getDataReceivers();
        for (int i = 0, count = receivers.size(); i < count; i++) {
            FrameDataReceiver receiver = receivers.get(i);
            // Only receivers with sending enabled get send, each with the value stored under its
            // own data key plus the whole frame.
            if (receiver.isSendEnabled()) {
                Object data = extras.values.get(receivers.get(i).getDataKey());
                long time = 0;
                if (TimeConsumingTracer.isEnabled()) {
                    time = System.currentTimeMillis();
                }
                receiver.send(data, frame);
                if (TimeConsumingTracer.isEnabled()) {
                    TimeConsumingTracer.trace(receivers.get(i), "send", time);
                }
            }
        }
    }

    @DeviceFeatureChecker
    @Override
    public void outputTexture(FrameData frame, BeautyDefaultConfigLoader cacheConfig) {
        // Uses the dispatcher's stream filter, so frames from other streams reach none of the
        // steps below.
        if (!dispatcher.isValidStream(frame.streamId)) {
            Logger.d("ConsumerDispatcher", "outputTexture stream data is invalid stream");
            return;
        }
        //纹理回调优先于发送回调
        handleTextureCallback(frame);
        // Runs after the texture callback, so observers have the render state before any receiver
        // sends data.
        sendToReceivers(frame);
        applyEffect(frame, cacheConfig);
        notifyReceivers(frame);

        // Listeners are told last, after the config has been replaced, and get the released flag
        // even for released frames.
        for (int i = 0, count = dispatcher.frameListeners.size(); i < count; i++) {
            dispatcher.frameListeners.get(i).onOutputAvailable(frame.texture, frame.released);
        }
    }
}
