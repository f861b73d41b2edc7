/*
 * A zoomable image view on which the user paints or erases a mask that decides where a solid dye
 * colour appears over the image. Touches reach DefocusTouchLayer, which builds a smoothed path in
 * view coordinates, mirrors it into image space through the inverse image matrix and records
 * normalized points; on finger up the stroke is written into maskBitmap and reported to
 * DefocusListener. compositeMask rebuilds eraseBitmap as the dye kept only where the mask is
 * transparent, and both the touch layer and the mirror window draw that composite. resizeBuffers
 * returns early for a zero size, which the view has at construction, so the image-sized buffers
 * appear once setImageBitmap or setImageDrawable supplies an image. Every drawing helper shares
 * one Paint and sets the attributes it relies on before drawing.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.config.BeautyPrefs;
import com.renvozo.library.graphics.bitmap.BitmapHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.LayerManager;
import com.renvozo.widget.layeredimageview.layer.GestureLayer;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;
import com.renvozo.widget.layeredimageview.layer.MirrorWindowLayer;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.ArrayList;

/**
 * Registers a matrix layer for zoom and pan, a touch layer for strokes and a mirror window layer,
 * and receives callbacks from the first and last of these.
 */
public class DefocusImageView extends AbsLayerContainer implements ImageMatrixLayer.MatrixListener, MirrorWindowLayer.WindowListener {
    private static final String LOG_TAG = "DefocusImageView";

    private static final String IMAGE_MATRIX_LAYER_TAG = "TAG_IMAGE_MATRIX_LAYER";
    private static final String DEFOCUS_LAYER_TAG = "TAG_DEFOCUS_LAYER";
    private static final String MIRROR_WINDOW_LAYER_TAG = "TAG_MIRROR_WINDOW_LAYER";

    /**
     * DRAW writes transparent pixels into the mask so the dye shows there, ERASE writes opaque
     * pixels so the dye is hidden, and NONE disables the touch layer entirely.
     */
    public enum Mode {
        DRAW, ERASE, NONE
    }

    /**
     * canStartStroke is asked on every touch event; a false answer makes the whole view ignore the
     * event, including zooming and panning.
     */
    public interface DefocusListener {
        boolean canStartStroke();
        void onStrokeStarted();
        void onStrokeCancelled();
        /**
         * points are normalized image coordinates, pathBitmap is handed over cleared, and
         * displayBitmap holds only the latest stroke in image pixels.
         */
        void onStrokeFinished(ArrayList<PointF> points, boolean isErase, boolean hasMoved, Bitmap pathBitmap, Bitmap displayBitmap);
    }

    private Mode mode;
    private DefocusListener listener;
    private boolean showMask;

    /**
     * A w-by-w band centred vertically in the mask, used when a mask of a different size is drawn
     * in by updateMask.
     */
    private Rect clipRect = new Rect();
    /**
     * Stroke in view coordinates, used for the live preview; invertedPath is the same stroke
     * rebuilt in image pixels for the buffers.
     */
    private Path path = new Path();
    private Path invertedPath = new Path();
    /**
     * Shared by all drawing helpers, so each helper must set style, xfermode, colour and alpha
     * itself or it inherits whatever the previous helper left.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Xfermode addXfermode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    private Xfermode srcOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private Xfermode dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    private ImageMatrixLayer matrixLayer;
    private DefocusTouchLayer defocusLayer;
    private MirrorWindowLayer mirrorLayer;

    private boolean isDrawing;
    /**
     * Set at finger up so the live preview in draw stops even before isDrawing is read again.
     */
    private boolean isPathFinished;
    private boolean hasMoved;

    private float lastX;
    private float lastY;
    /**
     * Size of the current buffers; resizeBuffers compares against these to skip reallocating when
     * the size is unchanged.
     */
    private float lastWidth;
    private float lastHeight;

    /**
     * Brush radius in view pixels; dividing by the current scale gives the radius in image pixels
     * used on the image-space buffers.
     */
    private float strokeWidth;

