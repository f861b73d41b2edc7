/*
 * Collects rendered frames from the GL pipeline and fans them out. outputTexture(frame,
 * cacheConfig) hands each frame first to a ProcessingStage, whose listener runs the engine's
 * enabled texture processors, and then to a StreamTextureHandler that updates render state, feeds
 * data receivers and notifies frame listeners. The overload taking a FilterPolicy draws the frame
 * into every registered OutputReceiver and switches GL contexts when needed. A receiver is added
 * or removed directly on the GL thread, through a posted runnable, or straight in the list when
 * the GL thread does not exist yet. onEnginePrepareAfter and onEngineStopBefore prepare and
 * release receiver GL resources and the shared RenderState around each engine run.
 */
package com.renvozo.library.consumer;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.nodes.NodesProvider;
import com.renvozo.library.camera.nodes.TextureProcessor;
import com.renvozo.library.camera.nodes.observer.TextureCallbackObserver;
import com.renvozo.library.camera.nodes.observer.base.NodeObserver;
import com.renvozo.library.camera.util.Logger;
import com.renvozo.library.camera.util.TimeConsumingTracer;
import com.renvozo.library.camera.util.TraceUtil;
import com.renvozo.library.render.gl.EnginePrepareEvent;
import com.renvozo.library.render.gl.effect.cache.BeautyDefaultConfigLoader;
import com.renvozo.library.render.pipeline.FilterPolicy;
import com.renvozo.library.render.pipeline.LifeCycleEngine;
import com.renvozo.library.render.pipeline.ToastUtil;
import com.renvozo.library.render.pipeline.annotation.DeviceFeatureChecker;
import com.renvozo.library.render.pipeline.engine.gl.GlThread;
import com.renvozo.library.render.pipeline.frame.model.FrameData;
import com.renvozo.library.render.pipeline.frame.model.RenderState;
import com.renvozo.library.render.pipeline.output.OutputReceiver;
import com.renvozo.library.render.pipeline.process.stage.ProcessingStage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * 形象称它为消费者分发器，输出数据的分发。
 */
public class ConsumerDispatcher implements OutputConsumer, StatisticsAgent {
    private static final String TAG = "ConsumerDispatcher";

    /**
     * Per-run state that StreamTextureHandler overwrites on every frame; it is created in
     * onEnginePrepareAfter and set to null in onEngineStopBefore, so frame handling that writes
     * into it depends on that order.
     */
    RenderState renderState;
    /**
     * 为true时，下次输出前需要重新makeCurrent
     */
    boolean outputDirty = true;
    /**
     * Render targets for the FilterPolicy outputTexture overload, drawn in insertion order; they
     * are changed under lock from callers' threads or by the handle methods on the GL thread.
     */
    private final List<OutputReceiver> receivers = new ArrayList<>();
    /**
     * 输出可用时的回调
     */
    final List<FrameListener> frameListeners = new ArrayList<>();
    /**
     * 处理所有的回调
     */
    DispatchCallbacks callbacks = new DispatchCallbacks();
    /**
     * 当前监听的流id
     */
    private int streamId = -1;
    /**
     * 渲染线程的管理类
     */
    private final GlThread glThread;
    NodesProvider engine;
    /**
     * Guards receiver list changes made from callers' threads against the prepare and stop
     * lifecycle callbacks.
     */
    private final Object lock = new Object();
    /**
     * Two-party barrier: removeOutputReceiver blocks on it after posting a removal until a second
     * party reaches the barrier.
     */
    final CyclicBarrier barrier = new CyclicBarrier(2);
    private StatisticsAgent textureHandler;
    /**
     * Built once in the constructor as the ProcessingStage followed by textureHandler;
     * outputTexture(frame, cacheConfig) walks it in that order.
     */
    private List<StatisticsAgent> dispatchers;
    /**
     * Volatile, so a value set on one thread is seen by the GL thread; when false, the handle
     * methods still change the list but skip preparing or releasing receiver GL resources.
     */
    private volatile boolean hasEngineListener;

    public ConsumerDispatcher(@NonNull GlThread glThread) {
        // textureHandler must be set before createDispatchers runs, because that method adds the
        // field to the list; swapping these lines would store null in dispatchers.
        this.textureHandler = new StreamTextureHandler(this);
        this.dispatchers = createDispatchers();
        this.glThread = glThread;
    }

