/*
 * Adds quarter turns, mirroring and free-angle rotation on top of EditCropView's crop box. A
 * quarter turn animates the whole View's rotation and scale, while free angles and flips change
 * rotateMatrix, which drawCropBitmap uses to draw the bitmap. transformMatrix collects only the
 * quarter turns and flips, without translation, for getExifValues and initPaints. Because a
 * quarter turn turns the view itself, the size text, crop ratios and the normalized crop rect are
 * swapped or remapped back to the unrotated image. initCutViewLayout seeds rotateMatrix,
 * rotationCenter and the reference sizes used by rotateByAngle and flip.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.beautymain.widget.EditCropView;

public class EditRotateCropView extends EditCropView {
    private Matrix rotateMatrix;
    /**
     * Orientation only: rotations and scales have no pivot, so the matrix holds just the 2×2 part.
     */
    private Matrix transformMatrix;
    private RectF rotatedRect;
    private PointF rotationCenter;

    /**
     * Size of the rotated bitmap's bounding box after the last change; rotateByAngle compares new
     * boxes against it.
     */
    private float rotatedWidth = 0f;
    private float rotatedHeight = 0f;
    /**
     * Sum of quarter turns, brought back inside ±360 by rotateQuarter, e.g. 450 becomes 90.
     */
    private float rotationDegrees = 0;
    /**
     * Sum of rotateByAngle deltas; flip negates it.
     */
    private float freeAngle =0;
    private boolean mirrored;

    /**
     * rotateByAngle takes absolute slider angles, and this last value turns them into deltas.
     */
    private float lastAngleInput = 0;

    public EditRotateCropView(Context context) {
        this(context, null);
    }

    private boolean isQuarterTurn() {
        // Given the ±360 range, these are the only values for a sideways image.
        return rotationDegrees == 90 || rotationDegrees == -90 || rotationDegrees == 270 || rotationDegrees == -270;
    }

    /** True once the picture was mirrored (flip). */
    public boolean isFlipped() {
        return mirrored;
    }

    /** True when quarter turns or a free angle changed the picture's orientation. */
    public boolean isRotated() {
        return rotationDegrees % 360 != 0 || freeAngle % 360 != 0;
    }

    private boolean isRotated270() {
        return rotationDegrees == -90 || rotationDegrees == 270;
    }

    private boolean isRotated90() {
        return rotationDegrees == 90 || rotationDegrees == -270;
    }

    private boolean isRotated180() {
        return rotationDegrees == 180 || rotationDegrees == -180;
    }

    @Override
    protected void drawCropBitmap(Canvas canvas) {
        canvas.drawBitmap(targetBitmap,rotateMatrix,bitmapPaint);
    }

    @Override
    public void initCutViewLayout() {
        super.initCutViewLayout();
        // Resetting to fitMatrix drops earlier free rotation and flips from the drawing;
        // transformMatrix, freeAngle and mirrored keep their values.
        rotateMatrix.set(fitMatrix);
        RectF r = new RectF(bitmapBounds);
        rotateMatrix.mapRect(rotatedRect, r);
        rotationCenter.set(rotatedRect.centerX(), rotatedRect.centerY());

        rotatedWidth = rotatedRect.width();
        rotatedHeight = rotatedRect.height();
    }

    /**
     * Maps the normalized crop rect from the turned view back to image space. For 90°, the rect
     * (0.1,0.2,0.3,0.7) has w 0.2 and h 0.5, and becomes right 0.8, left 0.3, top 0.1, bottom 0.3.
     */
    public  RectF getCropRotateRatio(){
        RectF rect = getCropSelectedRectFRatio();
        float w = rect.width();
        float h = rect.height();
        if (isRotated90()){
            RectF rect90 = new RectF();
            rect90.right = 1 - rect.top;
            rect90.left = rect90.right - h;
            rect90.top = rect.left;
            rect90.bottom = rect90.top + w;
            return rect90;
        }else if (isRotated270()){
            RectF rect270 = new RectF();
            rect270.left = rect.top;
            rect270.right = rect270.left + h;
            rect270.bottom = 1 - rect.left;
            rect270.top = rect270.bottom - w;
            return rect270;
        }else if (isRotated180()){
            RectF rect180 = new RectF();
            rect180.left = 1 - rect.right;
            rect180.right = rect180.left + w;
            rect180.bottom = 1 - rect.top;
            rect180.top = rect180.bottom - h;
            return rect180;
        }else {
            return rect;
        }
    }

    public float[] getExifValues(){
        float[] values = new float[9];
        // Values follow Matrix's nine-entry row-major order.
        transformMatrix.getValues(values);
        new Matrix().postRotate(90);
        return values;
    }

    /**
     * Folds the stored angle into 0–360 and keeps it, e.g. -30 becomes 330; exactly 360 stays 360.
     */
    public float getFreeAngle() {
        while(freeAngle<0){
            freeAngle = freeAngle +360;
        }
        while (freeAngle>360){
            freeAngle = freeAngle -360;
        }
        return freeAngle;
    }

    @Override
    protected RectF getMaxMaskAreaRectF() {
        return viewRect;
    }

    public boolean initPaints() {
        Matrix identity = new Matrix();
        // True when any quarter turn, flip or free angle has been applied.
        boolean dirty = !transformMatrix.equals(identity) || freeAngle != 0;
        return dirty;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void drawSizeText(int w, int h, float x, float y, Canvas canvas) {
        // The view itself is rotated, so the text is drawn counter-rotated to stay upright.
        if (isQuarterTurn() || isRotated180()) {
            drawRotatedFrame(w, h, x, y, canvas);
        } else {
            super.drawSizeText(w, h, x, y, canvas);
        }
    }

    public EditRotateCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        rotateMatrix = new Matrix();
        transformMatrix = new Matrix();
        rotatedRect = new RectF();
        rotationCenter = new PointF();
    }
    public EditRotateCropView(Context context, AttributeSet attrs , int defStyle){
        super(context,attrs,defStyle);
    }
    public void rotateQuarter(boolean clockwise) {
        if (isLocked()) {
            return;
        }
        if (clockwise) {
            rotationDegrees += 90;
            transformMatrix.postRotate(90);
        } else {
            rotationDegrees += -90;
            transformMatrix.postRotate(-90);
        }
        // Negating all four 2×2 entries adds a 180° turn, so on a mirrored image a +90 turn is
        // recorded as −90, matching what the user sees.
        if (mirrored) {
            float[] mValues = new float[9];
            transformMatrix.getValues(mValues);
            mValues[Matrix.MSCALE_X] *= -1;
            mValues[Matrix.MSKEW_Y] *= -1;
            mValues[Matrix.MSKEW_X] *= -1;
            mValues[Matrix.MSCALE_Y] *= -1;

            transformMatrix.setValues(mValues);
        }

        if (Math.abs(rotationDegrees) > 360) {
            rotationDegrees %= 360;
            // Snaps the view's rotation to 0 so the animation starts from the reduced angle
            // instead of spinning back.
            setRotation(0);
        }

        float scaleFactor = 1;
        if (isQuarterTurn()) {
            float maxSide = maxMaskRect.height() > maxMaskRect.width() ? maxMaskRect.height() : maxMaskRect.width();
            // Shrinks the view so the longer side plus the corner handles fits the width, e.g.
            // 1080 / (1200 + 2·20) ≈ 0.87.
            scaleFactor = viewWidth / (maxSide + cornerHalfSize * 2);
        }
        animateRotation(scaleFactor, rotationDegrees);
        invalidate();
    }

    private void drawRotatedFrame(int w, int h, float x, float y, Canvas canvas) {
        int count = canvas.save();
        // Moves the origin to the frame's center and cancels the view rotation there, then draws
        // the text box centered on it.
        float textX = x + w / 2;
        float textY = y - h / 2;
        canvas.translate(textX, textY);
        canvas.rotate(-rotationDegrees, 0, 0);
        super.drawSizeText(w, h, -w / 2, h / 2, canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected void updateSizeText(int w, int h) {
        // A sideways view shows the image's height as its width.
        if (isQuarterTurn()) {
            // swap width for height
            super.updateSizeText(h, w);
        } else {
            super.updateSizeText(w, h);
        }
    }

    public void flip(boolean horizontal) {
        if (isLocked()) {
            return;
        }
        if (!isQuarterTurn()) {
            if (horizontal) {
                transformMatrix.postScale(-1, 1);
                rotateMatrix.postScale(-1, 1, rotationCenter.x, rotationCenter.y);

            } else {
                transformMatrix.postScale(1, -1);
                rotateMatrix.postScale(1, -1, rotationCenter.x, rotationCenter.y);
            }
        } else {
            // A vertical flip of a 90 degs rotated image is an horizontal flip and vice versa
            if (horizontal) {
                transformMatrix.postScale(1, -1);
              rotateMatrix.postScale(1, -1, rotationCenter.x, rotationCenter.y);
            } else {
                transformMatrix.postScale(-1, 1);
                rotateMatrix.postScale(-1, 1, rotationCenter.x, rotationCenter.y);
            }
        }
        // Mirroring reverses the sense of the free angle, e.g. 15° becomes −15°.
        freeAngle = -freeAngle;
        mirrored = !mirrored;
        postInvalidate();
    }

    @Override
    public void switchCropRate(int w, int h) {
        int _w = w;
        int _h = h;
        // The view is sideways, so a 16:9 request is applied as 9:16 to the unrotated crop box.
        if (isQuarterTurn()) {
            _w = h;
            _h = w;
        }
        super.switchCropRate(_w, _h);
    }

    /**
     * Animates to absolute targets over 300 ms, with scale and rotation running together.
     */
    private void animateRotation(float scale, float rotation) {
        ObjectAnimator sX = ObjectAnimator.ofFloat(this, View.SCALE_X, scale);
        ObjectAnimator sY = ObjectAnimator.ofFloat(this, View.SCALE_Y, scale);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, View.ROTATION, rotation);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sX, sY, rotate);
        set.setDuration(300);
        set.start();
    }

    public void rotateByAngle(int angle) {
        // e.g. a last input of 10 and a new one of 25 rotate by 15 degrees.
        float delta = angle - lastAngleInput;
        lastAngleInput = angle;
        freeAngle = freeAngle + delta;
        rotateMatrix.postRotate(delta, rotationCenter.x, rotationCenter.y);
        RectF fbr = new RectF(bitmapBounds);
        rotateMatrix.mapRect(rotatedRect, fbr);

        // scale so the rotated bitmap keeps its previous size on the shorter side
        float scale;
        if (fbr.width()>fbr.height()) {
            // Trace: a previous box height of 500 that grows to 560 after rotating gives a scale
            // of 1.12, applied around the same center.
            scale = rotatedRect.height() / rotatedHeight;
        }else{
            scale = rotatedRect.width() / rotatedWidth;
        }
        rotateMatrix.postScale(scale, scale, rotationCenter.x, rotationCenter.y);
        // The box is measured again after scaling, so the next call compares against the scaled
        // size.
        rotateMatrix.mapRect(rotatedRect, fbr);
        rotatedWidth = rotatedRect.width();
        rotatedHeight = rotatedRect.height();
        invalidate();
    }
}
