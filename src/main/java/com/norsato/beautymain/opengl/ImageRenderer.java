/*
 * Draws one bitmap texture through a replaceable GLFilter as a GLSurfaceView renderer. Callers on
 * other threads never touch GL directly. They post Runnables such as LoadBitmapTask, SetFilterTask
 * and ReloadTextureTask into a locked draw queue, which onDrawFrame drains on the GL thread before
 * drawing. Those tasks write the package-visible fields (texture id, image size, scale, filter)
 * and call updateVertices. That method fits the image to the surface and refills the shared vertex
 * and texture buffers that the filter reads. A second queue runs after each draw.
 */
package com.norsato.beautymain.opengl;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.norsato.beautymain.tune.GLFilter;
import com.norsato.beautymain.utils.Rotation;
import com.norsato.beautymain.utils.TextureCoordUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染器
 *
 */

public class ImageRenderer implements GLSurfaceView.Renderer {

    //清空颜色
    public static final float CLEAR_GRAY = 0.95294f;

    /**
     * 完整的矩形顶点坐标
     */
    protected static final float QUAD_VERTICES[] = {
            -1.0f, -1.0f,
            +1.0f, -1.0f,
            -1.0f, +1.0f,
            +1.0f, +1.0f
    };

    /**
     * This starts as the full quad. updateVertices replaces it with the fitted corners, and
     * getDisplayVertices returns the live array.
     */
    private float[] displayVertices = QUAD_VERTICES;

    /**
     * 正在绘制的队列
     */
    private final Queue<Runnable> drawQueue = new LinkedList<Runnable>();

    /**
     * 绘制完毕的队列
     */
    private final Queue<Runnable> drawEndQueue = new LinkedList<Runnable>();

    /**
     * 当前显示的纹理，-1 表示没有纹理
     */
    int textureId = -1;

    /**
     * 当前显示的滤镜
     */
    GLFilter filter;

    /**
     * 屏幕宽度
     */
    int surfaceWidth = 0;

    /**
     * 屏幕高度
     */
    int surfaceHeight = 0;

    /**
     * 图像宽度
     */
    int imageWidth = 0;

    /**
     * 图像高度
     */
    int imageHeight = 0;

    /**
     * 图片在屏幕中的宽度占整个宽度的比例
     */
    float scaleX = 1.0f;

    /**
     * 图片在屏幕中的高度占整个高度的比例
     */
    float scaleY = 1.0f;

    /**
     * 顶点坐标buffer
     */
    private final FloatBuffer vertexBuffer;

    /**
     * 纹理坐标buffer
     */
    private final FloatBuffer textureBuffer;

    public ImageRenderer(GLFilter filter) {
        this.filter = filter;
        // The buffers are direct and in native byte order at 4 bytes per float, so GL can read
        // them. They are filled again in place on each updateVertices.
        vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD_VERTICES);
        textureBuffer = ByteBuffer.allocateDirect(TextureCoordUtil.getDefaultTextureCoords().length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(TextureCoordUtil.getDefaultTextureCoords());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Frame order: clear, then run the queued tasks so new textures and filters apply to this
        // frame, then draw, then run the end queue.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (drawQueue) {
            runAll(drawQueue);
        }

