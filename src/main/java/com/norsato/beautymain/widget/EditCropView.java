/*
 * Shows a bitmap scaled to fit the view with a movable crop selection over it. It dims everything
 * outside the selection, draws a rule-of-thirds grid and the crop size as text, and reports the
 * selection in bitmap terms. The bitmap and ratio are stored by setTargetBitmapWithRatio or
 * setTargetBitmapWithMode; onSizeChanged then calls initCutViewLayout, which builds fitMatrix
 * (bitmap to view), the image area maxMaskRect and a default selection. The selection changes
 * through three paths: a one-finger drag and a two-finger pinch in onTouchEvent, and handle drags
 * sent from the eight handle views to onTouch and moveCorner. All paths end in layoutCorners,
 * which clamps the rect to the image area, places the handles and writes selectRect;
 * updateCropRect turns selectRect into the pixel rect shown as text.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * This view displays a targetBitmap to crop
 * <p>
 * Usage:
 * 1.view.setDisplayRatio(...);
 * 2.view.setTargetBitmap(...);
 */
public class EditCropView extends ViewGroup implements View.OnTouchListener {

    /**
     * Preset selection shapes; getPointForMode turns each into a width:height pair, with
     * MODE_ORIGINAL taking the bitmap's own size and MOED_FREE_CUT giving 0:0, which means no
     * fixed ratio.
     */
    public enum CutMode {
        MODE_ORIGINAL,
        MOED_FREE_CUT,
        MOED_1_1,
        MOED_2_3,
        MOED_3_2,
        MOED_3_4,
        MOED_4_3,
        MOED_9_16,
        MOED_16_9,
    }

    /**
     * Called from initCutViewLayout when the bitmap is too small to crop, right after the
     * selection has been forced to the whole image and locked.
     */
    public interface OnEditCropViewErrorListener {
        void onCropError();
    }

    /**
     * State of the view's own gesture handling; MODE_LOCK also makes both touch handlers swallow
     * every event until unlockCrop.
     */
    private enum TouchMode {
        MODE_NONE,
        MODE_DRAG,
        MODE_SCALE,
        MODE_LOCK
    }

    private static final String TAG = EditCropView.class.getSimpleName();
    /**
     * Number of corner and edge handles
     */
    private static final int CORNER_COUNT = 8;
    /**
     * In pixel
     */
    private static final int MIN_SIZE_PX = 8;

    private static final int TOUCH_SLOP_COUNT = 8;

    private static final int DEFAULT_PADDING = 0;
    private static final int DEFAULT_MARGIN = 0;

    private static final int TEXT_SIZE_DP = 15;

    private static final int DEFAULT_STEP = 1;

    private static final float SCALE_UP_FACTOR = 1.2f;

    private static final int ANIM_DURATION_MS = 150;

    /**
     * Handle views in a fixed order shared by the constructor, moveCorner and layoutCorners: 0 to
     * 3 are the top-left, top-right, bottom-right and bottom-left corners, 4 to 7 the top, right,
     * bottom and left edge midpoints.
     */
    private ImageView[] mCornerViews = new ImageView[CORNER_COUNT];

    protected Paint bitmapPaint;

    private Paint maskPaint, borderPaint;

    private Paint textPaint;

    /**
     * Smallest selection width in view pixels, set by computeMinCropSize and enforced by
     * moveCorner and zoomSelectRect.
     */
    private float minCropWidth;

    private float minCropHeight;

    private OnEditCropViewErrorListener errorListener;

    protected Bitmap targetBitmap;

    /**
     * Bitmap size as a rect at the origin; source rect for drawing and the basis for fitMatrix,
     * calcCropRect and updateCropRect. Stays null until a bitmap is set, which initCutViewLayout
     * and switchCropRate check.
     */
    protected Rect bitmapBounds;

    /**
     * Becomes true after the first size change; only from then on is an existing selectRect read
     * as view coordinates when the layout is rebuilt.
     */
    protected boolean layoutReady = false;

    protected int viewHeight, viewWidth;
    /**
     * Set when the bitmap is too small to crop
     */
    private boolean isFullArea = false;
    /**
     * Set once the user switches the ratio or moves, resizes or pinches the selection
     */
    private boolean cropChanged = false;

    /**
     * maxMaskRect is where the bitmap is drawn in the view and bounds every selection; selectRect
     * is the current selection in view coordinates; startSelectRect holds the selection at the
     * start of a pinch; ratioRect is reused as the result of getCropSelectedRectFRatio, so callers
     * share one instance.
     */
    protected RectF maxMaskRect = new RectF(), viewRect = new RectF(), selectRect = new RectF(),
            startSelectRect = new RectF(), ratioRect = new RectF();

    /**
     * Selection in bitmap pixels multiplied by displayRatio and rounded; its width and height are
     * the numbers drawn as size text.
     */
    private Rect cropRect = new Rect();

    private String sizeText = "";

    private Rect textBounds = new Rect();

    /**
     * Maps bitmap coordinates to view coordinates; rebuilt on every initCutViewLayout.
     */
    protected Matrix fitMatrix = new Matrix();
    /**
     * Inverse of fitMatrix, maps the selection back to bitmap coordinates
     */
    Matrix inverseMatrix = new Matrix();

    /**
     * Requested width:height; a 0 in either part means free cropping to isFreeCrop, while
     * layoutCorners hides the edge handles unless both parts are 0.
     */
    private Point cropRatio = new Point(0, 0);

    /**
     * Multiplier applied to bitmap pixels in updateCropRect; with 2, a selection 300 bitmap pixels
     * wide is reported as 600.
     */
    private float displayRatio = 1.f;

    /**
     * Half the larger side of the corner drawable; the bitmap is fitted this far in from each view
     * edge, so handles centred on the image border stay inside the view.
     */
    protected int cornerHalfSize;

    private Drawable cornerDrawable, horizontalHandleDrawable, verticalHandleDrawable;

    private Path maskPath = new Path();

    private TouchMode touchMode = TouchMode.MODE_NONE;

    /**
     * lastTouchPoint is the previous drag position, so each move applies only the step since the
     * last event; firstPointer and secondPointer are scratch space for pinch positions.
     */
    private PointF lastTouchPoint = new PointF(), firstPointer = new PointF(),
            secondPointer = new PointF();

    /**
     * Per-handle finger position at ACTION_DOWN in the handle's own coordinates, created lazily by
     * getCornerTouchPoint.
     */
    private PointF[] cornerTouchPoints = new PointF[CORNER_COUNT];

