/*
 * A GLSurfaceView that owns the image renderer, the touch listener and an identity projection
 * matrix. It hands the renderer to the listener whichever of the two is set last. Frames are drawn
 * only on request, reset and matrix animations are forwarded to the listener, and destroyAndWait
 * blocks its caller until isDestroyed is set or a timeout passes.
 */
package com.norsato.beautymain.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import com.renvozo.library.util.Debug.Debug;

public class MTGLSurfaceView extends GLSurfaceView {

    private MTGLBaseListener touchListener;
    protected ImageRenderer renderer;
    private float[] projectionMatrix;
    /**
     * Volatile so the polling loop in destroyAndWait sees a write made on another thread; the loop
     * also sets it itself on timeout.
     */
    volatile boolean isDestroyed = false;
    /**
     * 摧毁线程的最长等待时间
     */
    private static final long DESTROY_TIMEOUT_MS = 3000;

    public MTGLSurfaceView(Context context) {
        super(context);
        initMatrix();
    }

    /**
     * Both constructors call this, so getScale reads 1 until a caller edits the array returned by
     * getProjectionMatrix.
     */
    private void initMatrix() {
        projectionMatrix = new float[16];
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    /**
     * Queues a DelayedRenderTask on the GL thread and requests a frame, then sleeps in 50 ms steps
     * until isDestroyed is true. After 3000 ms it sets the flag itself and returns, and an
     * interrupt is printed while polling goes on.
     */
    public void destroyAndWait() {
        Debug.b("glview", "Beauty main onDestroy start");
        queueEvent(new DelayedRenderTask(this));
        requestRender();
        long startTime = System.currentTimeMillis();
        while (isDestroyed == false) {
            if (System.currentTimeMillis() - startTime > DESTROY_TIMEOUT_MS) {
                isDestroyed = true;
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Debug.b("glview", "Beauty main onDestroy end");
    }

    public MTGLBaseListener getMTGLBaseListener() {
        return touchListener;
    }

    public ImageRenderer getMTGLRenderer() {
        return renderer;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public float getScale() {
        return projectionMatrix[0];
    }

    public void setGLViewListener(MTGLBaseListener listener) {
        touchListener = listener;
        this.setOnTouchListener(listener);
        if (touchListener != null) {
            touchListener.setRenderer(this.renderer);
        }
    }

    /**
     * GLSurfaceView accepts setRenderer only once and needs it before setRenderMode, hence this
     * order; WHEN_DIRTY draws only after requestRender.
     */
    public void setMTGLRenderer(ImageRenderer renderer) {
        this.setRenderer(renderer);
        this.renderer = renderer;
        // 只有在需要时才进行渲染
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        if (this.touchListener != null) {
            this.touchListener.setRenderer(this.renderer);
        }
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    public void resetProjection() {
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    /**
     * Both delegations need a non-null listener from setGLViewListener, or they throw
     * NullPointerException.
     */
    public void resetTransform(AnimationCallback callback) {
        touchListener.resetTransform(callback);
    }

    public MTGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    public void animateToMatrix(float[] targetMatrix, AnimationCallback callback) {
        touchListener.animateToMatrix(targetMatrix, callback);
    }
}
