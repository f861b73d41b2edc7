/*
 * Image view that can draw its bitmap through a color filter, either desaturated to gray or
 * flattened to black with the original alpha kept. The filter mode comes from a layout attribute
 * or from setColor. The bitmap is captured whenever a drawable or resource is set, and onDraw
 * picks the plain or filtered paint by state. When no usable bitmap is held, drawing falls back to
 * the normal ImageView path with no filter.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class GrayImageView extends AppCompatImageView {
    public static final int STATE_ORIGINAL = 0;
    public static final int STATE_GRAY = 1;

    /**
     * Marker annotation used on setState's parameter; it lists no allowed values.
     */
    public @interface GrayState {

    }

    private int state = STATE_ORIGINAL;


    private Paint normalPaint;
    private Paint grayPaint;
    /**
     * Filter mode from attributes: "black" in any case selects the black matrix, and any other
     * value selects zero saturation.
     */
    private String grayMode = "gray";
    /**
     * Bitmap drawn directly in onDraw; it is null when the current drawable is not a
     * BitmapDrawable.
     */
    private Bitmap bitmap;

    public GrayImageView(Context context) {
        this(context, null);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        String grayState = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GrayImageView);
            // Index 0 of the GrayImageView styleable; a missing or empty value keeps the default
            // gray mode.
            grayState = typedArray.getString(0);
            typedArray.recycle();
        }
        if (!TextUtils.isEmpty(grayState)) {
            grayMode = grayState;
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        if ("black".equalsIgnoreCase(grayMode)) {
            // Scaling RGB by 0 and alpha by 1 paints every pixel black while keeping its
            // transparency.
            colorMatrix.setScale(0, 0, 0, 1);
        } else {
            colorMatrix.setSaturation(0);
        }
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        grayPaint.setColorFilter(colorFilter);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so that case also uses super.onDraw. The image matrix
        // keeps the configured scale type.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (state == STATE_GRAY) {
                canvas.drawBitmap(bitmap, getImageMatrix(), grayPaint);
            } else {
                canvas.drawBitmap(bitmap, getImageMatrix(), normalPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Always switches to the filtered state and replaces the attribute mode: true picks gray,
     * false picks black. postInvalidate allows calls from any thread.
     */
    public void setColor(boolean isGray) {
        state = STATE_GRAY;
        ColorMatrix colorMatrix = new ColorMatrix();
        if (isGray) {
            colorMatrix.setSaturation(0);
        } else {
            colorMatrix.setScale(0, 0, 0, 1);
        }
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        grayPaint.setColorFilter(colorFilter);
        postInvalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = null;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Decodes a separate bitmap from the resource for onDraw. A resource that is not a bitmap
        // gives null, and drawing falls back to super.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
    }


    /**
     * Expects STATE_ORIGINAL or STATE_GRAY; any value other than STATE_GRAY draws with the plain
     * paint.
     */
    public void setState(@GrayState int state) {
        this.state = state;
        invalidate();
    }


}
