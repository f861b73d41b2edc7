/*
 * Extends the GL pen view with a brush preview: while one finger is down, onDraw paints a
 * translucent white circle with a white outline at the touch point, sized by setPenSize.
 * onTouchEvent updates the touch point and the preview flag, and notifies a start listener on the
 * first finger. It forwards every event to the base view unless the pen is disabled. Images arrive
 * through either setImage overload, which marks the view ready. Pinch zoom goes through
 * ScaleListener, which calls back into reportZoomClick.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.norsato.statistics.MtAnalyticsAgent;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;

import app.config.BeautyPrefs;
import app.config.PictureSettings;

public class MagicPenGLSurfaceView extends MtPenGLSurfaceView {

    /**
     * Preset pen sizes in steps of 0.34; setPenSize turns each into a pixel diameter.
     */
    public static final float PEN_SIZE_1 = 0.34f;
    public static final float PEN_SIZE_2 = 0.68f;
    public static final float PEN_SIZE_3 = 1.02f;
    public static final float PEN_SIZE_4 = 1.36f;
    public static final float PEN_SIZE_5 = 1.70f;

    public static final float MAX_ZOOM = 3.0f;
    public static final float MAX_ERASER_SIZE = 14.0f;
    private float eraserParticleSize = PEN_SIZE_3;
    private int currentEraserParticleSizePosition = 3;

    private int brushSize = 15;

    private float touchX, touchY;

    private boolean penEnabled = true;
    private boolean ready;
    private boolean showDrawPoint;

    private Paint fillPaint;
    private Paint outlinePaint;

    private ScrawlStartListener startListener;

    public MagicPenGLSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public MagicPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Zoom limits for ScaleListener: min 0.5, max 3.5, initial 1.0, with MAX_ZOOM 3.0 as the
        // last argument.
        setScaleGestureDetector(new ScaleGestureDetector(context,
                new ScaleListener(this, 0.5f, 3.5f, 1.0f, MAX_ZOOM)));
        setDensity(com.renvozo.library.h.c.ScreenDensityHelper.getDensity(context));
        a(243, 243, 243, 243);
    }

    /**
     * Logs a zoom analytics event only when the preference check returns true;
     * ScaleListener.onScaleEnd calls it.
     */
    final void reportZoomClick() {
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            MtAnalyticsAgent.logEvent("editphoto_click_zoom");
        }
    }

    public int getCurrentEraserParticleSizePosition() {
        return currentEraserParticleSizePosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paints are created on the first draw and reused after that.
        if (outlinePaint == null) {
            outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 描边
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(0xffffffff);
            outlinePaint.setAntiAlias(true);
            outlinePaint.setStrokeWidth(2);
        }
        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 半透明填充
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0x7fffffff);
            fillPaint.setAntiAlias(true);
        }

        if (showDrawPoint) {
            // The radius is brushSize / 2 in integer division, so an 85 px brush draws a 42 px
            // circle.
            canvas.drawCircle(touchX, touchY, brushSize / 2, fillPaint);
            canvas.drawCircle(touchX, touchY, brushSize / 2, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the pen disabled, each event is consumed here and the base view never sees it.
        if (!penEnabled) {
            return true;
        }

        touchX = event.getX();
        touchY = event.getY();
        int actionMasked = (event.getAction()) & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            // A second finger starts a pinch, so the preview is hidden. When one of two fingers
            // lifts, one is left and the preview comes back.
            case MotionEvent.ACTION_POINTER_DOWN:
                showDrawPoint = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    showDrawPoint = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                showDrawPoint = true;
                if (startListener != null) {
                    startListener.onStart();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                showDrawPoint = false;
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentEraserParticleSize(float size) {
        this.eraserParticleSize = size;
    }

    public void setCurrentEraserParticleSizePosition(int position) {
        this.currentEraserParticleSizePosition = position;
    }

    public void setFinishSetPen(boolean enable) {
        this.penEnabled = enable;
    }

    /**
     * Loads the file no larger than the maximum texture size and passes it with a
     * BitmapRecycleCallback, whose a() recycles this same bitmap.
     */
    public void setImage(String path) {
        NativeBitmap bitmap = MteImageLoader.loadImageFromFileToNativeBitmap(path,
                PictureSettings.getMaxTextureSize(getContext()));
        a(bitmap, new BitmapRecycleCallback(this, bitmap));
        ready = true;
    }

    public void setOnScrawlStartListener(ScrawlStartListener listener) {
        this.startListener = listener;
    }

    public void setPenSize(float size) {
        // Recenters the preview in the middle of the view. The diameter is (size * 30 + 12) *
        // density cut to an int: PEN_SIZE_3 gives 42.6, which at density 2 becomes 85 px.
        touchX = getWidth() / 2;
        touchY = getHeight() / 2;
        brushSize = (int) ((size * 30 + 12) * com.renvozo.library.h.c.ScreenDensityHelper.getDensity());
        invalidate();
    }

    public void setShowDrawPoint(boolean show) {
        this.showDrawPoint = show;
    }

    /**
     * A null or already recycled bitmap is ignored and ready keeps its value. Unlike the path
     * overload, no recycle callback is passed.
     */
    public void setImage(NativeBitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            a(bitmap, null);
            ready = true;
        }
    }

    /** True once an image has been handed to the pen engine. */
    public boolean isReady() {
        return ready;
    }

    public void undo() {
        // The typed null selects which overload of a is invoked; redo does the same with g_2.
        a((a_2) null);
    }

    public void redo() {
        a((g_2) null);
    }

    public interface ScrawlStartListener {
        void onStart();
    }
}
