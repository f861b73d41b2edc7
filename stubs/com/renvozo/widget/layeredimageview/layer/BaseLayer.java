// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: a layer of an AbsLayerContainer: it draws over the
// image and takes gestures (each callback does nothing unless the layer overrides it); the container's image
// geometry is at hand through the delegating methods.
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.MultiTouchDetector;
import com.renvozo.widget.layeredimageview.MultiTouchGestureDetector;

public abstract class BaseLayer<T extends AbsLayerContainer> {
    protected final T container;
    private boolean enabled = true;

    public BaseLayer(T container) {
        this.container = container;
    }

    public T getContainer() { return container; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; container.invalidate(); }
    /** The layer is on and the container has an image. */
    public boolean checkFeatureEnabled() { return enabled && container.hasImage(); }

    public void invalidate() { container.invalidate(); }
    public void postInvalidate() { container.postInvalidate(); }
    public Matrix getImageMatrix() { return container.getImageMatrix(); }
    public Matrix getImageInvertMatrix() { return container.getImageInvertMatrix(); }
    public RectF getImageBounds() { return container.getImageBounds(); }
    public int getImageWidth() { return container.getImageWidth(); }
    public int getImageHeight() { return container.getImageHeight(); }
    public float getCurrentScale() { return container.getCurrentScale(); }
    public PointF mapTouchPoint(float x, float y) { return container.mapTouchPoint(x, y); }
    public boolean hasImage() { return container.hasImage(); }

    /** Draws the layer (by default its onDraw). */
    public void draw(Canvas canvas) { onDraw(canvas); }
    public void onDraw(Canvas canvas) { }

    public boolean onMajorFingerDown(MotionEvent e) { return false; }
    public boolean onMajorFingerUp(MotionEvent e) { return false; }
    public boolean onMinorFingerDown(MotionEvent e) { return false; }
    public boolean onMinorFingerUp(MotionEvent e) { return false; }
    public void onCancel(PointF lastPoint, MotionEvent e) { }
    public boolean onMajorScroll(MotionEvent down, MotionEvent move, float distX, float distY) { return false; }
    /** A scroll with two fingers down. */
    public boolean onMultiScroll(MotionEvent down, MotionEvent move, float distX, float distY) { return false; }
    public void onSingleTap(MotionEvent down, MotionEvent up) { }
    public boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) { return false; }
    public void onLongPress(MotionEvent e) { }
    public boolean onMultiTouchBegin(MultiTouchDetector detector) { return false; }
    public boolean onScale(MultiTouchGestureDetector detector) { return false; }
}
