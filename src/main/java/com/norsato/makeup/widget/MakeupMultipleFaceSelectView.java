/*
 * Draws a dimmed overlay with a round-rect hole for each face rectangle, gives each face a border
 * and the okIcon bitmap, and turns touches into face selection. A SparseArray of MakeupFaceData
 * supplies the rectangles and the touched and selected flags that drawing reads.
 * onMajorFingerDown, onMajorScroll and onMajorFingerUp update those flags; the
 * MultiTouchGestureDetector fed by onTouchEvent calls them back. In single-face mode a tap selects
 * only that face and can start a blink animation, during which onDraw draws only a ring around
 * that face. AlphaUpdateListener and AnimationEndListener share borderPaint, isAnimating and
 * listener with this view, and results are reported through OnFaceSelectListener.
 */
package com.norsato.makeup.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.util.common.ClickUtils;
import com.renvozo.library.util.bitmap.BitmapHelper;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.widget.layeredimageview.MultiTouchGestureDetector;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class MakeupMultipleFaceSelectView extends View implements MultiTouchGestureDetector.OnGestureListener {
    /**
     * Every loop reads this with get(i) for i from 0 to size-1, and SparseArray.get takes a key,
     * not a position, so keys 0..size-1 are read and a missing key gives null.
     */
    private SparseArray<MakeupFaceData> faceDataList;

    /**
     * Scratch rectangles reused on each draw: tempRect holds ring bounds, iconRect the mapped icon
     * bounds, clipRect the grown border clip.
     */
    private RectF clipRect;
    private RectF tempRect;
    private RectF iconRect;
    /**
     * Built lazily from selectIcon in onDraw and then kept; it is used only for the animated ring.
     */
    private NinePatch ninePatch;

    /**
     * Ring color used for a touched face when showOkOnlySelected is false.
     */
    private final int defaultColor;
    private int selectedRectColor;
    private int normalRectColor;
    private Bitmap okIcon;
    private Bitmap selectIcon;
    /**
     * Package-visible because both animation listeners change its alpha. drawFaces recolors it for
     * each face, and the animated ring reuses whatever color it was last given.
     */
    Paint borderPaint;

    /**
     * Face under the current major finger; it is cleared on finger up, or when a scroll leaves its
     * rectangle.
     */
    private MakeupFaceData touchedFace = null;

    private Matrix iconMatrix;
    private Paint iconPaint;
    private Path excludePath;
    /**
     * Rebuilt on each drawFaces; it records face pairs whose overlap has already been cut from a
     * border, as "(a,b)(b,a)".
     */
    private StringBuilder pairKeys;

    /**
     * 是否只选择一张脸
     */
    boolean isSingleFaceSelect;

    /**
     * When true, only touched or selected faces get a solid selectedPaint border and the icon.
     * When false, a touched face gets the ring and untouched faces get the icon.
     */
    private boolean showOkOnlySelected = false;
    private Paint selectedPaint = null;

    /**
     * Package-visible so AnimationEndListener can send the second single-face callback.
     */
    OnFaceSelectListener listener;

    /**
     * While true, onDraw skips drawFaces and draws only the ring around animatingFaceRect.
     */
    boolean isAnimating = false;
    private RectF animatingFaceRect = null;
    /**
     * One instance is shared by all four blink animators.
     */
    private ValueAnimator.AnimatorUpdateListener alphaListener = new AlphaUpdateListener(this);

    private MultiTouchGestureDetector gestureDetector;
    private final float cornerRadius;
    private final float dashLength;
    private final float strokeWidth;
    private final float iconOffset;
    /**
     * Face size at which whScale equals 1 in the icon scaling in drawFaces.
     */
    private final int referenceSize;
    /**
     * Used for both the left and the top margin of the ring.
     */
    private final int ringLeftPadding;
    private final int ringRightPadding;
    private final int ringBottomPadding;

    /**
     * Marks the entry read at `position` as selected and clears all the others. onMajorFingerUp
     * passes the tapped face's getIndex() value here.
     */
    private void setFaceRectSelected(final int position) {
        if (faceDataList == null || faceDataList.size() < 1) {
            return;
        }
        for (int i = 0, l = faceDataList.size(); i < l; i++) {
            MakeupFaceData data = faceDataList.get(i);
            data.setIsSelected(i == position);
        }
    }

    /**
     * Returns null when there is no data, and an empty array when faces exist but none is
     * selected. The values are getIndex() of each selected face, in key order.
     */
    public int[] getSelectFaceIndex() {
        if (faceDataList == null || faceDataList.size() == 0) {
            return null;
        }

        List<Integer> faceIndexList = new ArrayList();

        for (int i = 0, l = faceDataList.size(); i < l; i++) {
            MakeupFaceData faceData = faceDataList.get(i);
            if (faceData != null && faceData.isSelected()) {
                faceIndexList.add(faceData.getIndex());
            }
        }

        int[] selectedFaceIndex = new int[faceIndexList.size()];
        for (int i = 0; i < selectedFaceIndex.length; i++) {
            selectedFaceIndex[i] = faceIndexList.get(i);
        }
        return selectedFaceIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // During the blink, no overlay, borders or icons are drawn, only the ring, whose alpha the
        // animators change.
        if (!isAnimating) {
            drawFaces(canvas);
        } else {
            if (animatingFaceRect == null) {
                return;
            }

            if (BitmapHelper.isAvailable(selectIcon)) {
                // The chunk read from selectIcon lets the ring stretch around any face size
                // without scaling its edges.
                if (ninePatch == null) {
                    ninePatch = new NinePatch(selectIcon, selectIcon.getNinePatchChunk(), null);
                }
                ninePatch.setPaint(borderPaint);
                // The ring extends past the face by ringLeftPadding on the left and top, by
                // ringRightPadding on the right and by ringBottomPadding at the bottom.
                tempRect.set(animatingFaceRect.left - ringLeftPadding,
                        animatingFaceRect.top - ringLeftPadding,
                        animatingFaceRect.right + ringRightPadding,
                        animatingFaceRect.bottom + ringBottomPadding);
                ninePatch.draw(canvas, tempRect);

            }
        }
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        // A press that ClickUtils.isFastClick() flags is ignored: no face is touched and false is
        // returned.
        if (ClickUtils.isFastClick()) {
            return false;
        }

        if (faceDataList != null && faceDataList.size() > 0) {
            // The first face in key order whose rectangle holds the point wins, so with
            // overlapping faces the lower key takes the touch.
            for (int i = 0; i < faceDataList.size(); i++) {
                MakeupFaceData data = faceDataList.get(i);
                if (data.getFaceRect().contains(e.getX(), e.getY())) {
                    data.setIsTouched(true);
                    touchedFace = data;
                    this.invalidate();
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Single-face mode reports one face index; multi-face mode reports the getIndex() values of
     * all selected faces after each change.
     */
    public interface OnFaceSelectListener {
        void onSingleFaceSelected(final int faceIndex, boolean needAnimation);

        void onMultipleFacesSelected(final int[] faceIndexList);
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        // touchedFace is null here if onMajorScroll cancelled the touch, so dragging off a face
        // selects nothing.
        if (touchedFace != null && touchedFace.isTouched()) {
            final int index = touchedFace.getIndex();
            // Single mode always selects the tapped face; tapping it again does not clear it.
            if (isSingleFaceSelect) {
                setFaceRectSelected(index);
            }
            // Multi mode toggles the tapped face; without needBlingAnimation, single mode selects
            // the face with no animation.
            if (!isSingleFaceSelect) {
                touchedFace.setIsSelected(!touchedFace.isSelected());
            } else if (needBlingAnimation) {
                isAnimating = true;

                animatingFaceRect = touchedFace.getFaceRect();
                // Four 150 ms steps run one after another, alpha 0→255→0→255→0, so the ring blinks
                // twice over 600 ms before AnimationEndListener ends it.
                ValueAnimator blingAnimator1 = ValueAnimator.ofInt(0, 255);
                blingAnimator1.addUpdateListener(alphaListener);
                blingAnimator1.setDuration(150);
                ValueAnimator blingAnimator2 = ValueAnimator.ofInt(255, 0);
                blingAnimator2.addUpdateListener(alphaListener);
                blingAnimator2.setDuration(150);
                ValueAnimator blingAnimator3 = ValueAnimator.ofInt(0, 255);
                blingAnimator3.addUpdateListener(alphaListener);
                blingAnimator3.setDuration(150);
                ValueAnimator blingAnimator4 = ValueAnimator.ofInt(255, 0);
                blingAnimator4.addUpdateListener(alphaListener);
                blingAnimator4.setDuration(150);

                AnimatorSet blingSet = new AnimatorSet();
                blingSet.playSequentially(blingAnimator1, blingAnimator2, blingAnimator3, blingAnimator4);
                blingSet.addListener(new AnimationEndListener(this, index));
                blingSet.start();
            }
            // The touched flag is cleared before the redraw so drawFaces shows the face untouched.
            touchedFace.setIsTouched(false);
            touchedFace = null;

            this.invalidate();
            // With the blink on, single mode calls onSingleFaceSelected twice: now with true, and
            // again with false when the animation ends.
            if (listener != null) {
                if (isSingleFaceSelect) {
                    listener.onSingleFaceSelected(index, needBlingAnimation);
                } else {
                    listener.onMultipleFacesSelected(getSelectFaceIndex());
                }
            }
        }
        return true;
    }

    @Override
    public void onCancel(PointF pointF, MotionEvent e) {

    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent motionEvent, MotionEvent motionEvent1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onMajorScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Once the moving finger leaves the touched face, the touch is dropped, so the later
        // finger up does nothing.
        if (touchedFace != null && touchedFace.isTouched() && !touchedFace.getFaceRect().contains(moveEvent.getX(), moveEvent.getY())) {
            touchedFace.setIsTouched(false);
            touchedFace = null;
            invalidate();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public void onSingleTap(MotionEvent motionEvent, MotionEvent motionEvent1) {

    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent1, MotionEvent motionEvent2) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All events go to the detector, which calls back the onMajor* methods above; its return
        // value is passed on as-is.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onScaleEnd(MultiTouchGestureDetector gestureDetector) {

    }

    @Override
    public boolean onScaleBegin(MultiTouchGestureDetector gestureDetector) {
        return false;
    }

    @Override
    public boolean onScale(MultiTouchGestureDetector gestureDetector) {
        return false;
    }

    public MakeupMultipleFaceSelectView(Context context) {
        this(context, null);
    }

    public MakeupMultipleFaceSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MakeupMultipleFaceSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.defaultColor = 0xFF00FF00;
        this.selectedRectColor = 0xFFFF0000;
        this.normalRectColor = 0xFFFF6E96;

        // Geometry values are computed once through DensityUtil and are final after construction.
        cornerRadius = DensityUtil.dip2px(8);
        dashLength = DensityUtil.dip2px(4);
        strokeWidth = DensityUtil.dip2px(1.5f);
        iconOffset = DensityUtil.dip2fpx(-3);
        referenceSize = DensityUtil.dip2px(100);
        ringLeftPadding = DensityUtil.dip2px(15);
        ringRightPadding = DensityUtil.dip2px(11);
        ringBottomPadding = DensityUtil.dip2px(10);

        initResources();
    }

    private void initResources() {
        // This view is the gesture listener, so the detector exists before any touch can arrive.
        gestureDetector = new MultiTouchGestureDetector(getContext(), this);

        okIcon = BitmapFactory.decodeResource(getResources(), R.drawable.make_up_multi_face_ok_icon);
        selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.selfie_makeup_multiple_face_ic_selecet);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setColor(normalRectColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are each dashLength long, with the pattern shifted by 1.
        PathEffect effects = new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength}, 1);
        borderPaint.setPathEffect(effects);

        // A solid stroke, with no dash effect, used for touched or selected faces when
        // showOkOnlySelected is true.
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        selectedPaint.setColor(selectedRectColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(strokeWidth);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        excludePath = new Path();
        tempRect = new RectF();
        iconMatrix = new Matrix();
        iconRect = new RectF();
        clipRect = new RectF();
    }

    /**
     * Listener, colors, showOkOnlySelected and needBlingAnimation keep their values. No redraw is
     * requested here, so the caller must invalidate.
     */
    public void reset() {
        faceDataList = null;
        isSingleFaceSelect = false;
        borderPaint.setAlpha(255);
        animatingFaceRect = null;
        isAnimating = false;
    }

    /**
     * The new color is applied on the next drawFaces, so call invalidate to see it.
     */
    public void setNormalRectColor(final int normalRectColor) {
        this.normalRectColor = normalRectColor;
    }

    public void setSelectedRectColor(final int selectedRectColor) {
        this.selectedRectColor = selectedRectColor;
    }

    public void setShowOkOnlySelected(boolean showOkOnlySelected) {
        this.showOkOnlySelected = showOkOnlySelected;
    }

    public void setIsSelectSingleFace(boolean isSingleFaceSelect) {
        this.isSingleFaceSelect = isSingleFaceSelect;
    }

    public void setOnMultipleFaceSelectListener(OnFaceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stored by reference: touches set the touched and selected flags on these same objects.
     */
    public void setFaceDataSource(SparseArray<MakeupFaceData> faceDataList) {
        this.faceDataList = faceDataList;
    }

    private boolean needBlingAnimation;

    /**
     * Read on finger up, and only in single-face mode.
     */
    public void setNeedShowBlingAnimation(boolean needBlingAnimation) {
        this.needBlingAnimation = needBlingAnimation;
    }

    /**
     * Returns a new rectangle for the overlap, or null when rectsOverlap fails. For (0,0,100,100)
     * and (50,50,150,150) the result is (50,50,100,100).
     */
    private RectF intersect(RectF rect1, RectF rect2) {
        if (rectsOverlap(rect1, rect2)) {
            RectF rect = new RectF();
            rect.set(Math.max(rect1.left, rect2.left), Math.max(rect1.top, rect2.top),
                    Math.min(rect1.right, rect2.right), Math.min(rect1.bottom, rect2.bottom));
            return rect;
        }
        return null;
    }

    private void drawFaces(Canvas canvas) {
        pairKeys = new StringBuilder();
        excludePath.reset();
        // Collects a rounded rectangle for every face so the overlay below leaves those areas
        // undimmed.
        if (faceDataList != null && faceDataList.size() > 0) {
            for (int i = 0, l = faceDataList.size(); i < l; i++) {
                RectF rect = faceDataList.get(i).getFaceRect();
                if (rect != null) {
                    excludePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                }
            }
        }
        canvas.save();
        // A DIFFERENCE clip limits the dark fill to everything outside the face holes; save and
        // restore keep the clip from affecting later drawing.
        canvas.clipPath(excludePath, Region.Op.DIFFERENCE);
        canvas.drawColor(0xE6222222);
        canvas.restore();

        if (faceDataList != null && faceDataList.size() > 0) {
            for (int i = 0, l = faceDataList.size(); i < l; i++) {
                MakeupFaceData data = faceDataList.get(i);
                if (data == null) {
                    continue;
                }

                // Touched face in the default mode: the ring is drawn in defaultColor, and below
                // the border itself is skipped.
                if (!showOkOnlySelected && data.isTouched()) {
                    borderPaint.setColor(defaultColor);
                    if (BitmapHelper.isAvailable(selectIcon)) {
                        NinePatch np = new NinePatch(selectIcon, selectIcon.getNinePatchChunk(), null);
                        np.setPaint(borderPaint);
                        tempRect.set(data.getFaceRect().left - ringLeftPadding, data.getFaceRect().top - ringLeftPadding, data.getFaceRect().right + ringRightPadding,
                                data.getFaceRect().bottom + ringBottomPadding);
                        np.draw(canvas, tempRect);
                    }
                }

                // Single mode draws every border in normalRectColor; multi mode marks selected
                // faces with selectedRectColor.
                if (isSingleFaceSelect) {
                    borderPaint.setColor(normalRectColor);
                } else {
                    borderPaint.setColor(data.isSelected() ? selectedRectColor : normalRectColor);
                }

                // The icon scale is 0.64 × whScale, clamped to 0.42..1. A 250×200 face with a 100
                // px referenceSize gives 2.5 → 1.6 → 1.0; a 60×40 face gives 0.6 → 0.384 → 0.42.
                float whScale = Math.max(data.getFaceRect().width(), data.getFaceRect().height()) / (float) referenceSize;
                float scale = 0.64f * whScale;
                if (scale > 1.0f) {
                    scale = 1.0f;
                } else if (scale < 0.42f) {
                    scale = 0.42f;
                }
                // The cut-out margin around the icon grows with the face size, by the same whScale
                // factor.
                float iconOffset_ = iconOffset * whScale;
                iconMatrix.reset();
                iconMatrix.postScale(scale, scale);

                int iconW = okIcon.getWidth();
                int iconH = okIcon.getHeight();
                // Places the icon's top-left two thirds of its scaled size inside the bottom-right
                // corner. A 60 px icon at scale 0.6 is 36 px, so it starts 24 px inside and sticks
                // out 12 px.
                iconMatrix.postTranslate(data.getFaceRect().right - iconH * scale / 3 * 2,
                        data.getFaceRect().bottom - iconW * scale / 3 * 2);

                // Maps the unscaled icon bounds through the matrix, giving the on-screen rectangle
                // used both for the cut-out and for drawBitmap.
                iconRect.set(0, 0, iconW, iconH);
                iconMatrix.mapRect(iconRect);

                canvas.save();
                // Growing the face rectangle by strokeWidth keeps the outer half of the stroke
                // inside the clip.
                clipRect.set(data.getFaceRect());
                clipRect.inset(-strokeWidth, -strokeWidth);
                Path iconPath = new Path();
                Path rentPath = new Path();
                canvas.clipRect(clipRect);

                // The icon area is cut from the border whenever the icon may be drawn, so the
                // border does not run under it.
                if (!showOkOnlySelected || (showOkOnlySelected && (data.isTouched() || data.isSelected()))) {
                    //边框和Icon做剪切
                    iconPath.addRect(iconRect.left - iconOffset_, iconRect.top - iconOffset_, iconRect.right + iconOffset_, iconRect.bottom + strokeWidth, Path.Direction.CW);
                }
                int faceIndex = data.getIndex();
                // Only faces from this face's key upward are compared. The key is taken from
                // getIndex(), so this assumes index and key agree.
                for (int otherIndex = faceIndex; otherIndex < faceDataList.size(); otherIndex++) {
                    MakeupFaceData faceData = faceDataList.get(otherIndex);
                    String pairKeyOne = "(" + data.getIndex() + "," + faceData.getIndex() + ")";
                    String pairKeyTwo = "(" + faceData.getIndex() + "," + data.getIndex() + ")";

                    if (data.getIndex() != faceData.getIndex()) {
                        // rentPath collects the other faces' rectangles; the icon is later hidden
                        // where it lies over them.
                        rentPath.addRect(faceData.getFaceRect(), Path.Direction.CW);
                        // An overlap is cut only the first time a pair is met. Both orders are
                        // recorded, e.g. faces 0 and 2 append "(0,2)(2,0)".
                        if (pairKeys.indexOf(pairKeyOne) == -1) {
                            RectF intersect = intersect(data.getFaceRect(), faceData.getFaceRect());
                            if (intersect != null) {
                                // The overlap is grown by 1.5 strokeWidth so the border stops
                                // short of the other face's stroke.
                                intersect.inset(-strokeWidth * 1.5f, -strokeWidth * 1.5f);
                                iconPath.addRect(intersect, Path.Direction.CW);
                                pairKeys.append(pairKeyOne);
                                pairKeys.append(pairKeyTwo);
                            }
                        }
                    }
                }

                // The border is drawn outside the icon area and the overlap cut-outs, and only
                // inside clipRect.
                canvas.clipPath(iconPath, Region.Op.DIFFERENCE);
                // In showOkOnlySelected mode a touched or selected face gets the solid border. In
                // the default mode a touched face gets no border, because its ring was drawn
                // above.
                if (showOkOnlySelected && (data.isTouched() || data.isSelected())) {
                    selectedPaint.setColor(selectedRectColor);
                    canvas.drawRoundRect(data.getFaceRect(), cornerRadius, cornerRadius, selectedPaint);
                } else if (!data.isTouched()) {
                    canvas.drawRoundRect(data.getFaceRect(), cornerRadius, cornerRadius, borderPaint);
                }
                canvas.restore();
                // Default mode: the icon shows only on untouched faces. showOkOnlySelected mode:
                // it shows on touched or selected faces, and not on the others.
                boolean needDraw = (data.isTouched() == showOkOnlySelected) || (showOkOnlySelected && data.isSelected());

                if (needDraw) {
                    canvas.save();
                    // A separate clip, without clipRect, lets the icon extend beyond the face edge
                    // while staying off the rectangles of other faces.
                    canvas.clipPath(rentPath, Region.Op.DIFFERENCE);
                    canvas.drawBitmap(okIcon, null, iconRect, iconPaint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * A center-distance test that uses <=, so rectangles that only share an edge count as
     * overlapping and give a zero-width intersection. It returns false if either rectangle is
     * null.
     */
    private boolean rectsOverlap(RectF rect1, RectF rect2) {
        boolean result = false;
        if (rect1 != null && rect2 != null) {
            result = Math.abs(rect2.centerX() - rect1.centerX()) <= (rect1.width() / 2f + rect2.width() / 2f) && Math.abs(rect2.centerY() - rect1.centerY()) <= (rect1.height() / 2f + rect2.height() / 2f);
        }

        return result;
    }
}