        // -1 means no bitmap has been loaded yet, and then only the clear colour shows.
        if (textureId != -1) {
            filter.setInput(textureId, vertexBuffer, textureBuffer);
        }
        synchronized (drawEndQueue) {
            runAll(drawEndQueue);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 仅在尺寸变化时重新计算顶点
        boolean surfaceChanged = false;
        // Tracking the last size lets repeated calls with the same size skip the vertex rebuild.
        // The viewport and filter output size are still set on every call.
        if (surfaceWidth != width || surfaceHeight != height) {
            surfaceWidth = width;
            surfaceHeight = height;
            surfaceChanged = true;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.setOutputSize(width, height);

        if (surfaceChanged) {
            updateVertices();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(CLEAR_GRAY, CLEAR_GRAY, CLEAR_GRAY, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        filter.init();
    }


    /**
     * 图片在屏幕中的显示区域
     */
    public RectF getDisplayRect() {
        // This fits the image inside the surface and centres it, in pixels. A 1000x500 image on
        // 1080x1920 has ratio 2 > 0.5625, so the height is 540, the rect is 1080 wide, and the top
        // is (1920-540)/2 = 690.
        float ratio = imageWidth * 1.0f / imageHeight;
        int scaleWidth = surfaceWidth;
        int scale = surfaceHeight;
        if (ratio > surfaceWidth * 1.0f / surfaceHeight) {
            scale = (int) (scaleWidth / ratio);
        } else {
            scaleWidth = (int) (scale * ratio);
        }
        float lLeft = (surfaceWidth - scaleWidth) / 2.0f;
        float lTop = (surfaceHeight - scale) / 2.0f;
        return new RectF(lLeft, lTop, lLeft + scaleWidth, lTop + scale);
    }

    public float getImageAspectRatio() {
        // A zero height falls back to 1 and avoids a division by zero.
        return imageHeight != 0 ? imageWidth * 1f / imageHeight : 1f;
    }

    public float getImageScaleX() {
        return scaleX;
    }

    public float getImageScaleY() {
        return scaleY;
    }

    public void releaseFilter() {
        if (filter != null) {
            filter.destroy();
        }
    }

    public static float[] getQuadVertices() {
        return QUAD_VERTICES;
    }

    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        // Null or recycled bitmaps are dropped here, before anything is queued for the GL thread.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new LoadBitmapTask(this, bitmap, recycle));
    }

    public void setFilter(final GLFilter filter) {
        runOnDraw(new SetFilterTask(this, filter));
    }

    public void updateTexture(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new ReloadTextureTask(this, bitmap, recycle));
    }

    public float[] getDisplayVertices() {
        return displayVertices;
    }

    /**
     * Tasks queued here run once, after the filter has drawn the next frame, and then leave the
     * queue.
     */
    public void runOnDrawEnd(final Runnable runnable) {
        synchronized (drawEndQueue) {
            drawEndQueue.add(runnable);
        }
    }

    /**
     * 更新绘制矩阵
     */
    public void setMatrix(float[] matrix) {
        filter.setTransform(matrix);
    }

    /**
     * 更新顶点坐标buffer
     */
    protected void updateVertices() {
        // The method returns early until both the surface and the image sizes are known.
        // LoadBitmapTask and onSurfaceChanged each call it, so the later of the two does the work.
        if (surfaceWidth == 0 || surfaceHeight == 0 || imageWidth == 0 || imageHeight == 0) {
            return;
        }
        //当前显示图片与窗口的比例
        float ratio = Math.max(surfaceWidth * 1.0f / imageWidth, surfaceHeight * 1.0f / imageHeight);

        //适配后理论宽高
        int realWidth = Math.round(ratio * imageWidth);
        int realHeight = Math.round(ratio * imageHeight);
        scaleY = realHeight * 1.0f / surfaceHeight;
        scaleX = realWidth * 1.0f / surfaceWidth;

        //纹理坐标矩阵
        float coordinates[] = TextureCoordUtil.getTextureCoords(Rotation.NORMAL,false,false);
        float vertices[] = new float[8];

        // The x components are divided by scaleY and the y components by scaleX. In the example
        // above, x stays ±1 and y becomes about ±0.281.
        vertices[0] = QUAD_VERTICES[0] / scaleY;
        vertices[1] = QUAD_VERTICES[1] / scaleX;
        vertices[2] = QUAD_VERTICES[2] / scaleY;
        vertices[3] = QUAD_VERTICES[3] / scaleX;
        vertices[4] = QUAD_VERTICES[4] / scaleY;
        vertices[5] = QUAD_VERTICES[5] / scaleX;
        vertices[6] = QUAD_VERTICES[6] / scaleY;
        vertices[7] = QUAD_VERTICES[7] / scaleX;

        displayVertices = vertices;
        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(displayVertices)).position(0);
        ((Buffer) textureBuffer).clear();
        ((Buffer) textureBuffer.put(coordinates)).position(0);

    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (drawQueue) {
            drawQueue.add(runnable);
        }
    }

    /**
     * Tasks run in FIFO order, and the caller holds the queue lock for the whole drain.
     */
    private void runAll(Queue<Runnable> queue) {
        while (!queue.isEmpty()) {
            queue.poll().run();
        }
    }
}