    /**
     * 依次调用已启用的纹理处理器
     *
     * @param frame 帧数据
     */
    @DeviceFeatureChecker
    void processTexture(FrameData frame) {
        // Reads the field once, so the loop uses one provider even if setEngine replaces it
        // meanwhile; with no provider the frame passes through untouched.
        NodesProvider engine = this.engine;
        if (engine != null) {
            ArrayList<TextureProcessor> processors = engine.getTextureProcessors();
            for (int i = 0, count = processors.size(); i < count; i++) {
                TextureProcessor processor = processors.get(i);
                // Disabled processors are skipped entirely, so they open no trace section and get
                // no monitor pair; each enabled one gets onBegin before and onEnd after its
                // processTexture call.
                if (processor.isProcessEnabled()) {
                    String name = processor.getName();
                    TraceUtil.beginSection(name);
                    if (frame.monitor != null) {
                        frame.monitor.onBegin(name);
                    }
                    // Timing is taken only while the tracer is enabled; otherwise time stays 0 and
                    // trace is never called.
                    long time = 0;
                    if (TimeConsumingTracer.isEnabled()) {
                        time = System.currentTimeMillis();
                    }
                    processor.processTexture(frame);
                    if (TimeConsumingTracer.isEnabled()) {
                        TimeConsumingTracer.trace(processors.get(i), "processTexture", time);
                    }
                    if (frame.monitor != null) {
                        frame.monitor.onEnd(name);
                    }
                    TraceUtil.endSection();
                }
            }
        }
    }

    /**
     * 判断是否为有效的流数据
     *
     * @param streamId 流id
     * @return 是否有效
     */
    boolean isValidStream(long streamId) {
        // A stored id of zero or below, including the initial -1, rejects every frame; with
        // streamId 7, only frames whose streamId is 7 pass.
        return this.streamId > 0 && streamId == this.streamId;
    }

    /**
     * 处理移除OutputReceiver
     *
     * @param receiver 接收者
     */
    @DeviceFeatureChecker
    final void handleRemoveReceiver(OutputReceiver receiver) {
        Logger.d(TAG, "handleRemoveOutputReceiver");
        // Removing a receiver that is not in the list does nothing and leaves outputDirty
        // unchanged.
        if (!receivers.remove(receiver)) {
            Logger.d(TAG, "handleRemoveOutputReceiver failed, it is not exist!");
            return;
        }
        outputDirty = true;
        // Before the GL thread is prepared, removal only drops the receiver from the list and
        // releases nothing.
        if (!glThread.isPrepared()) {
            if (Logger.isEnabled()) {
                Logger.d(TAG, "the curr state is " + glThread.getState() + ",it isn't required to release the output gl resource");
            }
            return;
        }
        if (hasEngineListener) {
            receiver.releaseGlResource();
        } else {
            if (Logger.isEnabled()) {
                Logger.w(TAG, "remove a receiver success,but eglEngineListener is not exists,do not notify outputReceiver to release gl resource");
            }
        }

        // Once the last receiver is gone, the GL thread's output resources are released too; this
        // runs only on the prepared path.
        if (receivers.size() == 0) {
            glThread.releaseOutputs();
        }
    }

    /**
     * 处理添加OutputReceiver
     *
     * @param receiver 接收者
     */
    @DeviceFeatureChecker
    final void handleAddReceiver(OutputReceiver receiver) {
        Logger.d(TAG, "handleAddOutputReceiver");
        // Duplicates are rejected, so each receiver is prepared at most once on this path.
        if (receivers.contains(receiver)) {
            Logger.d(TAG, "handleAddOutputReceiver failed, it was added!");
            return;
        }
        outputDirty = true;
        receivers.add(receiver);
        // If the GL thread is not prepared yet, the receiver just waits in the list and is
        // prepared later by onEnginePrepareAfter.
        if (!glThread.isPrepared()) {
            if (Logger.isEnabled()) {
                Logger.d(TAG, "the curr state is " + glThread.getState() + ",it isn't required to release the output gl resource");
            }
            return;
        }
        if (hasEngineListener) {
            // Prepares against the shared engine when one exists, otherwise against the GL
            // thread's own engine.
            receiver.prepare(glThread.getSharedEngine() == null ? glThread.getEngine() : glThread.getSharedEngine());
        } else {
            if (Logger.isEnabled()) {
                Logger.w(TAG, "add a receiver success,but eglEngineListener is not exists,do not notify outputReceiver to prepare gl resource");
            }
        }
    }

