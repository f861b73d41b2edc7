// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: the layer that zooms and pans the image:
// pinch to scale (PinchAction.SCALE), drag to pan (ScrollAction: one finger, or two fingers with
// MULTIPLE_POINTERS_DRAG), double tap to zoom in a step (or back to fit), within the min/max scale. Each
// change is reported to the MatrixListener (both of its naming sets).
package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.MultiTouchGestureDetector;

public class ImageMatrixLayer extends BaseLayer<AbsLayerContainer> {
    public interface MatrixListener {
        default void onScaleChanged(ImageMatrixLayer layer, float scale, boolean isAnimated) { }
        default void onImageBoundsChanged(ImageMatrixLayer layer, RectF rect) { }
        default void onOffsetChanged(ImageMatrixLayer layer, float offsetX, float offsetY, boolean isAnimated) { }
        default void onMatrixChanged(ImageMatrixLayer layer, Matrix imageMatrix) { }
        default void onInvertMatrixChanged(ImageMatrixLayer layer, Matrix invertedImageMatrix, float scale) { }
        default void onImageTranslate(ImageMatrixLayer layer, float x, float y, boolean animated) { }
        default void onImageScale(ImageMatrixLayer layer, float scale, boolean animated) { }
        default void onImageMatrixChanged(ImageMatrixLayer layer, Matrix matrix) { }
        default void onImageMatrixScaled(ImageMatrixLayer layer, Matrix matrix, float currentScale) { }
    }

    private interface Valued {
        int value();
    }

    public enum SingleTapAction implements Valued {
        NONE(0), ZOOM_IN(1), ZOOM_OUT(2), RESET(3);
        final int v;
        SingleTapAction(int v) { this.v = v; }
        public int value() { return v; }
        public static SingleTapAction valueOf(int v) { for (SingleTapAction a : values()) if (a.v == v) return a; return NONE; }
    }

    public enum DoubleTapAction implements Valued {
        NONE(0), ZOOM_IN(1), ZOOM_OUT(2), RESET(3), ZOOM_IN_OR_RESET(4);
        final int v;
        DoubleTapAction(int v) { this.v = v; }
        public int value() { return v; }
        public static DoubleTapAction valueOf(int v) { for (DoubleTapAction a : values()) if (a.v == v) return a; return NONE; }
    }

    public enum LongPressAction implements Valued {
        NONE(0), RESET(1);
        final int v;
        LongPressAction(int v) { this.v = v; }
        public int value() { return v; }
        public static LongPressAction valueOf(int v) { for (LongPressAction a : values()) if (a.v == v) return a; return NONE; }
    }

    public enum ScrollAction implements Valued {
        NONE(0), DRAG(1), MULTIPLE_POINTERS_DRAG(2);
        final int v;
        ScrollAction(int v) { this.v = v; }
        public int value() { return v; }
        public static ScrollAction valueOf(int v) { for (ScrollAction a : values()) if (a.v == v) return a; return NONE; }
    }

    public enum PinchAction implements Valued {
        NONE(0), SCALE(1);
        final int v;
        PinchAction(int v) { this.v = v; }
        public int value() { return v; }
        public static PinchAction valueOf(int v) { for (PinchAction a : values()) if (a.v == v) return a; return NONE; }
    }

    private final MatrixListener listener;
    private float maxScale = 3f, minScale = 0.5f, zoomInStep = 1.1f, zoomOutStep = 0.9f;
    private int animationDuration = 250, dampingLevel = 3;
    private Interpolator interpolator;
    private SingleTapAction singleTapAction = SingleTapAction.NONE;
    private DoubleTapAction doubleTapAction = DoubleTapAction.NONE;
    private LongPressAction longPressAction = LongPressAction.NONE;
    private ScrollAction scrollAction = ScrollAction.NONE;
    private PinchAction pinchAction = PinchAction.NONE;

