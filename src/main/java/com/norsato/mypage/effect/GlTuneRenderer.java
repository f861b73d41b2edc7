/*
 * Renders one bitmap offscreen through a tune filter and returns the result as a NativeBitmap.
 * setTune and queueAfterDraw only enqueue work. render creates an EGL context sized to the bitmap,
 * uploads the bitmap as a texture and runs the pre-draw queue, where ApplyTuneTask installs and
 * sizes the filter. It then feeds the texture to tuneFilter.setInput, runs the post-draw queue,
 * saves the output when the filter is a BaseTuneGroup, and releases the filter, texture and
 * context. A filter must therefore be installed, normally through setTune, before render is
 * called.
 */
package com.norsato.mypage.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.tune.GLFilter;
import com.norsato.beautymain.utils.TextureCoordUtil;
import com.norsato.beautymain.utils.TextureUtils;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MTEglHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class GlTuneRenderer {

    /**
     * Clip-space corners covering the whole viewport, ordered bottom-left, bottom-right, top-left,
     * top-right.
     */
    protected static final float[] VERTEX_COORDS =
            {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Each queue is guarded by synchronizing on itself, so tasks may be added from any thread
     * while render drains them.
     */
    private final Queue<Runnable> preDrawTasks = new LinkedList<>();
    private final Queue<Runnable> postDrawTasks = new LinkedList<>();

    private int textureId = -1;
    GLFilter tuneFilter;
    private Bitmap bitmap;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    /**
     * Package-visible so ApplyTuneTask can read them; the size comes from the bitmap, and the
     * scales stay 1 in this class.
     */
    int width = 0;
    int height = 0;
    float scaleX = 1f, scaleY = 1f;


    private MTEglHelper eglHelper = new MTEglHelper();

    public GlTuneRenderer(NativeBitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        this.bitmap = bitmap.getImage();
        // Direct buffers in native byte order at 4 bytes per float, as GL attribute pointers need;
        // the 8 coordinates take 32 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(VERTEX_COORDS);
        textureBuffer = ByteBuffer.allocateDirect(TextureCoordUtil.getTextureCoords().length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(TextureCoordUtil.getTextureCoords());
    }


    public void queueAfterDraw(Runnable runnable) {
        synchronized (postDrawTasks) {
            postDrawTasks.add(runnable);
        }
    }

    public void setTune(GLFilter tuneFilter) {
        queueBeforeDraw(new ApplyTuneTask(this, tuneFilter));
    }

    public NativeBitmap render() {
        eglHelper.createGLContext(width, height);
        textureId = TextureUtils.loadTexture(bitmap, true);

        GLES20.glViewport(0, 0,width,height);
        synchronized (preDrawTasks) {
            drainQueue(preDrawTasks);
        }
        // When loadTexture returns -1, the input step is skipped, but the queues, save and cleanup
        // still run.
        if (textureId != -1) {
            tuneFilter.setInput(textureId, vertexBuffer, textureBuffer);
        }
        synchronized (postDrawTasks) {
            drainQueue(postDrawTasks);
        }
        NativeBitmap result = NativeBitmap.createBitmap();
        if (tuneFilter instanceof BaseTuneGroup) {
            ((BaseTuneGroup)(tuneFilter)).saveToBitmap(result);
        }
        tuneFilter.release();
        TextureUtils.deleteTexture(textureId);
        eglHelper.releaseGLContext();
        return result;
    }

    protected void queueBeforeDraw(Runnable runnable) {
        synchronized (preDrawTasks) {
            preDrawTasks.add(runnable);
        }
    }

    private void drainQueue(Queue<Runnable> q) {
        while (!q.isEmpty()) {
            q.poll()
                    .run();
        }
    }
}
