package com.elrovio.camera.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;

/**
 * Image view that draws a watermark bitmap over the picture and tracks the current and previous
 * image mode.
 */
public class WaterMarkImageView extends RealtimeFilterImageView {

    public @interface ImageMode {
        int MODE_NONE = 0;
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
        int MODE_THIRD = 3;
        int MODE_FOURTH = 4;
    }

    public interface OnModeChangeListener {
        void onModeChanged(int imageMode);
    }

    public int imageMode;

    public int getImageMode() {
        return imageMode;
    }

    public int getLastImageMode() {
        return lastImageMode;
    }

    private int lastImageMode;

    public OnModeChangeListener modeChangeListener;

    /**
     * Stores the previous mode before switching, then notifies the listener even when the mode is
     * unchanged.
     */
    public void setImageMode(@ImageMode int modeFlag) {
        this.lastImageMode = imageMode;
        this.imageMode = modeFlag;

        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(imageMode);
        }
    }

    public void setOnModeChangeListener(OnModeChangeListener l) {
        modeChangeListener = l;
    }

    private RectF waterMarkRect = new RectF();

    private Bitmap waterMarkBitmap;

    public WaterMarkImageView(Context context) {
        this(context, null);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the watermark sits on top of the picture. The hideOverlay field
        // suppresses it.
        if (!hideOverlay && waterMarkBitmap != null) {
            canvas.drawBitmap(waterMarkBitmap, null, waterMarkRect, null);
        }
    }

    public void setWaterMarkBitmap(Bitmap bitmap) {
        // Invalidates so the new watermark is drawn without waiting for another change.
        waterMarkBitmap = bitmap;
        invalidate();
    }

    /**
     * The watermark rectangle is recomputed from each new bitmap's pixel size. A null bitmap keeps
     * the previous rectangle.
     */
    @Override
    public void setBitmap(Bitmap bitmap, boolean b) {
        super.setBitmap(bitmap, b);

        // compute water mark bitmap position.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            waterMarkRect = WatermarkUtil.computeWatermarkPixelRect(width, height);
        }
    }
}
