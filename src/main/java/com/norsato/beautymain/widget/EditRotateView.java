/*
 * Lets the user turn an image and set its crop frame. The bitmap is drawn through displayMatrix,
 * fitted inside the view with a margin, under a white crop border, a rule-of-thirds grid and a
 * dark mask outside the crop. Quarter turns animate the whole View's rotation and scale. Dragging
 * one finger rotates displayMatrix freely around the crop centre. exifMatrix builds up only the
 * quarter turns and flips, and freeAngle builds up only the drag rotation, so callers can read
 * both back afterwards. setTargetBitmap must run before the first size change, because the crop
 * rectangle is fitted only then or on reset.
 */
package com.norsato.beautymain.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EditRotateView extends View {

  private Bitmap targetBitmap;

  private Paint bitmapPaint;
  private Paint maskPaint;
  private Paint borderPaint;
  private Paint gridPaint;

  private int viewWidth;
  private int viewHeight;
  private int marginPx;

  private boolean initialized = false;

  /**
   * Bitmap bounds in bitmap pixels; it stays null until setTargetBitmap gets a usable bitmap, and
   * every geometry step returns early while it is null.
   */
  private RectF originalRect;
  /**
   * Screen-space bounding box of the bitmap under displayMatrix, recomputed after each change to
   * that matrix.
   */
  private RectF rotatedRect = new RectF();
  /**
   * Fitted, unrotated image box from the last updateCropRect; rotate90 uses it to size quarter
   * turns.
   */
  private RectF baseRect = new RectF();
  private RectF cropRect = new RectF();
  private RectF outerRect = new RectF();

  /**
   * Crop centre in integer view pixels; free rotation, rescaling and flips all pivot here.
   */
  private Point center = new Point();
  private Matrix displayMatrix = new Matrix();
  /**
   * Holds only quarter turns and flips about the origin, with no translation, so getExifValues
   * gives the pure orientation change.
   */
  private Matrix exifMatrix = new Matrix();

  /**
   * Bounding-box size after the previous drag step; each step rescales by the ratio of the new box
   * to this one.
   */
  private float refWidth;
  private float refHeight;
  /**
   * Sum of drag-rotation degrees, with no wrapping until getFreeAngle normalises it.
   */
  private float freeAngle = 0;
  private Path maskPath = new Path();

  private static final int GRID_ALPHA = 75;
  private static final int MARGIN_DP = 10;
  private static final int BORDER_STROKE_WIDTH = 2;
  private static final int SCALE_STEP = 1;

  private boolean locked;
  private Point touchDownPoint = new Point();
  private Point touchPoint = new Point();

  /**
   * Total quarter-turn degrees applied to the View itself through the ROTATION property, not to
   * displayMatrix.
   */
  private float rotationDegrees = 0;
  /**
   * Cleared when a second finger lands and set again only on ACTION_UP, so rotation stays off for
   * the rest of a multi-finger gesture.
   */
  private boolean singleTouch = true;
  private boolean mirrored = false;

  public EditRotateView(Context context) {
    this(context, null);
  }

  public EditRotateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EditRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
    initMarginPx();
  }

  private void initMarginPx() {
    marginPx = dpToPx(MARGIN_DP);
  }

  private void initPaints() {
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStrokeWidth(dpToPx(BORDER_STROKE_WIDTH));
    borderPaint.setStyle(Paint.Style.STROKE);

    gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gridPaint.setColor(Color.WHITE);
    gridPaint.setStrokeWidth(dpToPx(SCALE_STEP));
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setAlpha(GRID_ALPHA);

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setColor(Color.argb(125, 0, 0, 0));

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  }

  /**
   * Adds 0.5 before truncating to round to the nearest pixel; at density 2.75, 10 dp gives 27.5 +
   * 0.5, which becomes 28.
   */
  protected int dpToPx(float dp) {
    final Resources res = getContext().getResources();
    final float density = res.getDisplayMetrics().density;
    return (int) ((dp * density) + 0.5f);
  }

  private void updateCropRect() {
    if (originalRect == null || originalRect.isEmpty()) {
      return;
    }

    // Scales the bitmap uniformly and centres it in the view inset by marginPx on every side. This
    // replaces any earlier rotation or flip in displayMatrix, which is why reset relies on it.
    displayMatrix.setRectToRect(
        originalRect,
        new RectF(
            marginPx,
            marginPx,
            viewWidth - marginPx,
            viewHeight - marginPx),
        Matrix.ScaleToFit.CENTER);
    displayMatrix.mapRect(rotatedRect, originalRect);

    baseRect.set(rotatedRect);

    refWidth = rotatedRect.width();
    refHeight = rotatedRect.height();
    center.set((int) rotatedRect.centerX(), (int) rotatedRect.centerY());

    // The crop frame starts equal to the fitted image, so nothing is cropped before a free
    // rotation.
    cropRect.set(rotatedRect);
  }

  /**
   * Exact comparisons work because rotationDegrees only ever changes in steps of 90 and wraps with
   * %, so it holds whole multiples of 90.
   */
  private boolean isQuarterTurn() {
    return (rotationDegrees == 90 ||
        rotationDegrees == -90 ||
        rotationDegrees == 270 ||
        rotationDegrees == -270);
  }

  public void rotate90(boolean isRight) {
    if (locked) {
      return;
    }

    if (isRight) {
      rotationDegrees += 90;
      exifMatrix.postRotate(90);
    } else {
      rotationDegrees -= 90;
      exifMatrix.postRotate(-90);
    }

    // Negating the four linear entries is the same as adding a 180° turn. While mirrored, the net
    // change to exifMatrix is therefore the opposite quarter turn: +90 becomes -90.
    if (mirrored) {
      float values[] = new float[9];
      exifMatrix.getValues(values);
      values[Matrix.MSCALE_X] *= -1;
      values[Matrix.MSCALE_Y] *= -1;
      values[Matrix.MSKEW_Y] *= -1;
      values[Matrix.MSKEW_X] *= -1;
      exifMatrix.setValues(values);
    }

    // A value of exactly ±360 is kept. 450 wraps to 90, and -450 wraps to -90 because % keeps the
    // sign.
    if (Math.abs(rotationDegrees) > 360) {
      rotationDegrees %= 360;
      setRotation(0);
    }

    float scale = 1;
    // On a sideways turn the longer side of the image must fit across the view width. With
    // viewWidth 1080, a 700×1500 base box and marginPx 30, scale = 1080 / 1560 ≈ 0.69.
    if (isQuarterTurn()) {
      float size = (baseRect.height() > baseRect.width()) ? baseRect.height() : baseRect.width();
      scale = viewWidth / (float) (size + marginPx * 2);
    }
    animateScaleAndRotation(scale, rotationDegrees);
  }

  /**
   * Animates the View's own SCALE_X, SCALE_Y and ROTATION over 300 ms, so a quarter turn moves the
   * whole widget, mask included, and leaves displayMatrix as it was.
   */
  private void animateScaleAndRotation(float scale, float rotation) {
    ObjectAnimator sx = ObjectAnimator.ofFloat(this, View.SCALE_X, scale);
    ObjectAnimator sy = ObjectAnimator.ofFloat(this, View.SCALE_Y, scale);
    ObjectAnimator rot = ObjectAnimator.ofFloat(this, View.ROTATION, rotation);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(sx, sy, rot);
    set.setDuration(300);
    set.start();
  }

  public void lock() {
    locked = true;
  }

  /**
   * updateCropRect refits displayMatrix from scratch, so clearing it first only matters when there
   * is no bitmap. rotationDegrees is cleared before the animation so the view turns back to 0
   * while scaling back to 1.
   */
  public void reset() {
    displayMatrix.reset();
    exifMatrix.reset();
    freeAngle = 0;
    mirrored = false;
    updateCropRect();
    postInvalidate();
    rotationDegrees = 0;
    animateScaleAndRotation(1, rotationDegrees);
  }

  public float[] getExifValues() {
    float values[] = new float[9];
    exifMatrix.getValues(values);
    return values;
  }

  /**
   * Normalises the stored value in place into the range 0 to 360 inclusive. For example, -30
   * becomes 330, 725 becomes 5, and exactly 360 stays 360.
   */
  public float getFreeAngle() {
    while (freeAngle < 0) {
      freeAngle += 360;
    }
    while (freeAngle > 360) {
      freeAngle -= 360;
    }
    return freeAngle;
  }

  public boolean isLocked() {
    return locked;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(Color.TRANSPARENT);
    if (targetBitmap == null || targetBitmap.isRecycled()){
      return;
    }
    canvas.drawBitmap(targetBitmap, displayMatrix, bitmapPaint);
    canvas.drawRect(cropRect, borderPaint);

    float width = cropRect.width();
    float height = cropRect.height();
    float left = cropRect.left;
    float top = cropRect.top;
    float right = cropRect.right;
    float bottom = cropRect.bottom;

    canvas.drawLine(left, top + (height / 3), right, top + (height / 3), gridPaint);
    canvas.drawLine(left, top + (2 * (height / 3)), right, top + (2 * (height / 3)), gridPaint);
    canvas.drawLine(left + (width / 3), top, left + (width / 3), bottom, gridPaint);
    canvas.drawLine(left + (2 * (width / 3)), top, left + (2 * (width / 3)), bottom, gridPaint);

    // The outer rectangle winds counter-clockwise and the crop winds clockwise. Under the default
    // non-zero fill rule their windings cancel inside the crop, so only the area outside the crop
    // is darkened.
    maskPath.reset();
    maskPath.addRect(outerRect, Path.Direction.CCW);
    maskPath.addRect(cropRect, Path.Direction.CW);
    canvas.drawPath(maskPath, maskPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    outerRect = new RectF(0, 0, viewWidth, viewHeight);

    // outerRect follows every resize, but the crop is fitted only on the first size. If no bitmap
    // is set by then, updateCropRect returns early and the crop stays empty until reset.
    if (!initialized) {
      updateCropRect();
      initialized = true;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true even while locked keeps the gesture captured by this view without acting on
    // it.
    if (locked) {
      return true;
    }
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchDownPoint.set((int) event.getX(), (int) event.getY());
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        singleTouch = false;
        break;
      case MotionEvent.ACTION_UP:
        touchDownPoint.set(0, 0);
        touchPoint.set(0, 0);
        singleTouch = true;
        break;
      case MotionEvent.ACTION_MOVE:
        if (singleTouch) {
          rotateWithTouch(event);
        }
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * asin of xDiff over the distance gives the angle from straight up in -90..90. The branches
   * extend it to the full circle, measured clockwise from up on screen: p1 to the right of p2
   * gives 90, lower-right at (1, 1) gives 180 - 45 = 135, directly below gives -180, and
   * lower-left gives -180 - (-45) = -135.
   */
  private float angleBetween(Point p1, Point p2) {
    float yDiff = p1.y - p2.y;
    float xDiff = p1.x - p2.x;
    float angle = (float) (Math.asin(xDiff / Math.sqrt(xDiff * xDiff + yDiff * yDiff)) * 180 / Math.PI);

    // When the two points coincide the division is 0/0, so the result is NaN and is treated as 0.
    if (Float.isNaN(angle)) {
      return 0;
    } else if (xDiff >= 0 && yDiff <= 0) {
      return angle;
    } else if (xDiff <= 0 && yDiff <= 0) {
      return angle;
    } else if (xDiff <= 0 && yDiff >= 0) {
      return -180 - angle;
    } else if (xDiff >= 0 && yDiff >= 0) {
      return 180 - angle;
    }
    return 0;
  }

  /**
   * Each move turns the image by the angle swept around the centre since the last sample. A finger
   * going from 10° to 15° adds 5° to both displayMatrix and freeAngle.
   */
  private void rotateWithTouch(MotionEvent e) {
    if (originalRect == null) {
      return;
    }
    float firstAngle = angleBetween(touchDownPoint, center);
    touchPoint.set((int) e.getX(), (int) e.getY());
    float secondAngle = angleBetween(new Point(touchPoint), center);
    freeAngle += secondAngle - firstAngle;
    displayMatrix.postRotate(secondAngle - firstAngle, center.x, center.y);
    displayMatrix.mapRect(rotatedRect, originalRect);

    // Turning enlarges the bounding box, so the image is scaled by the growth of its box along the
    // original short side. Example: if the height goes from 500 to 520, the scale is 1.04.
    float scaleValue;
    if (originalRect.width() > originalRect.height()) {
      scaleValue = rotatedRect.height() / refHeight;
    } else {
      scaleValue = rotatedRect.width() / refWidth;
    }

    displayMatrix.postScale(scaleValue, scaleValue, center.x, center.y);
    displayMatrix.mapRect(rotatedRect, originalRect);
    refHeight = rotatedRect.height();
    refWidth = rotatedRect.width();
    // Moving the down point to the current sample makes the next move measure only the new
    // increment.
    touchDownPoint.set(touchPoint.x, touchPoint.y);
    postInvalidate();
  }

  /**
   * A null or recycled bitmap is ignored, and the previous image and bounds are kept.
   */
  public void setTargetBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()){
      targetBitmap = bitmap;
      originalRect = new RectF(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight());
    }

  }

  /**
   * True when there is any free rotation or when exifMatrix differs from a new identity Matrix.
   */
  public boolean hasChanges() {
    boolean result = false;
    boolean rotationChanges = freeAngle != 0;
    boolean exifChanges = !exifMatrix.equals(new Matrix());
    if (exifChanges || rotationChanges) {
      result = true;
    }
    return result;
  }

  public void mirror(boolean horizontal) {
    if (locked) {
      return;
    }

    // While the view is turned sideways, the screen's horizontal axis runs along the image's
    // vertical axis, so the flip axes are swapped.
    if (isQuarterTurn()) {
      if (horizontal) {
        exifMatrix.postScale(1, -1);
        displayMatrix.postScale(1, -1, center.x, center.y);
      } else {
        exifMatrix.postScale(-1, 1);
        displayMatrix.postScale(-1, 1, center.x, center.y);
      }
    } else {
      if (horizontal) {
        exifMatrix.postScale(-1, 1);
        displayMatrix.postScale(-1, 1, center.x, center.y);
      } else {
        exifMatrix.postScale(1, -1);
        displayMatrix.postScale(1, -1, center.x, center.y);
      }
    }
    // A mirror reverses the sense of rotation, so the free angle changes sign to keep describing
    // the same look.
    freeAngle = -freeAngle;

    mirrored = !mirrored;
    postInvalidate();
  }

}
