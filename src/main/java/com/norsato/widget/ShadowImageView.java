/*
 * Gives the image a soft inner edge. The picture is drawn into an offscreen layer, and then a
 * white mask whose blurred border fades toward the edges is applied with DST_IN, so the image
 * fades out near the view's borders. The radius and colour come from XML attributes, and both mask
 * bitmaps are created on each draw and recycled straight after.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 带内阴影效果的ImageView
 */

public class ShadowImageView extends ImageView {

    private Paint shadowPaint;
    private int shadowColor;
    private int shadowRadius;
    /**
     * DST_IN keeps the image only where the shadow bitmap is opaque, so the image edges fade out.
     */
    private static final Xfermode shadowXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowImageView);
            // Attribute indices 1 and 0 follow the styleable's declared order; with no attrs, the
            // radius and colour stay 0.
            shadowRadius = typedArray.getInt(1, 30);
            shadowColor = typedArray.getColor(0, getResources().getColor(com.facebook.R.drawable.abc_list_selector_holo_light));
            typedArray.recycle();
        }
    }

    /**
     * With isInter, the rectangle is inset by shadowRadius and blurred by a shadow layer of the
     * same radius, so alpha falls from full inside to near zero at the borders. Otherwise the
     * whole bitmap is opaque white.
     */
    private Bitmap createShadowBitmap(int width, int height, boolean isInter) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        if (isInter) {
            mPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            canvas.drawRect(new RectF(new Rect(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)), mPaint);
        } else {
            canvas.drawRect(new RectF(new Rect(0, 0, width, height)), mPaint);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setFilterBitmap(false);
            shadowPaint.setXfermode(shadowXfermode);
        }

        // The layer isolates this view's drawing so DST_IN masks only the image and not what lies
        // beneath; restoreToCount composites it back.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        Drawable drawable = getDrawable();
        Bitmap bitmap;
        if (drawable == null) {
            // Without a drawable, the layer is filled with opaque white so the mask still shows as
            // a shaded frame.
            bitmap = createShadowBitmap(getWidth(), getHeight(), false);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
        } else {
            // Bounds are set to the full view, so the drawable is stretched to it regardless of
            // the scale type.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }

        bitmap = createShadowBitmap(getWidth(), getHeight(), true);
        // DST_IN keeps the layer's pixels scaled by the mask's alpha, so pixels under the blurred
        // border fade toward transparent.
        canvas.drawBitmap(bitmap, 0, 0, shadowPaint);
        canvas.restoreToCount(saveCount);
        bitmap.recycle();
    }
}
