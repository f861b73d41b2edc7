/*
 * Shows a source bitmap center-cropped to the view and reveals an overlay over the part above, or
 * to the left of, a movable seam, with a soft edge at the seam. setBitmaps stores both bitmaps and
 * computes the crop once the view has a size. setLinearGradient or setLinearLeftGradient moves the
 * seam and recomputes the source and destination rects. onDraw paints the source past the seam and
 * the overlay before it, then a strip multiplied by a white gradient just before the seam. The
 * orientation comes from the first GradientView attribute and defaults to vertical; with no
 * attributes the view stays horizontal.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.ui.util.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class GradientView extends View {
    private Bitmap sourceBitmap;
    private Bitmap overlayBitmap;
    private Paint gradientPaint;
    private LinearGradient gradient;
    private PorterDuffXfermode xfermode;
    /**
     * Width of the soft edge in pixels; initGradient replaces the starting value of 20 with 10dp.
     */
    private int gradientSize = 20;
    private int verticalOffset = 0;
    private int horizontalOffset = 0;
    private Rect baseRect = new Rect();
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Rect overlayRect = new Rect();
    private Rect overlayDst = new Rect();
    private Rect gradientSrc = new Rect();
    private Rect gradientDst = new Rect();
    /**
     * Bitmap pixels per view pixel of the crop; it maps view offsets to bitmap coordinates.
     */
    private float scale = 1.f;
    private boolean vertical;

    public GradientView(Context context) {
        this(context, null);
    }

    private void initGradient() {
        gradientSize = DensityUtil.dp2px(getContext(), 10);

        if (vertical) {
            // The gradient runs from transparent to opaque white over gradientSize pixels, and
            // CLAMP keeps it opaque beyond that. Under MULTIPLY the strip's alpha is multiplied by
            // the gradient's, so the strip fades in toward the seam.
            gradient = new LinearGradient(0, 0, 0, gradientSize, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, gradientSize, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        }
        gradientPaint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        gradientPaint.setShader(gradient);
        gradientPaint.setXfermode(xfermode);
    }

    private void updateBounds() {
        if (getWidth() == 0 || getHeight() == 0 || sourceBitmap == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int bmpWidth = sourceBitmap.getWidth();
        int bmpHeight = sourceBitmap.getHeight();
        // center-crop the bitmap to the view's aspect ratio
        float gapWidth = 0;
        float gapHeight = 0;
        // Compares aspect ratios by cross-multiplying; a view that is wider, relative to the
        // bitmap, crops the bitmap's top and bottom. Example: a 100x50 view and a 400x400 bitmap
        // give gapHeight=(400-200)/2=100, scale=4 and a crop of 0,100,400,300.
        if (viewWidth * bmpHeight > viewHeight * bmpWidth) {
            gapHeight = (bmpHeight - viewHeight * bmpWidth / (float) viewWidth) / 2;
            scale = bmpWidth / (float)viewWidth;
        } else {
            gapWidth = (bmpWidth - viewWidth * bmpHeight / (float) viewHeight) / 2;
            scale = bmpHeight / (float)viewHeight;
        }
        baseRect.set(Math.round(gapWidth), Math.round(gapHeight), Math.round(bmpWidth - gapWidth), Math.round(bmpHeight - gapHeight));
        srcRect.set(baseRect);
        dstRect.set(0, 0, getWidth(), getHeight());
        if (vertical) {
            // The strip starts at the origin; onDraw translates it into place just before the
            // seam.
            gradientDst.set(0, 0, getWidth(), gradientSize);
        } else {
            gradientDst.set(0, 0, gradientSize, getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // setBitmaps must have supplied both bitmaps before the first draw.
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, null);
        canvas.drawBitmap(overlayBitmap, overlayRect, overlayDst, null);
        if (vertical) {
            // An offscreen layer limited to the gradientSize strip before the seam, translated so
            // the strip draws from its own origin. This keeps the MULTIPLY paint from touching the
            // rest of the view.
            canvas.saveLayer(0, verticalOffset - gradientSize, getWidth(), verticalOffset, null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(0, verticalOffset - gradientSize);
        } else {
            canvas.saveLayer(horizontalOffset - gradientSize, 0, horizontalOffset, getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(horizontalOffset - gradientSize, 0);
        }
        drawGradient(canvas);
        // Pops both the translation and the layer, which composites the strip onto the view.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            vertical = context.obtainStyledAttributes(attrs, R.styleable.GradientView).getBoolean(0, true);
        }
        initGradient();
    }

    private void drawGradient(Canvas canvas) {
        // Copies the last gradientSize*scale bitmap rows (or columns) of the overlay region into
        // the strip, then multiplies them by the gradient.
        canvas.drawBitmap(sourceBitmap, gradientSrc, gradientDst, null);
        gradientPaint.setXfermode(xfermode);
        if (vertical) {
            canvas.drawRect(0, 0, canvas.getWidth(), verticalOffset, gradientPaint);
        } else {
            canvas.drawRect(0, 0, horizontalOffset, canvas.getHeight(), gradientPaint);
        }
    }

    public void setBitmaps(Bitmap srcBmp, Bitmap overlay) {
        sourceBitmap = srcBmp;
        overlayBitmap = overlay;
        updateBounds();
    }

    /**
     * Moves a horizontal seam to offset view pixels from the top; the call is ignored before the
     * view has a size. The overlay bitmap is sampled with the source bitmap's crop coordinates.
     * Example with scale 4 and offset 30: srcOff=120, so the source starts 120 rows below the
     * crop's top, the overlay shows those 120 rows over view rows 0..30, and with a 10 px
     * gradientSize the strip samples their last 40 rows.
     */
    public void setLinearGradient(int offset) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        verticalOffset = offset;
        int srcOff = Math.round(offset * scale);
        srcRect.set(baseRect);
        srcRect.top += srcOff;
        dstRect.set(0, verticalOffset, getWidth(), getHeight());
        overlayRect.set(baseRect);
        overlayRect.bottom = overlayRect.top + srcOff;
        overlayDst.set(0, 0, getWidth(), verticalOffset);
        gradientSrc.set(overlayRect);
        gradientSrc.top = gradientSrc.bottom - Math.round(gradientSize * scale);
        invalidate();
    }

    /**
     * The same as setLinearGradient along x, with the seam at offset pixels from the left edge.
     */
    public void setLinearLeftGradient(int offset) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        horizontalOffset = offset;
        int srcOff = Math.round(offset * scale);
        srcRect.set(baseRect);
        srcRect.left += srcOff;
        dstRect.set(horizontalOffset, 0, getWidth(), getHeight());
        overlayRect.set(baseRect);
        overlayRect.right = overlayRect.left + srcOff;
        overlayDst.set(0, 0, horizontalOffset, getHeight());
        gradientSrc.set(overlayRect);
        gradientSrc.left = gradientSrc.right - Math.round(gradientSize * scale);
        invalidate();
    }
}