    /**
     * Per-handle flag set once the finger has moved past the touch slop; cleared on ACTION_UP.
     */
    private boolean[] cornerDragged = new boolean[CORNER_COUNT];

    /**
     * Distance between the two fingers when a pinch starts; zoomSelectRect scales by the change
     * from this value.
     */
    private float startPinchDistance = 0.f;

    public EditCropView(Context context) {
        this(context, null, 0);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the three handle drawables from styleable indices 0, 1 and 2, falling back to the
     * built-in crop button images, then inflates the eight handle views into this group. Corners
     * get the corner image, the top and bottom edge handles the horizontal one, left and right the
     * vertical one, and every handle sends its touches to onTouch.
     */
    public EditCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup skips onDraw by default; this lets the bitmap, mask and grid be drawn.
        setWillNotDraw(false);

        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, R.styleable.EditCropView);
            cornerDrawable = getResources().getDrawable(
                    a.getResourceId(0, com.niuniu.beautycam.R.drawable.crop_button));
            horizontalHandleDrawable = getResources().getDrawable(
                    a.getResourceId(1, com.niuniu.beautycam.R.drawable.crop_button_h));
            verticalHandleDrawable = getResources().getDrawable(
                    a.getResourceId(2, com.niuniu.beautycam.R.drawable.crop_button_v));
            a.recycle();
        } else {
            cornerDrawable = getResources().getDrawable(com.niuniu.beautycam.R.drawable.crop_button);
            horizontalHandleDrawable = getResources().getDrawable(com.niuniu.beautycam.R.drawable.crop_button_h);
            verticalHandleDrawable = getResources().getDrawable(com.niuniu.beautycam.R.drawable.crop_button_v);
        }

        cornerDrawable.setBounds(0, 0, cornerDrawable.getIntrinsicWidth(),
                cornerDrawable.getIntrinsicHeight());
        horizontalHandleDrawable.setBounds(0, 0, horizontalHandleDrawable.getIntrinsicWidth(),
                horizontalHandleDrawable.getIntrinsicHeight());
        verticalHandleDrawable.setBounds(0, 0, verticalHandleDrawable.getIntrinsicWidth(),
                verticalHandleDrawable.getIntrinsicHeight());

        int cornerImageSize =
                cornerDrawable.getIntrinsicWidth() >= cornerDrawable.getIntrinsicHeight()
                        ? cornerDrawable.getIntrinsicWidth() : cornerDrawable.getIntrinsicHeight();
        // Shifting by one halves with truncation, e.g. 41 gives 20.
        cornerHalfSize = cornerImageSize >> 1;

        LayoutInflater.from(context).inflate(com.niuniu.beautycam.R.layout.beauty_edit_crop_corners, this, true);
        mCornerViews[0] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_1);
        mCornerViews[1] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_2);
        mCornerViews[2] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_3);
        mCornerViews[3] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_4);
        mCornerViews[4] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_5);
        mCornerViews[5] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_6);
        mCornerViews[6] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_7);
        mCornerViews[7] = findViewById(com.niuniu.beautycam.R.id.img_edit_cut_view_corner_8);
        for (int i = 0; i < mCornerViews.length; i++) {
            if (i < 4) {
                mCornerViews[i].setImageDrawable(cornerDrawable);
            } else if (i == 4 || i == 6) {
                mCornerViews[i].setImageDrawable(horizontalHandleDrawable);
            } else {
                mCornerViews[i].setImageDrawable(verticalHandleDrawable);
            }
            mCornerViews[i].setOnTouchListener(this);
        }

        initPaints();

    }

    /**
     * Because nothing is done here, a regular layout pass leaves the handles where layoutCorners
     * last put them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the corner views are positioned in layoutCorners
    }

    /**
     * find the touch point stored for the given corner view
     */
    private PointF getCornerTouchPoint(View cornerView) {
        PointF touchPoint = null;
        int cornerIndex = getCornerIndex(cornerView);
        if (cornerIndex != -1) {
            // Created on the first touch of a handle and reused afterwards, so onTouch can keep
            // writing into the same point.
            if (cornerTouchPoints[cornerIndex] == null) {
                cornerTouchPoints[cornerIndex] = new PointF();
            }
            touchPoint = cornerTouchPoints[cornerIndex];
        }
        return touchPoint;
    }

    /**
     * Maps a handle view to its slot in mCornerViews by identity, or -1 for any other view.
     */
    private int getCornerIndex(View cornerView) {
        int index = -1;
        if (cornerView == mCornerViews[0]) {
            index = 0;
        }else if (cornerView == mCornerViews[1]) {
            index = 1;
        }else if (cornerView == mCornerViews[2]) {
            index = 2;
        }else if (cornerView == mCornerViews[3]) {
            index = 3;
        }else if (cornerView == mCornerViews[4]) {
            index = 4;
        }else if (cornerView == mCornerViews[5]) {
            index = 5;
        }else if (cornerView == mCornerViews[6]) {
            index = 6;
        }else if (cornerView == mCornerViews[7]) {
            index = 7;
        }

        return index;
    }

    private void initPaints() {
        // Filtering smooths the bitmap when fitMatrix scales it.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.BLACK);
        // About half opacity, so the image outside the selection stays visible but darker.
        maskPaint.setAlpha(125);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(77);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1.f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(2.f, 1.f, 1.f, Color.GRAY);
    }

    /**
     * Either ratio part being 0 is enough for free cropping.
     */
    private boolean isFreeCrop() {
        return cropRatio.x == 0 || cropRatio.y == 0;
    }

    public boolean isLocked() {
        return touchMode == TouchMode.MODE_LOCK;
    }

    /**
     * True once initCutViewLayout found the bitmap at most MIN_SIZE_PX on both sides.
     */
    public boolean isFullArea() {
        return isFullArea;
    }

    public boolean isCropChanged() {
        return cropChanged;
    }

    /**
     * While locked, both touch handlers swallow events and switchCropRate returns early.
     */
    public void lockCrop() {
        touchMode = TouchMode.MODE_LOCK;
    }

    /**
     * @return true when the selected area does not cover the whole image area
     */
    public boolean isSelectOutOfBounds() {
        // RectF.contains is true only when the selection covers the whole image area, so this is
        // true whenever any part of the image is cut away.
        return !selectRect.contains(maxMaskRect);
    }

    /**
     * initial an area to make it invalid.
     */
    public void clearSelectRect() {
        if (null != selectRect) {
            selectRect.setEmpty();
        }
    }

    /**
     * Maps the selection from view coordinates back into bitmap pixels through the inverse of
     * fitMatrix; unlike updateCropRect it keeps fractions and ignores displayRatio.
     */
    public RectF getCropSelectedRectF() {
        RectF rectF = new RectF();
        inverseMatrix.reset();
        fitMatrix.invert(inverseMatrix);
        inverseMatrix.mapRect(rectF, selectRect);
        return rectF;
    }

    /**
     * The selected area relative to the image area, as fractions
     */
    public RectF getCropSelectedRectFRatio() {
        // Each edge becomes its offset into the image area divided by the area's size; e.g. image
        // area (100,50)-(500,350) and selection (200,50)-(400,350) give (0.25, 0, 0.75, 1).
        // Returns the shared ratioRect.
        ratioRect.setEmpty();
        ratioRect.left = (selectRect.left - maxMaskRect.left) / maxMaskRect.width();
        ratioRect.top = (selectRect.top - maxMaskRect.top) / maxMaskRect.height();
        ratioRect.right = (selectRect.right - maxMaskRect.left) / maxMaskRect.width();
        ratioRect.bottom = (selectRect.bottom - maxMaskRect.top) / maxMaskRect.height();
        return ratioRect;
    }

    protected RectF getMaxMaskAreaRectF() {
        return maxMaskRect;
    }

    protected RectF getSelectAreaRectF() {
        return selectRect;
    }

    /**
     * Copies the rect as given; before the first layout initCutViewLayout reads it as bitmap
     * coordinates, afterwards it counts as view coordinates. Handles move to it only at the next
     * layout or gesture.
     */
    public void setCropSelectedRectF(RectF selectedRectF) {
        if (null != selectedRectF) {
            selectRect.set(selectedRectF);
        }
    }

    public void unlockCrop() {
        touchMode = TouchMode.MODE_NONE;
    }

    /**
     * Scales the fractional selection by the bitmap size and displayRatio, rounding half up; e.g.
     * fractions 0.25 to 0.75 on a 400 px wide bitmap with displayRatio 2 give left (int)(200.5) =
     * 200 and right 600.
     */
    protected void updateCropRect() {
        RectF ratioRRect = getCropSelectedRectFRatio();
        cropRect.setEmpty();
        cropRect.left = (int) (ratioRRect.left * bitmapBounds.width() * displayRatio + .5f);
        cropRect.top = (int) (ratioRRect.top * bitmapBounds.height() * displayRatio + .5f);
        cropRect.right = (int) (ratioRRect.right * bitmapBounds.width() * displayRatio + .5f);
        cropRect.bottom = (int) (ratioRRect.bottom * bitmapBounds.height() * displayRatio + .5f);
    }

    /**
     * This method will be called with two step.
     * ---- Step 1
     *      draw the bitmap
     * ---- Step 2
     *      draw the mask, grid and size text
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Nothing to draw until a bitmap is set; clearCrop relies on this to blank the view.
        if (null == targetBitmap || targetBitmap.isRecycled()) {
            return;
        }

        canvas.save();

        drawCropBitmap(canvas);

        // darken the area outside the selection
        maskPath.reset();

        // Outer rect counter-clockwise and selection clockwise: under the path's default winding
        // fill the opposite directions cancel inside the selection, so only the surrounding image
        // is darkened.
        maskPath.addRect(getMaxMaskAreaRectF(), Path.Direction.CCW);
        maskPath.addRect(getSelectAreaRectF(), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(selectRect, borderPaint);

        // Draw grid lines
        float selectRectWidth = selectRect.width();
        float selectRectHeight = selectRect.height();
        float left = selectRect.left;
        float top = selectRect.top;
        float right = selectRect.right;
        float bottom = selectRect.bottom;

        // Two horizontal and two vertical lines at thirds of the selection.
        canvas.drawLine(left, top + selectRectHeight / 3.f, right,
                top + selectRectHeight / 3.f, borderPaint);
        canvas.drawLine(left, top + selectRectHeight / 3.f * 2.f, right,
                top + selectRectHeight / 3.f * 2.f, borderPaint);
        canvas.drawLine(left + selectRectWidth / 3.f, top,
                left + selectRectWidth / 3.f, bottom, borderPaint);
        canvas.drawLine(left + selectRectWidth / 3.f * 2.f, top,
                left + selectRectWidth / 3.f * 2.f, bottom, borderPaint);

        // Draw the size text
        updateSizeText(cropRect.width(), cropRect.height());
        // The text comes from cropRect, so it shows output pixels, not view pixels.
        textBounds.setEmpty();
        textPaint.getTextBounds(sizeText, 0, sizeText.length(), textBounds);
        float realTextW = textBounds.width();
        float realTextH = textBounds.height();

        // x centres the measured text width; y is a baseline half the text height below the
        // selection's centre, which centres the glyph box vertically.
        float textX = selectRect.left + (selectRect.width() - realTextW) / 2.f;
        float textY = selectRect.top + (selectRect.height() + realTextH) / 2.f;
        drawSizeText(textBounds.width(), textBounds.height(), textX, textY, canvas);

        canvas.restore();

        super.onDraw(canvas);
    }

    /**
     * Every size change rebuilds the fit, the image area and the selection; layoutReady is set
     * only afterwards, so the first run reads an existing selection as bitmap coordinates.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        Debug.b("rotate", "initCutViewLayout");
        initCutViewLayout();
        layoutReady = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Enlarges the touched handle as press feedback; ACTION_UP scales it back.
                v.animate().scaleX(SCALE_UP_FACTOR).scaleY(SCALE_UP_FACTOR)
                        .setDuration(ANIM_DURATION_MS).setListener(null);
                PointF cornerPointer = getCornerTouchPoint(v);
                if (null != cornerPointer) {
                    cornerPointer.set(event.getX(0), event.getY(0));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int cornerIndex = getCornerIndex(v);
                if (cornerIndex != -1) {
                    float velocityX = event.getX(0) - cornerTouchPoints[cornerIndex].x;
                    float velocityY = event.getY(0) - cornerTouchPoints[cornerIndex].y;
                    // The move that first exceeds the slop only marks the handle as dragged, and
                    // moving starts with the next event; here the squared offset is compared with
                    // the scaled slop value.
                    if (cornerDragged[cornerIndex]) {
                        moveCorner(v, velocityX, velocityY);
                        cropChanged = true;
                        // Keeps the size text in step with the new selection.
                        updateCropRect();
                    } else if (velocityX * velocityX + velocityY * velocityY > ViewConfiguration
                            .get(getContext()).getScaledTouchSlop()) {
                        cornerDragged[cornerIndex] = true;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                v.animate().scaleX(1.f).scaleY(1.f).setDuration(ANIM_DURATION_MS).setListener(null);
                cornerIndex = getCornerIndex(v);
                if (cornerIndex != -1) {
                    // Reset so the next press starts from a fresh down point.
                    cornerTouchPoints[cornerIndex].set(0.f, 0.f);
                    cornerDragged[cornerIndex] = false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Applies a handle step to a copy of the selection in three passes: clip the step at the image
     * area, shape it (one axis for edge handles in free mode, the aspect ratio otherwise), then
     * move the edges and enforce the minimum size. layoutCorners then commits the result to
     * selectRect.
     */
    private void moveCorner(View cornerView, float deltaX, float deltaY) {
        // Rounds each step up to whole pixels, so a step of -0.4 becomes 0 and 0.3 becomes 1.
        float upX = (float) Math.ceil(deltaX);
        float downY = (float) Math.ceil(deltaY);

        boolean freeCut = isFreeCrop();
        RectF temp = new RectF(selectRect);
        //left and top corner
        if (cornerView == mCornerViews[0]) {
            // With a fixed ratio the top-left handle moves only when both components share a sign,
            // i.e. along the diagonal that grows or shrinks the box; mixed directions are dropped.
            // The bottom-right handle follows the same rule, while top-right and bottom-left
            // require opposite signs.
            if (upX * downY < 0 && !freeCut) {
                upX = 0;
                downY = 0;
            }

            // Clips the step so the edge stops exactly on the image area border; temp still equals
            // selectRect at this point.
            if (temp.left + upX < maxMaskRect.left) {
                upX = maxMaskRect.left - selectRect.left;
            }

            if (temp.top + downY < maxMaskRect.top) {
                downY = maxMaskRect.top - selectRect.top;
            }

            //right and top corner
        } else if (cornerView == mCornerViews[1]) {
            if (upX * downY > 0 && !freeCut) {
                upX = 0;
                downY = 0;
            }

            if (temp.right + upX > maxMaskRect.right) {
                upX = maxMaskRect.right - selectRect.right;
            }

            if (temp.top + downY < maxMaskRect.top) {
                downY = maxMaskRect.top - selectRect.top;
            }

            //right and bottom corner
        } else if (cornerView == mCornerViews[2]) {
            if (upX * downY < 0 && !freeCut) {
                upX = 0;
                downY = 0;
            }

            if (temp.right + upX > maxMaskRect.right) {
                upX = maxMaskRect.right - selectRect.right;
            }

            if (temp.bottom + downY > maxMaskRect.bottom) {
                downY = maxMaskRect.bottom - selectRect.bottom;
            }

            //  left and bottom corner
        } else if (cornerView == mCornerViews[3]) {
            if (upX * downY > 0 && !freeCut) {
                upX = 0;
                downY = 0;
            }

            if (temp.left + upX < maxMaskRect.left) {
                upX = maxMaskRect.left - selectRect.left;
            }

            if (temp.bottom + downY > maxMaskRect.bottom) {
                downY = maxMaskRect.bottom - selectRect.bottom;
            }

            //  top edge
        } else if (cornerView == mCornerViews[4]) {
            if (temp.top + downY < maxMaskRect.top) {
                downY = maxMaskRect.top - selectRect.top;
            }

            //  right edge
        } else if (cornerView == mCornerViews[5]) {
            if (temp.right + upX > maxMaskRect.right) {
                upX = maxMaskRect.right - selectRect.right;
            }

            //  bottom edge
        } else if (cornerView == mCornerViews[6]) {
            if (temp.bottom + downY > maxMaskRect.bottom) {
                downY = maxMaskRect.bottom - selectRect.bottom;
            }

            //  left edge
        } else if (cornerView == mCornerViews[7]) {
            if (temp.left + upX < maxMaskRect.left) {
                upX = maxMaskRect.left - selectRect.left;
            }
        }

        // In free mode edge handles move along one axis only: top and bottom keep x fixed, left
        // and right keep y fixed.
        if (freeCut) {
            if (cornerView == mCornerViews[4] || cornerView == mCornerViews[6]) {
                upX = 0;
            }

            if (cornerView == mCornerViews[5] || cornerView == mCornerViews[7]) {
                downY = 0;
            }

        } else {
            // Reshapes the step to the crop ratio by shrinking whichever component is too large.
            // With 4:3 (ratio 1.333), step (10, 3) has |10/3| = 3.33 > 1.333, so x becomes 1.333 ×
            // 3 = 4; step (2, 6) gives 0.333, so y becomes 0.75 × 2 = 1.5. Any step with a zero
            // component is dropped.
            float cornerRectWidth = cropRatio.x;
            float cornerRectHeight = cropRatio.y;
            float ratio = cornerRectWidth / cornerRectHeight;
            if (upX * downY != 0) {
                float mimeticRatio = Math.abs(upX / downY);

                if (mimeticRatio > ratio) {
                    upX = (upX > 0 ? 1 : -1) * (ratio * Math.abs(downY));
                    if (upX == 0) {
                        downY = 0;
                    }
                } else {
                    downY = (downY > 0 ? 1 : -1) * (cornerRectHeight / cornerRectWidth * Math.abs(upX));
                }
            } else {
                upX = 0;
                downY = 0;
            }
        }

        if (cornerView == mCornerViews[0]) {
            // Free mode moves each edge separately and pushes back only the axis that went below
            // its minimum, keeping the opposite edges fixed.
            if (freeCut) {
                temp.left += upX;
                temp.top += downY;
                if (temp.width() < minCropWidth) {
                    temp.left = temp.right - minCropWidth;
                }
                if (temp.height() < minCropHeight) {
                    temp.top = temp.bottom - minCropHeight;
                }

            } else {
                // With a fixed ratio the step is applied whole or not at all: if either edge would
                // pass the image area, both parts become 0 so the ratio holds. Going below the
                // minimum snaps both sides to the minimum size, anchored at the opposite corner.
                float tempX = temp.left + upX < maxMaskRect.left
                        || temp.top + downY < maxMaskRect.top ? 0 : upX;
                float tempY = temp.left + upX < maxMaskRect.left
                        || temp.top + downY < maxMaskRect.top ? 0 : downY;
                temp.left += tempX;
                temp.top += tempY;
                if (temp.width() < minCropWidth || temp.height() < minCropHeight) {
                    temp.left = temp.right - minCropWidth;
                    temp.top = temp.bottom - minCropHeight;
                }
            }

        } else if (cornerView == mCornerViews[1]) {
            if (freeCut) {
                temp.right += upX;
                temp.top += downY;
                if (temp.width() < minCropWidth) {
                    temp.right = temp.left + minCropWidth;
                }
                if (temp.height() < minCropHeight) {
                    temp.top = temp.bottom - minCropHeight;
                }
            } else {
                float tempX = temp.right + upX > maxMaskRect.right
                        || temp.top + downY < maxMaskRect.top ? 0 : upX;
                float tempY = temp.right + upX > maxMaskRect.right
                        || temp.top + downY < maxMaskRect.top ? 0 : downY;
                temp.right += tempX;
                temp.top += tempY;
                if (temp.width() < minCropWidth || temp.height() < minCropHeight) {
                    temp.right = temp.left + minCropWidth;
                    temp.top = temp.bottom - minCropHeight;
                }
            }

        } else if (cornerView == mCornerViews[2]) {
            if (freeCut) {
                temp.right += upX;
                temp.bottom += downY;
                if (temp.width() < minCropWidth) {
                    temp.right = temp.left + minCropWidth;
                }
                if (temp.height() < minCropHeight) {
                    temp.bottom = temp.top + minCropHeight;
                }
            } else {
                float tempX = temp.right + upX > maxMaskRect.right
                        || temp.bottom + downY > maxMaskRect.bottom ? 0 : upX;
                float tempY = temp.right + upX > maxMaskRect.right
                        || temp.bottom + downY > maxMaskRect.bottom ? 0 : downY;
                temp.right += tempX;
                temp.bottom += tempY;
                if (temp.width() < minCropWidth || temp.height() < minCropHeight) {
                    temp.right = temp.left + minCropWidth;
                    temp.bottom = temp.top + minCropHeight;
                }
            }

        } else if (cornerView == mCornerViews[3]) {
            if (freeCut) {
                temp.left += upX;
                temp.bottom += downY;
                if (temp.width() < minCropWidth) {
                    temp.left = temp.right - minCropWidth;
                }
                if (temp.height() < minCropHeight) {
                    temp.bottom = temp.top + minCropHeight;
                }
            } else {
                float tempX = temp.left + upX < maxMaskRect.left
                        || temp.bottom + downY > maxMaskRect.bottom ? 0 : upX;
                float tempY = temp.left + upX < maxMaskRect.left
                        || temp.bottom + downY > maxMaskRect.bottom ? 0 : downY;
                temp.left += tempX;
                temp.bottom += tempY;
                if (temp.width() < minCropWidth || temp.height() < minCropHeight) {
                    temp.left = temp.right - minCropWidth;
                    temp.bottom = temp.top + minCropHeight;
                }
            }

        } else if (cornerView == mCornerViews[4]) {
            // Edge handles move one edge only, already clipped by the first pass; the minimum
            // keeps the opposite edge fixed.
            temp.top += downY;
            if (temp.height() < minCropHeight) {
                temp.top = temp.bottom - minCropHeight;
            }

        } else if (cornerView == mCornerViews[5]) {
            temp.right += upX;
            if (temp.width() < minCropWidth) {
                temp.right = temp.left + minCropWidth;
            }

        } else if (cornerView == mCornerViews[6]) {
            temp.bottom += downY;
            if (temp.height() < minCropHeight) {
                temp.bottom = temp.top + minCropHeight;
            }

        } else if (cornerView == mCornerViews[7]) {
            temp.left += upX;
            if (temp.width() < minCropWidth) {
                temp.left = temp.right - minCropWidth;
            }
        }

        // layoutCorners clamps temp to the image area again and stores it as the new selection.
        layoutCorners(temp);
    }

    /**
     * Scales the selection captured at pinch start about its centre. Each pixel of change in
     * finger distance adds 0.2% to the scale: going from 200 to 300 px gives 100 × 0.002 + 1 =
     * 1.2.
     */
    private void zoomSelectRect(MotionEvent event) {
        RectF tempRectF = new RectF();

        firstPointer.set(event.getX(0), event.getY(0));
        secondPointer.set(event.getX(1), event.getY(1));
        float curDistance = distanceBetween(firstPointer, secondPointer);
        float deltaDistance = curDistance - startPinchDistance;

        float distanceRatio = 0.002f;
        float scaleFactor = deltaDistance * distanceRatio + 1.f;
        // Growing is capped so that the box, kept centred, fits inside the image area: a centre 50
        // px from the nearest side edge allows width 100, so a 100 px wide start rect cannot grow
        // at all.
        if (scaleFactor > 1.f) {
            // Make sure not outside of bounds

            // Find the max distance
            float distCenterToWidthEdge =
                    Math.min(startSelectRect.centerX() - maxMaskRect.left,
                            maxMaskRect.right - startSelectRect.centerX());
            float distCenterToHeightEdge =
                    Math.min(startSelectRect.centerY() - maxMaskRect.top,
                            maxMaskRect.bottom - startSelectRect.centerY());
            float maxWidth = distCenterToWidthEdge * 2.f;
            float maxHeight = distCenterToHeightEdge * 2.f;
            float maxScaleX = maxWidth / startSelectRect.width();
            float maxScaleY = maxHeight / startSelectRect.height();
            float max = Math.min(maxScaleX, maxScaleY);
            if (scaleFactor > max) {
                scaleFactor = max;
            }

        } else {
            // Keep the selection from shrinking below the min size
            float nextWidth =
                    startSelectRect.width() * scaleFactor;
            float nextHeight =
                    startSelectRect.height() * scaleFactor;
            // If either side would go below its minimum, the factor is reset to bring the box to
            // exactly the minimum width or height, chosen by which side is relatively narrower.
            if (nextWidth < minCropWidth || nextHeight < minCropHeight) {
                float ratio = startSelectRect.width() / startSelectRect.height();
                if (ratio < (minCropWidth / minCropHeight)) {
                    scaleFactor = minCropWidth / startSelectRect.width();
                } else {
                    scaleFactor = minCropHeight / startSelectRect.height();
                }
            }
        }

        // Half sizes are floored, so a 101 px width at scale 1 becomes 100.
        float deltaWidth = (float) Math.floor((startSelectRect.width() * scaleFactor) / 2.0);
        float deltaHeight = (float) Math.floor((startSelectRect.height() * scaleFactor) / 2.0);

        tempRectF.set(startSelectRect.centerX(), startSelectRect.centerY(),
                startSelectRect.centerX(), startSelectRect.centerY());
        tempRectF.inset(-deltaWidth, -deltaHeight);
        // After flooring the box can still be under the minimum; any shortfall is split evenly
        // between both sides.
        float dX = minCropWidth - tempRectF.width();
        float dY = minCropHeight - tempRectF.height();

        if (dX > 0.f) {
            tempRectF.left -= dX / 2.f;
            tempRectF.right += dX / 2.f;
        }

        if (dY > 0.f) {
            tempRectF.top -= dY / 2.f;
            tempRectF.bottom += dY / 2.f;
        }

        layoutCorners(tempRectF);
    }

    /**
     * Rebuilds everything that depends on the view and bitmap sizes, and does nothing until a
     * bitmap has been set. For a 400×300 bitmap in a 1080×1080 view with cornerHalfSize 20, the
     * target area is 1040×1040, the scale 2.6 and the image area (20,150)-(1060,930).
     */
    public void initCutViewLayout() {
        if (bitmapBounds == null || bitmapBounds.isEmpty()) {
            return;
        }

        // bitmapBounds is the same size as the targetBitmap
        RectF bitmapRectF = new RectF(bitmapBounds);

        // viewRect is the same size as the view
        viewRect = new RectF(0.f, 0.f, viewWidth, viewHeight);

        // bring a selection kept from an earlier layout back to bitmap coordinates
        if (layoutReady && !selectRect.isEmpty()) {
            // fitMatrix still holds the previous fit here, so its inverse gives bitmap
            // coordinates; mapping forward with the new fit below keeps the same image region
            // selected across size changes.
            inverseMatrix.reset();
            fitMatrix.invert(inverseMatrix);
            inverseMatrix.mapRect(selectRect);
        }

        // fit the targetBitmap into the view, centered, leaving room for the corner handles
        fitMatrix.setRectToRect(bitmapRectF,
                new RectF(cornerHalfSize, cornerHalfSize, viewWidth - cornerHalfSize,
                        viewHeight - cornerHalfSize), Matrix.ScaleToFit.CENTER);

        // maxMaskRect records where the targetBitmap is shown in the view
        fitMatrix.mapRect(maxMaskRect, bitmapRectF);

        // set a default selected area when there is no valid one
        if (selectRect.isEmpty() || !bitmapRectF.contains(selectRect)) {
            Rect tempRect;

            // Unless both ratio parts are 0, the largest centred box of the ratio is used; free
            // mode starts from the largest centred square. computeMinCropSize runs after
            // maxMaskRect is set because it caps the minimum at the image area.
            if (cropRatio.x != 0 || cropRatio.y != 0) {
                // we want select area's ratio to (cropRatio.x / cropRatio.y)
                computeMinCropSize(cropRatio.x, cropRatio.y);
                tempRect = calcCropRect(bitmapBounds, cropRatio.x, cropRatio.y);
            } else {
                // we want select area's ratio to (1 / 1)
                computeMinCropSize(1.f, 1.f);
                tempRect = calcCropRectForMode(bitmapBounds, CutMode.MOED_1_1);
            }
            selectRect.set(tempRect);
        }

        // map the selected area from bitmap coordinates into the view
        fitMatrix.mapRect(selectRect);

        // check if the bitmap is too small (not larger than MIN_SIZE_PX)
        if (bitmapRectF.width() <= MIN_SIZE_PX && bitmapRectF.height() <= MIN_SIZE_PX) {
            // Applies only when both sides are at most MIN_SIZE_PX; a bitmap tiny in just one
            // direction still gets a normal selection.
            isFullArea = true;
            // selected area will be the whole maxMaskRect and cropping is locked
            selectRect.set(maxMaskRect);
            lockCrop();
            if (errorListener != null) {
                errorListener.onCropError();
            }
        }

        // compute the crop rect in bitmap pixels
        updateCropRect();

        // here we put a cornerRect to the selectRect to make them together
        layoutCorners(selectRect);
    }

    /**
     * Formats width, x and height, e.g. 800 and 600 give 800x600.
     */
    protected void updateSizeText(int cropWidth, int cropHeight) {
        sizeText = String.valueOf(cropWidth) + "x" + String.valueOf(cropHeight);
    }

    /**
     * MODE_ORIGINAL reads bitmapBounds, so it needs a bitmap set first; setTargetBitmapWithMode
     * does not call this for that mode and takes the size from the bitmap directly.
     */
    private Point getPointForMode(CutMode mode) {
        Point preRatio = new Point(0, 0);
        switch (mode) {
            case MODE_ORIGINAL:
                preRatio.set(bitmapBounds.width(), bitmapBounds.height());
                break;
            case MOED_FREE_CUT:
                preRatio.set(0, 0);
                break;
            case MOED_1_1:
                preRatio.set(1, 1);
                break;
            case MOED_2_3:
                preRatio.set(2, 3);
                break;
            case MOED_3_2:
                preRatio.set(3, 2);
                break;
            case MOED_3_4:
                preRatio.set(3, 4);
                break;
            case MOED_4_3:
                preRatio.set(4, 3);
                break;
            case MOED_9_16:
                preRatio.set(9, 16);
                break;
            case MOED_16_9:
                preRatio.set(16, 9);
                break;
            default:
                break;
        }
        return preRatio;
    }

    /**
     * Move the select area
     *
     * @param event MotionEvent
     */

    private void dragSelectRect(MotionEvent event) {
        // Offsets are truncated to whole pixels, and lastTouchPoint is updated at the end, so each
        // move applies only the step since the previous event.
        int toX = (int) (event.getX() - lastTouchPoint.x);
        int toY = (int) (event.getY() - lastTouchPoint.y);
        selectRect.offset(toX, toY);
        // left and right
        float left = selectRect.left;
        float top = selectRect.top;
        float right = selectRect.right;
        float bottom = selectRect.bottom;

        // Pulls the moved box back inside the image area at its original size, e.g. image left
        // 100, box left 90 and width 200 give left 100 and right 300.
        if (selectRect.left < maxMaskRect.left) {
            left = maxMaskRect.left;
            right = left + selectRect.width();
        } else if (selectRect.right > maxMaskRect.right) {
            right = maxMaskRect.right;
            left = right - selectRect.width();
        }

        // top and bottom
        if (selectRect.top < maxMaskRect.top) {
            top = maxMaskRect.top;
            bottom = top + selectRect.height();
        } else if (selectRect.bottom > maxMaskRect.bottom) {
            bottom = maxMaskRect.bottom;
            top = bottom - selectRect.height();
        }

        selectRect.set(left, top, right, bottom);

        layoutCorners(selectRect);

        // record the touched point.
        lastTouchPoint.set(event.getX(), event.getY());
    }

    private float distanceBetween(PointF p1, PointF p2) {
        float dX = p1.x - p2.x;
        float dY = p1.y - p2.y;
        return (float) Math.sqrt(dX * dX + dY * dY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.set(event.getX(), event.getY());
                if (selectRect.contains(lastTouchPoint.x, lastTouchPoint.y)) {
                    touchMode = TouchMode.MODE_DRAG;
                } else {
                    lastTouchPoint.set(0.f, 0.f);
                    touchMode = TouchMode.MODE_NONE;
                }
                break;
            //second finger
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger cancels the gesture.
                if (event.getPointerCount() == 2) {
                    firstPointer.set(event.getX(0), event.getY(0));
                    secondPointer.set(event.getX(1), event.getY(1));

                    if (selectRect.contains(firstPointer.x, firstPointer.y)
                            && selectRect.contains(secondPointer.x, secondPointer.y)) {
                        // The pinch scales from this snapshot and distance rather than from the
                        // last move, so the factor does not compound.
                        startSelectRect.set(selectRect);
                        startPinchDistance =
                                distanceBetween(firstPointer, secondPointer);
                        touchMode = TouchMode.MODE_SCALE;
                    } else {
                        touchMode = TouchMode.MODE_NONE;
                    }
                } else {
                    startPinchDistance = 0.f;
                    touchMode = TouchMode.MODE_NONE;
                    lastTouchPoint.set(0.f, 0.f);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.MODE_DRAG) {
                    dragSelectRect(event);
                    cropChanged = true;
                } else if (touchMode == TouchMode.MODE_SCALE) {
                    cropChanged = true;
                    zoomSelectRect(event);
                    updateCropRect();
                }
                invalidate();
                break;

            // Falls through: lifting any finger ends both drag and pinch.
            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_UP:
                lastTouchPoint.set(0.f, 0.f);
                startPinchDistance = 0.f;
                touchMode = TouchMode.MODE_NONE;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Values at or below 0 are ignored, keeping the previous multiplier.
     */
    public void setDisplayRatio(float displayRatio) {
        if (displayRatio > 0.f) {
            this.displayRatio = displayRatio;
        }
    }

    public void setOnEditCropViewErrorListener(OnEditCropViewErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Free cropping: the stored ratio is 0:0.
     */
    public void setTargetBitmap(Bitmap bitmap) {
        setTargetBitmapWithMode(bitmap, CutMode.MOED_FREE_CUT);
    }

    /**
     * Only stores the bitmap, its bounds and the ratio; the selection is built by
     * initCutViewLayout, which runs from onSizeChanged. A null or recycled bitmap leaves
     * everything unchanged.
     */
    public void setTargetBitmapWithRatio(Bitmap bitmap, int cropRatioX, int cropRatioY) {

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        targetBitmap = bitmap;
        bitmapBounds = new Rect(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight());

        cropRatio.set(cropRatioX, cropRatioY);
    }

    public void setTargetBitmapWithMode(Bitmap bitmap, CutMode cutMode) {
        // MODE_ORIGINAL takes the ratio from the bitmap passed in, since bitmapBounds may not
        // exist yet; a missing bitmap gives 0:0, and setTargetBitmapWithRatio then returns without
        // change.
        Point ratio = cutMode != CutMode.MODE_ORIGINAL ? getPointForMode(cutMode)
                : bitmap != null && !bitmap.isRecycled()
                ? new Point(bitmap.getWidth(), bitmap.getHeight()) : new Point(0, 0);
        setTargetBitmapWithRatio(bitmap, ratio.x, ratio.y);
    }

    /**
     * Changes the ratio and replaces the selection with the largest centred box of the new ratio;
     * in free mode (a 0 part) the current selection stays and only the minimum size becomes
     * square. Throws before any bitmap is set and is ignored while locked.
     */
    public void switchCropRate(int cropRatioX, int cropRatioY) {
        if (bitmapBounds == null || bitmapBounds.isEmpty()) {
            throw new RuntimeException(
                    "Please call method setTargetBitmap before switchCropRate!");
        }

        if (touchMode == TouchMode.MODE_LOCK) {
            return;
        }

        cropRatio.x = cropRatioX;
        cropRatio.y = cropRatioY;
        cropChanged = true;

        if (!isFreeCrop()) {
            computeMinCropSize(cropRatioX, cropRatioY);
        } else {
            computeMinCropSize(1.f, 1.f);
        }

        // Before the view has a size there is no fit to map through; the ratio and minimum are
        // kept, and initCutViewLayout uses them later.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (cropRatioX != 0 && cropRatioY != 0) {
            Rect tempRectF = calcCropRect(bitmapBounds, cropRatioX, cropRatioY);
            selectRect.set(tempRectF);
            fitMatrix.mapRect(selectRect);
        }
        updateCropRect();
        layoutCorners(selectRect);
    }

    /**
     * MOED_FREE_CUT gives 0:0 and so keeps the current selection.
     */
    public void switchCropMode(CutMode cutMode) {
        Point point = getPointForMode(cutMode);
        switchCropRate(point.x, point.y);
    }

    /**
     * The largest rect of the given ratio centered in the image bounds
     */

    private Rect calcCropRect(Rect imageBounds, int cropRatioX, int cropRatioY) {
        // Keeps the full bitmap side that limits the ratio and derives the other, rounded. A
        // 400×300 bitmap at 1:1 is wider than the ratio, so the width becomes 300 and the box is
        // (50,0)-(350,300); at 16:9 it is narrower, so the height becomes (int)(400/1.778 + 0.5) =
        // 225 and rounding the centred box gives (0,38)-(400,263).
        float ratio = (cropRatioX * 1.f) / (cropRatioY * 1.f);
        int bitmapWidth = imageBounds.width();
        int bitmapHeight = imageBounds.height();
        int cropW = bitmapWidth;
        int cropH = bitmapHeight;
        float bitmapRatio = bitmapWidth * 1.f / bitmapHeight;

        if (bitmapRatio < ratio) {
            cropH = (int) ((cropW / ratio) + .5f);
        } else {
            cropW = (int) ((cropH * ratio) + .5f);
        }

        // Guards against the rounding overshooting the bitmap.
        if (cropW > imageBounds.width()) {
            cropW = imageBounds.width();

        }
        if (cropH > imageBounds.height()) {
            cropH = imageBounds.height();
        }

        RectF tempRectF = new RectF();
        tempRectF.left = imageBounds.centerX();
        tempRectF.top = imageBounds.centerY();
        tempRectF.right = tempRectF.left;
        tempRectF.bottom = tempRectF.top;

        tempRectF.inset(-cropW / 2.f, -cropH / 2.f);

        Rect rect = new Rect();
        tempRectF.round(rect);
        return rect;
    }

    private Rect calcCropRectForMode(Rect imageBounds, CutMode mode) {
        Point ratio = getPointForMode(mode);
        return calcCropRect(imageBounds, ratio.x, ratio.y);
    }

    /**
     * Each candidate is half the corner image plus a full edge handle along that axis, capped at
     * the image area, which must already be set. The smaller candidate fixes one side and the
     * ratio gives the other: with candidates 50 and 60 and ratio 4:3, width 50 and height 37.5.
     */
    private void computeMinCropSize(float cropRatioX, float cropRatioY) {
        float tempHalfHWidth =
                (float) (cornerDrawable.getIntrinsicWidth()) / 2.f
                        + horizontalHandleDrawable.getIntrinsicWidth();
        float tempHalfVHeight =
                (float) (cornerDrawable.getIntrinsicHeight()) / 2.f
                        + verticalHandleDrawable.getIntrinsicHeight();
        float tempMaliciousMaxWidth = maxMaskRect.width();
        float tempMaliciousMaxHeight = maxMaskRect.height();

        if (tempHalfHWidth > tempMaliciousMaxWidth) {
            tempHalfHWidth = tempMaliciousMaxWidth;
        }

        if (tempHalfVHeight > tempMaliciousMaxHeight) {
            tempHalfVHeight = tempMaliciousMaxHeight;
        }

        if (tempHalfHWidth <= tempHalfVHeight) {
            minCropWidth = tempHalfHWidth;
            minCropHeight = minCropWidth * (cropRatioY / cropRatioX);
        } else {
            minCropHeight = tempHalfVHeight;
            minCropWidth = minCropHeight * (cropRatioX / cropRatioY);
        }
    }

    /**
     * Layout the corners
     *
     * @param cropRect The target rect
     */
    private void layoutCorners(RectF cropRect) {

        // Clamps the given rect in place to the image area, so the caller's rect changes too.
        if (cropRect.left < maxMaskRect.left) {
            cropRect.left = maxMaskRect.left;
        }

        if (cropRect.top < maxMaskRect.top) {
            cropRect.top = maxMaskRect.top;
        }

        if (cropRect.right > maxMaskRect.right) {
            cropRect.right = maxMaskRect.right;
        }

        if (cropRect.bottom > maxMaskRect.bottom) {
            cropRect.bottom = maxMaskRect.bottom;
        }

        // Eight x,y pairs in handle order: four corners clockwise from top-left, then the top,
        // right, bottom and left edge midpoints.
        float[] pts = new float[16];
        pts[0] = cropRect.left;
        pts[1] = cropRect.top;
        pts[2] = cropRect.right;
        pts[3] = cropRect.top;
        pts[4] = cropRect.right;
        pts[5] = cropRect.bottom;
        pts[6] = cropRect.left;
        pts[7] = cropRect.bottom;
        // top
        pts[8] = cropRect.centerX();
        pts[9] = cropRect.top;
        // right
        pts[10] = cropRect.right;
        pts[11] = cropRect.centerY();
        // bottom
        pts[12] = cropRect.centerX();
        pts[13] = cropRect.bottom;
        // left
        pts[14] = cropRect.left;
        pts[15] = cropRect.centerY();

        // get the select area ready to show
        Rect cornerRect = new Rect();
        int k = 0;
        for (int i = 0; i < mCornerViews.length; ++i, k += 2) {
            cornerRect.left = (int) pts[k];
            cornerRect.top = (int) pts[k + 1];
            cornerRect.right = cornerRect.left;
            cornerRect.bottom = cornerRect.top;
            // Centres each handle on its point at its drawable's intrinsic size; the casts
            // truncate, so handles sit on whole pixels.
            cornerRect.inset(-(mCornerViews[i].getDrawable().getIntrinsicWidth() >> 1),
                    -(mCornerViews[i].getDrawable().getIntrinsicHeight() >> 1));
            // Every handle is shown first; the ratio check below hides the edge handles again.
            mCornerViews[i].setVisibility(View.VISIBLE);
            mCornerViews[i].setEnabled(true);
            mCornerViews[i].layout(cornerRect.left, cornerRect.top, cornerRect.right,
                    cornerRect.bottom);
            cornerRect.setEmpty();
        }

        // With a ratio set, the edge handles are hidden and disabled, leaving only the four
        // corners.
        if (cropRatio.x != 0 || cropRatio.y != 0) {
            for (int i = 4; i < mCornerViews.length; ++i) {
                mCornerViews[i].setEnabled(false);
                mCornerViews[i].setVisibility(View.GONE);
            }
        }
        // The clamped rect becomes the selection; this is how moveCorner, zoomSelectRect and
        // switchCropRate commit their results.
        selectRect.set(cropRect);

    }

    /**
     * Draws the whole bitmap scaled into the image area; subclasses can override it.
     */
    protected void drawCropBitmap(Canvas canvas) {
        canvas.drawBitmap(targetBitmap, bitmapBounds, maxMaskRect, bitmapPaint);
    }

    /**
     * The point is the start of the text baseline; width and height are passed for subclasses and
     * are not used here.
     */
    protected void drawSizeText(int textWidth, int textHeight, float left, float bottom,
            Canvas canvas) {
        canvas.drawText(sizeText, left, bottom, textPaint);
    }

    /**
     * Rounds half up, e.g. 15 dp at density 2.625 gives (int)(39.875) = 39.
     */
    protected int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + .5f);
    }

    /**
     * Clears the selection and the bitmap reference, so onDraw then draws nothing; postInvalidate
     * lets this be called off the UI thread.
     */
    public void clearCrop() {
        selectRect.setEmpty();
        targetBitmap = null;
        postInvalidate();
    }
}
