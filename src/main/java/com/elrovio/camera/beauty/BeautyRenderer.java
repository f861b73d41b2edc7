/*
 * Runs an image-editing GL pipeline on its own thread: the caller's bitmaps become GL textures,
 * which are drawn into two offscreen framebuffers (front and back) sized to the latest input
 * image. RenderThread owns the GL context and a loop that handles, under one lock, at most one
 * queued Runnable and one pending render per pass, and calls the Renderer hooks on create, draw
 * and exit. BeautyRenderer keeps the texture, framebuffer and face/body state that those hooks and
 * queued events read. GL calls act on the calling thread's current context, so the
 * texture-changing methods belong on the render thread, for example through queueEvent;
 * requestExitAndWait stops the loop and blocks until the context is released.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.Stopwatch;
import com.norsato.util.TextureUtil;
import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.util.MTEglHelper;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.g.a.GlDrawingConstants;
import com.renvozo.library.g.a.TextureDrawer;
import com.renvozo.library.g.c.FramebufferFactory;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelBodyInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import app.config.CameraConfig2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Renders input images through offscreen front/back framebuffers on a dedicated GL thread.
 */
public class BeautyRenderer {

    private RenderThread renderThread;
    private Renderer renderer;
    /**
     * Weak self-reference handed to RenderThread, so the running thread does not keep this object
     * reachable; the loop calls get() on every pass and skips the hooks once it returns null.
     */
    private final WeakReference<BeautyRenderer> selfRef;
    BitmapCallback resultCallback;
    FrameListener frameListener;
    /**
     * GL texture ids below use 0 to mean none: each replacing setter deletes a non-zero id before
     * storing a new one.
     */
    int extraTexture = 0;
    boolean overlayEnabled = false;
    boolean flipped = false;
    private TextureDrawer drawer;
    private int imageTexture;
    int overlayTexture;
    /**
     * Size of the current input image and of both framebuffers; it starts at 0, so the first
     * setInputFrame call always builds the framebuffers.
     */
    int viewWidth, viewHeight;
    boolean glReady;
    boolean drawerRunning;
    byte[] yuvBuffer;
    FaceData faceData;
    BeautyEffectManager engine;
    ARKernelBodyInterfaceJNI bodyInterface;
    ByteBuffer segmentBuffer = null;
    int segmentMask;
    boolean mirror = false;
    private boolean segmentEnabled = false;
    int hairTexture;
    /**
     * Each texture is paired with the framebuffer of the same side; swapBuffers exchanges both
     * pairs together so the pairing holds.
     */
    int frontTexture, backTexture,frontFramebuffer, backFramebuffer;
    /**
     * Counter separate from RenderThread.pendingRenders.
     */
    private int pendingCount = 0;

    boolean drawEnabled = true;

    /**
     * The constructor starts the render thread right away, so a GL context is being created before
     * any bitmap is supplied.
     */
    public BeautyRenderer(int viewWidth,int
                          viewHeight,BeautyEffectManager engine){
        this.selfRef = new WeakReference<BeautyRenderer>(this);
        this.renderer = new GlRenderCallback(this);
        setEngine(engine);
        startRenderThread(renderer,viewWidth,viewHeight);
    }



