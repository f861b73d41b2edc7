/*
 * Runs a bitmap through GPU filter passes on a dedicated GL thread and reads the result back as a
 * bitmap. The constructor starts a GlRenderThread, which creates an EGL context and notifies
 * GlRendererCallback. setInputImage uploads the bitmap, sizes two texture/framebuffer pairs to
 * match it, and copies the input into both. requestRender and captureBitmap each add one pending
 * frame, which wakes the thread to run onDrawFrame. The passes alternate between the front and
 * back pairs, and swapBuffers keeps the newest result in front. The GL calls made in setInputImage
 * and updateInputBitmap need the context current, which holds on the render thread, for example
 * inside a task given to queueTask.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.util.Stopwatch;
import com.norsato.util.TextureUtil;
import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.util.MTEglHelper;
import com.renvozo.library.g.a.TextureDrawer;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class GlImageRenderer {
    /**
     * Fallback size for the thread's EGL surface. The constructor always overrides it with the
     * size it is given.
     */
    private static int defaultWidth = 1080;
    private static int defaultHeight = 1920;
    /**
     * The front pair holds the latest result and the back pair is the target of the next pass.
     * swapBuffers exchanges textures and framebuffers together, so each texture stays attached to
     * its own framebuffer.
     */
    int frontTexture;
    int backTexture;
    int frontFramebuffer;
    int backFramebuffer;
    /**
     * Set to the input bitmap's size. It stays 0 until the first setInputImage, and readPixels
     * returns null while it is 0.
     */
    int viewWidth;
    int viewHeight;
    FaceData faceData;
    /**
     * Set by captureBitmap and cleared once a frame has answered it.
     */
    BitmapCallback resultCallback;
    /**
     * Set by the first setInputImage. Until then onDrawFrame draws nothing and only answers a
     * pending capture with null.
     */
    boolean initialized;
    ConfirmPageRenderHolder filterChain;
    boolean glActive;
    private int inputTexture;
    private GlRenderThread renderThread;
    private TextureDrawer glRenderer;
    /**
     * Default callback, installed by the constructor through setRenderer.
     */
    private RendererCallback renderer = new GlRendererCallback(this);
    /**
     * The thread holds only this weak reference. Once the renderer is collected, the loop sees
     * null and stops calling the callbacks.
     */
    private final WeakReference<GlImageRenderer> selfRef = new WeakReference<GlImageRenderer>(this);

    public GlImageRenderer(int viewWidth, int viewHeight, ConfirmPageRenderHolder filterChain) {
        setFilterChain(filterChain);
        // Starts the GL thread at once. checkNotStarted makes any second setRenderer call throw.
        setRenderer(renderer, viewWidth, viewHeight);
    }

    private void checkNotStarted() {
        if (renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    /**
     * Copies the input texture into the front framebuffer at full view size.
     */
    final void drawToFrontBuffer() {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        glRenderer.a(com.renvozo.library.g.a.GlDrawingConstants.d, com.renvozo.library.g.a.GlDrawingConstants.e, new int[]{inputTexture},
                GLES20.GL_TEXTURE_2D, frontFramebuffer, com.renvozo.library.g.a.GlDrawingConstants.i, com.renvozo.library.g.a.GlDrawingConstants.r);
    }

    private void drawToBackBuffer() {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        glRenderer.a(com.renvozo.library.g.a.GlDrawingConstants.d, com.renvozo.library.g.a.GlDrawingConstants.e, new int[]{inputTexture},
                GLES20.GL_TEXTURE_2D, backFramebuffer, com.renvozo.library.g.a.GlDrawingConstants.i, com.renvozo.library.g.a.GlDrawingConstants.r);
    }

    /**
     * The drawer is created only when GL becomes active. filterChain.release() is also called on
     * each activation, before any frame is drawn.
     */
    final void startGl() {
        if (!glActive) {
            glRenderer = new TextureDrawer(1);
            if (filterChain != null) {
                filterChain.release();
            }
            glActive = true;
        }
    }

    /**
     * Only clears the flag; the drawer and the textures are kept.
     */
    final void stopGl() {
        if (glActive) {
            glActive = false;
        }
    }

    final void swapBuffers() {
        int temp;

        temp = frontTexture;
        frontTexture = backTexture;
        backTexture = temp;
        temp = frontFramebuffer;
        frontFramebuffer = backFramebuffer;
        backFramebuffer = temp;
    }

    /**
     * Returns false before the context exists and after quit has run.
     */
    public boolean isRenderReady() {
        return renderThread != null && renderThread.isReady();
    }

    /**
     * Blocks until the thread has destroyed its context. If the context was never created, quit
     * returns at once and the thread keeps running.
     */
    public void release() {
        if (renderThread != null) {
            renderThread.quit();
        }
    }

    /**
     * renderThread is always set by the constructor, so this call is valid right after
     * construction.
     */
    public void requestRender() {
        renderThread.requestRenderFrame();
    }

    public void setFilterChain(ConfirmPageRenderHolder filterChain) {
        this.filterChain = filterChain;
    }

    /**
     * Steps run in a fixed order: activate GL, replace the input texture, rebuild the buffers if
     * the size changed, then copy the input into both buffers. Example: a 1080x1920 input after a
     * 720x1280 one deletes the old pairs and allocates new ones at 1080x1920. A null bitmap
     * returns before anything changes.
     */
    public void setInputImage(Bitmap input, FaceData faceData, boolean needRecycle) {
        Stopwatch watch = Stopwatch.createStarted();
        if (input == null) {
            return;
        }
        this.faceData = faceData;
        startGl();
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The previous input texture is deleted first, so repeated calls do not accumulate
        // textures.
        if (inputTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
            inputTexture = 0;
        }
        inputTexture = TextureUtil.createTexture(input, false);
        // The bitmap may be recycled here because its pixels already live in the texture.
        if (needRecycle) {
            com.renvozo.library.h.b.BitmapTools.recycle(input);
        }
        // Buffers are rebuilt only when the size differs. Same-size images reuse the existing
        // pairs.
        if (viewWidth != inputWidth || viewHeight != inputHeight) {
            viewWidth = inputWidth;
            viewHeight = inputHeight;
            int[] t = new int[2];
            int[] f = new int[2];
            com.renvozo.library.g.c.FramebufferFactory.a(f, t, viewWidth, viewHeight);
            if (frontTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{frontTexture}, 0);
                frontTexture = 0;
            }
            if (backTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{backTexture}, 0);
                backTexture = 0;
            }
            if (frontFramebuffer != 0) {
                GLES20.glDeleteFramebuffers(1, new int[]{frontFramebuffer}, 0);
                frontFramebuffer = 0;
            }
            if (backFramebuffer != 0) {
                GLES20.glDeleteFramebuffers(1, new int[]{backFramebuffer}, 0);
                backFramebuffer = 0;
            }
            // Index 0 of each array becomes the front pair and index 1 the back pair.
            frontTexture = t[0];
            backTexture = t[1];
            frontFramebuffer = f[0];
            backFramebuffer = f[1];
        }
        // Both buffers start with the unfiltered input, so a pass reading either one sees valid
        // content.
        drawToFrontBuffer();
        drawToBackBuffer();
        initialized = true;
        TraceLog.log("初始化GL处理耗时：" + watch.lap());
    }

    /**
     * Only swaps the input texture; neither buffer is redrawn and the size is not compared. The
     * new image reaches the buffers when the next onDrawFrame first redraws the front buffer.
     */
    public void updateInputBitmap(Bitmap bitmap) {
        if (inputTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
            inputTexture = 0;
        }
        inputTexture = TextureUtil.createTexture(bitmap, false);
    }

    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            NDebug.e("wfc", "gl error = " + error + "; s " + op);
        }
    }

    /**
     * Read pixels from a specified frame buffer. We fix the color format to
     * {@link GLES20#GL_RGBA} and the type to {@link GLES20#GL_UNSIGNED_BYTE}.
     */
    Bitmap readPixels(int fa) {
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        // Waits for all pending draws to finish before reading.
        GLES20.glFinish();
        // Uses 4 bytes per RGBA pixel, so 1080x1920 needs 8,294,400 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.rewind().position(0);
        // The given framebuffer is left bound after reading.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fa);
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        Bitmap frame = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(buf);
        buf.position(0);
        return frame;
    }

    /**
     * The task runs on the GL thread. Each loop pass runs at most one task, before any pending
     * frame.
     */
    public void queueTask(TaskCallback task) {
        renderThread.queueTask(task);
    }

    /**
     * The next drawn frame answers the callback, with null if no input has been set. A second call
     * made before that frame replaces the first callback, which is then never called.
     */
    public void captureBitmap(BitmapCallback callback) {
        resultCallback = callback;
        renderThread.requestRenderFrame();
    }

    private void setRenderer(RendererCallback renderer, int viewWidth, int viewHeight) {
        checkNotStarted();
        if (renderer == null) {
            throw new IllegalArgumentException("setRenderer: renderer can not be null!!!");
        }
        this.renderer = renderer;
        renderThread = new GlRenderThread(selfRef, viewWidth, viewHeight);
        renderThread.start();
    }

    /**
     * All three callbacks are invoked on the render thread.
     */
    public interface RendererCallback {
        void onContextCreated();

        void onContextDestroyed();

        void onDrawFrame();
    }

    /**
     * Receives true when the loop runs the task, and false when the task is still queued at quit.
     */
    public interface TaskCallback {
        void onTaskDone(boolean success);
    }

    public interface BitmapCallback {
        /**
         * @param bitmap null value means not captured.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    public interface RenderControl {
        void start();

        void stop();
    }

    /**
     * Owns the EGL context and the loop that drains tasks and frame requests. Other threads only
     * add work under taskLock, or ask it to quit.
     */
    static class GlRenderThread extends Thread {
        private final Object taskLock = new Object();
        private final Object quitLock = new Object();
        private WeakReference<GlImageRenderer> renderRef;
        private ArrayList<TaskCallback> taskQueue = new ArrayList<TaskCallback>();
        /**
         * Counts frames requested but not yet drawn. Each pass draws one and decrements, so three
         * requests give three draws.
         */
        private int pendingRenders = 0;
        private boolean released;
        private MTEglHelper eglHelper;
        private boolean glReady;
        private int threadWidth = defaultWidth;
        private int threadHeight = defaultHeight;

        public GlRenderThread(WeakReference<GlImageRenderer> ref, int viewWidth, int viewHeight) {
            this.renderRef = ref;
            this.threadWidth = viewWidth;
            this.threadHeight = viewHeight;
        }

        /**
         * Each pass creates the context on the first iteration only. It then runs one task and one
         * pending frame under taskLock, checks for quit, and waits if nothing is left.
         */
        private void renderLoop() throws InterruptedException {
            try {
                // The native call is optional here; any failure is logged and the loop continues.
                NativeBaseClass.trySyncRunNativeMethod(() -> Debug.b("zdf", "JNIConfig.trySyncRunNativeMethod end"));
            } catch (Throwable th) {
                Debug.c(th);
            }
            eglHelper = new MTEglHelper();
            boolean isCreate = true;
            while (true) {
                GlImageRenderer owner = renderRef.get();
                if (isCreate) {
                    // If the owner is already gone on the first pass, the context is never
                    // created. glReady stays false, so a later quit returns immediately.
                    if (owner != null && owner.renderer != null) {
                        eglHelper.createGLContext(threadWidth, threadHeight);
                        glReady = true;
                        owner.renderer.onContextCreated();
                    }
                    isCreate = false;
                }
                synchronized (taskLock) {
                    if (!taskQueue.isEmpty()) {
                        TaskCallback task = taskQueue.remove(0);
                        // The task runs while taskLock is held, so queueTask and
                        // requestRenderFrame block until it returns.
                        task.onTaskDone(true);
                    }
                    if (pendingRenders > 0) {
                        if (owner != null && owner.renderer != null) {
                            owner.renderer.onDrawFrame();
                        }
                        // The counter is decremented even when the owner is gone, so requests
                        // cannot pile up.
                        pendingRenders--;
                    }
                }
                //need quit current thread
                if (quitting) {
                    // Teardown order is callback first, then the context. Tasks still queued are
                    // answered with false.
                    if (owner != null && owner.renderer != null) {
                        owner.renderer.onContextDestroyed();
                        eglHelper.releaseGLContext();
                        glReady = false;
                    }
                    while (!taskQueue.isEmpty()) {
                        taskQueue.remove(0).onTaskDone(false);
                    }
                    // Clearing the flag under quitLock and calling notifyAll releases the thread
                    // waiting in quit().
                    synchronized (quitLock) {
                        quitting = false;
                        quitLock.notifyAll();
                    }
                    break;
                }
                synchronized (taskLock) {
                    // The re-check happens under the same lock that producers use to add work, so
                    // a notify between the pass and this wait cannot be lost.
                    if (pendingRenders == 0 && taskQueue.isEmpty() && !quitting) {
                        taskLock.wait();
                    }
                }
            }
        }

        public void queueTask(TaskCallback task) {
            synchronized (taskLock) {
                taskQueue.add(task);
                taskLock.notifyAll();
            }
        }

        public void requestRenderFrame() {
            synchronized (taskLock) {
                ++pendingRenders;
                taskLock.notifyAll();
            }
        }

        private boolean quitting = false;

        /**
         * Returns at once if there is no context or quit already ran. Otherwise it sets quitting,
         * wakes the loop and waits until the loop clears the flag. Locks are taken quitLock then
         * taskLock, and the loop never holds taskLock while taking quitLock.
         */
        public void quit() {
            if (!glReady) {
                return;
            }
            //block
            if (released) {
                return;
            }
            released = true;
            synchronized (quitLock) {
                synchronized (taskLock) {
                    quitting = true;
                    taskLock.notifyAll();
                }
                while (quitting) {
                    try {
                        quitLock.wait();
                    } catch (InterruptedException e) {
                        Debug.b(e);
                        // The interrupt flag is restored, and the loop keeps waiting because
                        // quitting is still set.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        @Override
        public void run() {
            this.setName("GLThread " + getId());
            try {
                // An interrupt during wait ends the loop without the quit teardown.
                renderLoop();
            } catch (InterruptedException e) {
                // fall thru and exit normally
            } finally {
                Thread.currentThread().interrupt();
            }
        }


        /**
         * True only while the context is live and no quit has been requested or completed.
         */
        public boolean isReady() {
            return !quitting && glReady && !released;
        }
    }
}
