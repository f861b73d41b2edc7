/*
 * Base for brush screens with a pen and an eraser: it wires touch input on the overlay view and
 * the GL view to a scrawl tune group. The constructor installs one TouchGestureListener on both
 * views, and its GestureHandler turns drags into strokes. A drag start or move calls startScrawl
 * when the group is not yet in SHOW_SCRAWL, later points go straight to the group, and the end of
 * an operation switches it to SHOW_REDRAW. The gestureEnabled flag lets subclasses freeze brush
 * input while zoom and pan still pass. Long press and single tap are forwarded to an optional
 * callback.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLBaseListener;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.opengl.TouchGestureListener;
import com.norsato.beautymain.opengl.TouchPoint;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup.ScrawlMode;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.tune.BaseTuneGroup.ShowMode;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

/**
 * 笔刷界面基类,适用于带有画笔和橡皮的界面
 */
public abstract class BaseScrawlPresenter extends BeautyController implements MTGLBaseListener.GestureCallback {
    /**
     * The group passed to the constructor, cast once; a non-null group that is not an
     * AbsBaseScrawlGroup makes the constructor throw ClassCastException.
     */
    protected AbsBaseScrawlGroup scrawlGroup;
    /**
     * Starts as SCRAWL_SEVERE, which resetScrawlMode restores; setScrawlMode and resetScrawlMode
     * keep this field and the group's mode the same.
     */
    protected ScrawlMode scrawlMode = ScrawlMode.SCRAWL_SEVERE;
    protected MagnifierFrameView magnifier;
    protected UpShowView imageView;

    /**
     * Set true by revertToOrigin here; MixScrawlPresenter also sets it in setPreview and requires
     * it before it accepts any stroke.
     */
    protected boolean changed = false;
    /**
     * 是否允许手势
     * 在笔刷进行微调时使用，避免影响微调
     */
    private boolean gestureEnabled = true;
    /**
     * Set the first time handleTouch runs and never cleared in this class, so isTouchStarted tells
     * whether a touch has ever reached the group.
     */
    private boolean touchStarted = false;
    /**
     * Receives onCommit at touch begin and onCancel2 at gesture end; it is set through
     * setGlListener.
     */
    private ScrawlListener listener;
    /**
     * Target of the forwarded long-press and tap callbacks, set through setGestureCallback; while
     * it is null those events are dropped.
     */
    private MTGLBaseListener.GestureCallback glListener = null;

