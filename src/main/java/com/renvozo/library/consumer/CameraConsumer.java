package com.renvozo.library.consumer;

import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.render.core.consumer.EffectPipeline;
import com.renvozo.library.render.core.frame.flow.data.FrameData;
import com.renvozo.library.render.core.listener.RenderFrameListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera input's consumer stage: keeps the effect pipelines, the frame listeners, the camera's node
 * server and the flow listener that hears each frame, and the render mode (frame rate) and capture state.
 */
public class CameraConsumer {
    private static final String TAG = "CameraConsumer";
    /**
     * This is a plain ArrayList, and getPipelines hands out this same list rather than a copy.
     */
    private final List<EffectPipeline.Stage> pipelines = new ArrayList<>();
    /**
     * Copy-on-write lets listeners be added or removed while the list is being iterated.
     */
    private final List<RenderFrameListener> listeners = new CopyOnWriteArrayList<>();
    private NodesServer nodesServer;
    private ConsumerDispatcher.FrameListener flowListener;
    /**
     * The fields are volatile so that writes from one thread are seen by the thread handling
     * frames, without locking.
     */
    private volatile int renderMode;
    private volatile boolean waitingCapture;
    private volatile boolean effectsSuspended;
    private volatile boolean prepared;

    public String getLogTag() {
        return TAG;
    }

    public void addPipelines(EffectPipeline.Stage... stages) {
        // A null array is ignored, but null elements and duplicates inside it are added.
        if (stages != null) pipelines.addAll(Arrays.asList(stages));
    }

    public void addListener(RenderFrameListener listener) {
        // Null listeners and ones already present are ignored.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallback(RenderFrameListener listener) {
        listeners.remove(listener);
    }

    public void setCameraListener(NodesServer server) {
        this.nodesServer = server;
    }

    public void setFlowListener(ConsumerDispatcher.FrameListener listener) {
        this.flowListener = listener;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setWaitingCapture(boolean waiting) {
        this.waitingCapture = waiting;
    }

    public boolean isWaitingCapture() {
        return waitingCapture;
    }

    public void suspendEffects() {
        effectsSuspended = true;
    }

    public void dispatchPrepareFinish() {
        // Finishing preparation also lifts any earlier suspendEffects().
        prepared = true;
        effectsSuspended = false;
    }

    public void notifyListenersStop() {
        // Frames are dropped after this until dispatchPrepareFinish runs again.
        prepared = false;
    }

    public void onStopFinished() {
        // Only the capture wait is cleared; prepared is unchanged.
        waitingCapture = false;
    }

    /** A frame from the producer: kept only while prepared; the effects are native, not available. */
    public void handleFrame(FrameData frame) {
        if (!prepared || frame == null) return;
        // The first frame taken while prepared ends the capture wait. Frames dropped while not
        // prepared leave the wait set.
        if (waitingCapture) waitingCapture = false;
    }

    public List<EffectPipeline.Stage> getPipelines() {
        return pipelines;
    }
}