    @DeviceFeatureChecker
    private void initRenderState() {
        // A fresh RenderState is made on each prepare, and the TextureCallbackObservers among the
        // engine's observers are notified only after it is assigned.
        renderState = new RenderState();
        if (engine != null) {
            ArrayList<NodeObserver> provides = engine.getObservers();
            for (int i = 0; i < provides.size(); i++) {
                if (provides.get(i) instanceof TextureCallbackObserver) {
                    ((TextureCallbackObserver) provides.get(i)).onRenderStateCreated();
                }
            }
        }
    }

    @DeviceFeatureChecker
    private void releaseRenderState() {
        // The field is cleared before observers are notified, so it is already null during
        // onRenderStateReleased.
        renderState = null;
        if (engine != null) {
            ArrayList<NodeObserver> provides = engine.getObservers();
            for (int i = 0; i < provides.size(); i++) {
                if (provides.get(i) instanceof TextureCallbackObserver) {
                    ((TextureCallbackObserver) provides.get(i)).onRenderStateReleased();
                }
            }
        }
    }

    private List<StatisticsAgent> createDispatchers() {
        List<StatisticsAgent> result = new ArrayList<>();

        // The stage's listener routes ready frames back into processTexture through
        // ProcessingListener.
        ProcessingStage processingStage = new ProcessingStage();
        result.add(processingStage);
        processingStage.setListener(new ProcessingListener(this));

        result.add(textureHandler);
        return result;
    }

