package com.elrovio.camera.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.beautymain.widget.gesturewidget.WipeTransition;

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

    /** Told once, after the next frame with the newly set pictures is drawn. */
    public interface OnRenderListener {
        void onRendered();
    }

    private OnRenderListener renderListener;

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
        invalidate();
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

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeChangeListener = listener;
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
        // Drawn after super, so the watermark sits on top of the picture. Showing the original
        // picture suppresses it.
        if (!showOriginal && waterMarkBitmap != null) {
            canvas.drawBitmap(waterMarkBitmap, null, waterMarkRect, null);
        }
        if (renderListener != null) {
            OnRenderListener listener = renderListener;
            renderListener = null;
            listener.onRendered();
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
    public void setPreviewBitmap(Bitmap bitmap, boolean b) {
        setImageBitmap(bitmap);

        // compute water mark bitmap position.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            waterMarkRect = WatermarkUtil.computeWatermarkPixelRect(width, height);
        }
    }

    /** Wipes from the plain picture to the enhanced one; l runs at the end. */
    public void playEnhanceTransition(WipeTransition.OnFinishListener listener) {
        showWipe(listener);
    }

    /** Wipes back from the enhanced picture to the plain one; l runs at the end. */
    public void playRestoreTransition(WipeTransition.OnFinishListener listener) {
        hideWipe(listener);
    }

    /** Starts following the device orientation, from the angle the photo was taken at. */
    public void initOrientation(Context context, float angle) {
        startOrientation(context, angle);
    }

    /** Ignores orientation changes while a dialog or another screen covers the picture. */
    public void pause() {
        disableSensor();
    }

    public void resume() {
        enableSensor();
    }

    /** Unregisters the orientation sensor. */
    public void release() {
        stopOrientation();
    }
}