    private int maskColor;
    private int maskAlpha;
    private int pathColor;
    private int pathAlpha;

    /**
     * Solid dye layer filled with maskColor at maskAlpha.
     */
    private Bitmap dyeBitmap;
    private Canvas dyeCanvas;
    /**
     * Composite of the dye and the mask, drawn on screen and in the mirror window; in ERASE mode
     * strokes also punch holes in it live.
     */
    private Bitmap eraseBitmap;
    private Canvas eraseCanvas;

    /**
     * Image-space mask: where it is transparent the dye shows, where it is opaque the dye is
     * hidden.
     */
    private Bitmap maskBitmap;
    /**
     * Read-only snapshot taken only by updateMask for a final mask; null until that happens.
     */
    private Bitmap maskCopyBitmap;
    private Canvas maskCanvas;

    /**
     * Holds only the most recent stroke as opaque white, cleared before each stroke is drawn.
     */
    private Bitmap showMaskBitmap;
    private Canvas showMaskCanvas;

    private Bitmap pathMaskBitmap;
    private Canvas pathMaskCanvas;

    /**
     * Scratch array reused for mapping a tap into image space, avoiding an allocation per tap.
     */
    private float[] touchPoint = new float[2];
    /**
     * Replaced by a new list at every finger down, so a list already given to the listener is not
     * changed by later strokes.
     */
    private ArrayList<PointF> pathPoints;

    public DefocusImageView(Context context) {
        this(context, null);
    }

    public DefocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefocusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        matrixLayer = new ImageMatrixLayer(this, context, this);
        defocusLayer = new DefocusTouchLayer(this);
        mirrorLayer = new MirrorWindowLayer(this, context, this);
        LayerManager layerManager = getLayerManager();
        layerManager.addLayer(IMAGE_MATRIX_LAYER_TAG, matrixLayer);
        layerManager.addLayer(DEFOCUS_LAYER_TAG, defocusLayer);
        layerManager.addLayer(MIRROR_WINDOW_LAYER_TAG, mirrorLayer);

        // Each setter gets the styled value or its default; the mode and mask visibility set after
        // this block apply whether or not attributes were given.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefocusImageView);

            setMaxScale(a.getFraction(7, 1, 1, 3f));

            setMinScale(a.getFraction(8, 1, 1, 0.5f));

            setZoomInStepSize(a.getFraction(17, 1, 1, 1.1f));

            setZoomOutStepSize(a.getFraction(18, 1, 1, 0.9f));

            setAnimationDuration(a.getInt(0, 250));

            int interpolatorResourceId =
                    a.getResourceId(1, android.R.anim.decelerate_interpolator);
            // A zero id is skipped, leaving the matrix layer's interpolator as it was.
            if (interpolatorResourceId > 0) {
                setAnimationInterpolatorResource(context, interpolatorResourceId);
            }

            setSingleTapAction(ImageMatrixLayer.SingleTapAction.valueOf(a.getInt(
                    16, ImageMatrixLayer.SingleTapAction.NONE.value())));

            setDoubleTapAction(ImageMatrixLayer.DoubleTapAction.valueOf(a.getInt(
                    3, ImageMatrixLayer.DoubleTapAction.NONE.value())));

            setLongPressAction(ImageMatrixLayer.LongPressAction.valueOf(a.getInt(
                    4, ImageMatrixLayer.LongPressAction.NONE.value())));

            setScrollAction(ImageMatrixLayer.ScrollAction.valueOf(a.getInt(
                    15, ImageMatrixLayer.ScrollAction.NONE.value())));

            setPinchAction(ImageMatrixLayer.PinchAction.valueOf(a.getInt(
                    14, ImageMatrixLayer.PinchAction.NONE.value())));

            setMaskColor(a.getColor(6, Color.WHITE));