    @DeviceFeatureChecker
    public void markOutputDirty() {
        outputDirty = true;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setEngine(NodesProvider engine) {
        this.engine = engine;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addListener(DispatchCallbacks.Listener callback) {
        callbacks.addListener(callback);
    }

    public void addCallback(FrameListener callback) {
        frameListeners.add(callback);
    }

    /**
     * 分发纹理
     *
     * @param frame 帧数据
     */
    @DeviceFeatureChecker
    @Override
    public void outputTexture(FrameData frame, BeautyDefaultConfigLoader cacheConfig) {
        // Order matters: for each frame the ProcessingStage runs before StreamTextureHandler.
        for (int i = 0, count = dispatchers.size(); i < count; i++) {
            dispatchers.get(i).outputTexture(frame, cacheConfig);
        }
    }

    /**
     * 添加接收者
     *
     * @param receiver 接收者
     */
    public void addOutputReceiver(OutputReceiver receiver) {
        if (Logger.isEnabled()) {
            Logger.d(TAG, "begin addOutputReceiver");
        }
        long time = System.currentTimeMillis();
        // The lock covers both the direct add and the fallback, so neither interleaves with
        // onEnginePrepareAfter or onEngineStopBefore.
        synchronized (lock) {
            if (glThread.isInGlThread()) {
                handleAddReceiver(receiver);
                if (Logger.isEnabled()) {
                    Logger.d(TAG, "added in this render thread");
                }
            } else if (!postToGlThread(new EnginePrepareEventRunnable(this, receiver))) {
                if (receivers.contains(receiver)) {
                    Logger.d(TAG, "handleAddOutputReceiver failed, it was added!");
                    return;
                }
                outputDirty = true;
                receivers.add(receiver);
            }
        }
        if (Logger.isEnabled()) {
            Logger.d(TAG, "addOutputReceiver cost time:" + (System.currentTimeMillis() - time));
        }
    }

    public void addPolicy(FilterPolicy policy) {
        callbacks.addPolicy(policy);
    }

    /**
     * 输出渲染纹理实现方法
     *
     * @param policy      滤镜策略
     * @param frame       帧数据
     * @param orientation 方向
     */
    @DeviceFeatureChecker
    @Override
    public void outputTexture(FilterPolicy policy, FrameData frame, int orientation) {
        // Frames from other streams are dropped before any receiver draws.
        if (!isValidStream(frame.streamId)) {
            Logger.d(TAG, "outputTexture stream data is invalid stream");
            return;
        }
        //switch eglState when current context mismatch the receiver
        for (int i = 0, count = receivers.size(); i < count; i++) {
            OutputReceiver receiver = receivers.get(i);
            if (frame.monitor != null) {
                frame.monitor.onBegin(receiver.getName());
            }
            // With one receiver the context stays current between frames, so makeCurrent runs only
            // after outputDirty was set; with two or more, every receiver calls makeCurrent on
            // every frame because the previous receiver's call replaced the current context. The
            // flag is cleared at the first receiver visited.
            if (outputDirty || count > 1) {
                if (outputDirty) {
                    outputDirty = false;
                }
                // A receiver whose makeCurrent fails does not draw this frame, and the loop moves
                // on to the next receiver.
                if (!receiver.makeCurrent()) {
                    Logger.e(TAG, "onOutPutTexture makeCurrent failed!" + receiver);
                    continue;
                }
            }
            receiver.draw(policy, frame, orientation);
            if (frame.monitor != null) {
                frame.monitor.onEnd(receiver.getName());
            }
        }
    }

    @DeviceFeatureChecker
    public void onEnginePrepareAfter(EnginePrepareEvent event) {
        synchronized (lock) {
            if (Logger.isEnabled()) {
                Logger.d(TAG, "[LifeCycle]start onEnginePrepareAfter");
            }

            // Every listed receiver gets GL resources from this event, including those added
            // before the GL thread existed.
            for (int i = 0, count = receivers.size(); i < count; i++) {
                receivers.get(i).prepare(event);
            }

            // The render state is created after the receivers are prepared, so observers hear of
            // it only once the outputs are set up.
            initRenderState();
            
            if (Logger.isEnabled()) {
                Logger.d(TAG, "[LifeCycle]end onEnginePrepareAfter");
            }
        }
    }

    public void setHasEngineListener(boolean hasEngineListener) {
        this.hasEngineListener = hasEngineListener;
    }

    public void addCallbacks(@NonNull DispatchCallbacks.Callback... callbacks) {
        this.callbacks.addCallbacks(callbacks);
    }

    /**
     * Returns false without posting when the GL thread has not been created; the add and remove
     * methods then fall back to editing the list directly.
     */
    protected boolean postToGlThread(Runnable runnable) {
        if (glThread.isGlThreadCreated()) {
            glThread.post(runnable);
            return true;
        } else {
            return false;
        }
    }

    @DeviceFeatureChecker
    public void onEngineStopBefore() {
        synchronized (lock) {
            if (Logger.isEnabled()) {
                Logger.d(TAG, "[LifeCycle]start onEngineStopBefore");
            }

            // The render state is released first, then each receiver's GL resources; the receivers
            // stay in the list, so the next onEnginePrepareAfter prepares them again.
            releaseRenderState();

            for (OutputReceiver receiver : receivers) {
                receiver.releaseGlResource();
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void removeListener(DispatchCallbacks.Listener callback) {
        callbacks.removeListener(callback);
    }

    public void removeOutputReceiver(OutputReceiver receiver) {
        if (Logger.isEnabled()) {
            Logger.d(TAG, "begin removeOutputReceiver");
        }
        long time = System.currentTimeMillis();
        // Unlike addOutputReceiver, only the fallback branch below takes the lock.
        if (glThread.isInGlThread()) {
            handleRemoveReceiver(receiver);
            if (Logger.isEnabled()) {
                Logger.d(TAG, "removed in this render thread");
            }
        } else if (postToGlThread(new RemoveReceiverRunnable(this, receiver))) {
            // The caller blocks here until a second party reaches the barrier; an interruption or
            // a broken barrier is logged and the method carries on to its timing log.
            try {
                barrier.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, e);
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                Logger.e(TAG, e);
                e.printStackTrace();
            }
        } else {
            // With no GL thread, the receiver is taken out of the list directly and no GL
            // resources are released.
            synchronized (lock) {
                if (receivers.remove(receiver)) {
                    outputDirty = true;
                }
            }
            if (Logger.isEnabled()) {
                Logger.e(TAG, "remove outputReceiver but gl thread not create");
                Logger.d(TAG, "removed in this thread");
            }
        }
        if (Logger.isEnabled()) {
            Logger.d(TAG, "removeOutputReceiver cost time:" + (System.currentTimeMillis() - time));
        }
    }

    public void onEngineReleased() {
        callbacks.onEngineReleased();
    }

    public void onEngineStart() {
        // If the GL thread has not been created, the start runnable is not posted, and the false
        // result is ignored.
        postToGlThread(new StartRunnable(this));
    }

    public void onEngineStop() {
        callbacks.onEngineStop();
    }

    /**
     * 帧监听类
     */
    public interface FrameListener extends LifeCycleEngine.LifeCycleListener {
        /**
         * 纹理可获得
         *
         * @param texture  渲染纹理
         * @param released 是否已释放
         */
        @DeviceFeatureChecker
        void onOutputAvailable(ToastUtil texture, boolean released);
    }
}
