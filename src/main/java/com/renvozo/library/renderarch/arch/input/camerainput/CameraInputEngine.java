/*
 * Abstract camera input engine that builds a renderer through a subclass hook and chains its three
 * stages. Frames leave the surface manager through CaptureFlowListener and go to the producer,
 * then through ProducerFlowListener to the consumer, and PostProcessFlowListener reports the
 * result and recycles the frame to the surface manager. The three listeners share the engine's
 * ready flags, and a log line is written only once all three stages are prepared or resumed.
 * Container lifecycle and node observer callbacks adjust orientation, surface texture size,
 * first-frame detection and the render host. Pausing blocks the caller on a two-party barrier
 * until a task posted to the EGL engine joins it.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.NodesReceiver;
import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.CameraStateObserver;
import com.renvozo.library.camera.nodes.observer.ContainerLifecycleObserver;
import com.renvozo.library.camera.nodes.observer.FirstFrameObserver;
import com.renvozo.library.camera.nodes.observer.OrientationObserver;
import com.renvozo.library.camera.nodes.observer.PreviewFrameObserver;
import com.renvozo.library.camera.nodes.observer.RenderStateObserver;
import com.renvozo.library.camera.nodes.observer.ScaleTypeObserver;
import com.renvozo.library.camera.nodes.observer.SurfaceTextureSizeObserver;
import com.renvozo.library.camera.nodes.observer.ValidRectObserver;
import com.renvozo.library.camera.nodes.observer.base.NodeObserver;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.core.Renderer;
import com.renvozo.library.render.core.annotation.InputThread;
import com.renvozo.library.consumer.CameraConsumer;
import com.renvozo.library.render.core.consumer.EffectPipeline;
import com.renvozo.library.camera.egllifecycle.CustomLifecycleEglEngine;
import com.renvozo.library.render.core.egl.DefaultEglEngine;
import com.renvozo.library.render.core.egl.EglEngine;
import com.renvozo.library.render.core.error.ErrorNotifier;
import com.renvozo.library.render.core.input.BaseInputEngine;
import com.renvozo.library.render.core.input.SurfaceController;
import com.renvozo.library.render.core.input.SurfaceManager;
import com.renvozo.library.render.core.listener.RenderFrameListener;
import com.renvozo.library.render.core.producer.FrameProducer;

import java.util.ArrayList;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public abstract class CameraInputEngine extends BaseInputEngine
    implements ContainerLifecycleObserver, CameraStateObserver, FirstFrameObserver, PreviewFrameObserver,
    OrientationObserver, RenderStateObserver, ValidRectObserver,
    ScaleTypeObserver {

    /**
     * A scale of 1.0 keeps the surface texture the same size as the preview.
     */
    private static final float UNSET_SCALE = 1.0f;
    /**
     * Marks orientationBase as not set, so updateOrientation falls back to the sensor orientation.
     */
    private static final int UNSET_ROTATION = -1;
    /**
     * The renderer's input, producer and consumer stages, fetched once in the constructor; the
     * flow listeners in this package reach them directly.
     */
    final SurfaceManager surfaceManager;
    final FrameProducer dataFlow;
    final CameraConsumer nodeManager;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    ErrorNotifierProxy errorNotifierProxy = new ErrorNotifierProxy();
    DefaultEglEngine cameraDevice;
    private float previewScale = UNSET_SCALE;
    private boolean firstFrameFlag = true;
    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * DeviceUtil is created from it.
     */
    private DeviceUtil.Callback inputCallback = new CameraInputCallback(this);

    private DeviceUtil inputHandler;
    private boolean featureEnabled;
    private ErrorNotifier errorNotifier;
    /**
     * Read by onResetFirstFrame and pushed to the producer; setting it alone changes nothing until
     * that reset happens.
     */
    private volatile boolean skipFirstFrameDetect;
    private MTCamera.PreviewSize previewSize;
    private MTCamera.PreviewSize surfaceTextureSize;
    private int orientation;
    private int orientationBase = UNSET_ROTATION;
    private InputController inputController;
    private EngineController callbacks = new EngineController();
    RenderHost pipeline;
    int sensorOrientation;
    private boolean syncMode = true;
    final Renderer renderer;
    private NodesServer nodesServer;
    /**
     * Readiness of the capture, producer and consumer stages, set and cleared by their flow
     * listeners and checked together by logPrepareEnd.
     */
    boolean frontFlowReady;
    boolean producerFlowReady;
    boolean processFlowReady;

    /**
     * Two parties: the thread in onInternalPause and the pause task it posts to the EGL engine.
     */
    final CyclicBarrier pauseBarrier = new CyclicBarrier(2);

    /**
     * Order matters here: createRenderer is called before the subclass constructor body has run,
     * and its stages must exist before the surface manager is configured and the listeners are
     * bound. When no render host or EGL engine is supplied, default ones are built.
     */
    protected CameraInputEngine(Builder builder) {
        inputHandler = new DeviceUtil(inputCallback, builder.nodeManager);
        featureEnabled = builder.rotationEnabled;
        errorNotifier = builder.errorNotifier;
        skipFirstFrameDetect = builder.flowEnabled;
        previewScale = builder.previewScale;
        firstFrameFlag = builder.firstFrameFlag;
        pipeline = builder.pipeline == null ? new RenderHost.Builder().build() : builder.pipeline;
        cameraDevice = builder.cameraDevice == null ? new DefaultEglEngine() : builder.cameraDevice;
        syncMode = builder.syncMode;
        renderer = createRenderer(cameraDevice, builder.syncMode);
        // The renderer's input is cast to SurfaceManager, so createRenderer must return a renderer
        // whose input is one.
        surfaceManager = (SurfaceManager) renderer.getInput();
        dataFlow = renderer.getProducer();
        nodeManager = renderer.getConsumer();
        setFrameFlowEnabled(builder.surfaceEnabled);
        surfaceManager.setConfig(pipeline.getConfig());
        surfaceManager.setFirstFrameEnabled(builder.firstFrameFlag);
        attachInputs();
        cameraDevice.addStateListener(new CameraDeviceListener(this));
        dataFlow.setDataConverter(new FaceDataConverter(this));
        bindListeners();

    }

    /**
     * Links the stages: the surface manager feeds the producer, and each stage gets the listener
     * that passes its finished frames to the next stage or back for recycling.
     */
    private void bindListeners() {
        surfaceManager.setProducer(dataFlow);
        surfaceManager.setFlowListener(new CaptureFlowListener(this));
        dataFlow.setFlowListener(new ProducerFlowListener(this));
        nodeManager.setFlowListener(new PostProcessFlowListener(this));
    }

    /**
     * Each listener calls this after setting its own flag, so the log line appears when the last
     * of the three stages becomes ready.
     */
    void logPrepareEnd() {
        if (frontFlowReady && producerFlowReady
            && processFlowReady && CameraLogger.enabled()) {
            CameraLogger.info(getLogTag(), "[LifeCycle]"
                + "--------------RenderPartner prepare end, prepare preview step(2/4)--------------");
        }
    }

    /**
     * Posted to the main thread, and only when logging is on; called whenever a stage reports that
     * its flow stopped.
     */
    void postDebugLog() {
        if (CameraLogger.enabled()) {
            mainHandler.post(new DebugLogTask(this));
        }
    }

    private void attachInputs() {
        // Only a CustomLifecycleEglEngine is handed the three stages and the error proxy; other
        // EGL engines skip this step.
        if (this.cameraDevice instanceof CustomLifecycleEglEngine) {
            ((CustomLifecycleEglEngine) this.cameraDevice)
                .handleShareContextError(null, surfaceManager, dataFlow,
                    nodeManager, errorNotifierProxy);
        }
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Scales the preview size and truncates: a 1920x1080 preview at scale 0.5 gives 960x540.
     * Returns true only when the result differs from the stored size. In that case the surface
     * manager, the stored size and every added SurfaceTextureSizeObserver node are updated. A null
     * preview or an unchanged size returns false.
     */
    private boolean updateSurfaceTextureSize() {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(), "Set preview size scale to " + previewScale);
        }
        if (previewSize != null) {
            int width = (int) (previewSize.width * previewScale);
            int height = (int) (previewSize.height * previewScale);
            MTCamera.Size target = surfaceTextureSize;
            if (target == null || target.width != width || target.height != height) {
                CameraLogger.debug(getLogTag(),
                    "Set surface texture size: " + width + "x" + height);
                surfaceManager.setSurfaceTextureSize(width, height);
                surfaceTextureSize = new MTCamera.PreviewSize(width, height);
                if (getNodesServer() != null) {
                    ArrayList<NodeObserver> addedPerformerList =
                        getNodesServer()
                            .getAddedNodes();
                    for (int i = 0; i < addedPerformerList.size(); i++) {
                        if (addedPerformerList.get(i) instanceof SurfaceTextureSizeObserver) {
                            ((SurfaceTextureSizeObserver) addedPerformerList
                                .get(i)).onSurfaceTextureSizeChanged(surfaceTextureSize);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    final MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    /**
     * Adds 90 degrees modulo 360 to the base, which is taken from the sensor orientation while
     * orientationBase is unset: sensor 270 gives 0, and sensor 90 gives 180.
     */
    private void updateOrientation() {
        int temp;
        if (orientationBase == UNSET_ROTATION) {
            temp = (sensorOrientation + 90) % 360;
            if (CameraLogger.enabled()) {
                CameraLogger.debug(getLogTag(), "Update process orientationA: " + temp);
            }
        } else {
            temp = (orientationBase + 90) % 360;
            if (CameraLogger.enabled()) {
                CameraLogger.debug(getLogTag(), "Update process orientationB: " + temp);
            }
        }
        applyOrientation(temp);
    }

    public boolean isInputReady() {
        // Copied to a local so the null check and the call see the same reference; returns false
        // after onDestroy clears the handler.
        DeviceUtil inputHandler = this.inputHandler;
        return inputHandler != null && inputHandler.isReady();
    }

    public boolean isSyncMode() {
        return syncMode;
    }

    protected abstract String getLogTag();

    private void setPreviewSize(MTCamera.PreviewSize previewSize) {
        this.previewSize = previewSize;
    }

    public void startNodes() {
        nodeManager.suspendEffects();
    }

    public void stopNodes() {
        nodeManager.notifyListenersStop();
    }

    protected abstract void onCaptureError();

    @Override
    public void onValidRectChange(RectF statsDataRectF,
        boolean adjustFlag, Rect stabilizationRoi,
        boolean needPreserveRatio, Rect faceBeautyRoi) {
        surfaceManager.setValidRect(statsDataRectF);
    }

    protected abstract Renderer createRenderer(DefaultEglEngine cameraDevice, boolean syncMode);

    @Override
    public void onFrameFlowStop() {
        if (pipeline != null) {
            pipeline.stop();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addPipelineListener(RenderHost.Listener listener) {
        RenderHost pipeline = this.pipeline;
        if (pipeline != null) {
            pipeline.addListener(listener);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void removePipelineListener(RenderHost.Listener listener) {
        if (pipeline != null) {
            pipeline.removeListener(listener);
        }
    }

    /**
     * Recomputes the surface texture size at once; observers are notified only when the scaled
     * size actually changes.
     */
    @MainThread
    public void setPreviewScale(float scale) {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(), "setPreviewSizeScale scale: " + scale);
        }
        previewScale = scale;
        updateSurfaceTextureSize();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setSyncMode(boolean syncMode) {
        this.syncMode = syncMode;
        if (this.syncMode) {
            inputHandler.flush();
        }
    }

    /**
     * Every configureInput overload ends in configureInputWithSixSize. Unspecified arguments
     * default to no flash lock, no orientation, preview on, statistics off and a 0x0 target size.
     */
    public void configureInput(boolean backCamera,
        boolean zoomEnable) {
        configureInputWithFour(backCamera, zoomEnable, false, true);
    }

    public void configureInputWithThree(boolean backCamera,
        boolean zoomEnable, boolean orientationEnable) {
        configureInputWithFour(backCamera, zoomEnable, orientationEnable,
            true);
    }

    public void configureInputWithFour(boolean backCamera,
        boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable) {
        configureInputWithFive(backCamera, zoomEnable, orientationEnable,
            previewEnable, false);
    }

    public void configureInputWithFive(boolean backCamera,
        boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable, boolean isStatisticsEnable) {
        configureInputWithFiveSize(backCamera, zoomEnable, orientationEnable,
            previewEnable,
            isStatisticsEnable,
            0, 0);
    }

    public void configureInputWithSix(boolean backCamera,
        boolean lockFlash, boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable, boolean isStatisticsEnable) {
        configureInputWithSixSize(backCamera, lockFlash, zoomEnable,
            orientationEnable, previewEnable, isStatisticsEnable, 0, 0);
    }

    public void configureInputWithFourSize(boolean backCamera,
        boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable, int targetWidth, int targetHeight) {
        configureInputWithFiveSize(backCamera, zoomEnable, orientationEnable,
            previewEnable,
            false,
            targetWidth, targetHeight);
    }

    public void configureInputWithFiveSize(boolean backCamera,
        boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable, boolean enableDetect,
        int targetWidth, int targetHeight) {
        configureInputWithSixSize(backCamera, false, zoomEnable, orientationEnable,
            previewEnable, enableDetect,
            targetWidth, targetHeight);
    }

    public void configureInputWithSixSize(boolean backCamera,
        boolean lockFlash, boolean zoomEnable, boolean orientationEnable,
        boolean previewEnable, boolean isStatisticsEnable, int targetWidth,
        int targetHeight) {
        inputHandler.configure(backCamera, lockFlash, zoomEnable, orientationEnable,
            previewEnable, isStatisticsEnable, targetWidth,
            targetHeight);
    }

    @Override
    @InputThread
    public void onPreviewFrame(byte[] nv21Frame, int width, int height) {
        pushFrameData(nv21Frame, width, height);
    }

    @InputThread
    private void pushFrameData(byte[] nv21Frame, int width, int height) {
        dataFlow.pushFrameData(nv21Frame, width, height);
    }

    public void addNodes(EffectPipeline.Stage... pipelines) {
        nodeManager.addPipelines(pipelines);
    }

    @Override
    public void onFirstFrameAvailable() {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(), "onFirstFrameAvailable");
        }
        dataFlow.setSkipFirstFrameDetect(false);
    }

    @Override
    public void onCameraOrientationChanged(int cameraOrientation) {
        sensorOrientation = cameraOrientation;
        updateOrientation();
    }

    @Override
    public void onDeviceOrientationChanged(int i) {

    }

    @Override
    public void onScaleTypeChanged(int scaleType) {
        surfaceManager.setScaleType(scaleType);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public RenderHost getPipeline() {
        return pipeline;
    }

    public EglEngine getCameraDevice() {
        return cameraDevice;
    }

    protected abstract void prepareCapture();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public InputController getInputController() {
        if (inputController == null) {
            inputController = new InputController(surfaceManager, dataFlow,
                nodeManager);
        }
        return inputController;
    }

    public int getOrientation() {
        return orientation;
    }

    public MTCamera.Size getSurfaceTextureSize() {
        return surfaceTextureSize;
    }

    public EngineController getEngineController() {
        return callbacks;
    }

    /**
     * Stored for getOrientation and pushed to the controller's processor.
     */
    private void applyOrientation(int orientation) {
        this.orientation = orientation;
        getInputController().getProcessor().setOrientation(orientation);
    }

    protected abstract void startInput();

    protected abstract boolean isCaptureReady();

    public boolean isFirstFrameEnabled() {
        return firstFrameFlag;
    }

    public void addFrameListener(RenderFrameListener listener) {
        nodeManager.addListener(listener);
    }

    public void removeFrameListener(RenderFrameListener listener) {
        nodeManager.removeCallback(listener);
    }

    public void setFrameFlowEnabled(boolean enableFrameFlow) {
        surfaceManager.setFrameFlowEnabled(enableFrameFlow);
    }

    public void setSkipFirstFrameDetect(boolean skipFirstFrameDetect) {
        this.skipFirstFrameDetect = skipFirstFrameDetect;
    }

    @Override
    public void onResetFirstFrame() {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(),
                "onResetFirstFrame, skip first frame detect: " + skipFirstFrameDetect);
        }
        dataFlow.setSkipFirstFrameDetect(skipFirstFrameDetect);
    }

    @Override
    public void onFrameFlowStart() {
        if (pipeline != null) {
            pipeline.start();
        }
    }

    @Override
    public void onStart(CameraContainer container) {

    }

    @Override
    public void onResume(CameraContainer container) {

    }

    @Override
    public void onPause(CameraContainer container) {

    }

    @Override
    public void onStop(CameraContainer container) {

    }

    @Override
    public void onDestroy(CameraContainer container) {
        inputHandler.release();
        inputHandler = null;
        errorNotifier = null;
        if (pipeline != null) {
            pipeline.release();
        }
        nodeManager.dispatchPrepareFinish();
        pipeline = null;
        dataFlow.release();
    }

    @Override
    public void onInternalPause(CameraContainer container) {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(), " [LifeCycle]onInternalPause");
        }
        // Wait until the task posted to the engine reaches the barrier
        if (syncMode) {
            pauseBarrier.reset();
            cameraDevice.post(new PauseTask(this));
            try {
                pauseBarrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                e.printStackTrace();
            }
        } else {
            pauseBarrier.reset();
            cameraDevice.post(new PauseFallbackTask(this));
            try {
                pauseBarrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onInternalResume(CameraContainer container) {
        if (CameraLogger.enabled()) {
            CameraLogger.debug(getLogTag(), " [LifeCycle]onInternalResume");
        }
        if (syncMode) {
            cameraDevice.post(new ResumeTask(this));
        } else {
            cameraDevice.post(new ResumeFallbackTask(this));
        }
    }

    @Override
    public void onInternalStop(CameraContainer container) {
        cameraDevice.stop();
    }

    @Override
    public void onInternalStart(CameraContainer container) {

    }

    @Override
    public void onViewDestroyed(CameraContainer container) {

    }

    @Override
    public boolean isRunning() {
        return !renderer.isStopped();
    }

    @Override public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void bindServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
        nodeManager.setCameraListener(nodesServer);
        dataFlow.setNodesServer(nodesServer);
        if (this.renderer instanceof NodesReceiver) {
            ((NodesReceiver) this.renderer)
                .bindServer(this.nodesServer);
            this.nodesServer.register(((NodesReceiver) renderer));
        }
    }

    @Override
    public void onCreate(CameraContainer container, Bundle settings) {

    }

    @Override
    public void onSaveInstanceState(CameraContainer container, Bundle settings) {

    }

    @Override
    public void onViewCreated(CameraContainer container, Bundle settings) {
        cameraDevice.setFeatureEnabled(featureEnabled);
    }

    @Override
    public void onRestoreState(CameraContainer container, Bundle settings) {

    }

    @Override
    public void onInternalSaveState(CameraContainer container, Bundle settings) {

    }

    @Override
    public void onInternalCreate(CameraContainer container, Bundle settings) {
        nodeManager.onStopFinished();
        inputHandler.attach(container.getHost());

    }

    void updateControllerState(boolean manualMode) {
        getInputController().setEnabled(!manualMode);
    }

    void disableRenderer() {
        renderer.setEnabled(false);
    }

    /**
     * Handle that lets collaborators drive engine state without reaching its private fields; each
     * method forwards to the engine, its renderer or one of its stages.
     */
    public class EngineController {

        public void setPreviewSize(MTCamera.PreviewSize size) {
            CameraInputEngine.this.setPreviewSize(size);
        }

        public DefaultEglEngine getCameraDevice() {
            return CameraInputEngine.this.cameraDevice;
        }

        public boolean isFirstFrameEnabled() {
            return firstFrameFlag;
        }

        public void releaseRenderer() {
            renderer.release();
        }

        /**
         * Clearing the stored size makes the next updateSurfaceSize push the scaled size to the
         * surface manager and observers, even if the size is unchanged.
         */
        public void clearSurfaceTextureSize() {
            surfaceTextureSize = null;
        }

        /**
         * Resets the renderer and the controller's processor; the controller is created first if
         * it does not exist yet.
         */
        public void resetController() {
            renderer.reset();
            getInputController().getProcessor().reset();
        }

        public void updateSurfaceSize() {
            updateSurfaceTextureSize();
        }

        public void resetDataFlow() {
            dataFlow.reset();
        }

        public void updateOrientation() {
            CameraInputEngine.this.updateOrientation();
        }

        public void postToMainThread(Runnable action) {
            mainHandler.post(action);
        }

        public SurfaceController getFrameProducer() {
            return surfaceManager;
        }

        public void setSurfaceSize(int width, int height) {
            surfaceManager.setSurfaceSize(width, height);
        }

        /**
         * The same rate goes to the surface manager, widened to long, and to the consumer as its
         * render mode.
         */
        public void setFrameRate(int frameRate) {
            surfaceManager.setFrameRate((long) frameRate);
            nodeManager.setRenderMode(frameRate);
        }
    }

    /**
     * Wraps the builder's error notifier. Every error is logged when logging is on and forwarded
     * while a notifier is set, and two codes also disable the renderer before forwarding.
     */
    private class ErrorNotifierProxy implements ErrorNotifier {

        @Override
        public void notifyError(int value, String message) {
            if (CameraLogger.enabled()) {
                CameraLogger.info(getLogTag(),
                    "MTErrorNotifierProxy notifyError" + " code:" + value);
            }
            // Error codes 16 and 18 switch the renderer off
            if (value == 16 || value == 18) {
                disableRenderer();
            }
            // Null after onDestroy, or when the builder had none; in that case errors stop here.
            if (errorNotifier != null) {
                errorNotifier.notifyError(value, message);
            }

        }

    }

    /**
     * Self-typed builder: each setter returns this cast to T, so chained calls keep the subclass
     * type for build(). Defaults are scale 1.0, first frame on, sync mode on, rotation on, surface
     * flow on and first-frame detection skip on, with a null EGL engine, render host, error
     * notifier and capture config.
     */
    public abstract static class Builder<T extends Builder<T>> {

        private float previewScale = UNSET_SCALE;
        private DefaultEglEngine cameraDevice;
        private boolean firstFrameFlag = true;
        private boolean syncMode = true;
        /**
         * Reaches the EGL engine through setFeatureEnabled in onViewCreated.
         */
        private boolean rotationEnabled = true;
        private ErrorNotifier errorNotifier;
        private RenderHost pipeline;
        /**
         * Passed to the surface manager's setFrameFlowEnabled in the engine's constructor.
         */
        private boolean surfaceEnabled = true;
        /**
         * Becomes the engine's initial skipFirstFrameDetect value.
         */
        private boolean flowEnabled = true;
        /**
         * Capture config handed to DeviceUtil in the engine's constructor.
         */
        private BaseInputEngine.CaptureConfig nodeManager;

        public T setPreviewScale(float value) {
            this.previewScale = value;
            return (T) this;
        }

        public T setCameraDevice(DefaultEglEngine value) {
            this.cameraDevice = value;
            return (T) this;
        }

        public T setNodeManager(BaseInputEngine.CaptureConfig value) {
            this.nodeManager = value;
            return (T) this;
        }

        public T setErrorNotifier(ErrorNotifier value) {
            this.errorNotifier = value;
            return (T) this;
        }

        public T setPipeline(RenderHost value) {
            this.pipeline = value;
            return (T) this;
        }

        public T setRotationEnabled(boolean value) {
            this.rotationEnabled = value;
            return (T) this;
        }

        public T setFirstFrameEnabled(boolean value) {
            this.firstFrameFlag = value;
            return (T) this;
        }

        public T setSyncMode(boolean value) {
            this.syncMode = value;
            return (T) this;
        }

        public T setSurfaceEnabled(boolean value) {
            this.surfaceEnabled = value;
            return (T) this;
        }

        public T setFlowEnabled(boolean value) {
            this.flowEnabled = value;
            return (T) this;
        }

        public abstract CameraInputEngine build();
    }

}