    public BaseScrawlPresenter(Context context, BaseTuneGroup baseScrawlGroup, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, baseScrawlGroup, glView);
        this.scrawlGroup = (AbsBaseScrawlGroup) baseScrawlGroup;
        this.imageView = upShowView;
        this.scrawlGroup.setUpShowView(upShowView);
        // The listener built here is shared by the overlay view and the GL view, so both deliver
        // their gestures to the same GestureHandler.
        TouchGestureListener touchGestureListener = new TouchGestureListener(context, this.glView);
        touchGestureListener.resetTransform(new GestureHandler());
        // Only when a face can be selected does the listener get a hot area, a projection matrix
        // and this object as its gesture callback; otherwise this object is not registered as the
        // callback here.
        if (nativeController.isFaceSelectable()) {
            // The temporary projection matrix is used under the intuitive UI test and the regular
            // one otherwise, the same choice onTuneGroupAttached makes.
            float[] matrix = ABTestUtils.isIntuitiveUiAny() ? nativeController.getTempProjectionMatrix() : nativeController.getProjectionMatrix();
            touchGestureListener.setHotArea(nativeController.getFaceHotAreaView(), false);
            touchGestureListener.setMatrix(matrix);
            touchGestureListener.setGestureCallback(this);
        }
        upShowView.setOnTouchListener(touchGestureListener);
        this.glView.setGLViewListener(touchGestureListener);
        this.glView.requestRender();
        // Keeps the overlay's drawing scale in step with the renderer's scale.
        upShowView.setImageRatio(touchGestureListener.getRendererScale());
    }

    /**
     * Marks the touch as started, then either opens a new stroke or feeds the point to the group.
     * startScrawl switches the group to SHOW_SCRAWL before calling back here, so the second pass
     * takes the else branch; an override of startScrawl must do the same, or this recursion never
     * ends.
     */
    protected void handleTouch(TouchPoint point) {
        touchStarted = true;
        BaseTuneGroup.ShowMode mode = scrawlGroup.getShowMode();
        if (mode != BaseTuneGroup.ShowMode.SHOW_SCRAWL) {
            startScrawl(point);
        } else {
            scrawlGroup.onTouchPoint(point, glView);
        }
    }

    protected void startScrawl(TouchPoint point) {
        scrawlGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_SCRAWL);
        // Passes false here; MixScrawlPresenter passes true whenever the top step is not an OpenGL
        // stroke.
        scrawlGroup.queueFboDraw(false);
        handleTouch(point);
    }

    public abstract void undo();

    public abstract boolean canUndo();

    protected abstract void applyBitmap(NativeBitmap bitmap);

    /**
     * 是否启用笔刷
     *
     * @return true代表启用
     */
    protected abstract boolean isScrawlActive();

    /**
     * MixScrawlPresenter calls this while an automatic strength is being previewed; every
     * GestureHandler callback except scale and translate returns early while gestures are
     * disabled.
     */
    public void disableGesture() {
        this.gestureEnabled = false;
    }

    public void enableGesture() {
        this.gestureEnabled = true;
    }

    public float[] getTransformMatrix() {
        return glView.getMTGLBaseListener().getMatrix();
    }

    public ScrawlMode getScrawlMode() {
        return scrawlMode;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isTouchStarted() {
        return touchStarted;
    }

    /**
     * 回到初始效果
     */
    public void revertToOrigin() {
        scrawlGroup.reloadTexture(context);
        ImageEditManager camera = ImageEditManager.getInstance();
        // Works on a copy of the manager's real bitmap, and the copy is recycled at the end of
        // this method after applyBitmap and loadBitmap have used it.
        NativeBitmap bitmap = camera.getRealBitmap().copy();
        applyBitmap(bitmap);
        scrawlGroup.setMagnifierVisible(false);
        scrawlGroup.loadBitmap(bitmap.getImage(), true);
        bitmap.recycle();
        glView.requestRender();
        // Set even though the image was just reverted, and that is what lets brushing start
        // afterwards in subclasses that check changed.
        changed = true;
    }

    @Override
    protected void onTuneGroupAttached(BaseTuneGroup tuneGroup) {
        ImageEditManager imageEditManager = ImageEditManager.getInstance();
        // Same matrix choice as in the constructor, applied to the attached group instead of the
        // touch listener.
        if (imageEditManager.isFaceSelectable()) {
            float[] transform = ABTestUtils.isIntuitiveUiAny() ? imageEditManager.getTempProjectionMatrix() : imageEditManager.getProjectionMatrix();
            tuneGroup.setTransform(transform);
        }
    }

    public void resetScrawlMode() {
        scrawlMode = ScrawlMode.SCRAWL_SEVERE;
        scrawlGroup.setScrawlMode(scrawlMode);
    }

    public void setMagnifier(MagnifierFrameView magnifier) {
        this.magnifier = magnifier;
        this.scrawlGroup.setMagnifierFrame(magnifier);
    }

    public void setScrawlMode(ScrawlMode mode) {
        this.scrawlMode = mode;
        this.scrawlGroup.setScrawlMode(mode);
    }

    public void setShowMode(ShowMode mode) {
        this.scrawlGroup.setShowMode(mode);
    }

    /**
     * Sets the ScrawlListener, not the GL gesture callback, which is set by setGestureCallback.
     */
    public void setGlListener(ScrawlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLongPress() {
        if (glListener != null) {
            glListener.onLongPress();
        }
    }

    @Override
    public void onLongPressRelease() {
        if (glListener != null) {
            glListener.onLongPressRelease();
        }
    }

    public void setGestureCallback(MTGLBaseListener.GestureCallback glListener) {
        this.glListener = glListener;
    }

    @Override
    public void onSingleTap() {
        if (glListener != null) {
            glListener.onSingleTap();
        }
    }

    public interface ScrawlListener {
        void onCommit();

        void onCancel2();
    }

    protected class GestureHandler implements TouchGestureListener.TouchEventListener {

        /**
         * A drag opens a stroke only when the subclass allows brushing, and the overlay then
         * starts its path at the raw screen point.
         */
        @Override
        public void onDragStart(TouchPoint point) {
            if (!gestureEnabled)
                return;
            if (isScrawlActive()) {
                startScrawl(point);
                if (imageView != null) {
                    imageView.startPath(point.getRawX(), point.getRawY());
                }
            }
        }

        @Override
        public void onDragMove(TouchPoint point) {
            if (!gestureEnabled)
                return;
            if (isScrawlActive()) {
                handleTouch(point);
            }
        }

        /**
         * Moves the magnifier and extends the overlay path only; stroke points are added by
         * onDragMove, not here.
         */
        @Override
        public void onTouchUpdate(TouchPoint point) {
            if (!gestureEnabled)
                return;
            if (isScrawlActive()) {
                scrawlGroup.onMagnifierDrag(point, glView);
                glView.requestRender();
                if (imageView != null) {
                    imageView.extendPath(point.getRawX(), point.getRawY());
                }
            }
        }

        @Override
        public void onTouchBegin(TouchPoint point) {
            if (!gestureEnabled)
                return;
            // Points from an earlier touch are cleared before the first point is fed, so each
            // touch begins its own point list.
            scrawlGroup.clearTouchPoints();
            scrawlGroup.onTouchPoint(point, glView);
            if (listener != null)
                listener.onCommit();
        }


        @Override
        public void onGestureEnd() {
            // Unlike onScaleChanged, this is dropped while gestures are disabled, so the listener
            // gets no onCancel2 and the overlay keeps its path state.
            if (!gestureEnabled)
                return;
            if (listener != null)
                listener.onCancel2();
            if (imageView != null) {
                imageView.clearState();
            }
            scrawlGroup.requestRender(glView);
        }

        @Override
        public void onOutsideTouch(TouchPoint point) {
            if (!gestureEnabled)
                return;
            scrawlGroup.onTouchPoint(point, glView);
        }

        @Override
        public void onOperateEnd() {
            if (!gestureEnabled)
                return;
            // Switching to SHOW_REDRAW ends the stroke: the next drag finds the group out of
            // SHOW_SCRAWL, so startScrawl opens a new one.
            if (isScrawlActive()) {
                scrawlGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
                glView.requestRender();
            }
        }

        @Override
        public void onScaleChanged(float scaleFactor) {
            scrawlGroup.setZoomScale(scaleFactor);
            if (imageView != null) {
                imageView.setImageScale(scaleFactor);
            }
        }

        @Override
        public void onTranslateChanged(float transX, float transY) {
            if (imageView != null) {
                imageView.setOffset(transX, transY);
            }
        }
    }
}
