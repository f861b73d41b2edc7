package com.norsato.testing;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Test stand-in for the GL surface the host lacks (no surface, no EGL under Robolectric): keeps the
 * renderer given to setRenderer and, on one worker thread, calls onSurfaceCreated/onSurfaceChanged
 * once (view size), runs queueEvent runnables and onDrawFrame on each requestRender, so the app's
 * own renderer code runs. GLES calls are Robolectric no-ops. Use via @Config(shadows = ...).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private ThreadPoolExecutor glThread;
    private boolean surfaceReady;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // One thread with an unbounded queue runs tasks in submission order, which keeps the
        // surface callbacks ahead of any event or frame. The thread is a daemon so the test JVM
        // can exit while it is alive.
        glThread = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), task -> {
            Thread thread = new Thread(task, "GLThread-test");
            thread.setDaemon(true);
            return thread;
        });
        // The idle thread ends after 1 s, and the next task starts a new one.
        glThread.allowCoreThreadTimeOut(true);
    }

    /**
     * The mode is ignored, so a frame is drawn only on requestRender and never continuously.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        onGlThread(event);
    }

    @Implementation
    protected void requestRender() {
        onGlThread(() -> renderer.onDrawFrame(null));
    }

    /**
     * setRenderer must come first, because before it there is no executor and no renderer.
     */
    private void onGlThread(Runnable task) {
        glThread.execute(() -> {
            // This flag is read and set only on the worker thread, so only the first task reports
            // the surface. The size is the view's at that moment, for example 0×0 if it was never
            // laid out. Renderers must accept null GL arguments.
            if (!surfaceReady) {
                surfaceReady = true;
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            }
            task.run();
        });
    }
}
