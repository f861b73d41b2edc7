package com.norsato.widget;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.norsato.util.TextureUtil;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

/**
 * Runs texture effects over a picture off screen: the picture is uploaded as a texture, each step
 * draws from the previous texture into the next one, and the last texture is read back. Where no GL
 * context can be made (no GPU), the picture is handed back unchanged.
 */
public class ImageRenderer {
    private static final String TAG = "ImageRenderer";

    /** One effect pass: draws the input texture into the output texture and returns the texture that holds the result. */
    public interface RenderStep {
        int onFrame(int inputTexture, int outputTexture, int width, int height, int drawWidth, int drawHeight);
    }

    /** A frame effect (a render step with the frame listener's name). */
    public interface OnFrameListener extends RenderStep {
    }

    public static NativeBitmap renderStep(NativeBitmap bitmap, RenderStep step, boolean recycleInput) {
        return render(bitmap, step == null ? Collections.<RenderStep>emptyList() : Collections.singletonList(step), recycleInput);
    }

    /** The picture with every step applied in order; recycleInput frees the input when a new picture is made. */
    public static synchronized NativeBitmap render(NativeBitmap bitmap, List<RenderStep> steps, boolean recycleInput) {
        if (bitmap == null || bitmap.getImage() == null || steps == null || steps.isEmpty()) return bitmap;
        EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) return bitmap;
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
            if (count[0] == 0) return bitmap;
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) return bitmap;

            int input = TextureUtil.createTexture(bitmap.getImage(), false);
            int spare = TextureUtil.createTexture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), true);
            for (RenderStep step : steps) {
                if (step == null) continue;
                int result = step.onFrame(input, spare, width, height, width, height);
                if (result == spare) {
                    spare = input;
                    input = result;
                } else if (result != input) {
                    GLES20.glDeleteTextures(1, new int[]{input}, 0);
                    input = result;
                }
            }
            int[] fbo = new int[1];
            GLES20.glGenFramebuffers(1, fbo, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, input, 0);
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            GLES20.glDeleteTextures(2, new int[]{input, spare}, 0);
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyPixelsFromBuffer(pixels);
            NativeBitmap result = NativeBitmap.createBitmap(out);
            if (recycleInput) bitmap.recycle();
            return result;
        } catch (Throwable t) {
            // No GL context (or a step failed): the picture stays as it was.
            Debug.b(TAG, "render skipped: " + t);
            return bitmap;
        } finally {
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface);
                if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
            }
        }
    }
}