            // getFraction with a base of 1 yields a plain fraction, which setMaskAlpha clamps to
            // 0..1 and turns into 0..255.
            setMaskAlpha(a.getFraction(5, 1, 1, 1f));

            setPathColor(a.getColor(13, Color.WHITE));

            setPathAlpha(a.getFraction(12, 1, 1, 1f));

            applyStrokeWidth(a.getDimension(10,
                    dpToPx(10.0f)), false);

            setPaintStrokeWidth(a.getDimension(11,
                    dpToPx(1.5f)));

            setPaintColor(a.getColor(9, Color.WHITE));

            setDampingLevel(a.getInt(2, 3));

            a.recycle();
        }

        // Both layers' enabled states are derived from the mode, so this call is what enables the
        // touch layer at start-up.
        setMode(Mode.DRAW);
        setShowMask(true);
        // At construction the view has not been laid out, so the size is normally zero and this
        // returns without allocating; the dye fill below then finds a null canvas and does
        // nothing.
        resizeBuffers(getWidth(), getHeight());
        fillCanvas(dyeCanvas, maskColor, maskAlpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here rejects the event before any layer sees it, so the listener can
        // block gestures of every kind while it is busy.
        if (listener != null && !listener.canStartStroke()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public Mode getMode() {
        return mode;
    }

    public void setAnimationDuration(int d) {
        matrixLayer.setAnimationDuration(d);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        matrixLayer.setAnimationInterpolator(interpolator);
    }

    public void setDampingLevel(int level) {
        matrixLayer.setDampingLevel(level);
    }

    public void setDoubleTapAction(ImageMatrixLayer.DoubleTapAction action) {
        matrixLayer.setDoubleTapAction(action);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Buffers follow the image's pixel size, not the view's, because strokes are stored in
        // image space.
        resizeBuffers(getImageWidth(), getImageHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resizeBuffers(getImageWidth(), getImageHeight());
    }

    public void setLongPressAction(ImageMatrixLayer.LongPressAction action) {
        matrixLayer.setLongPressAction(action);
    }

    /**
     * Clamps to 0..1 and truncates to 0..255, so 0.5 becomes 127 and 1.7 becomes 255, then refills
     * the dye; the on-screen composite is only rebuilt at the next compositeMask call.
     */
    public void setMaskAlpha(float alpha) {
        if(maskAlpha != alpha) {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }
            maskAlpha = (int) (alpha * 255);
            fillCanvas(dyeCanvas, maskColor, maskAlpha);
            invalidate();
        }
    }

    public void setMaskColor(int color) {
        // Refilling the dye does not rebuild eraseBitmap, so the new colour appears after the next
        // applyMask or stroke that composites.
        if(maskColor != color) {
            maskColor = color;
            fillCanvas(dyeCanvas, maskColor, maskAlpha);
            invalidate();
        }
    }

    public void setMaxScale(float scale) {
        matrixLayer.setMaxScale(scale);
    }

    public void setMinScale(float scale) {
        matrixLayer.setMinScale(scale);
    }

    /**
     * The mirror window is enabled only while erasing; the touch layer stays enabled for both DRAW
     * and ERASE.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        mirrorLayer.setEnabled(this.mode == Mode.ERASE);
        defocusLayer.setEnabled(this.mode != Mode.NONE);
    }

    public void setOnDefocusListener(DefocusListener l) {
        listener = l;
    }

    public void setPaintColor(int color) {
        mirrorLayer.setPaintColor(color);
    }

    public void setPaintStrokeWidth(float width) {
        mirrorLayer.setPaintStrokeWidth(width);
    }

    /**
     * Only the live DRAW preview reads pathAlpha, so this affects no buffer.
     */
    public void setPathAlpha(float alpha) {
        if(pathAlpha != alpha) {
            if (alpha < 0) {
                alpha = 0;
            } else if (alpha > 1) {
                alpha = 1;
            }
            pathAlpha = (int) (alpha * 255);
            invalidate();
        }
    }

    public void setPathColor(int color) {
        if(pathColor != color) {
            pathColor = color;
            invalidate();
        }
    }

    public void setPinchAction(ImageMatrixLayer.PinchAction action) {
        matrixLayer.setPinchAction(action);
    }

    public void setScrollAction(ImageMatrixLayer.ScrollAction action) {
        matrixLayer.setScrollAction(action);
    }

    public void setShowFocusChangeAnim(boolean show) {
        mirrorLayer.setShowFocusChangeAnim(show);
    }

    public void setShowMask(boolean show) {
        showMask = show;
    }

    public void setSingleTapAction(ImageMatrixLayer.SingleTapAction action) {
        matrixLayer.setSingleTapAction(action);
    }

    public void setZoomInStepSize(float size) {
        matrixLayer.setZoomInStepSize(size);
    }

    public void setZoomOutStepSize(float size) {
        matrixLayer.setZoomOutStepSize(size);
    }

    /**
     * Starts a fresh stroke in view space and rebuilds its image-space copy from it.
     */
    private void startPath(float x, float y) {
        path.reset();
        invertedPath.reset();
        path.moveTo(x, y);
        path.transform(getImageInvertMatrix(), invertedPath);
        lastX = x;
        lastY = y;
    }

    private void extendPath(float x, float y) {
        // Uses the previous point as the control point and the midpoint as the end, which smooths
        // the line: from (10,10) moving to (20,30) the curve ends at (15,20). The whole path is
        // then re-transformed into invertedPath, so the image copy always matches the view path.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        path.transform(getImageInvertMatrix(), invertedPath);
        lastX = x;
        lastY = y;
    }

    @Override
    public void onScaleChanged(@NonNull ImageMatrixLayer layer, float scale, boolean isAnimated) {
        checkImageState();
    }

    @Override
    public void onImageBoundsChanged(@NonNull ImageMatrixLayer layer, @NonNull RectF rect) {

    }

    @Override
    public void onOffsetChanged(@NonNull ImageMatrixLayer layer, float upOffsetX, float upOffsetY, boolean isAnimated) {

    }

    @Override
    public void onMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix imageMatrix) {

    }

    @Override
    public void onInvertMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix invertedImageMatrix, float scale) {

    }

    @Override
    public boolean drawWindowBackground(@NonNull Canvas canvas, @NonNull Paint paint, int state, float upOffsetX, float upOffsetY, float scale, float degree) {
        return false;
    }

    @Override
    public boolean drawWindowForeground(@NonNull Canvas canvas, @NonNull Paint paint, int state, float upOffsetX, float upOffsetY, float scale, float degree) {
        return false;
    }

    @Override
    public void onDrawWindowContent(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect src, @NonNull RectF dst) {
        // The magnifier shows the same composite as the main view, drawn with the window's source
        // and destination rectangles.
        if (mode == Mode.ERASE && eraseBitmap != null) {
            canvas.drawBitmap(eraseBitmap, src, dst, null);
        }
    }

    /** Records the point in image space, normalized to 0..1 of the image size. */
    private void addPoint(float x, float y) {
        Matrix matrix = getImageInvertMatrix();
        float[] point = {x, y};
        matrix.mapPoints(point);
        // Example: image 800 px wide and a touch mapping to x=200 gives 0.25; x=-40 clamps to 0
        // and x=900 clamps to 1.
        float x1 = point[0] / getImageWidth();
        if (x1 < 0) {
            x1 = 0;
        } else if (x1 > 1) {
            x1 = 1;
        }
        float y1 = point[1] / getImageHeight();
        if (y1 < 0) {
            y1 = 0;
        } else if (y1 > 1) {
            y1 = 1;
        }
        pathPoints.add(new PointF(x1, y1));
    }

    private void checkImageState() {
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {

        }
    }

    /**
     * Used while erasing: SRC_IN with a fully transparent colour leaves zero alpha wherever the
     * path touches, so the composite loses its dye along the stroke in real time. Width is the
     * radius in image pixels times two, e.g. radius 30 at scale 2 gives a 30 px line.
     */
    private void drawPathClip(Canvas canvas) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((strokeWidth / getCurrentScale()) * 2);
        paint.setXfermode(srcInXfermode);
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(0x0);
        canvas.drawPath(invertedPath, paint);
    }

    /**
     * Sizes of zero or less are ignored; on a real size change all five buffers are recycled and
     * recreated, so existing mask content is lost and only the dye is refilled.
     */
    private void resizeBuffers(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (lastWidth != w || lastHeight != h) {
            lastWidth = w;
            lastHeight = h;
            try {
                recycleBitmap(maskBitmap);
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);

                // For a 1000x1600 canvas this is 300, giving a band from y=300 to y=1300; when the
                // width exceeds the height the value is negative and the band extends past the
                // canvas.
                int clipHeight = (maskCanvas.getHeight() - maskCanvas.getWidth()) / 2;

                clipRect.set(0, clipHeight, maskCanvas.getWidth(), maskCanvas.getHeight() - clipHeight);

                recycleBitmap(showMaskBitmap);
                showMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                showMaskCanvas = new Canvas(showMaskBitmap);

                recycleBitmap(pathMaskBitmap);
                pathMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                pathMaskCanvas = new Canvas(pathMaskBitmap);

                recycleBitmap(dyeBitmap);
                dyeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                dyeCanvas = new Canvas(dyeBitmap);
                fillCanvas(dyeCanvas, maskColor, maskAlpha);

                recycleBitmap(eraseBitmap);
                eraseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                eraseCanvas = new Canvas(eraseBitmap);
            } catch (NullPointerException e) {
                Debug.printException(e);
            }
        }
    }

    public void resetImageMatrix() {
        matrixLayer.resetMatrix();
    }

    /**
     * Opaque white with SRC overwrites the mask along the stroke, hiding the dye there; the radius
     * is converted to image pixels as in drawPathClip.
     */
    private void drawPathOpaque(Canvas canvas) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((strokeWidth / getCurrentScale()) * 2);
        paint.setXfermode(srcXfermode);
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(0xffffffff);
        canvas.drawPath(invertedPath, paint);
    }

    /**
     * Ends a stroke without writing it: the mask was never touched during the stroke, so
     * rebuilding the composite from the mask discards any live erase holes.
     */
    private void commitStroke() {
        isDrawing = false;
        compositeMask(eraseCanvas, maskBitmap, dyeBitmap);
        if (listener != null) {
            listener.onStrokeCancelled();
        }
    }

    /**
     * strokeWidth is kept as a radius in view pixels; the mirror layer gets the same value as its
     * focus radius.
     */
    public void applyStrokeWidth(float width, boolean mainScreen) {
        mirrorLayer.setFocusRadius(width);
        strokeWidth = width;
        mirrorLayer.updateFocusRadius(width, mainScreen);
    }

    /**
     * Skips when given the mask itself, since that would clear the source before drawing it; the
     * restored bitmap is drawn at the origin unscaled, then the composite is rebuilt.
     */
    public void restoreMask(Bitmap restoreBitmap) {
        if (restoreBitmap != null && maskBitmap != restoreBitmap) {
            Debug.debug(LOG_TAG, "Restore last mask.");
            clearCanvas(maskCanvas);
            maskCanvas.drawBitmap(restoreBitmap, 0, 0, null);
            compositeMask(eraseCanvas, maskBitmap, dyeBitmap);
            invalidate();
        }
    }

    /**
     * The copy exists only after a final updateMask; before that this returns null for true.
     */
    public Bitmap getMask(boolean isCopyBitmap) {
        return isCopyBitmap ? maskCopyBitmap : maskBitmap;
    }

    /**
     * Does nothing in ERASE mode unless the mask is final.
     */
    public void updateMask(Bitmap newMask, boolean isFinalMask, boolean clearLast) {
        if (maskCanvas == null || newMask == null) {
            return;
        }
        Debug.debug(LOG_TAG, "Update final mask and dye show mask.");
        if (mode == Mode.DRAW || isFinalMask) {
            paint.setXfermode(null);
            // Non-final masks are drawn with DST_OUT, removing mask pixels wherever newMask is
            // opaque so the dye appears there; a final mask is drawn over the existing mask
            // normally.
            paint.setXfermode(isFinalMask ? null : dstOutXfermode);
            paint.setAlpha(0xff);
            // A same-size mask lands pixel for pixel; any other size is scaled into clipRect.
            if (newMask.getWidth() == maskCanvas.getWidth() && newMask.getHeight() == maskCanvas.getHeight()) {
                maskCanvas.drawBitmap(newMask, 0, 0, paint);
            } else {
                maskCanvas.drawBitmap(newMask, null, clipRect, paint);
            }
            if (!isFinalMask) {
                compositeMask(eraseCanvas, maskBitmap, dyeBitmap);
            }
            // The snapshot is taken before clearLast fills the mask, so it keeps the final
            // content.
            if (isFinalMask && BitmapHelper.isAvailable(maskBitmap)) {
                maskCopyBitmap = maskBitmap.copy(Config.ARGB_8888, false);
            }
            // Fills the mask opaque white, hiding all dye once the composite is next rebuilt; this
            // method does not rebuild it after the fill.
            if (clearLast) {
                maskCanvas.drawColor(0xffffffff);
            }
        }
        postInvalidate();
    }

    public void setAnimationInterpolatorResource(Context context, int resourceId) {
        setAnimationInterpolator(AnimationUtils.loadInterpolator(context, resourceId));
    }

    /**
     * The flag is set first so the redraw triggered by the new image already uses it.
     */
    public void setImageBitmapWithMask(Bitmap bitmap, boolean shouldShowMask) {
        setShowMask(shouldShowMask);
        setImageBitmap(bitmap);
    }

    /**
     * Tap counterpart of drawPathOpaque: a filled opaque circle with radius converted to image
     * pixels.
     */
    private void drawDot(Canvas canvas, float centerX, float centerY) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(0);
        paint.setXfermode(srcXfermode);
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(0xffffffff);
        paint.setAlpha(0xff);
        canvas.drawCircle(centerX, centerY, strokeWidth / getCurrentScale(), paint);
    }

    /**
     * Skips null and already recycled bitmaps, so buffers can be released whether or not they were
     * created.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * radius is doubled for the stroke width; setAlpha after setColor replaces the colour's own
     * alpha, so 0xff000000 with alpha 0 draws fully transparent pixels.
     */
    private void drawStrokePath(Canvas canvas, Path pathToDraw, Xfermode xfermode, int color, int alpha, float radius, boolean needClear) {
        if (canvas == null || paint == null) {
            return;
        }
        if (needClear) {
            clearCanvas(canvas);
        }
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(radius * 2);
        paint.setXfermode(xfermode);
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawPath(pathToDraw, paint);
    }

    /**
     * CLEAR with drawPaint zeroes every pixel of the canvas.
     */
    private void clearCanvas(Canvas canvas) {
        if (canvas == null || paint == null) {
            return;
        }
        paint.setStyle(Style.FILL);
        paint.setXfermode(clearXfermode);
        canvas.drawPaint(paint);
    }

    /**
     * Example: 0.5 gives alpha 127, so the dye is composited at about half strength where the mask
     * is transparent.
     */
    public void applyMaskWithAlpha(float alpha) {
        compositeMaskWithAlpha(eraseCanvas, maskBitmap, dyeBitmap, (int) (alpha * 255));
    }

    public void applyMask() {
        compositeMask(eraseCanvas, maskBitmap, dyeBitmap);
    }

    /**
     * Tap counterpart of drawStrokePath: the same colour, alpha and xfermode rules, applied to a
     * filled circle.
     */
    private void drawCirclePath(Canvas canvas, float x, float y, Xfermode xfermode, int color, int alpha, float radius, boolean needClear) {
        if (canvas == null || paint == null) {
            return;
        }
        if (needClear) {
            clearCanvas(canvas);
        }
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(0);
        paint.setXfermode(xfermode);
        paint.setStrokeCap(Cap.ROUND);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Clears first so a translucent colour does not build up over earlier fills; the alpha
     * argument overrides the colour's own alpha.
     */
    private void fillCanvas(Canvas canvas, int color, int alpha) {
        if (canvas == null || paint == null) {
            return;
        }
        clearCanvas(canvas);
        paint.setStyle(Style.FILL);
        paint.setXfermode(null);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawPaint(paint);
    }

    /** Clears the canvas, draws the mask, then draws the bitmap only where the mask is transparent. */
    private void compositeMask(Canvas canvas, Bitmap mask, Bitmap bitmap) {
        if (canvas == null || mask == null || bitmap == null || paint == null) {
            return;
        }
        // The mask is drawn with a null paint, so its blending does not depend on the shared
        // paint; the dye then uses SRC_OUT, keeping each dye pixel scaled by one minus the mask
        // alpha, so mask alpha 255 gives no dye and alpha 0 gives full dye.
        paint.setXfermode(clearXfermode);
        canvas.drawPaint(paint);
        paint.setXfermode(srcOutXfermode);
        paint.setAlpha(0xff);
        canvas.drawBitmap(mask, 0, 0, null);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Same as compositeMask except that the dye draw uses the given alpha instead of full opacity.
     */
    private void compositeMaskWithAlpha(Canvas canvas, Bitmap mask, Bitmap bitmap, int srcOutAlpha) {
        if (canvas == null || mask == null || bitmap == null || paint == null) {
            return;
        }
        paint.setXfermode(clearXfermode);
        canvas.drawPaint(paint);
        paint.setXfermode(srcOutXfermode);
        paint.setAlpha(srcOutAlpha);
        canvas.drawBitmap(mask, 0, 0, null);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Turns one-finger gestures into strokes; a second finger or a cancel drops the current
     * stroke.
     */
    public class DefocusTouchLayer extends GestureLayer<DefocusImageView> {

        public DefocusTouchLayer(DefocusImageView container) {
            super(container);
        }

        /**
         * Clips to the image bounds, draws the image-space composite through the image matrix,
         * then, while a DRAW stroke is in progress, previews the view-space path with the unscaled
         * radius.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (canvas == null) {
                return;
            }
            RectF bounds = DefocusImageView.this.getImageBounds();
            canvas.save();
            canvas.clipRect(bounds);
            if (showMask && eraseBitmap != null) {
                canvas.drawBitmap(eraseBitmap, DefocusImageView.this.getImageMatrix(), null);
            }
            if (isDrawing && mode == Mode.DRAW && !isPathFinished && path != null) {
                drawStrokePath(canvas, path, null, pathColor, pathAlpha, strokeWidth, false);
            }
            canvas.restore();
        }

        @Override
        public boolean onMajorFingerDown(MotionEvent event) {
            // Without an image the buffers were never sized, so no stroke is started.
            if (!isEnabled() || !DefocusImageView.this.hasImage()) {
                return false;
            }
            // Resets the stroke state; the first point is recorded before the path starts so the
            // point list and path begin at the same place.
            pathPoints = new ArrayList<>();
            isPathFinished = false;
            isDrawing = true;
            hasMoved = false;
            PointF point = DefocusImageView.this.mapTouchPoint(event.getX(), event.getY());
            addPoint(point.x, point.y);
            startPath(point.x, point.y);
            if (listener != null) {
                listener.onStrokeStarted();
            }
            DefocusImageView.this.invalidate();
            return true;
        }

        /**
         * A second finger turns the gesture into a zoom or pan, so the stroke is dropped without
         * touching the mask.
         */
        @Override
        public boolean onMinorFingerDown(MotionEvent event) {
            commitStroke();
            DefocusImageView.this.invalidate();
            return true;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            // A finger up with no active stroke still reports a cancellation so the listener can
            // leave its stroke state.
            if (!isEnabled() || !isDrawing) {
                if (listener != null) {
                    listener.onStrokeCancelled();
                }
                return false;
            }

            isDrawing = false;
            isPathFinished = true;
            PointF point = DefocusImageView.this.mapTouchPoint(event.getX(), event.getY());
            // A moved finger commits the smoothed path; a tap without movement commits a single
            // circle instead.
            if (hasMoved) {
                addPoint(point.x, point.y);
                extendPath(point.x, point.y);
                // The stroke buffer is cleared first, so it holds only this stroke.
                drawStrokePath(showMaskCanvas, invertedPath, null, 0xffffffff, 0xff, strokeWidth / DefocusImageView.this.getCurrentScale(), true);
                if (mode == Mode.DRAW) {
                    // Transparent pixels written with SRC cut the stroke out of the mask, which
                    // lets the dye show there.
                    drawStrokePath(maskCanvas, invertedPath, srcXfermode, 0xff000000, 0x0, strokeWidth / DefocusImageView.this.getCurrentScale(), false);
                } else if (mode == Mode.ERASE) {
                    drawPathOpaque(maskCanvas);
                }
            } else {
                // The tap position is mapped into image pixels by hand because no path exists for
                // a circle.
                Matrix matrix = DefocusImageView.this.getImageInvertMatrix();
                touchPoint[0] = point.x;
                touchPoint[1] = point.y;
                matrix.mapPoints(touchPoint);
                drawCirclePath(showMaskCanvas, touchPoint[0], touchPoint[1], null, 0xffffffff, 0xff, strokeWidth / DefocusImageView.this.getCurrentScale(), true);
                if(mode == Mode.DRAW) {
                    drawCirclePath(maskCanvas, touchPoint[0], touchPoint[1], srcXfermode, 0xff000000, 0x0, strokeWidth / DefocusImageView.this.getCurrentScale(), false);
                }
                else if(mode == Mode.ERASE) {
                    drawDot(maskCanvas, touchPoint[0], touchPoint[1]);
                }
                // Only the tap branch rebuilds the composite here; after a moved stroke the
                // composite stays as left during the stroke until a later composite call.
                applyMask();
            }
            clearCanvas(pathMaskCanvas);
            if(listener != null) {
                // The listener receives the live point list, the erase flag, whether the finger
                // moved, the cleared path buffer and the single-stroke buffer.
                listener.onStrokeFinished(pathPoints, mode == Mode.ERASE, hasMoved, pathMaskBitmap, showMaskBitmap);
            }
            DefocusImageView.this.invalidate();
            return true;
        }

        /**
         * Treated like a second finger: the stroke is dropped and the composite is restored from
         * the unchanged mask.
         */
        @Override
        public void onCancel(PointF upPoint, MotionEvent up) {
            super.onCancel(upPoint, up);
            commitStroke();
            DefocusImageView.this.invalidate();
        }

        /**
         * Movement is ignored unless a stroke began at finger down; each move adds a normalized
         * point and extends both paths.
         */
        @Override
        public boolean onMajorScroll(MotionEvent down, MotionEvent move, float distX, float distY) {
            if (!isEnabled() || !isDrawing) {
                return false;
            }
            hasMoved = true;
            PointF point = DefocusImageView.this.mapTouchPoint(move.getX(), move.getY());
            addPoint(point.x, point.y);
            extendPath(point.x, point.y);
            // Only erasing gets live feedback in the composite; DRAW strokes are previewed by draw
            // from the view-space path.
            if(mode == Mode.ERASE) {
                drawPathClip(eraseCanvas);
            }
            DefocusImageView.this.invalidate();
            return true;
        }

    } // class DefocusTouchLayer

}
