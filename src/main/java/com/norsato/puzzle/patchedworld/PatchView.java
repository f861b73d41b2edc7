/*
 * Shows one VisualPatch inside a RelativeLayout and turns touches either into a drag of the whole
 * view or into a transform of the patch's content. Binding a patch decides which paths exist. A
 * locked patch gets two MatrixController instances over its move and scale matrices plus a chain
 * of touch handlers, and a visible patch gets the drag listener. onTouchEvent settles content
 * gestures, checked state and hand-over of a touch to another view through the PatchSelector,
 * while PatchTouchListener moves the view and pushes its new rect back into the patch with
 * applyVisualBound. Drawing clips to clipRect, which the drag path refreshes, and dragging a
 * boundary patch resizes the patches that touch it.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.norsato.puzzle.patchedworld.codingUtil.BaseTouchHandler;
import com.norsato.puzzle.patchedworld.codingUtil.MatrixController;
import com.norsato.puzzle.patchedworld.codingUtil.MatrixMath;
import com.norsato.puzzle.patchedworld.codingUtil.MultiTouchTracker;
import com.norsato.puzzle.patchedworld.codingUtil.RotateHandler;
import com.norsato.puzzle.patchedworld.codingUtil.ScaleHandler;
import com.norsato.puzzle.patchedworld.codingUtil.TranslateHandler;
import com.norsato.puzzle.patchedworld.geometry.Polygon;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PatchView extends RelativeLayout 
{
    private static final String TAG = "PatchView";

    /**
     * Zoom that updateMatrices applies when the current scale is not kept, and the minimum scale
     * that applyContentRect sets on both controllers for rounded patches.
     */
    private static final float         SCALE_MARGIN             = 1.01f;

    /**
     * Returns the world held by the grandparent view when that grandparent is a PatchedWorldView,
     * and null for any other ancestor.
     */
    @Nullable
    private PatchedWorld               getPatchedWorld() 
    {
        PatchedWorld patchedWorld = null;
        if (getParent().getParent() instanceof PatchedWorldView) 
        {
            PatchedWorldView view = (PatchedWorldView) getParent().getParent();
            patchedWorld = view.patchedWorld;
        }
        return patchedWorld;
    }

    /**
     * Set by bindPatch, which each public constructor calls; onSizeChanged and setPatchLocked read
     * it without a null check.
     */
    VisualPatch                        patch;
    /**
     * Area the view may be dragged within, in the same coordinates as getX and getY;
     * setScaleAndBounds sets it, and a null argument there leaves it as an empty rect.
     */
    private Rect                       boundRect                = new Rect(0, 0, 0, 0);
    /**
     * Factor handed to the patch with the view rect in applyVisualBound and mapRectScaled;
     * applyContentRect copies controller state at its reciprocal, so a value of 2 copies at 0.5.
     */
    private float                      patchScale               = 1.0f;
    /**
     * Local rect that onDraw clips to; onSizeChanged resets it to the full view, and
     * isVisualBoundInside narrows it to the part of the view that lies inside boundRect.
     */
    private RectF                      clipRect                 = new RectF();
    private boolean                    clipEnabled              = true;
    /**
     * Scratch matrix reused by isVisualBoundInside.
     */
    private Matrix                     matrix                   = new Matrix();
    /**
     * Full local rect of the view, kept equal to its size by onSizeChanged and compared with
     * clipRect to tell whether the view sticks out of boundRect.
     */
    private RectF                      contentRect              = new RectF();
    /**
     * Rect handed to updateMatrices by refreshAlignment and onSizeChanged, also reset to the full
     * view size.
     */
    private Rect                       visualRegionRect         = new Rect();
    private final Rect                 visualBoundRect          = new Rect();
    private final Rect                 contentRegionRectScratch = new Rect();
    private final Rect                 moveRect                 = new Rect();
    private final PointF               viewPos                  = new PointF();
    private final RectF                visualBoundRectF         = new RectF();
    private final Rect                 visualDrawingRect        = new Rect();
    /**
     * Four corners as x,y pairs, clockwise from top-left. computeDrawingPoints overwrites them on
     * each call, and the move matrix maps them into visualDrawingCoords.
     */
    private final float[]              imageDrawingCoords       = new float[8];
    private final float[]              visualDrawingCoords      = new float[8];
    /**
     * True when any child drawable is a CornerPatchDrawable; without one, isTouchInsideContent
     * returns false, so no gizmo touch can start.
     */
    private boolean                    hasLinkedContent         = false;
    private Polygon                    contentVisualEdge        = null;
    private final Rect                 contentClipRect          = new Rect();
    private final float[]              contentClipCoords        = new float[8];
    private final float[]              visualClipCoords         = new float[8];
    private Polygon                    contentClickEdge         = null;
    /**
     * Per-gesture flags set on ACTION_DOWN and read by the later events of the same gesture. The
     * content flags belong to onTouchEvent and the view flags to PatchTouchListener, so
     * isConsumingTouch can report either.
     */
    private boolean                    touchDownInsideContent   = false;
    private boolean                    willConsumeContentTouch  = true;
    private boolean                    consumingContentTouch    = false;
    /**
     * Pointer id of a touch handed over by another PatchView; a negative value accepts any first
     * pointer.
     */
    private int                        forwardedPointerId       = -1;
    private boolean                    isForwardedTouch         = false;
    private boolean                    isDelegatingTouch        = false;
    /**
     * View that receives this gesture when the touch falls through a touch-transparent patch;
     * cleared on each locked ACTION_DOWN and again after the up has been forwarded.
     */
    private PatchView                  touchDelegatingView      = null;
    private boolean                    isTouchInteractingIntent = false;
    private boolean                    touchInteractingIntentionAware = false;
    private boolean                    touchDownInsideGizmo     = false;
    private boolean                    willConsumeViewTouch     = true;
    private boolean                    consumingViewTouch       = false;
    private boolean                    checked;
    /**
     * Guard that stops listener callbacks from nesting inside setCheckedInternal.
     */
    private boolean                    notifyingChecked;
    @Nullable
    private OnCheckedChangeListener    listener;
    @Nullable
    private OnCheckedChangeListener    widgetListener;
    /**
     * Gap between the view position and the raw finger position at ACTION_DOWN, so the view keeps
     * its grab point while dragged.
     */
    private float                      initialOffsetX;
    private float                      initialOffsetY;
    private boolean                    dragging                 = false;
    private PatchSelector              patchAwareComponent;
    private GestureDetector            gestureDetector;
    private PatchClickListener         clickListener            = null;
    /**
     * 上次拖动时底片中心点位置
     */
    Point                              lastPosition             = new Point();
    /**
     * Center shift of a boundary patch during one move step, used to resize its neighbours in
     * moveLinkedPatches.
     */
    private int[]                      moveDelta                =  new int[2];
    /**
     * Range a boundary patch may move within. limitBoundaryRange computes it at touch down and
     * hands it to the patch through setBaseRect.
     */
    private Rect                       limitRange                 = new Rect();
    /**
     * Scratch lists that the PatchSelector fills through the filters below; the two clear methods
     * empty them before and after each use, so one call's matches are not seen by the next.
     */
    private List<PatchView>            leftPatchViewList          = new ArrayList<>();
    private List<PatchView>            rightPatchViewList         = new ArrayList<>();
    private PatchFilter                leftFilter                 = new BoundaryStartOffsetFilter(this);
    private PatchFilter                rightFilter                = new BoundaryEndOffsetFilter(this);
    private List<PatchView>            topPatchViewList           = new ArrayList<>();
    private List<PatchView>            bottomPatchViewList        = new ArrayList<>();
    private List<PatchView>            movePatchViewList          = new ArrayList<>();
    private PatchFilter                prLeftFilter               = new BoundaryIdFilter(this);
    private PatchFilter                topFilter                  = new HorizontalOverlapFilter(this);
    private PatchFilter                bottomFilter               = new VerticalOverlapFilter(this);
    private PatchFilter                topEdgeFilter              = new NearRightEdgeFilter(this);
    private PatchFilter                bottomEdgeFilter           = new NearLeftEdgeFilter(this);
    private PatchFilter                topBottomFilter            = new PatchTopFilter(this);
    private PatchFilter                bottomTopFilter            = new PatchBottomFilter(this);
    /**
     * Root of the handler chain that bindPatch builds for locked patches; each gizmo touch goes
     * through it to drive both controllers.
     */
    private BaseTouchHandler           translateToMatrixHandler;
    /**
     * Multi-touch state tracker, created together with the handler chain.
     */
    private MultiTouchTracker          zooper;
    /**
     * Controller over the patch's scale matrix, with panning disabled; null unless the patch was
     * locked when bound.
     */
    private MatrixController           patchContentTransform    = null;
    /**
     * Controller over the patch's move matrix, with panning enabled; created and left null under
     * the same rule as the intrinsic controller.
     */
    private MatrixController           contentTransform         = null;
    /**
     * Tap listener shared by the gesture detector and handleSingleTap.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new PatchViewTapListener(this);

    /**
     * These constructors bind no patch; only the public constructors, which call bindPatch, can be
     * reached from other classes.
     */
    private PatchView(Context context)
    {
        super(context);
    }

    private PatchView(Context context, AttributeSet set)
    {
        super(context, set);
    }

    private PatchView(Context context, AttributeSet set, int defStyleAttr)
    {
        super(context, set, defStyleAttr);
    }

    public PatchView(Context context, @NonNull VisualPatch patch) 
    {
        this(context, patch, true, false);
    }

    public PatchView(Context c, VisualPatch patch, boolean hardwareAccelerated) 
    {
        this(c, patch, true, hardwareAccelerated);
    }

    /**
     * bindPatch runs before clipEnabled is assigned, so during binding clipping still has its
     * default of true. For locked patches the layer type chosen here is replaced during touches,
     * because onTouchEvent switches to a hardware layer on down and back to software on up or
     * cancel.
     */
    public PatchView(Context c, @NonNull VisualPatch patch, boolean enableClip, boolean hardwareAccelerated)
    {
        super(c);
        bindPatch(patch);
        clipEnabled = enableClip;
        setLayerType(hardwareAccelerated ? View.LAYER_TYPE_HARDWARE
                : View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDetachedFromWindow() 
    {
        super.onDetachedFromWindow();
    }
    
    /**
     * Each request attaches a new PatchAnimatorListener, replacing any listener set earlier on the
     * view's ViewPropertyAnimator.
     */
    @Override
    public ViewPropertyAnimator animate()
    {
    	ViewPropertyAnimator aniViewPro = super.animate();
    	aniViewPro.setListener(new PatchAnimatorListener(this));
    	return aniViewPro;
    }

    /**
     * Raising the view also makes it the selection of the PatchSelector, when one is set.
     */
    @Override
    public void bringToFront() {
        super.bringToFront();
        if(patchAwareComponent != null) {
            patchAwareComponent.select(this);
        }
    }

    /**
     * Poster photos are named by a label holding their type id, formatted in the default locale;
     * any other patch is named by the view's hash code.
     */
    public String getName() {
        if(patch instanceof PosterPhotoPatch) {
            return String.format(Locale.getDefault(), "索引 %d", patch.getTypeId());
        } else {
            return "" + this.hashCode();
        }
    }

    public VisualPatch getPatch() {
        return patch;
    }

    public MatrixController getPatchIntrinsicContentTransform() {
        return patchContentTransform;
    }

    public MatrixController getPatchOnScreenContentTransform() {
        return contentTransform;
    }

    public BaseTouchHandler getTouchEventToMatrixTranslator() {
        return translateToMatrixHandler;
    }

    /**
     * Reports the patch's dirty flag rather than the view's own selected state; false when no
     * patch is bound.
     */
    @Override
    public boolean isSelected() {
        return patch != null && patch.isDirty();
    }

    /**
     * Draws the base layer, then each child inside its own save and restore so one child's canvas
     * changes cannot reach the next. CornerPatchDrawable children are drawn only while checked.
     * The child list is locked for the loop, the same lock that bindPatch and computeDrawingPoints
     * take.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if(clipEnabled) {
            canvas.clipRect(clipRect);
        }
        if (patch != null) {
            patch.getBaseLayer().draw(canvas);
            synchronized(patch.getChildren()) {
                for (PatchDrawable drawable : patch.getChildren()) {
                    canvas.save();
                    if(drawable instanceof CornerPatchDrawable) {
                        if(checked) {
                            drawable.draw(canvas);
                        }
                    } else {
                        drawable.draw(canvas);
                    }
                    canvas.restore();
                }
            }
        }
        canvas.restore();
    }

    /**
     * A patch that is not locked, or one that ignores bounds while not dirty, only feeds the
     * gesture detector and falls back to the default handling. The exception is a scrollable world
     * with a selected poster photo: there the view registers itself with the world as touch owner
     * and returns false. Locked patches decide on ACTION_DOWN whether this view owns the gesture,
     * then drive the gizmo, pass the gesture to the patch under a touch-transparent one, or
     * uncheck the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        if(patch == null || !patch.isLocked() || (patch.isIgnoreBounds() && !patch.isDirty())) 
        {
            if(gestureDetector != null) 
            {
                gestureDetector.onTouchEvent(event);
            }
            if (getParent().getParent() instanceof PatchedWorldView) 
            {
                PatchedWorldView view = (PatchedWorldView) getParent().getParent();
                if (view.isScrollableY() && view.hasSelectedPosterPhoto()) 
                {
                    view.setTouchOriginalOwner(this);
                    return false;
                }
                return super.onTouchEvent(event);
            } 
            else 
            {
                return super.onTouchEvent(event);
            }
        } 
        else 
        {
            final boolean primaryDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;
            boolean primaryUp = event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
            boolean passThrough = patch.isTouchTransparent();
            boolean handled;

            // Handle content touch
            if (primaryDown) 
            {
                // A hardware layer is kept for the whole gesture and dropped on up or cancel.
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                touchDelegatingView = null;
                // The visual hit uses the drawn image area. A gizmo hit needs a checked view, a
                // corner drawable and a touch that started here rather than one handed over.
                touchDownInsideContent = isTouchInsideVisual(event);
                touchDownInsideGizmo = !isForwardedTouch && isTouchInsideContent(event) && checked;
                if(touchDownInsideGizmo) 
                {
                	// The focus for multi-touch is the on-screen controller's offset, which
                	// updateMatrices sets to the center of the display rect.
                	float x = contentTransform.config.getOffsetX();
                	float y = contentTransform.config.getOffsetY();
                    zooper.setFocusPoint(x, y);
                }
                // With no selector, every down counts as handled.
                handled = patchAwareComponent == null || patchAwareComponent.handleTouch(this, event);
                // A touch-transparent patch claims the gesture only when the down lands on its
                // image or its gizmo, while an opaque one claims any handled down; a gesture
                // already being consumed keeps its claim.
                boolean hasTouchIntention = touchDownInsideContent || touchDownInsideGizmo || !passThrough;
                willConsumeContentTouch = consumingContentTouch || (handled && hasTouchIntention);
                if(isForwardedTouch) 
                {
                    // A handed-over touch is kept only when its first pointer has the id given to
                    // setForwardedTouch, or when no id was given. Example: forwarded id 2 keeps a
                    // down whose first pointer has id 2, and drops one whose first pointer has id
                    // 3.
                    boolean pointerMatched = false;
                    if(willConsumeContentTouch) 
                    {
                    	if ((forwardedPointerId >= 0) && forwardedPointerId != event.getPointerId(0))
                    	{
                    		pointerMatched = false;
                    	}else 
                    	{
							pointerMatched = true;
						}
                    }
                    willConsumeContentTouch = pointerMatched;
                }
            } 
            else 
            {
                if(primaryUp) 
                {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // Later events of a gesture count as handled, because ownership was settled at the
                // down.
                handled = true;
            }
            isDelegatingTouch = false;
            if(willConsumeContentTouch) 
            {
                // A handed-over tap that started on the image checks this view when it ends,
                // unless setTouchInteractingIntentionAware has flagged the touch as an
                // interaction.
                if(!touchInteractingIntentionAware && touchDownInsideContent) 
                {
                    if(isForwardedTouch && primaryUp)
                    {
                    	setChecked(true);
                    }
                }
                // The gesture detector only sees touches that started on this view.
                if(gestureDetector != null && !isForwardedTouch) 
                {
                    gestureDetector.onTouchEvent(event);
                }
                // The consuming flag is set before dispatch, so isGizmoTouched reports true while
                // the handlers run, and it is cleared on up so the next down starts fresh.
                consumingContentTouch = true;
                dispatchGizmoTouch(event);
                if(primaryUp) 
                {
                    consumingContentTouch = false;
                }
                return true;
            } 
            else 
            {
                consumingContentTouch = false;
            }

            // Delegating Touch
            if (!isForwardedTouch && patchAwareComponent != null && handled && passThrough) {
                // Only a touch that started here and fell through a transparent patch is passed
                // on. The target is looked up once, on the first event that reaches this point,
                // and brought to the front, which also selects it.
                if(touchDelegatingView == null) 
                {
                    touchDelegatingView = patchAwareComponent.findPatchAt(this, event);
                    if(touchDelegatingView != null) 
                    {
                        touchDelegatingView.bringToFront();
                    }
                }
                PatchView view = touchDelegatingView;
                if(view != null) 
                {
                    // Before each event the target is marked as forwarded with the current first
                    // pointer id; on up it gets the event, then the marking and the target are
                    // cleared.
                    isDelegatingTouch = !primaryUp;
                    if(primaryUp) 
                    {
                        view.dispatchTouchEvent(event);
                        touchDelegatingView.setForwardedTouch(false, -1);
                        touchDelegatingView = null;
                    } 
                    else 
                    {
                        view.setForwardedTouch(true, event.getPointerId(0));
                        touchDelegatingView.dispatchTouchEvent(event);
                    }
                    return true;
                }
            }
            // A down that nothing claimed unchecks this view.
            if (primaryDown) 
            {
                setChecked(false);
            }
        }
        return false;
    }

    /**
     * Resets translation so the new layout position is not shifted by an earlier drag, which moves
     * the view through setX and setY.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) 
    {
        super.setLayoutParams(params);
        setTranslationX(0);
        setTranslationY(0);
    }

    /**
     * Zero sizes are ignored so the rects never become empty. On the first non-zero size of a
     * locked patch, the content is centered and zoomed by SCALE_MARGIN, with neither scale nor
     * rotation kept.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) 
        {
            if(w == 0 || h == 0) return;
            contentRect.set(0, 0, w, h);
            visualRegionRect.set(0, 0, w, h);
            clipRect.set(0, 0, w, h);
            if(patch.isLocked() && oldh == 0 && oldw == 0) {
                updateMatrices(visualRegionRect, false, false);
            }
        }
    }

    /**
     * Uses the bounds of the first ImagePatchDrawable child that returns bounds for the current
     * size. Other patches, or an image patch without such a child, use the view's drawing rect.
     * Returns the shared imageDrawingCoords array, which every call overwrites.
     */
    private float[] computeDrawingPoints() 
    {
        boolean hasImage = false;
        if (patch == null || !(patch instanceof ImagePatch)) {
            getDrawingRect(visualDrawingRect);
        } else {
            List<PatchDrawable> drawables = patch.getChildren();
            if(drawables.size() >= 1) {
                synchronized (patch.getChildren()) 
                {
                    for (PatchDrawable drawable : drawables) 
                    {
                        if (drawable instanceof ImagePatchDrawable) 
                        {
                            Rect bound = drawable.computeBounds(getWidth(), getHeight());
                            if(bound != null) 
                            {
                                visualDrawingRect.set(bound);
                                hasImage = true;
                                break;
                            }
                        }
                    }
                }
            }

            if(!hasImage) 
            {
                getDrawingRect(visualDrawingRect);
            }
        }

        imageDrawingCoords[0] = visualDrawingRect.left;
        imageDrawingCoords[1] = visualDrawingRect.top;
        imageDrawingCoords[2] = visualDrawingRect.right;
        imageDrawingCoords[3] = visualDrawingRect.top;
        imageDrawingCoords[4] = visualDrawingRect.right;
        imageDrawingCoords[5] = visualDrawingRect.bottom;
        imageDrawingCoords[6] = visualDrawingRect.left;
        imageDrawingCoords[7] = visualDrawingRect.bottom;

        return imageDrawingCoords;
    }

    /**
     * Takes the first CornerPatchDrawable child that has bounds and grows it by 50 pixels on every
     * side, so a 100x100 corner gives a 200x200 hit area, returned as clockwise corners in the
     * shared contentClipCoords.
     */
    private float[] computeClipPoints() {
        List<PatchDrawable> drawables = patch.getChildren();
        if(drawables.size() >= 1) {
            for (PatchDrawable drawable : drawables) 
            {
                if (drawable instanceof CornerPatchDrawable) 
                {
                    Rect bound = drawable.computeBounds(getWidth(), getHeight());
                    if(bound != null) {
                        contentClipRect.set(bound);
                        contentClipRect.inset(-50, -50);
                        break;
                    }
                }
            }
        }

        contentClipCoords[0] = contentClipRect.left;
        contentClipCoords[1] = contentClipRect.top;
        contentClipCoords[2] = contentClipRect.right;
        contentClipCoords[3] = contentClipRect.top;
        contentClipCoords[4] = contentClipRect.right;
        contentClipCoords[5] = contentClipRect.bottom;
        contentClipCoords[6] = contentClipRect.left;
        contentClipCoords[7] = contentClipRect.bottom;

        return contentClipCoords;
    }

    /**
     * Hands the view's current rect in parent coordinates, the drag bounds and patchScale to the
     * patch; this is how a drag or a non-animated move reaches the model.
     */
    public void applyVisualBound() 
    {
        if(patch != null) 
        {
            patch.setBoundsScaled(getVisualBound(), boundRect, patchScale);
        }
    }

    /**
     * Flips the checked state whatever the argument is; the argument only decides whether
     * listeners are told.
     */
    public void setCheckedNotify(boolean value) 
    {
        setCheckedInternal(!checked, value);
    }
    public void setChecked(boolean value) 
    {
        setCheckedInternal(value, true);
    }

    /**
     * State and the patch's drawing flag change before listeners run, so a listener that reads
     * isChecked sees the new value. If a listener changes the state again, that nested change
     * updates state and drawable state but returns before notifying or invalidating.
     */
    public void setCheckedInternal(boolean value, boolean notify)
    {
        if(checked != value) 
        {
            checked = value;
            if(patch != null) 
            {
                patch.setDrawing(checked);
            }
            refreshDrawableState();
            if(notifyingChecked) 
            {
                return;
            }
            notifyingChecked = true;
            if(notify) 
            {
                if(listener != null) 
                {
                    listener.onCheckedChanged(this, checked);
                }
                if(widgetListener != null) 
                {
                    widgetListener.onCheckedChanged(this, checked);
                }
            }
            notifyingChecked = false;
            invalidate();
        }
    }

    @ViewDebug.ExportedProperty
    public boolean isChecked() 
    {
        return checked;
    }

    /**
     * Position is truncated to whole pixels: x 10.7 with width 100 gives left 10 and right 110.
     * The shared rect is overwritten on each call.
     */
    private Rect getVisualBound() 
    {
        visualBoundRect.set((int) getX(), (int) getY(),
                (int) getX() + getWidth(),
                (int) getY() + getHeight());
        return visualBoundRect;
    }

    private RectF getVisualBoundF() 
    {
        visualBoundRectF.set(getX(), getY(),
                getX() + getWidth(),
                getY() + getHeight());
        return visualBoundRectF;
    }

    /**
     * Maps the part of the view that lies inside boundRect into local coordinates and stores it in
     * clipRect, so onDraw clips away what sticks out; returns true only when that part is the
     * whole view. Example: a 200x200 view at 100,100 with boundRect 0,0,250,400 gives clipRect
     * 0,0,150,200 and false.
     */
    private boolean isVisualBoundInside() 
    {
        matrix.reset();
        RectF r0 = getVisualBoundF();
        RectF r1 = new RectF();
        r1.setIntersect(r0, new RectF(boundRect));
        matrix.setRectToRect(r0, contentRect, Matrix.ScaleToFit.FILL);
        matrix.mapRect(clipRect, r1);
        return contentRect.equals(clipRect);
    }

    /**
     * Maps the drawn image corners through the patch's move matrix into a closed four-point
     * polygon and caches it in contentVisualEdge.
     */
    private Polygon buildVisualShape() 
    {
        computeDrawingPoints();
        if(patch != null) 
        {
            Matrix matrix = patch.getMoveMatrix();
            if(matrix != null) 
            {
                matrix.mapPoints(visualDrawingCoords, imageDrawingCoords);
            }
        }
        contentVisualEdge = new Polygon.Builder()
                .addPoint(new PointF(visualDrawingCoords[0], visualDrawingCoords[1]))
                .addPoint(new PointF(visualDrawingCoords[2], visualDrawingCoords[3]))
                .addPoint(new PointF(visualDrawingCoords[4], visualDrawingCoords[5]))
                .addPoint(new PointF(visualDrawingCoords[6], visualDrawingCoords[7])).close().build();
        return contentVisualEdge;
    }

    /**
     * Maps the grown corner-drawable area through the patch's move matrix into a closed polygon
     * and caches it in contentClickEdge.
     */
    private Polygon buildContentShape() 
    {
        computeClipPoints();
        if(patch != null) 
        {
            Matrix matrix = patch.getMoveMatrix();
            if(matrix != null) 
            {
                matrix.mapPoints(visualClipCoords, contentClipCoords);
            }
        }
        contentClickEdge = new Polygon.Builder()
                .addPoint(new PointF(visualClipCoords[0], visualClipCoords[1]))
                .addPoint(new PointF(visualClipCoords[2], visualClipCoords[3]))
                .addPoint(new PointF(visualClipCoords[4], visualClipCoords[5]))
                .addPoint(new PointF(visualClipCoords[6], visualClipCoords[7])).close().build();
        return contentClickEdge;
    }

    /**
     * The polygon is rebuilt on every call, so the hit test follows the current move matrix; the
     * touch point is in view-local coordinates.
     */
    public boolean isTouchInsideContent(@NonNull MotionEvent event)
    {
        if(patch == null || ! hasLinkedContent) 
        {
            return false;
        }
        buildContentShape();
        PointF point = new PointF(event.getX(), event.getY());
        return contentClickEdge.contains(point);
    }

    public boolean isTouchInsideVisual(@NonNull MotionEvent event) {
        if (patch == null) return false;
        buildVisualShape();
        PointF point = new PointF(event.getX(), event.getY());
        return contentVisualEdge.contains(point);
    }

    /**
     * Delivers a tap straight to the listener the gesture detector uses.
     */
    public void handleSingleTap(MotionEvent event) {
        gestureListener.onSingleTapUp(event);
    }

    /**
     * Zooms the on-screen controller by the first factor and the intrinsic one by the second;
     * either controller may be absent.
     */
    private void applyScale(float scale, float relativeScale) 
    {
        if (contentTransform != null) 
        {
            contentTransform.zoomBy(scale);
        }
        if(patchContentTransform != null) 
        {
            patchContentTransform.zoomBy(relativeScale);
        }
    }

    /**
     * The intrinsic controller pans by the delta times its own current scale: a 10 pixel pan at
     * scale 2 moves it by 20.
     */
    private void translateContent(float dx, float dy) 
    {
        if(contentTransform != null) 
        {
            contentTransform.panBy(dx, dy);
        }
        if(patchContentTransform != null) 
        {
            patchContentTransform.panBy(dx * patchContentTransform.config.getScale(),
                    dy * patchContentTransform.config.getScale());
        }
    }

    /**
     * Passes the first argument to rotateBy on the on-screen controller and the second to rotateBy
     * on the intrinsic one.
     */
    private void scaleContentAbout(float scale, float relativeScale) 
    {
        if(contentTransform != null) 
        {
            contentTransform.rotateBy(scale);
        }
        if(patchContentTransform != null) 
        {
            patchContentTransform.rotateBy(relativeScale);
        }
    }

    /**
     * Returns early without a patch or without controllers, so it does nothing for patches that
     * were not locked when bound.
     */
    private void updateMatrices(@NonNull Rect displayRect, boolean keepScale, boolean keepRotation) 
    {
        if(patch == null || contentTransform == null) return;
        // Apply move and scale matrices
        Matrix moveMat = patch.getMoveMatrix();
        Matrix scaleMat = patch.getScaleMatrix();
        float scale0 = MatrixMath.getScale(moveMat);
        float relativeScale0 = MatrixMath.getScale(scaleMat);
        float angle0 = MatrixMath.getRotation(moveMat);
        float relativeAngle0 = MatrixMath.getRotation(scaleMat);
        // Current scale and rotation are read, then both matrices are cleared, so the result
        // depends only on the display rect, the patch's settings and what is kept.
        moveMat.reset();
        scaleMat.reset();

        // The offset goes to the center of the display rect before applyContentRect sets bounds,
        // limits and the intrinsic copy.
        contentTransform.config.setOffset(displayRect.centerX(), displayRect.centerY());
        applyContentRect(displayRect);
        
        // Mirrored patches rebuild the transform from stored values. The getScaleX and getScaleY
        // values times the display size give a pan, so 0.1 on a 500 pixel width pans 50, and the
        // pan is skipped only when both are zero. A getRotation value other than 1 is the zoom
        // factor for both controllers, and a non-zero getBlendMode is the amount passed to
        // scaleContentAbout.
        if(patch.isMirrored()) {
        	float rotation = patch.getRotation();
        	float scaleX = patch.getScaleX();
        	float scaleY = patch.getScaleY();
        	scaleX *= displayRect.width();
        	scaleY *= displayRect.height();
        	int blendMode = patch.getBlendMode();
        	
        	if(scaleX != 0 || scaleY != 0) {
        		translateContent(scaleX, scaleY);
        	}
        	if(rotation != 1.0f) applyScale(rotation, rotation);
        	if(blendMode != 0) scaleContentAbout(blendMode, blendMode);
        } else {
        	// scale & rotation
        	if (keepScale) 
        	{
        		// Other patches either restore the scales read before the reset or zoom by
        		// SCALE_MARGIN. Rotation comes back only when asked, so recenter drops both scale
        		// and rotation.
        		applyScale(scale0, relativeScale0);
        	} 
        	else 
        	{
        		applyScale(SCALE_MARGIN, SCALE_MARGIN);
        	}

        	if(keepRotation) 
        	{
        		scaleContentAbout(angle0, relativeAngle0);
        	}
        }
    }

    public void recenter() 
    {
        refreshAlignment(false, false);
    }

    public void refreshAlignment(boolean keepScale, boolean keepRotation) {
        updateMatrices(visualRegionRect, keepScale, keepRotation);
    }

    /**
     * A selector must be set before a boundary patch is dragged, since isBoundaryMovable and
     * limitBoundaryRange call it without a null check.
     */
    public void setPatchAwareComponent(PatchSelector vg) {
        patchAwareComponent = vg;
    }

    /**
     * A gizmo touch passes pointer id 0 to the tracker, while any other content touch keeps the
     * tracker's current focus pointer. Once the tracker's frame count is over its limit, the touch
     * counts as an interaction; until then the aware flag is cleared. Both axes of the handler
     * chain are locked for gizmo touches.
     */
    private void dispatchGizmoTouch(@NonNull MotionEvent event)
    {
        MultiTouchTracker.TouchState st = zooper.onTouchEvent(event, touchDownInsideGizmo ? 0 : zooper.getState().getFocusPointerId());
        if (translateToMatrixHandler == null || st == null) return;
        isTouchInteractingIntent = st.isFrameCountOverLimit();
        if(!isTouchInteractingIntent) 
        {
            touchInteractingIntentionAware = false;
        }
        translateToMatrixHandler.lockAxes(touchDownInsideGizmo, touchDownInsideGizmo);
        translateToMatrixHandler.handleTouch(event, st);
        invalidate();
    }

    /**
     * Builds a multi-line dump of the touch flags. The action name is included only from API 19,
     * where MotionEvent.actionToString exists.
     */
    private String describeTouchState(@NonNull MotionEvent event)
    {
        StringBuilder sb = new StringBuilder();
        String action = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        {
            action = MotionEvent.actionToString(event.getActionMasked());
        }

        return sb.append("TouchStates: \n").append(!TextUtils.isEmpty(action) ? action + ": " : "")
                .append("\n\tTouchDelegatingView exists ? ").append(touchDelegatingView != null)
                .append("\n\tTouch down inside content: ").append(touchDownInsideContent)
                .append("\n\tTouchDownInsideGizmo: ").append(touchDownInsideGizmo)
                .append("\n\tShould consume touch for content: ").append(willConsumeContentTouch)
                .append("\n\tIs consuming touch for content: ").append(consumingContentTouch)
                .append("\n\tIs consuming Forwarded Touch: ").append(isForwardedTouch)
                .append("\n\tIs delegating touch: ").append(isDelegatingTouch)
                .append("\n\tHas touch interacting intention: ").append(isTouchInteractingIntent)
                .append("\n\tTouch interacting intention aware: ").append(touchInteractingIntentionAware)
                .append("\n\tShould consume touch for view: ").append(willConsumeViewTouch)
                .append("\n\tIs consuming touch for view: ").append(consumingViewTouch)
                .append("\n\tIs dragging: ").append(dragging)
                .toString();
    }

    public boolean isConsumingTouch() 
    {
        return consumingContentTouch || consumingViewTouch;
    }

    /**
     * Keeps the view flag and the patch's dragging flag in step.
     */
    public void setDragging(boolean dragging)
    {
        this.dragging = dragging;
        if(patch != null) 
        {
            patch.setDragging(dragging);
        }
    }

    public boolean isDragging() 
    {
        return dragging;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onListener) 
    {
        listener = onListener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener onListener) 
    {
        widgetListener = onListener;
    }

    /**
     * Copies the rect into boundRect; null empties it.
     */
    public void setScaleAndBounds(float patchScale,Rect mRadomBounds) 
    {
        this.patchScale = patchScale;
        if(mRadomBounds != null)
        	boundRect.set(mRadomBounds);
        else
        	boundRect.set(0, 0, 0, 0);
    }

    /**
     * Builds a view-sized rect at a candidate position, truncated to int, in a shared scratch rect
     * that each call overwrites. Example: x 40.9, y 10 and size 100x50 give 40,10,140,60.
     */
    private Rect computeBounds(float x, float y) 
    {
        contentRegionRectScratch.set((int) x, (int) y, getWidth() + (int) x, getHeight() + (int) y);
        return contentRegionRectScratch;
    }

    public void bindPatch(VisualPatch patch)
    {
        bindPatchWithWidget(patch, null);
    }

    /**
     * Rebinds every patch-dependent part of the view: drawing, checked state, gesture detector,
     * controllers, handler chain and border layers. Checked is copied from the dirty flag without
     * calling listeners or setDrawing.
     */
    public void bindPatchWithWidget(@NonNull VisualPatch patch, @Nullable BorderDrawable border) 
    {
        this.patch = patch;
        // Boundary patches skip onDraw entirely.
        if(!(this.patch instanceof BoundaryPatch)) 
        {
            setWillNotDraw(false);
        } 
        else 
        {
            setWillNotDraw(true);
        }
        checked = patch.isDirty();

        // Reset first so that rebinding to a patch without a corner drawable clears the flag, then
        // scanned under the children lock.
        hasLinkedContent = false;
        synchronized(this.patch.getChildren()) 
        {
            for (PatchDrawable drawable : this.patch.getChildren()) 
            {
                if(drawable != null && drawable instanceof CornerPatchDrawable) 
                {
                    hasLinkedContent = true;
                }
            }
        }
        // Only poster photos get a gesture detector; other patches never feed taps into
        // gestureListener from onTouchEvent.
        if(this.patch instanceof PosterPhotoPatch) 
        {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }

        // The controllers and handler chain are created only here, so the content path of
        // onTouchEvent and applyContentRect need a patch that was locked when bound.
        if(this.patch.isLocked()) 
        {
            // Installs an empty click listener only when none is set, which makes the view
            // clickable without replacing a caller's listener.
            if(clickListener == null) 
            {
                setOnClickListener(new PatchClickListener(null));
            }
            // Limits are enabled on both controllers only for rounded patches.
            patchContentTransform = new MatrixController(new MatrixController.Viewport().setPanEnabled(false).setLimitEnabled(this.patch.isRounded()), this.patch.getScaleMatrix(), "Intrinsic");
            contentTransform = new MatrixController(new MatrixController.Viewport().setPanEnabled(true).setLimitEnabled(this.patch.isRounded()), this.patch.getMoveMatrix(), "OnScreen");
            // The chain's shape depends on flags. A frozen patch gets a translate root, with a
            // ScaleHandler child built with 0.005 when edited and a rotate child snapping at 4
            // when committed. An edited patch gets a scale root with an optional snapping rotate
            // child. Any other patch gets a lone snapping rotate handler.
            if(this.patch.isFrozen()) 
            {
                translateToMatrixHandler = new TranslateHandler(this);
                if(this.patch.isEdited()) 
                {
                    translateToMatrixHandler.addChild(new ScaleHandler(0.005f));
                }
                if(this.patch.isCommitted()) 
                {
                    translateToMatrixHandler.addChild(new RotateHandler().setSnapEnabled(true).setSnapAngle(4.0f));
                }
            } 
            else if(this.patch.isEdited()) 
            {
                translateToMatrixHandler = new ScaleHandler(this);
                if(this.patch.isCommitted()) 
                {
                    translateToMatrixHandler.addChild(new RotateHandler().setSnapEnabled(true));
                }
            } 
            else 
            {
                translateToMatrixHandler = new RotateHandler(this).setSnapEnabled(true);
            }

            // Every chain shape drives both controllers.
            translateToMatrixHandler.addTarget(contentTransform).addTarget(patchContentTransform);
            zooper = new MultiTouchTracker(true, 4);
        }

        // Passing null still installs PatchTouchListener through the override below, and that
        // listener is what drags the view.
        if(this.patch.isVisible()) 
        {
            setOnTouchListener(null);
        }

        // A caller's border becomes the hidden front layer; otherwise a non-mirrored poster photo
        // gets a new hidden one.
        if(border != null) 
        {
            border.setVisible(false, true);
            patch.setFrontLayer(border);
        } 
        else if(this.patch instanceof PosterPhotoPatch && !this.patch.isMirrored()) 
        {
            BorderDrawable borderDrawable = new BorderDrawable();
            borderDrawable.setVisible(false, true);
            patch.setFrontLayer(borderDrawable);
        }

        // Non-mirrored poster photos also get a hidden colored back layer, whose visibility
        // setPatchLocked toggles.
        if(this.patch instanceof PosterPhotoPatch && !this.patch.isMirrored()) 
        {
            BorderDrawable borderDrawable = new BorderDrawable();
            borderDrawable.setColor(0xFFFB5986);
            borderDrawable.setVisible(false, true);
            this.patch.setBackLayer(borderDrawable);
        }
    }

    public void setPatchLocked(boolean locked)
    {
        patch.setBackLayerVisible(locked);
        invalidate(); 
    }

    /**
     * 边缘底片指定方向没有可移动的底片时不可拖动
     */
    private boolean isBoundaryMovable()
    {
        // A type-one boundary patch asks the selector with topFilter and any other with
        // bottomFilter, returning what selectByFilter reports; non-boundary patches are always
        // movable here.
        if (patch instanceof BoundaryPatch && patch != null)
        {
            boolean canMove;
            boolean isTypeOne = ((BoundaryPatch) patch).isTypeOne();
            if (isTypeOne)
            {
                canMove = patchAwareComponent.selectByFilter(topFilter);
            }else
            {
                canMove = patchAwareComponent.selectByFilter(bottomFilter);
            }
            return canMove;
        }
        return true;
    }

    /**
     * 计算边缘底片可移动范围并存到{@link #limitRange}
     */
    private void limitBoundaryRange()
    {
        if (!(patch instanceof BoundaryPatch))
        {
            return;
        }
        // Neighbour lists are emptied before and after, so entries from an earlier drag are not
        // counted.
        clearMovePatchViewList();
        BoundaryPatch bPatch = (BoundaryPatch) patch;
        Rect base = bPatch.getBoundary();
        // Shared by both branches as the distance on the far side; it starts at the largest int so
        // any neighbour is closer.
        int nearRightLen = Integer.MAX_VALUE;
        /* 左右移动*/
        if (bPatch.isTypeOne())
        {
            // A fifth of the base size stays as the minimum gap. Example: base width 200 gives 40;
            // with base.left 300 and the nearest left neighbour 100 away, left is 300 - (100 - 40)
            // = 240. With no neighbour on a side, the distance to the world edge is used.
            int miniLimit = (int) (patch.getBaseWidth() * 0.2f);
            boolean hasLeft = patchAwareComponent.selectMatching(leftPatchViewList, leftFilter);
            boolean hasRight = patchAwareComponent.selectMatching(rightPatchViewList, rightFilter);
            int nearLeftLen;
            if (hasLeft)
            {
                nearLeftLen = Integer.MAX_VALUE;
                for (PatchView v : leftPatchViewList)
                {
                    int d = patch.getHorizontalDistanceTo(v.getPatch());
                    if (d < nearLeftLen)
                    {
                        nearLeftLen = d;
                    }
                }
            }
            else
            {
                nearLeftLen = patch.getLeftDistance();
            }
            if (hasRight)
            {
                for (PatchView v : rightPatchViewList)
                {
                    int d = patch.getHorizontalDistanceTo(v.getPatch());
                    if (d < nearRightLen)
                    {
                        nearRightLen = d;
                    }
                }
            }
            else
            {
                nearRightLen = patch.getRightDistance();
            }
            int left = base.left - (nearLeftLen - miniLimit);
            int right = base.right + (nearRightLen - miniLimit);
            Debug.b(TAG, "## Left-Right range before:  l: " + base.left + " top: " + base.top+" r: " + base.right + " b: " + base.bottom + " distance to world left: " + patch.getLeftDistance() + " distance to world right: " + patch.getRightDistance() + " remain left: " + nearLeftLen + " remain right: " + nearRightLen + " mini: " + miniLimit + "\n limited left: " + left + " limited right: " + right);
            limitRange.set(left, base.top, right, base.bottom);
            Debug.b(TAG, "## Left-Right range after: " + left + " t: " + base.top+" r: " + right + " b: " + base.bottom);

        }else
            /* 上下移动 */
        {
            // The vertical branch fills the same left and right lists through the same filters,
            // measuring vertical distances instead.
            int miniLimit = (int) (patch.getBaseHeight() * 0.2f);
            boolean hasTop = patchAwareComponent.selectMatching(leftPatchViewList, leftFilter);
            boolean hasBottom = patchAwareComponent.selectMatching(rightPatchViewList, rightFilter);
            int nearTopLen;
            if (hasTop)
            {
                nearTopLen = Integer.MAX_VALUE;
                for (PatchView v : leftPatchViewList)
                {
                    int d = patch.getVerticalDistanceTo(v.getPatch());
                    if (d < nearTopLen)
                    {
                        nearTopLen = d;
                    }
                }
            }
            else
            {
                nearTopLen = patch.getTopDistance();
            }
            if (hasBottom)
            {
                for (PatchView v : rightPatchViewList)
                {
                    int d = patch.getVerticalDistanceTo(v.getPatch());
                    if (d < nearRightLen)
                    {
                        nearRightLen = d;
                    }
                }
            }
            else
            {
                nearRightLen = patch.getBottomDistance();
            }
            int top = base.top - (nearTopLen - miniLimit);
            int bottom = base.bottom + (nearRightLen - miniLimit);
            Debug.b(TAG,
                    "## Top-Bottom range before:  l: " + base.left + " top: " + base.top + " r: " + base.right
                            + " b: " + base.bottom + " distance to world top: " + patch.getTopDistance()
                            + " distance to world bottom: " + patch.getBottomDistance() + " remain top: " + nearTopLen
                            + " remain bottom: " + nearRightLen + " mini: " + miniLimit + "\n limited top: " + top
                            + " limited bottom: " + bottom);
            limitRange.set(base.left, top, base.right, bottom);
            Debug.b(TAG,
                    "## Top-Bottom range after:  l: " + base.left + " top: " + top + " r: " + base.right
                            + " b: " + bottom);
        }
        // The computed range becomes the patch's base rect for the rest of the drag.
        patch.setBaseRect(limitRange);
        clearMovePatchViewList();
    }

    /**
     * Wraps the caller's listener; with a null delegate the view stays clickable but clicks do
     * nothing.
     */
    private class PatchClickListener implements OnClickListener 
    {
        final OnClickListener delegateListener;

        PatchClickListener(OnClickListener delegate) 
        {
            delegateListener = delegate;
        }
        @Override
        public void onClick(View v) 
        {
            if(delegateListener != null) 
            {
                delegateListener.onClick(v);
            }
        }
    }
    
    /**
     * Drags the view with the finger. The caller's listener always sees the event first, but its
     * result is returned only when no visible patch is bound; otherwise the drag logic decides.
     */
    private class PatchTouchListener implements OnTouchListener 
    {
        final OnTouchListener delegateListener;

        PatchTouchListener(OnTouchListener delegate) 
        {
            delegateListener = delegate;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean delegated = delegateListener != null && delegateListener.onTouch(v, event);
            if(patch == null || ! patch.isVisible()) 
            {
                return delegated;
            }
            else 
            {
                boolean blocked = false;
                boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
                
                if(down)
                {
                    //判断边缘底片是否可移动
                    if(patch instanceof BoundaryPatch && !isBoundaryMovable())
                    {
                        // Returning false on down means this listener does not take the gesture.
                        return false;
                    }
                    
                    // As in onTouchEvent, no selector means the down is handled, and a gesture
                    // already being consumed keeps its claim.
                    boolean handled = patchAwareComponent == null
                            || patchAwareComponent.handleTouch(PatchView.this, event);
                    willConsumeViewTouch = consumingViewTouch || handled;
                }
                if(!willConsumeViewTouch) return false;
                consumingViewTouch = true;

            	switch (event.getActionMasked())
                {
                // Grab offset example: a view at x 100 pressed at raw x 130 stores -30, so a later
                // raw x of 150 places the view at 120.
                case MotionEvent.ACTION_DOWN:
                    //设置初始偏移
                    initialOffsetX = v.getX() - event.getRawX();
                    initialOffsetY = v.getY() - event.getRawY();
                    // Boundary patches compute their allowed range at the start of each drag.
                    if (patch instanceof BoundaryPatch) 
                    {
                    	limitBoundaryRange();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动
                    float trueX = event.getRawX() + initialOffsetX;
                    float trueY = event.getRawY() + initialOffsetY;

                    // 判断是否触碰边缘
                    if (getParent().getParent() instanceof PatchedWorldView)
                    {
                        // While the world is not locked, the view is kept inside boundRect, with x
                        // clamped to left through right minus the view width, and y likewise.
                        PatchedWorldView patchedWorldView = (PatchedWorldView) getParent().getParent();
                        PatchedWorld patchedWorld = patchedWorldView.patchedWorld;
                        if (patchedWorld != null && !patchedWorld.isLocked())
                        {
                            trueX = Math.min(Math.max(trueX, boundRect.left), boundRect.right - v.getWidth());
                            trueY = Math.min(Math.max(trueY, boundRect.top), boundRect.bottom - v.getHeight());
                        }
                        // For keep-ratio patches, a step of 10 pixels or less on either axis
                        // cancels the whole step.
                        if (getPatch() != null && getPatch().isKeepRatio())
                        {
                            if (Math.abs(trueX - v.getLeft()) <= 10 || Math.abs(trueY - v.getTop()) <= 10)
                            {
                                trueX = v.getLeft();
                                trueY = v.getTop();
                            }
                        }
                    }

                    boolean keepX;
                    boolean keepY;
                    //判断边缘底片是否在接受移动范围内
                    if (patch instanceof BoundaryPatch)
                    {
                        // Type-one boundary patches keep y and others keep x. The candidate rect
                        // takes the current position on the kept axis, is mapped into patch space
                        // and shrunk by 2 pixels on each side; if the patch does not contain it,
                        // the moving axis is held too, which blocks the step.
                        keepY = ((BoundaryPatch) patch).isTypeOne();
                        keepX = !keepY;
                        patch.mapRectScaled(computeBounds(keepX ? getX() : trueX, keepY ? getY() : trueY), boundRect, patchScale, moveRect);
                        moveRect.inset(2, 2);
                        if (keepY)
                        {
                            keepX = !patch.containsRect(moveRect);
                        }
                        else
                        {
                            keepY = !patch.containsRect(moveRect);
                        }
                    }
                    else
                    {
                        keepX = false;
                        keepY = false;
                    }

                    // 位移拖动控制
                    if (!keepX && !keepY)
                    {
                        v.setX(trueX);
                        v.setY(trueY);
                    }
                    else if (keepX && keepY)
                    {
                        blocked = true;
                    }
                    else if (keepX)
                    {
                        v.setY(trueY);
                    }
                    else
                    {
                        v.setX(trueX);
                    }

                    // isVisualBoundInside also refreshes clipRect, so it runs only while clipping
                    // is on and the step moved the view; a redraw follows when part of the view is
                    // outside boundRect.
                    if(clipEnabled && !blocked && !isVisualBoundInside()) 
                    {
                        v.invalidate();
                    }
                    if (patch != null && !blocked)
                    {
                        // The center is recorded before applyVisualBound changes the patch, so
                        // moveLinkedPatches sees this step's shift.
                        lastPosition.set(patch.getCenter().x, patch.getCenter().y);
                        applyVisualBound();
                        if(patch instanceof BoundaryPatch && patchAwareComponent != null) 
                        {
                            moveLinkedPatches();
                            return true;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    consumingViewTouch = false;
                    break;
                default:
                    break;
                }
                return true;
            }
        }
    }

    /**
     * 根据边缘底片移动方向和偏移量，拖动与其相接的底片
     */
    private void moveLinkedPatches()
    {
        // Horizontal example: a center moving from 200 to 215 gives a delta of 15. Neighbours that
        // match the near-right-edge filter get resizeBy(15, 0), and those that match the
        // near-left-edge filter get resizeByOffset(-15, 0); each match must also pass the id
        // filter. Vertical moves work the same way with the top and bottom filters.
        if (!(patch instanceof BoundaryPatch))
        {
            return;
        }
        boolean leftRight = ((BoundaryPatch) patch).isTypeOne();
        clearMovedPatchViewList();
        if (leftRight)
        {
            moveDelta[0] = patch.getCenter().x - lastPosition.x;
            moveDelta[1] = 0;
            boolean isExist1 = patchAwareComponent.selectMatching(topPatchViewList, topEdgeFilter, prLeftFilter);
            boolean isExist2 = patchAwareComponent.selectMatching(bottomPatchViewList, bottomEdgeFilter, prLeftFilter);
            if (isExist1)
            {
                for (PatchView view : topPatchViewList)
                {
                    VisualPatch v = view.getPatch();
                    if (v != null)
                    {
                        v.resizeBy(moveDelta[0], 0);
                        movePatchViewList.add(view);
                    }
                }
            }
            if (isExist2)
            {
                for (PatchView view : bottomPatchViewList)
                {
                    VisualPatch v = view.getPatch();
                    if (v != null)
                    {
                        v.resizeByOffset(-moveDelta[0], 0);
                        movePatchViewList.add(view);
                    }
                }
            }
        }else
        {
            moveDelta[0] = 0;
            moveDelta[1] = patch.getCenter().y - lastPosition.y;
            boolean isExist1 = patchAwareComponent.selectMatching(topPatchViewList, topBottomFilter, prLeftFilter);
            boolean isExist2 = patchAwareComponent.selectMatching(bottomPatchViewList, bottomTopFilter, prLeftFilter);
            if (isExist1)
            {
                for (PatchView view : topPatchViewList)
                {
                    VisualPatch v = view.getPatch();
                    if (v != null)
                    {
                        v.resizeBy(0, moveDelta[1]);
                        movePatchViewList.add(view);
                    }
                }
            }
            if (isExist2)
            {
                for (PatchView view : bottomPatchViewList)
                {
                    VisualPatch v = view.getPatch();
                    if (v != null)
                    {
                        v.resizeByOffset(0, -moveDelta[1]);
                        movePatchViewList.add(view);
                    }
                }
            }
        }
        // Every resized view is selected together, and only when at least one was resized.
        if (!movePatchViewList.isEmpty())
        {
            patchAwareComponent.selectAll(movePatchViewList.toArray(new PatchView[movePatchViewList.size()]));
        }
        clearMovedPatchViewList();
    }

    private void clearMovedPatchViewList()
    {
        movePatchViewList.clear();
        topPatchViewList.clear();
        bottomPatchViewList.clear();
    }

    private void clearMovePatchViewList()
    {
        leftPatchViewList.clear();
        rightPatchViewList.clear();
    }


    public void setTouchInteractingIntentionAware(boolean interacting) 
    {
        touchInteractingIntentionAware = interacting;
    }

    public boolean isTouchInteractingIntention() 
    {
        return isTouchInteractingIntent;
    }

    /**
     * The delegating view sets this before each forwarded event and clears it after the up.
     */
    public void setForwardedTouch(boolean forwardedTouch, int pointerId) 
    {
        isForwardedTouch = forwardedTouch;
        forwardedPointerId = pointerId;
    }

    public boolean isDelegatingTouch() 
    {
        return isDelegatingTouch;
    }

    /**
     * With no class this only reports whether content touch is being consumed; with a class it
     * asks the handler chain whether a handler of that type takes the event.
     */
    public boolean isGizmoTouched(@NonNull MotionEvent event, @Nullable Class <? extends BaseTouchHandler> clazz) {
        if(clazz == null) 
        {
            return consumingContentTouch;
        }
        if(consumingContentTouch && translateToMatrixHandler != null && zooper != null) 
        {
            return translateToMatrixHandler.handleByType(event, zooper.getState(), clazz);
        } 
        else 
        {
            return false;
        }
    }

    public void toggleChecked() 
    {
        setChecked(!checked);
    }

    /**
     * Every listener, null included, is wrapped, and the wrapper is kept in clickListener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        clickListener = new PatchClickListener(listener);
        super.setOnClickListener(clickListener);
    }

    /**
     * Every listener, null included, is wrapped, so the drag logic is always installed.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener)
    {
        super.setOnTouchListener(new PatchTouchListener(listener));
	}
    
    /**
     * Without animation the view jumps and the patch bounds update at once; the animated path does
     * not call applyVisualBound here.
     */
    public void animateTo(final float x, final float y, boolean animate, long duration) 
    {
        viewPos.set(x, y);
        if(animate) 
        {
            animate().setDuration(duration).x(viewPos.x).y(viewPos.y);
        } 
        else 
        {
            setX(viewPos.x);
            setY(viewPos.y);
            applyVisualBound();
        }
    }

    /**
     * Needs both controllers, so the patch must have been locked when bound. Rounded patches get a
     * cover scale, the larger of the two size ratios: a 400x300 rect over an 800x400 bitmap gives
     * max(0.5, 0.75) = 0.75 and a scaled size of 600x300.
     */
    public void applyContentRect(@NonNull Rect contentRect) 
    {
        RectF ctrl = new RectF(contentRect);
        contentTransform.config.setViewBounds(ctrl);
        if(patch.isRounded()) 
        {
            contentTransform.config.setMinScale(SCALE_MARGIN);
            patchContentTransform.config.setMinScale(SCALE_MARGIN);
            float w0 = patch instanceof ImagePatch ? ((ImagePatch) patch).getBitmapWidth() : patch.getWidth();
            float h0 = patch instanceof ImagePatch ? ((ImagePatch) patch).getBitmapHeight() : patch.getHeight();
            float scale = Math.max(contentRect.width() / w0, contentRect.height() / h0);
            float scaledWidth = w0 * scale;
            float scaledHeight = h0 * scale;
            float offsetX = -scaledWidth / 2;
            float offsetY = -scaledHeight / 2;
            ctrl.inset(offsetX, offsetY);
            contentTransform.setBounds(
                    new MatrixController.ScaledBounds(contentRect.width(), contentRect.height(), scaledWidth,
                            scaledHeight, SCALE_MARGIN));
            contentTransform.updateBoundsForScale(SCALE_MARGIN);
        }
        
        // The intrinsic controller is synced from the on-screen one at 1 / patchScale.
        contentTransform.copyStateTo(patchContentTransform, 1.0f / patchScale);
    }

    /**
     * Receives checked changes from setCheckedInternal whenever it is asked to notify.
     */
    public interface OnCheckedChangeListener 
    {
        void onCheckedChanged(PatchView v, boolean checked);
    }
}