    /**
     * Guards startRenderThread so that each instance starts only one render thread.
     */
    private void ensureRendererNotSet() {
        if (renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    /**
     * The overlay texture replaces the image texture only while the overlay is enabled and has a
     * non-zero id; otherwise the image texture is passed with the front framebuffer.
     */
    final void drawFrontFrame() {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        drawer.a(GlDrawingConstants.d, GlDrawingConstants.e,
                new int[] { overlayEnabled && overlayTexture != 0 ? overlayTexture : imageTexture },
                GLES20.GL_TEXTURE_2D, frontFramebuffer, GlDrawingConstants.i, GlDrawingConstants.r);
    }

    /**
     * Same choice of source texture as drawFrontFrame, targeting the back framebuffer, so both
     * buffers start from the same content.
     */
    private void drawBackFrame() {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        drawer.a(GlDrawingConstants.d, GlDrawingConstants.e,
                new int[] { overlayEnabled && overlayTexture != 0 ? overlayTexture : imageTexture },
                GLES20.GL_TEXTURE_2D, backFramebuffer, GlDrawingConstants.i, GlDrawingConstants.r);
    }

    /**
     * Creates the drawer and reinitializes the engine at most once per running period; it does
     * nothing after an exit has been requested.
     */
    final void initDrawer() {
        if (renderThread != null && renderThread.isExitRequested()) {
            return;
        }

        if (!drawerRunning) {
            drawer = new TextureDrawer(1);
            if (engine != null) {
                engine.reinitialize();
            }
            drawerRunning = true;
        }
    }

    /**
     * Clearing drawerRunning lets the next initDrawer build a fresh drawer and reinitialize the
     * engine.
     */
    final void releaseDrawer() {
        if (drawerRunning) {
            drawerRunning = false;
        }

        if (engine != null) {
            engine.releaseConfigs();
        }
    }

    final void swapBuffers() {
        int temp = frontTexture;
        frontTexture = backTexture;
        backTexture = temp;
        int tempFramebuffer = frontFramebuffer;
        frontFramebuffer = backFramebuffer;
        backFramebuffer = tempFramebuffer;

    }
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
    public void setFlipped(boolean value) {
        this.flipped = value;
    }

    /**
     * Each call adds one to the thread's pending count, so three calls cause three onDrawFrame2
     * calls on three loop passes.
     */
    public void requestRender() {
        renderThread.requestRender();
    }

    public void setSegmentEnabled(boolean value) {
        this.segmentEnabled = value;
    }

    /**
     * The previous image texture is deleted before the new id from TextureUtil.a is stored.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (imageTexture != 0) {
            int[] textures = new int[] { imageTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            imageTexture = 0;
        }
        imageTexture = TextureUtil.a(bitmap, false);
    }

    /**
     * Deletes the overlay texture and disables the overlay, so the draw methods fall back to the
     * image texture.
     */
    public void clearOverlay() {
        if (overlayTexture != 0) {
            int[] textures = new int[] { overlayTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            overlayTexture = 0;
        }
        overlayEnabled = false;
    }

    public void setExtraBitmap(Bitmap bitmap) {
        // The current extra texture is kept when BitmapTools.isAvailable rejects the bitmap.
        if (BitmapTools.isAvailable(bitmap)) {
            if (extraTexture != 0) {
                int[] textures = new int[] { extraTexture };
                GLES20.glDeleteTextures(1, textures, 0);
                extraTexture = 0;
            }
            extraTexture = TextureUtil.a(bitmap, false);
        }
    }
    public void setDrawEnabled(boolean value) {
        this.drawEnabled = value;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Blocks until the render thread has released its context, unless the thread never created
     * one.
     */
    public void stopRenderThread() {
        if (renderThread != null) {
            renderThread.requestExitAndWait();
        }
    }

    public void setEngine(BeautyEffectManager engine) {
        this.engine = engine;
    }

    /**
     * Enables the overlay before storing the new id, so the draw methods prefer it as soon as it
     * is non-zero.
     */
    public void setOverlayBitmap(Bitmap bitmap) {
        if (overlayTexture != 0) {
            int[] textures = new int[] { overlayTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            overlayTexture = 0;
        }
        overlayEnabled = true;
        overlayTexture = TextureUtil.a(bitmap, false);
    }



    /**
     * Loads a new source image and prepares all per-image GL state; a null bitmap returns at once
     * and leaves every field unchanged, including faceData.
     */
    public void setInputFrame(Bitmap bitmap,
                              Bitmap hairBmp,
                              FaceData faceData,
                              ARKernelBodyInterfaceJNI bodyInterface,
                              boolean needYuv,
                              boolean needSegment) {
        com.norsato.util.Stopwatch stopwatch = com.norsato.util.Stopwatch.createStarted();
        if (bitmap == null) return;
        this.faceData = faceData;
        this.bodyInterface = bodyInterface;

        // The drawer must exist before drawFrontFrame and drawBackFrame use it at the end of this
        // method.
        initDrawer();
        final int w = bitmap.getWidth(), h = bitmap.getHeight();

        if (imageTexture != 0) {
            int[] textures = new int[] { imageTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            imageTexture = 0;
        }
        if (hairTexture != 0) {
            int[] textures = new int[] { hairTexture };
            GLES20.glDeleteTextures(1, textures, 0);
            hairTexture = 0;
        }
        imageTexture = TextureUtil.a(bitmap, false);

        // The hair texture is created only when both hairBmp and engine are present; otherwise
        // hairTexture stays 0 after the deletion above.
        if (hairBmp != null && engine != null) {
            hairTexture = TextureUtil.a(hairBmp,false);
            engine.renderHelper.setHairTexture(hairTexture);
        }

        // yuvBuffer holds one byte per pixel, while the copy buffer holds four bytes per pixel
        // with a row stride of w * 4; for 1080x1920 that is 2,073,600 and 8,294,400 bytes.
        if (needYuv) {
            yuvBuffer = new byte[bitmap.getWidth() * bitmap.getHeight()];
            ByteBuffer inputBuffer = ByteBuffer.allocateDirect(w * h * 4);
            bitmap.copyPixelsToBuffer(inputBuffer);
            YuvUtils.b(inputBuffer, w * 4, yuvBuffer, w, h);
        }

        // segmentBuffer keeps a raw copy of the pixels, and the segmentation result bitmap
        // replaces the previous mask texture; the segmenter is released right after Run.
        if (needSegment) {
            segmentBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() *4);
            bitmap.copyPixelsToBuffer(segmentBuffer);
            MTPhotoSegment photoSegment = SegmentDetectUtil.createSkinSegment();
            Bitmap temp = photoSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
            photoSegment.release();
            if (segmentMask != 0) {
                int[] textures = new int[] { segmentMask };
                GLES20.glDeleteTextures(1, textures, 0);
                segmentMask = 0;
            }
            segmentMask = TextureUtils.a(temp, true);
        }

        // Framebuffers are rebuilt only when the size changes. The new size is stored first so
        // that FramebufferFactory.a allocates at that size, and the old objects are deleted afterwards.
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            int[] textures = new int[2];
            int[] frameBuffers = new int[2];
            FramebufferFactory.a(frameBuffers, textures, viewWidth, viewHeight);
            if (frontTexture != 0) {
                int[] texturesToDelete = new int[]{frontTexture};
                GLES20.glDeleteTextures(1, texturesToDelete, 0);
                frontTexture = 0;
            }
            if (backTexture != 0) {
                int[] texturesToDelete = new int[]{backTexture};
                GLES20.glDeleteTextures(1, texturesToDelete, 0);
                backTexture = 0;
            }
            if (frontFramebuffer != 0) {
                int[] temp = new int[]{frontFramebuffer};
                GLES20.glDeleteFramebuffers(1,temp,0);
                frontFramebuffer = 0;
            }

            if (backFramebuffer != 0) {
                int[] temp = new int[]{backFramebuffer};
                GLES20.glDeleteFramebuffers(1,temp,0);
                backFramebuffer = 0;
            }
            frontTexture = textures[0];
            backTexture = textures[1];

            frontFramebuffer = frameBuffers[0];
            backFramebuffer = frameBuffers[1];
        }

        // Both framebuffers are drawn so that either side can serve as the first source after a
        // swap.
        drawFrontFrame();
        drawBackFrame();

        // glReady is set only after the textures and framebuffers above exist.
        glReady = true;
        TraceLog.log("初始化GL处理耗时："+stopwatch.lap());
    }
    /**
     * Returns null for null input; otherwise every face gets its id, its normalized rect as left,
     * top, width, height, and its 2D landmarks.
     */
    ARKernelFaceInterfaceJNI toFaceInterface(FaceData faceData) {
        ARKernelFaceInterfaceJNI faceInterface = null;
        if (faceData != null) {
            faceInterface = new ARKernelFaceInterfaceJNI();
            faceInterface.setFaceCount(faceData.getFaceCount());
            faceInterface.setDetectSize(faceData.getDetectWidth(), faceData.getDetectHeight());
            for (int i = 0, length = faceData.getFaceCount(); i < length; i++) {
                faceInterface.setFaceID(i, faceData.getFaceID(i));
                RectF normRect = faceData.getNormalizedFaceRect(i);
                faceInterface.setFaceRect(i, normRect.left, normRect.top, normRect.width(),
                        normRect.height());
                ArrayList<PointF> landmarks2dList = faceData.getFaceLandmarkRatio(i, 2);
                faceInterface.setPointCount2D(i, landmarks2dList.size());
                // Landmarks are flattened as interleaved x,y pairs, so 3 points give 6 floats
                // [x0,y0,x1,y1,x2,y2]; with none, the point count is set to 0 and no array is
                // passed.
                if (landmarks2dList.size() > 0) {
                    float[] landmarks = new float[landmarks2dList.size() * 2];
                    for (int j = 0; j < landmarks2dList.size(); j++) {
                        landmarks[j*2] = landmarks2dList.get(j).x;
                        landmarks[j*2+1] = landmarks2dList.get(j).y;
                    }
                    faceInterface.setFacialLandmark2D(i, landmarks);
                }
                // With the selfie gender switch off, every face gets gender 2; with it on, female
                // maps to 2, male to 1, and anything else to 3.
                if (!CameraConfig2.isSelfieGenderSwitchOn(BaseApplication.getApplication())) {
                    faceInterface.setGender(i, 2);
                } else if (faceData.getGender(i) == FaceData.MTGender.FEMALE) {
                    faceInterface.setGender(i, 2);
                } else if (faceData.getGender(i) == FaceData.MTGender.MALE) {
                    faceInterface.setGender(i, 1);
                } else {
                    faceInterface.setGender(i, 3);
                }
                // An age of 0 is not forwarded, so the interface keeps whatever age it already
                // had.
                if (faceData.getAge(i) != 0) {
                    faceInterface.setAge(i, faceData.getAge(i));
                }
                // Race mapping: yellow to 1, black to 2, white to 0, and any other value to 3.
                if (faceData.getRace(i) == FaceData.MTRace.YELLOW_SKIN_RACE) {
                    faceInterface.setRace(i, 1);
                } else if (faceData.getRace(i) == FaceData.MTRace.BLACK_SKIN_RACE) {
                    faceInterface.setRace(i, 2);
                } else if (faceData.getRace(i) == FaceData.MTRace.WHITE_SKIN_RACE) {
                    faceInterface.setRace(i, 0);
                } else {
                    faceInterface.setRace(i, 3);
                }
            }
        }
        return faceInterface;
    }

    /**
     * Logs one error code from glGetError together with the operation label; a non-error result
     * logs nothing.
     */
    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            NDebug.e("qtx", "gl error = " + error + "; s " + op);
        }
    }

    /**
     * Reads the whole framebuffer at the current view size into a new ARGB_8888 bitmap, or returns
     * null before any input has set that size.
     */
    Bitmap captureFrame(int frameBuffer) {
        if (viewWidth == 0 || viewHeight == 0)
            return null;
        // glFinish makes every queued draw complete before the pixels are read back.
        GLES20.glFinish();
        ByteBuffer appBuffer = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
        appBuffer.order(ByteOrder.LITTLE_ENDIAN);
        appBuffer.rewind();
        appBuffer.position(0);
        // The given framebuffer stays bound after this method returns.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // glReadPixels returns rows from the bottom-left origin, so the bitmap's first row is the
        // framebuffer's bottom row; the RGBA bytes are copied into the bitmap in that order.
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, appBuffer);
        Bitmap outputRes = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        outputRes.copyPixelsFromBuffer(appBuffer);
        appBuffer.position(0);
        return outputRes;
    }

    public void queueEvent(Runnable event) {
        renderThread.queueEvent(event);
    }

    /**
     * Storing the callback also requests a render, so a frame is drawn after the callback is in
     * place.
     */
    public void setResultCallback(BitmapCallback callback) {
        this.resultCallback = callback;
        renderThread.requestRender();
    }

    public interface BitmapCallback {
        public void onBitmapReady(Bitmap bitmap);
    }

    public interface FrameListener {
        public void onFrameStart();

        public void onFrameEnd();
    }

    /**
     * Hooks called on the render thread: onSurfaceCreated after the context exists, onDrawFrame2
     * once per pending render, and onSurfaceDestroyed before the context is released on exit.
     */
    public interface Renderer {

        public  void onSurfaceCreated();

        public  void onDrawFrame2();

        public  void onSurfaceDestroyed();

    }

    /**
     * Throws IllegalStateException on a second start and IllegalArgumentException for a null
     * renderer; on success the thread starts with the given size.
     */
    private  void  startRenderThread(Renderer renderer,int width ,int height){
        ensureRendererNotSet();
        if (renderer == null) {
            throw new IllegalArgumentException("setRenderer: renderer can" +
                    " not be null!!!");
        }
        this.renderer = renderer;
        renderThread = new RenderThread(selfRef,width,height);
        renderThread.start();
    }

    /**
     * Initial context size of each RenderThread; the constructor overwrites it with the size
     * passed in.
     */
    static private int defaultWidth = 1080;
    static private int defaultHeight = 1920;

    static class RenderThread extends Thread {

        public RenderThread(WeakReference<BeautyRenderer> rendererWeakReference,int width, int height) {
            this.rendererRef = rendererWeakReference;
            this.viewWidth = width;
            this.viewHeight = height;
        }

        /**
         * Runs until exit is requested or a wait is interrupted; every pass handles work under
         * queueLock, then checks for exit, then sleeps if nothing is pending.
         */
        private void renderLoop() throws InterruptedException {

            try {
                NativeBaseClass.trySyncRunNativeMethod(() -> Debug.b("hpm","JNIConfig.trySyncRunNativeMethod end"));
            } catch (Throwable e) {
                Debug.c(e);
            }

            eglHelper = new MTEglHelper();

            boolean createSurface = true;
            BeautyRenderer beautyRenderer;

            while (true) {
                beautyRenderer = rendererRef.get();

                // The flag is cleared even when the renderer is already gone, so context creation
                // is tried only on the first pass.
                if (createSurface) {
                    createSurface = false;
                    if (beautyRenderer != null && beautyRenderer.renderer != null) {
                        eglHelper.createGLContext(viewWidth, viewHeight);
                        hasGlContext = true;
                        beautyRenderer.renderer.onSurfaceCreated();
                    }

                }
                // At most one event and one render run per pass, in that order, and both run while
                // queueLock is held, so callers of queueEvent and requestRender block until they
                // finish.
                synchronized (queueLock) {
                    if (!eventQueue.isEmpty()) {
                        eventQueue.remove(0).run();
                    }

                    if (pendingRenders > 0) {
                        if (beautyRenderer != null && beautyRenderer.renderer != null) {
                            beautyRenderer.renderer.onDrawFrame2();
                        }
                        // The pending count drops even when no renderer is left to draw.
                        pendingRenders--;
                    }

                }
                // Check if we are exiting and release gl context.
                if (exiting) {
                    if (beautyRenderer != null && beautyRenderer.renderer != null) {
                        beautyRenderer.renderer.onSurfaceDestroyed();
                        eglHelper.releaseGLContext();
                        hasGlContext = false;
                    }
                    // Clearing exiting under exitLock and notifying releases the thread blocked in
                    // requestExitAndWait.
                    synchronized (exitLock) {
                        exiting = false;
                        exitLock.notifyAll();
                    }
                    return;
                }

                // The loop only waits when no render, event or exit is pending; wait releases
                // queueLock, and each notifyAll on it wakes the loop.
                synchronized (queueLock) {
                    if (pendingRenders != 0 || !eventQueue.isEmpty() || exiting) {
                        continue;
                    }
                    queueLock.wait();
                }
            }
        }



        /**
         * Read by initDrawer so that no drawer is created once shutdown has started.
         */
        public boolean isExitRequested() {
            return exitRequested;
        }

        /**
         * FIFO of Runnables, taken from index 0, one per loop pass.
         */
        private ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();

        private int pendingRenders = 0;

        private final Object queueLock = new Object();  // Lock the object above.
        private final Object exitLock = new Object();

        private int viewWidth = defaultWidth;
        private int viewHeight = defaultHeight;
        /**
         * Set only after the context is created; while false, requestExitAndWait returns without
         * stopping the thread.
         */
        private boolean hasGlContext;
        private boolean exiting = false;
        /**
         * Set once by the first effective requestExitAndWait; later calls return at once without
         * waiting.
         */
        private boolean exitRequested;
        private MTEglHelper eglHelper;
        private WeakReference<BeautyRenderer> rendererRef;

        public void queueEvent(Runnable event) {
            synchronized (queueLock) {
                eventQueue.add(event);
                queueLock.notifyAll();
            }
        }

        public void requestRender() {
            synchronized (queueLock) {
                pendingRenders++;
                queueLock.notifyAll();
            }
        }

        /**
         * Takes exitLock then queueLock to set exiting and wake the loop, then waits on exitLock
         * until the loop clears exiting after releasing the context.
         */
        public void requestExitAndWait() {
            if (!hasGlContext) {
                // No GL context was created, nothing to release.
                return;
            }

            if (exitRequested) {
                return;
            }

            exitRequested = true;

            synchronized (exitLock) {
                synchronized (queueLock) {
                    exiting = true;
                    queueLock.notifyAll();
                }

                while (exiting) {
                    try {
                        exitLock.wait();
                    } catch (InterruptedException ignore) {
                        // On interrupt, the interrupt is logged and this render thread is
                        // interrupted, and the method keeps waiting while exiting is still set.
                        Debug.c(ignore);
                        interrupt();
                    }
                }
            }
        }

        /**
         * Names the thread "GLThread <id>"; an InterruptedException from a wait ends the loop, and
         * the finally block leaves the thread's interrupt flag set.
         */
        @Override
        public void run() {
            setName("GLThread " + getId());
            try {
                renderLoop();
            } catch (InterruptedException e) {
                // Interrupted while waiting; leave the loop.
            } finally {
                interrupt();
            }
        }

    }
}