    public ImageMatrixLayer(AbsLayerContainer container, Context context, MatrixListener listener) {
        super(container);
        this.listener = listener;
    }

    public ImageMatrixLayer(AbsLayerContainer container, MatrixListener listener) {
        this(container, container.getContext(), listener);
    }

    public void setMaxScale(float s) { maxScale = s; }
    public void setMinScale(float s) { minScale = s; }
    public void setZoomInStepSize(float s) { zoomInStep = s; }
    public void setZoomOutStepSize(float s) { zoomOutStep = s; }
    public void setAnimationDuration(int d) { animationDuration = d; }
    public void setAnimationInterpolator(Interpolator i) { interpolator = i; }
    public void setDampingLevel(int level) { dampingLevel = level; }
    public void setSingleTapAction(SingleTapAction a) { singleTapAction = a; }
    public void setDoubleTapAction(DoubleTapAction a) { doubleTapAction = a; }
    public void setLongPressAction(LongPressAction a) { longPressAction = a; }
    public void setScrollAction(ScrollAction a) { scrollAction = a; }
    public void setPinchAction(PinchAction a) { pinchAction = a; }

    /** Back to the fitted image. */
    public void resetMatrix() {
        apply(new Matrix(), false);
    }

    private void apply(Matrix user, boolean animated) {
        container.setUserMatrix(user);
        float scale = container.getUserScale();
        Matrix image = container.getImageMatrix();
        float[] v = new float[9];
        image.getValues(v);
        if (listener != null) {
            listener.onScaleChanged(this, scale, animated);
            listener.onImageScale(this, scale, animated);
            listener.onOffsetChanged(this, v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y], animated);
            listener.onImageTranslate(this, v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y], animated);
            listener.onImageBoundsChanged(this, container.getImageBounds());
            listener.onMatrixChanged(this, image);
            listener.onImageMatrixChanged(this, image);
            listener.onInvertMatrixChanged(this, container.getImageInvertMatrix(), container.getCurrentScale());
            listener.onImageMatrixScaled(this, image, container.getCurrentScale());
        }
    }

    private void scaleBy(float factor, float px, float py) {
        float current = container.getUserScale();
        float target = Math.max(minScale, Math.min(maxScale, current * factor));
        if (current <= 0) return;
        Matrix m = container.getUserMatrix();
        m.postScale(target / current, target / current, px, py);
        apply(m, false);
    }

    private void translateBy(float dx, float dy) {
        Matrix m = container.getUserMatrix();
        m.postTranslate(dx, dy);
        apply(m, false);
    }

    @Override
    public boolean onScale(MultiTouchGestureDetector detector) {
        if (pinchAction != PinchAction.SCALE || !checkFeatureEnabled()) return false;
        scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onMajorScroll(MotionEvent down, MotionEvent move, float distX, float distY) {
        if (scrollAction != ScrollAction.DRAG || !checkFeatureEnabled()) return false;
        translateBy(-distX, -distY);
        return true;
    }

    @Override
    public boolean onMultiScroll(MotionEvent down, MotionEvent move, float distX, float distY) {
        if (scrollAction == ScrollAction.NONE || !checkFeatureEnabled()) return false;
        translateBy(-distX, -distY);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!checkFeatureEnabled()) return false;
        switch (doubleTapAction) {
            case ZOOM_IN:
                scaleBy(zoomInStep, secondDown.getX(), secondDown.getY());
                return true;
            case ZOOM_OUT:
                scaleBy(zoomOutStep, secondDown.getX(), secondDown.getY());
                return true;
            case RESET:
                resetMatrix();
                return true;
            case ZOOM_IN_OR_RESET:
                if (container.getUserScale() > 1.01f) resetMatrix();
                else scaleBy(zoomInStep, secondDown.getX(), secondDown.getY());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longPressAction == LongPressAction.RESET && checkFeatureEnabled()) resetMatrix();
    }
}
