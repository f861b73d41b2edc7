/*
 * Connects a camera input engine to an on-screen SurfaceView. It finds the camera layout, binds or
 * creates the surface view, and relays surface lifecycle, size, display rect, orientation and
 * first-frame events to a SurfaceRenderer. Surface hand-off depends on whether the engine's
 * dispatcher is running: if it is, creation and destruction are posted to it; if not, the holder
 * is parked in surfaceHolder under surfaceLock until onEngineStarted attaches it. Destruction
 * blocks its caller on a two-party barrier after posting to the dispatcher. Engine listening spans
 * onViewCreated to onDestroy, and subclasses supply the log tag and render config.
 */
package com.renvozo.library.camera.component.preview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.CameraLayoutObserver;
import com.renvozo.library.camera.nodes.observer.CameraLifecycleObserver;
import com.renvozo.library.camera.nodes.observer.DeviceOrientationObserver;
import com.renvozo.library.camera.nodes.observer.FirstFrameObserver;
import com.renvozo.library.camera.nodes.observer.PreviewRectObserver;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.render.core.annotation.EngineThread;
import com.renvozo.library.render.core.engine.EngineStateListener;
import com.renvozo.library.render.core.engine.dispatch.EngineDispatcher;
import com.renvozo.library.render.core.output.RenderOutput;
import com.renvozo.library.render.gl.EngineContext;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public abstract class PreviewComponent
        implements
        CameraLifecycleObserver,
        CameraLayoutObserver,
        PreviewRectObserver,
        FirstFrameObserver,
        DeviceOrientationObserver,
        EngineStateListener {

    /**
     * Set through setNodesServer; createCameraLayout dereferences it whenever the layout is found,
     * so it must be set before onCreateCameraLayout.
     */
    private NodesServer nodesServer;
    private CameraHost cameraContext;

    private MTCameraLayout cameraLayout;

    /**
     * Either created in bindSurfaceView or taken from the caller; once set it is never replaced.
     */
    MTSurfaceView surfaceView;
    /**
     * Holds a holder only while a created surface waits for the engine; guarded by surfaceLock and
     * cleared once attached or destroyed.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Optional outside callback, notified after this component's own handling of each surface
     * event; may be null.
     */
    private SurfaceHolder.Callback surfaceCallback;

    private EngineDispatcher eventDispatcher;

    /**
     * 相机输入
     */
    CameraInputEngine cameraInput;

    /**
     * Picks the single source of surface size: true takes it from surfaceChanged, false takes it
     * from the first preview rect.
     */
    private boolean requestUpdateSurface;

    /**
     * 是否开启帧率显示
     */
    private boolean fpsEnabled = false;

    private int viewId;

    /**
     * 自动纠正预览方向
     */
    private boolean autoCorrectOrientation = false;

    protected SurfaceRenderer surfaceRenderer;

    /**
     * Two parties: the thread running surfaceDestroyed and one other party that must await the
     * same barrier before that thread continues.
     */
    final CyclicBarrier surfaceBarrier = new CyclicBarrier(2);
    /**
     * Guards surfaceHolder between the engine thread in onEngineStarted and the surface callbacks.
     */
    private final Object surfaceLock = new Object();

    protected abstract String getLogTag();

    /**
     * createRenderConfig is called from here, before subclass field initializers run, so overrides
     * must not rely on subclass fields.
     */
    public PreviewComponent(Builder builder) {
        cameraInput = builder.cameraInput;
        fpsEnabled = builder.fpsEnabled;
        eventDispatcher = cameraInput.getCameraDevice().getEventDispatcher();
        requestUpdateSurface = cameraInput.isFirstFrameEnabled();

        surfaceRenderer = new SurfaceRenderer();

        cameraContext = builder.cameraContext;
        viewId = builder.viewId;
        autoCorrectOrientation = builder.autoCorrectOrientation;

        if (fpsEnabled) {
            cameraInput.setInputFpsListener(new InputFpsCallback(this));
            cameraInput.setOutputFpsListener(new FpsAnalysisCallback(this));
        }

        // The renderer must already exist at this point, which is why it is created above.
        surfaceRenderer.setRenderConfig(createRenderConfig());
    }

    public void startPreviewTask() {
        // Runs the task on the dispatcher thread instead of the caller's thread.
        eventDispatcher.post(new FaceDataConverter(this));
    }

    @EngineThread
    @Override
    public void onEngineStarted(EngineContext cameraDevice) {
        synchronized (surfaceLock) {
            if (surfaceHolder != null) {
                // Attaches a surface that arrived before the engine started, then clears it so it
                // is attached only once.
                surfaceRenderer.attachSurface(surfaceHolder);
                surfaceHolder = null;
            }
        }
    }

    private void tryNotifySurfaceCreated() {
        if (CameraLogger.isEnabled()) {
            CameraLogger.i(getLogTag(), "[LifeCycle] tryNotifySurfaceCreated invoked");
        }
        CameraLogger.i(getLogTag(), "[LifeCycle] notify surface is created");
        synchronized (surfaceLock) {
            if (eventDispatcher.isRunning()) {
                // 分发线程运行时，在该线程中通知 surface created
                eventDispatcher.post(new SurfaceCreatedTask(this));
            } else {
                // 否则先保存 surfaceHolder，待 onEngineStarted 时交给渲染器
                surfaceHolder = surfaceView.getHolder();
            }
        }
        // Done outside the lock and in both branches, so the camera input feeds the renderer
        // whether or not the engine is running yet.
        cameraInput.addSurfaceRenderer(surfaceRenderer);
        if (surfaceCallback != null) {
            surfaceCallback.surfaceCreated(surfaceView.getHolder());
        }
    }

    public void resumeRendering() {
        // Only toggles drawing; the surface stays attached.
        surfaceRenderer.setRenderEnabled(true);
    }

    public void pauseRendering() {
        surfaceRenderer.setRenderEnabled(false);
    }

    private MTCameraLayout createCameraLayout() {
        // Returns null when the id is not found, and in that case the nodes server is not told
        // about any layout.
        MTCameraLayout layout = (MTCameraLayout) cameraContext.findViewById(viewId);
        if (layout != null) {
            nodesServer.setCameraLayout(layout);
            layout.setEnableAutoCorrectPreviewOrientation(autoCorrectOrientation);
        }
        return layout;
    }

    private void notifySurfaceSize(int width, int height) {
        if (requestUpdateSurface) {
            // In first-frame mode the size comes from here; otherwise applyRectSize supplies it.
            setSurfaceSize(width, height);
        }
        if (CameraLogger.isEnabled()) {
            CameraLogger.i(getLogTag(), "setIsRequestUpdateSurface true");
        }
        // Called on every surface change, whichever mode set the size.
        surfaceRenderer.requestUpdateSurface(width, height);
    }

    void dispatchInputFps(long fps) {
        // Rate updates arriving before the layout exists are dropped.
        if (cameraLayout != null) {
            cameraLayout.setInputFps(fps);
        }
    }

    void dispatchOutputFps(long fps) {
        if (cameraLayout != null) {
            cameraLayout.setOutputFps(fps);
        }
    }

    @Override
    public MTCameraLayout onCreateCameraLayout(MTSurfaceView view) {
        // If no layout was found, cameraLayout stays null and the next call tries again, running
        // bindSurfaceView again as well.
        if (cameraLayout == null) {
            //创建CameraLayout
            cameraLayout = createCameraLayout();
            //绑定SurfaceView并执行初始化
            bindSurfaceView(view);
            //添加内部创建的SurfaceView
            if (cameraLayout != null && view == null) {
                // Only a self-created view is added to the layout and only then is the fps display
                // switched; a caller-supplied view is not added here.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                cameraLayout.addPreviewView(surfaceView, params);
                cameraLayout.setFpsEnabled(fpsEnabled);
            }
        }

        return cameraLayout;
    }

    @Override
    public void onPreviewRectChanged(RectF screenRectF, boolean changed, Rect modelRect,
                  boolean firstConfigure, Rect surfaceRect) {
        // For example, a first rect of 1080x1440 sets the surface size to 1080x1440, but only when
        // requestUpdateSurface is false.
        if (firstConfigure) {
            applyRectSize(surfaceRect);
        }
        // Updated on every call, not just the first configure.
        surfaceRenderer.setDisplayRect(screenRectF);
    }

    /**
     * One instance is registered on the holder each time bindSurfaceView adopts a view.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.i(getLogTag(), "[LifeCycle] preview prepare star");
            }
            tryNotifySurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int i, int width, int height) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.i(getLogTag(), "[LifeCycle] surfaceChanged,width=" + width + ",height=" + height);
            }
            notifySurfaceSize(width, height);

            if (surfaceCallback != null) {
                surfaceCallback.surfaceChanged(holder, i, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            if (CameraLogger.isEnabled()) {
                CameraLogger.i(getLogTag(), "[LifeCycle] surfaceDestroyed");
            }
            if (eventDispatcher.isRunning()) {
                // 在分发线程中释放 surface，并等待其完成
                surfaceBarrier.reset();
                // Here this is the SurfaceCallback instance, not the PreviewComponent.
                eventDispatcher.post(new DeviceFeatureChecker(this, holder));
                try {
                    // Blocks until another party reaches the barrier; an interruption or a broken
                    // barrier is only printed, and removal below still goes ahead.
                    surfaceBarrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            } else {
                synchronized (surfaceLock) {
                    // Drops any parked holder, so onEngineStarted cannot attach a surface that is
                    // already gone.
                    surfaceHolder = null;
                }
                surfaceRenderer.detachSurface(holder, false);
            }

            // Runs in both branches, after the surface has been handled.
            cameraInput.removeSurfaceRenderer(surfaceRenderer);
            if (surfaceCallback != null) {
                CameraLogger.i(getLogTag(), "[LifeCycle] surfaceDestroyed mIsPaused is false, try stopEngine");
                surfaceCallback.surfaceDestroyed(holder);
            }
        }
    }

    protected abstract RenderOutput.Config createRenderConfig();

    private void applyRectSize(Rect rect) {
        if (!requestUpdateSurface) {
            setSurfaceSize(rect.width(), rect.height());
        }
    }

    private void setSurfaceSize(int width, int height) {
        if (surfaceRenderer != null) {
            surfaceRenderer.setSurfaceSize(width, height);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setSurfaceRenderer(SurfaceRenderer surfaceRenderer) {
        this.surfaceRenderer = surfaceRenderer;
        this.surfaceRenderer.setRenderConfig(createRenderConfig());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SurfaceRenderer getSurfaceRenderer() {
        return surfaceRenderer;
    }

    /**
     * Adds a SurfaceCallback only when a view is first adopted, so repeated calls never register
     * it twice. A different view offered later is logged and ignored.
     */
    private void bindSurfaceView(MTSurfaceView v) {
        if (v == null) {
            if (surfaceView == null) {
                surfaceView = new MTSurfaceView(cameraContext.getContext());
                surfaceView.getHolder().addCallback(new SurfaceCallback());
                if (CameraLogger.isEnabled()) {
                    CameraLogger.i(getLogTag(), "init surfaceView ,create a new surfaceView");
                }
            } else {
                if (CameraLogger.isEnabled()) {
                    CameraLogger.i(getLogTag(), "init surfaceView in viewCreated");
                }
            }
        } else {
            if (surfaceView == null) {
                surfaceView = v;
                surfaceView.getHolder().addCallback(new SurfaceCallback());
            } else {
                if (v == surfaceView) {
                    if (CameraLogger.isEnabled()) {
                        CameraLogger.i(getLogTag(), "init surfaceView ,receive a same surfaceView");
                    }
                } else {
                    if (CameraLogger.isEnabled()) {
                        CameraLogger.w(getLogTag(), "init surfaceView with a different surfaceView instance");
                    }
                }
            }
        }

    }

    public void setSurfaceCallback(SurfaceHolder.Callback callback) {
        this.surfaceCallback = callback;
    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onResetFirstFrame() {
        if (CameraLogger.isEnabled()) {
            CameraLogger.i(getLogTag(), "onResetFirstFrame");
        }
        // The renderer only gets a flag here; the reset itself happens inside the renderer.
        surfaceRenderer.setNeedResetFirstFrame(true);
    }

    @Override
    public void onStart(CameraHost cameraContext) {

    }

    @Override
    public void onCreate(CameraHost cameraContext, Bundle savedInstanceState) {

    }

    @Override
    public void onResume(CameraHost cameraContext) {

    }

    @Override
    public void onViewCreated(CameraHost cameraContext, Bundle savedInstanceState) {
        // Pairs with removeListener in onDestroy; until this runs, onEngineStarted is not
        // delivered here.
        eventDispatcher.addListener(this);
    }

    @Override
    public void onPause(CameraHost cameraContext) {

    }

    @Override
    public void onSaveInstanceState(CameraHost cameraContext, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy(CameraHost cameraContext) {
        eventDispatcher.removeListener(this);
    }

    @Override
    public void onStop(CameraHost cameraContext) {

    }

    @Override
    public void onDeviceOrientationChanged(int i) {
        // The orientation value is passed on unchanged.
        surfaceRenderer.setDeviceOrientation(i);
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * The self-referencing type parameter lets chained setters return the concrete builder; the
     * casts to T are unchecked.
     */
    public static abstract class Builder<T extends Builder<T>> {

        private boolean fpsEnabled = false;
        private CameraHost cameraContext;
        private int viewId;
        private CameraInputEngine cameraInput;
        boolean autoCorrectOrientation = false;

        public Builder(Object activity, int viewId, CameraInputEngine cameraInput) {
            // Wraps the given activity object so later lookups go through CameraHost.
            cameraContext = new CameraHost(activity);
            this.viewId = viewId;
            this.cameraInput = cameraInput;
        }

        public T setAutoCorrectOrientation(boolean autoCorrectOrientation) {
            this.autoCorrectOrientation = autoCorrectOrientation;
            return (T) this;
        }

        public abstract PreviewComponent build();

        public T setFpsEnabled(boolean fpsEnabled) {
            this.fpsEnabled = fpsEnabled;
            return (T) this;
        }
    }
}
