// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: a view that shows an image and stacks layers
// over it. The image is fitted to the view; the layers draw on top and take the touch gestures (the last
// added layer first). The image matrix maps image pixels to view pixels (the fit times the user's zoom/pan).
package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.widget.layeredimageview.layer.BaseLayer;

import java.util.List;

public abstract class AbsLayerContainer extends View {
    private final LayerManager layerManager = new LayerManager();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix imageMatrix = new Matrix();
    private final Matrix invertMatrix = new Matrix();
    private Drawable drawable;
    private Bitmap bitmap;
    private final MultiTouchGestureDetector detector;

    public AbsLayerContainer(Context context) {
        this(context, null);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new MultiTouchGestureDetector(context, new Dispatcher());
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
        userMatrix.reset();
        updateMatrices();
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        userMatrix.reset();
        updateMatrices();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public boolean hasImage() {
        return drawable != null && getImageWidth() > 0 && getImageHeight() > 0;
    }

    public int getImageWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public int getImageHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public Matrix getImageInvertMatrix() {
        return invertMatrix;
    }

    /** The user's zoom and pan on top of the fit. */
    public Matrix getUserMatrix() {
        return new Matrix(userMatrix);
    }

    public void setUserMatrix(Matrix m) {
        userMatrix.set(m);
        updateMatrices();
        invalidate();
    }

    /** The image's rectangle in view pixels. */
    public RectF getImageBounds() {
        RectF r = new RectF(0, 0, getImageWidth(), getImageHeight());
        imageMatrix.mapRect(r);
        return r;
    }

    /** View pixels per image pixel. */
    public float getCurrentScale() {
        float[] v = new float[9];
        imageMatrix.getValues(v);
        float s = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        return s > 0 ? s : 1f;
    }

    /** The user's zoom on top of the fit. */
    public float getUserScale() {
        float[] v = new float[9];
        userMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** A view point in image pixels. */
    public PointF mapTouchPoint(float x, float y) {
        float[] p = {x, y};
        invertMatrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void updateMatrices() {
        baseMatrix.reset();
        if (hasImage() && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, getImageWidth(), getImageHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.set(baseMatrix);
        imageMatrix.postConcat(userMatrix);
        imageMatrix.invert(invertMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrices();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            drawable.setBounds(0, 0, getImageWidth(), getImageHeight());
            int save = canvas.save();
            canvas.concat(imageMatrix);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        }
        for (BaseLayer<?> layer : layerManager.getLayers()) {
            if (layer.isEnabled()) layer.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        detector.onTouchEvent(event);
        return true;
    }

    /** Hands each gesture to the enabled layers, last added first; a boolean callback stops at the first true. */
    private final class Dispatcher implements MultiTouchGestureDetector.OnGestureListener {
        private List<BaseLayer<?>> order() {
            List<BaseLayer<?>> l = layerManager.getLayers();
            java.util.Collections.reverse(l);
            return l;
        }

        @Override
        public boolean onMajorFingerDown(MotionEvent e) {
            boolean r = false;
            for (BaseLayer<?> l : order()) if (l.isEnabled()) r |= l.onMajorFingerDown(e);
            return r;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent e) {
            boolean r = false;
            for (BaseLayer<?> l : order()) if (l.isEnabled()) r |= l.onMajorFingerUp(e);
            return r;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent e) {
            boolean r = false;
            for (BaseLayer<?> l : order()) if (l.isEnabled()) r |= l.onMinorFingerDown(e);
            return r;
        }

        @Override
        public boolean onMinorFingerUp(MotionEvent e) {
            boolean r = false;
            for (BaseLayer<?> l : order()) if (l.isEnabled()) r |= l.onMinorFingerUp(e);
            return r;
        }

        @Override
        public void onCancel(PointF p, MotionEvent e) {
            for (BaseLayer<?> l : order()) if (l.isEnabled()) l.onCancel(p, e);
        }

        @Override
        public boolean onMajorScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
            for (BaseLayer<?> l : order()) if (l.isEnabled() && l.onMajorScroll(down, move, dx, dy)) return true;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
            if (move.getPointerCount() < 2) return false;
            for (BaseLayer<?> l : order()) if (l.isEnabled() && l.onMultiScroll(down, move, dx, dy)) return true;
            return false;
        }

        @Override
        public void onSingleTap(MotionEvent down, MotionEvent up) {
            for (BaseLayer<?> l : order()) if (l.isEnabled()) l.onSingleTap(down, up);
        }

        @Override
        public boolean onDoubleTap(MotionEvent a, MotionEvent b, MotionEvent c) {
            for (BaseLayer<?> l : order()) if (l.isEnabled() && l.onDoubleTap(a, b, c)) return true;
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (BaseLayer<?> l : order()) if (l.isEnabled()) l.onLongPress(e);
        }

        @Override
        public boolean onMultiTouchBegin(MultiTouchDetector d) {
            boolean r = false;
            for (BaseLayer<?> l : order()) if (l.isEnabled()) r |= l.onMultiTouchBegin(d);
            return r;
        }

        @Override
        public boolean onScale(MultiTouchGestureDetector d) {
            for (BaseLayer<?> l : order()) if (l.isEnabled() && l.onScale(d)) return true;
            return false;
        }
    }
}
