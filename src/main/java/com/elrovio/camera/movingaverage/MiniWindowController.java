package com.elrovio.camera.movingaverage;

import android.opengl.GLES20;
import android.view.TextureView;

import com.renvozo.library.g.a.e.a.CameraState;
import com.renvozo.library.g.a.RenderManager;
import com.renvozo.library.g.b.EglContextHolder;
import com.renvozo.library.g.b.EglWindowSurface;

/**
 * The small preview window of the "moving average" mode: it shows either the original camera
 * image or the one with the demo makeup, and swaps them on a tap. Swapping tells the event
 * handler to apply or release the demo makeup. It is an extra output of the camera input: each
 * camera frame's texture is drawn into a window surface made on its TextureView (as
 * MontagePreviewRenderer does).
 */
public class MiniWindowController extends com.renvozo.library.g.a.i.ExtraRenderOutput {

    /** Applies or releases the demo makeup of the mini window. */
    public interface Callback {
        void applyMakeup();

        void releaseMakeup();
    }

    private final TextureView textureView;
    private MovingAverageTracker tracker;
    private MovingAverageFilter filter;
    private Callback eventHandler;
    private boolean showingOriginal = true;

    public MiniWindowController(TextureView textureView) {
        this.textureView = textureView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setTracker(MovingAverageTracker tracker) {
        this.tracker = tracker;
    }

    public void setFilter(MovingAverageFilter filter) {
        this.filter = filter;
    }

    public void setEventHandler(Callback handler) {
        this.eventHandler = handler;
    }

    public boolean isShowingOriginal() {
        return showingOriginal;
    }

    /** Shows the other image: with makeup after the original, and back. */
    public void swapPreview() {
        showingOriginal = !showingOriginal;
        if (eventHandler != null) {
            if (showingOriginal) {
                eventHandler.releaseMakeup();
            } else {
                eventHandler.applyMakeup();
            }
        }
    }

    private EglContextHolder surfaceInfo;
    private EglWindowSurface windowSurface;
    private final int[] textureIds = new int[1];

    /** The camera input hands over its EGL context; the window surface is made on it. */
    @Override
    public void a(EglContextHolder eglHolder) {
        surfaceInfo = eglHolder;
        createWindowSurface();
    }

    /** Whether a frame can be drawn now: the TextureView is up and its window surface made. */
    @Override
    public boolean c() {
        if (windowSurface == null) {
            createWindowSurface();
        }
        return windowSurface != null && windowSurface.c();
    }

    @Override
    public void d() {
        if (windowSurface != null) {
            windowSurface.f();
            windowSurface = null;
        }
        surfaceInfo = null;
    }

    /** Draws the camera frame's texture into the mini window; false when nothing could be drawn. */
    @Override
    public boolean a(RenderManager renderManager, CameraState cameraState, int texture) {
        if (texture == 0 || !c()) {
            return false;
        }
        textureIds[0] = texture;
        GLES20.glViewport(0, 0, windowSurface.b(), windowSurface.a());
        renderManager.b().a(com.renvozo.library.g.a.GlDrawingConstants.d, com.renvozo.library.g.a.GlDrawingConstants.e, textureIds,
                GLES20.GL_TEXTURE_2D, 0, com.renvozo.library.g.a.GlDrawingConstants.i, com.renvozo.library.g.a.GlDrawingConstants.r);
        windowSurface.e();
        return true;
    }

    private void createWindowSurface() {
        if (surfaceInfo == null || textureView == null || !textureView.isAvailable()) {
            return;
        }
        if (windowSurface != null) {
            windowSurface.f();
        }
        windowSurface = new EglWindowSurface(surfaceInfo, textureView.getSurfaceTexture(), false);
    }
}
