/*
 * Scales the drawable so it covers the whole view, then shifts it according to the chosen
 * horizontal and vertical crop modes, drawing it through its own matrix instead of ImageView's.
 * The matrix is rebuilt in setFrame, but setCropMode does not rebuild it, so modes set after
 * layout only apply from the next frame change. Without both modes set, the usual ImageView
 * drawing is used.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可吧图片裁剪到设定的宽度和高度
 */

public class ShareAdImageView extends ImageView {
    private Matrix cropMatrix;
    public enum CropModeX {
        LEFT, CENTER, RIGHT
    }

    public enum CropModeY {
        TOP, CENTER, BOTTOM
    }

    private CropModeX cropModeX = null;
    private CropModeY cropModeY = null;
    public ShareAdImageView(Context context) {
        super(context);
    }

    public ShareAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropMode(CropModeX cropModeX, CropModeY cropModeY) {
        this.cropModeX = cropModeX;
        this.cropModeY = cropModeY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cropModeX != null && cropModeY != null) {
            Drawable drawable = getDrawable();
            if (drawable == null) return;

            // Before the first setFrame with a drawable there is no matrix, so the drawable draws
            // at its bounds unscaled.
            if (cropMatrix != null) {
                canvas.concat(cropMatrix);
            }

            drawable.draw(canvas);
        }else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateImageMatrix();
        return changed;
    }
    private void updateImageMatrix(){
        if (cropModeX == null || cropModeY == null || getDrawable() == null) return;
        int width = getWidth();
        int height = getHeight();
        int intrinsicWidth = getDrawable().getIntrinsicWidth();
        int intrinsicHeight = getDrawable().getIntrinsicHeight();
        // Bounds are set to the intrinsic size because the matrix does the scaling.
        getDrawable().setBounds(0, 0, intrinsicWidth, intrinsicHeight);

        float scale, dx = 0, dy = 0;
        // Cross-multiplied aspect check: an image wider than the view is scaled to the view's
        // height and centred horizontally. For example, a 200x100 image in a 100x100 view gives
        // scale 1.0 and dx = (100 - 200) * 0.5 = -50.
        if (intrinsicWidth * height > width * intrinsicHeight) {
            scale = (float) height / (float)intrinsicHeight;
            dx = (width - intrinsicWidth * scale) * 0.5f;
        } else {
            scale = (float) width / (float)intrinsicWidth;
            dy = (height - intrinsicHeight * scale) * 0.5f;
        }

        // With dx = -50, LEFT gives 0, which aligns the image's left edge with the view's.
        // RIGHT gives -100, which aligns the right edges.
        if (CropModeX.LEFT == cropModeX) {
            dx = 0;
        } else if (CropModeX.RIGHT == cropModeX) {
            dx *= 2;
        }

        if (CropModeY.TOP == cropModeY) {
            dy = 0;
        } else if (CropModeY.BOTTOM == cropModeY) {
            dy *= 2;
        }
        if (cropMatrix == null) {
            cropMatrix = new Matrix();
        }

        cropMatrix.reset();
        // Scale first and translate second, so dx and dy are in view pixels.
        cropMatrix.postScale(scale, scale);
        cropMatrix.postTranslate(dx, dy);
    }
}
