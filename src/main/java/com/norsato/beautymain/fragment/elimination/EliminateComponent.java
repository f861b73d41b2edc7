/*
 * A zoomable image view that lets the user brush over a picture in paint or restore mode, and
 * reports each finished stroke as a mask bitmap with a white stroke on a cleared background. The
 * container stacks three layers: an image-matrix layer that handles pinch scaling between 1x and
 * 5x and dragging with several fingers, the inner EliminationLayer that turns single-finger drags
 * into strokes, and a mirror window that magnifies the area under the finger. Each drag is kept as
 * two paths. maskPath holds the touch coordinates and gives on-screen feedback, while invertPath
 * holds the same points mapped into bitmap space for drawing onto bitmaps. On finger up the stroke
 * is pushed onto a bounded undo history, rendered into the mask and passed to MaskStateListener.
 * Undo and redo rebuild the accumulated bitmap from that history.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.DefocusImageView;
import com.norsato.util.Stopwatch;
import app.config.BeautyPrefs;
import com.intuit.sdp.R;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.LayerManager;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;
import com.renvozo.widget.layeredimageview.layer.MirrorWindowLayer;

import java.util.ArrayList;
import java.util.List;

public class EliminateComponent extends AbsLayerContainer implements ImageMatrixLayer.MatrixListener, MirrorWindowLayer.MirrorListener {
    private static final String LOG_TAG = DefocusImageView.class.getSimpleName();
    private static final String IMAGE_MATRIX_LAYER_TAG = "TAG_IMAGE_MATRIX_LAYER";

    private static final String ELIMINATION_LAYER_TAG = "TAG_ELIMINATION_LAYER";

    private static final String MIRROR_WINDOW_LAYER_TAG = "TAG_MIRROR_WINDOW_LAYER";

    private static final float MAX_SCALE = 5.0f;
    private static final float MIN_SCALE = 1.0f;

    private boolean drawEnabled = true;

    /**
     * Mode used by the mirror window. setMode keeps it equal to the layer's own mode field, so
     * change it only through setMode.
     */
    private  int mode;

    private int pathColor;

    /**
     * Alpha as a 0..255 integer. Every paint that uses it sets it after setColor, because setColor
     * also replaces the alpha channel.
     */
    private int pathColorAlpha;

    // 笔触宽度
    private float strokeWidth;

    // 画笔半径
    private float paintRadius;

    private MaskStateListener maskStateListener;

    private ImageMatrixLayer imageMatrixLayer = new ImageMatrixLayer(this, this);

    private EliminationLayer eliminationLayer = new EliminationLayer(this);

    private MirrorWindowLayer mirrorWindowLayer = new MirrorWindowLayer(this, this);

    /**
     * When true in restore mode, both the layer and the mirror draw the committed preview bitmap
     * instead of the live path.
     */
    private boolean showLastMask;

    /**
     * Scratch path that onDrawMirrorContent fills with a shifted copy of the mask path, so the
     * layer's own path is never moved.
     */
    private Path path;



    /**
     * Registers the three layers under their tags and enables them. The mirror window starts
     * hidden and is shown only once onMajorScroll accepts a drag.
     */
    public EliminateComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayerManager layerManager = getLayerManager();
        layerManager.addLayer(IMAGE_MATRIX_LAYER_TAG, imageMatrixLayer);
        layerManager.addLayer(ELIMINATION_LAYER_TAG, eliminationLayer);
        layerManager.addLayer(MIRROR_WINDOW_LAYER_TAG, mirrorWindowLayer);

        imageMatrixLayer.setEnabled(true);
        eliminationLayer.setEnabled(true);
        mirrorWindowLayer.setEnabled(true);

        path = new Path();

        imageMatrixLayer.setMaxScale(MAX_SCALE);
        imageMatrixLayer.setMinScale(MIN_SCALE);
        imageMatrixLayer.setPinchAction(ImageMatrixLayer.PinchAction.SCALE);
        imageMatrixLayer.setScrollAction(ImageMatrixLayer.ScrollAction.MULTIPLE_POINTERS_DRAG);

        mirrorWindowLayer.setBorderColor(Color.WHITE);
        mirrorWindowLayer.setCursorVisible(true);


        // Initial brush radius is 6 dp. At 3 px per dp that gives an 18 px radius and a 36 px
        // strokeWidth, and the mirror is told with mirrorEffective false.
        setPaintRadius(dpToPx(6.0f),false);
        setPathColor(R.dimen._27sdp);
        // Half opacity: 0.5 * 255 = 127.5, which is truncated to 127.
        setPathColorAlpha(0.5f);

        mirrorWindowLayer.setBorderWidth((float) dpToPx(1f));
        mirrorWindowLayer.setWindowMovable(true);
        mirrorWindowLayer.setWindowVisible(false);


    }

    public float getPaintRadius() {
        return paintRadius;
    }

    /**
     * postInvalidate schedules the redraw and may be called from a non-UI thread.
     */
    public void setImageSource(final Bitmap bitmap) {
        setImageBitmap(bitmap);
        postInvalidate();
    }

    public void setMaskStateChangeListener(final MaskStateListener listener) {
        maskStateListener = listener;
    }

    /**
     * Updates both copies of the mode and turns showLastMask on. Switching to MODE_RESTORE also
     * rebuilds the committed preview from the accumulated backup bitmap straight away.
     */
    public void setMode( @ModeType int mode) {

        this.mode = mode;
        eliminationLayer.updateMode(mode);
        setShowLastMask(true);
    }

    public void setPathColor(@ColorRes int color) {

        this.pathColor =getContext().getResources().getColor(color);
    }

    public void setPathColorAlpha(float alpha){
        this.pathColorAlpha =(int)(alpha * 255);
    }

    /**
     * strokeWidth is the full diameter, twice the radius. It is in view pixels, and it is divided
     * by the current scale wherever strokes are drawn into bitmap space.
     */
    public void setPaintRadius(float radius, final boolean mirrorEffective){
        paintRadius = radius;

        strokeWidth = radius * 2;

        mirrorWindowLayer.setBrushRadius(radius, mirrorEffective);

        postInvalidate();
    }

    public void setShowFocusChangeAnim(final boolean showFocusChangeAnim) {
        mirrorWindowLayer.setFocusChangeAnimEnabled(showFocusChangeAnim);
    }

    public void setShowLastMask(final boolean showLastMask) {
        this.showLastMask = showLastMask;
        eliminationLayer.setShowCommitted(showLastMask);
    }

    private  void checkFeature() {
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
        }
    }

    public void redo() {
        eliminationLayer.redo();
    }

    /**
     * Recycles every history snapshot and working bitmap in the layer. Later, pushHistory,
     * prepareBitmap and renderMask re-create their bitmaps because isValidBitmap rejects recycled
     * ones.
     */
    public void clear() {
        eliminationLayer.release();
    }

    public void undo() {
        eliminationLayer.undo();
    }

    @Override
    public boolean onDrawMirrorBorder(@NonNull final Canvas canvas, @NonNull final Paint paint, int alpha, float strX, float strY, float transX, float transY) {
        return false;
    }

    @Override
    public boolean onDrawMirrorCursor(@NonNull Canvas canvas, @NonNull Paint paint, int alpha, float strX, float strY, float transX, float transY) {
        return false;
    }

    /**
     * In restore mode with showLastMask, the committed preview is scaled from srcRect into
     * dstRect. Otherwise the live mask path is shifted by the mirror centre minus the touch point.
     * With centre (100,100) and touch (340,520) the offset is (-240,-420), so the touch point
     * lands at the centre. The paint is reset to a round-capped stroke with no transfer mode.
     */
    @Override
    public void onDrawMirrorContent(@NonNull final Canvas canvas, @NonNull final Bitmap bitmap, @NonNull final Paint paint, @NonNull final Rect srcRect, @NonNull final RectF dstRect) {
        if (drawEnabled == false) {
            return;
        }
        if (showLastMask && mode == ModeType.MODE_RESTORE && eliminationLayer.getCommittedBitmap() != null) {
            canvas.drawBitmap(eliminationLayer.getCommittedBitmap(), srcRect, dstRect, null);
            return;
        }
        final float offsetX = mirrorWindowLayer.getMirrorCenterX() - eliminationLayer.getTouchPoint().x;
        final float offsetY = mirrorWindowLayer.getMirrorCenterY() - eliminationLayer.getTouchPoint().y;
        path.set(eliminationLayer.getMaskPath());
        path.offset(offsetX, offsetY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(null);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(pathColor);
        paint.setAlpha(pathColorAlpha);
        canvas.drawPath(path, paint);

    }


    @Override
    public void onImageTranslate(@NonNull final ImageMatrixLayer layer, float strX, float strY, boolean environment) {

    }

    @Override
    public void onImageScale(@NonNull final ImageMatrixLayer layer, float trans, boolean environment) {

    }



    @Override
    public void onImageMatrixChanged(@NonNull final ImageMatrixLayer layer, @NonNull final Matrix matrix) {

    }

    @Override
    public void onImageMatrixScaled(@NonNull final ImageMatrixLayer layer, @NonNull final Matrix matrix, float currentScale) {

    }



    @Override
    public void onImageBoundsChanged(@NonNull final ImageMatrixLayer layer, @NonNull final RectF imageBounds) {

    }




    /**
     * Only MODE_RESTORE is tested explicitly. Every other value, MODE_PAINT included, takes the
     * paint branches.
     */
    @interface ModeType {
        int MODE_RESTORE = -1;
        int MODE_PAINT = 1;
    }

    /**
     * Bitmaps here are getImageWidth by getImageHeight and use bitmap-space coordinates. They
     * reach the screen through getImageMatrix.
     */
    class EliminationLayer extends com.renvozo.widget.layeredimageview.layer.BaseLayer<EliminateComponent> {


        /**
         * Snapshots of the accumulated strokes, one per committed stroke. Entry 0 starts as null
         * and represents the state before any stroke.
         */
        private final List<Bitmap> history = new ArrayList<>();

        /**
         * Index of the current snapshot. Entries after it are redo states, and the next push
         * discards them.
         */
        private int historyIndex = 0;
        /**
         * True while the null entry is still at index 0. It is cleared once the history cap evicts
         * that entry; from then on, index 0 holds a real snapshot that undo must draw.
         */
        private boolean baseIncluded = true;

        /**
         * maskPath is in the coordinates returned by mapTouchPoint and is drawn directly on the
         * layer canvas. invertPath is the same stroke mapped by getImageInvertMatrix into bitmap
         * space.
         */
        private Path maskPath;
        private Path invertPath;
        private PointF anchorPoint;
        /**
         * touchPoint is the latest mapped point. anchorPoint is the previous one, where the next
         * curve segment starts.
         */
        private PointF touchPoint;

        private Paint drawPaint;
        /**
         * prepareBitmap binds previewCanvas to committedBitmap, and pushHistory rebinds it to the
         * new snapshot. drawStroke therefore reaches committedBitmap only after a prepareBitmap
         * call.
         */
        private Canvas previewCanvas;
        private Canvas maskCanvas;
        private Canvas historyCanvas;

        private Bitmap maskBitmap;
        private Bitmap backupBitmap;
        /**
         * maskBitmap holds only the last committed stroke. backupBitmap holds the strokes up to
         * the current history index. committedBitmap is the live preview: the backup plus the
         * current stroke in restore mode, or the current stroke alone in paint mode.
         */
        private Bitmap committedBitmap;

        private Paint maskPaint;
        private Paint eraserPaint;

        private PorterDuffXfermode clearMode;
        private PorterDuffXfermode srcInMode;

        private boolean drawing;
        private boolean hasStroke;
        private boolean multiTouch;
        private boolean showCommitted;

        @ModeType
        private int mode;

        private Stopwatch timer;

        /**
         * Set on finger down. Scroll events are ignored until 100 ms have passed on the timer.
         */
        private boolean pendingStart;

        EliminationLayer(final EliminateComponent container) {
            super(container);
            maskPath = new Path();
            invertPath = new Path();
            touchPoint = new PointF();
            anchorPoint = new PointF();

            drawPaint = new Paint();
            previewCanvas = new Canvas();
            maskCanvas = new Canvas();
            historyCanvas = new Canvas();

            maskPaint = new Paint();
            eraserPaint = new Paint();

            clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

            history.add(null);
        }

        /**
         * Creates committedBitmap on first use, or clears it, and binds previewCanvas to it in
         * both cases. In restore mode the accumulated backup is copied in, so the preview starts
         * from all earlier strokes. clearCanvas leaves eraserPaint in CLEAR fill mode until
         * drawStroke sets it up again.
         */
        private void prepareBitmap() {
            if (!isValidBitmap(committedBitmap)) {
                committedBitmap = Bitmap.createBitmap(getImageWidth(), getImageHeight(), Bitmap.Config.ARGB_8888);
                previewCanvas.setBitmap(committedBitmap);
            } else {
                previewCanvas.setBitmap(committedBitmap);
                clearCanvas(previewCanvas, eraserPaint);
            }

            if (mode == ModeType.MODE_RESTORE && backupBitmap != null && isValidBitmap(backupBitmap)) {
                previewCanvas.drawBitmap(backupBitmap, 0, 0, null);
            }
        }

        /**
         * Copies the previous snapshot (or nothing, at the base) into a fresh bitmap. It then
         * draws invertPath onto both that bitmap and backupBitmap, using eraserPaint with the
         * settings left by drawStroke.
         */
        private void pushHistory() {
            final Bitmap historyBitmap = Bitmap.createBitmap(getImageWidth(), getImageHeight(), Bitmap.Config.ARGB_8888);

            if (!isValidBitmap(backupBitmap)) {
                backupBitmap = Bitmap.createBitmap(getImageWidth(), getImageHeight(), Bitmap.Config.ARGB_8888);
            }

            previewCanvas.setBitmap(historyBitmap);

            // 丢弃当前位置之后的所有记录
            for (int i = history.size() - 1; i > historyIndex; i--) {
                final Bitmap bitmap = history.remove(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // Caps the list. With 11 entries the oldest is dropped before adding, so the list
            // never exceeds 11. Example: index 10 of 11 becomes index 9 of 10, and the new
            // snapshot makes it index 10 of 11 again.
            if (history.size() >= 11) {
                final Bitmap bitmap = history.remove(0);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                historyIndex--;
                baseIncluded = false;
            }

            if (baseIncluded && history.size() <= 1) {
                // historyIndex == 0 && history.size() 最多为 1
                historyCanvas.setBitmap(backupBitmap);
                historyCanvas.drawPath(invertPath, eraserPaint);
                previewCanvas.drawPath(invertPath, eraserPaint);
            } else {
                // 上一张历史图片无效时不提交
                if (isValidBitmap(history.get(history.size() - 1))) {
                    // After the truncation above, the last entry is the one at historyIndex, so
                    // this copies the current state before the new stroke is added.
                    previewCanvas.drawBitmap(history.get(history.size() - 1), 0, 0, null);
                } else {
                    // The push stops here. The index, the list and backupBitmap all keep their
                    // earlier state.
                    return;
                }
                historyCanvas.setBitmap(backupBitmap);
                historyCanvas.drawPath(invertPath, eraserPaint);
                previewCanvas.drawPath(invertPath, eraserPaint);
            }
            // The index and the list grow together, which keeps historyIndex on the new last
            // entry.
            historyIndex++;
            history.add(historyBitmap);
        }

        /**
         * Redraws the whole invertPath onto the preview on each move. The width is divided by the
         * scale because the path is in bitmap space: a 36 px stroke at a current scale of 2
         * becomes 18 bitmap pixels. Restore mode draws transparent with SRC_IN; paint mode draws
         * in pathColor.
         */
        private void drawStroke() {
            if (!isValidBitmap(committedBitmap)) {
                return;
            }

            eraserPaint.setStyle(Paint.Style.STROKE);
            eraserPaint.setAntiAlias(true);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            eraserPaint.setStrokeWidth(strokeWidth / getCurrentScale());

            if (mode == ModeType.MODE_RESTORE) {
                eraserPaint.setXfermode(srcInMode);
                eraserPaint.setColor(Color.TRANSPARENT);
            } else {
                eraserPaint.setXfermode(null);
                eraserPaint.setColor(pathColor);
                eraserPaint.setAlpha(pathColorAlpha);
            }
            previewCanvas.drawPath(invertPath, eraserPaint);
        }

        /**
         * Clears the reused maskBitmap and draws invertPath in opaque white at bitmap-space width,
         * so listeners see only the stroke just committed. The same bitmap object is overwritten
         * on the next commit.
         */
        private void renderMask() {
            if (!isValidBitmap(maskBitmap)) {
                maskBitmap = Bitmap.createBitmap(getImageWidth(), getImageHeight(), Bitmap.Config.ARGB_8888);
            }

            maskCanvas.setBitmap(maskBitmap);

            clearCanvas(maskCanvas, maskPaint);

            maskPaint.setAlpha(255);
            maskPaint.setStyle(Paint.Style.STROKE);
            maskPaint.setAntiAlias(true);
            maskPaint.setXfermode(null);
            maskPaint.setColor(Color.WHITE);
            maskPaint.setStrokeCap(Paint.Cap.ROUND);
            maskPaint.setStrokeWidth(strokeWidth / getCurrentScale());

            maskCanvas.drawPath(invertPath, maskPaint);
        }

        /**
         * Restore mode needs the preview rebuilt from backupBitmap at once. Paint mode rebuilds it
         * at the next finger down.
         */
        void updateMode(int mode) {
            this.mode = mode;
            if (mode == ModeType.MODE_RESTORE) {
                prepareBitmap();
            }
        }

        void setShowCommitted(final boolean showCommitted) {
            this.showCommitted = showCommitted;
            postInvalidate();
        }

        PointF getTouchPoint() {
            return touchPoint;
        }

        Bitmap getCommittedBitmap() {
            return committedBitmap;
        }

        Path getMaskPath() {
            return maskPath;
        }

        void release() {
            for (final Bitmap bitmap : history) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            history.clear();

            if (isValidBitmap(backupBitmap)) {
                backupBitmap.recycle();
            }

            if (isValidBitmap(committedBitmap)) {
                committedBitmap.recycle();
            }

            if (isValidBitmap(maskBitmap)) {
                maskBitmap.recycle();
            }
        }

        /**
         * Moves one step forward, rebuilds backupBitmap from that snapshot, then rebuilds the
         * preview from the backup.
         */
        void redo() {
            if (historyIndex >= history.size() - 1) {
                return;
            }

            historyIndex++;
            historyCanvas.setBitmap(backupBitmap);
            clearCanvas(historyCanvas, eraserPaint);
            if (isValidBitmap(history.get(historyIndex))) {
                historyCanvas.drawBitmap(history.get(historyIndex), 0, 0, null);
            } else {
                return;
            }
            prepareBitmap();
            postInvalidate();
        }

        /**
         * Moves one step back and rebuilds backupBitmap. At index 0 with the base still present
         * there is nothing to draw, so the backup stays cleared. Once the base has been evicted,
         * index 0 is a real snapshot and is drawn. Example: after three strokes, index 3 becomes 2
         * and snapshot 2 is copied in.
         */
        void undo() {
            if (historyIndex <= 0) {
                return;
            }
            historyIndex--;
            historyCanvas.setBitmap(backupBitmap);
            clearCanvas(historyCanvas, eraserPaint);
            if (!baseIncluded || historyIndex > 0) {
                if (isValidBitmap(history.get(historyIndex))) {
                    historyCanvas.drawBitmap(history.get(historyIndex), 0, 0, null);
                } else {
                    return;
                }
            }
            prepareBitmap();
            postInvalidate();
        }

        @Override
        public void onCancel(final PointF offset, final MotionEvent cancelEvent) {
            hasStroke = false;
            drawing = false;
            multiTouch = false;
            mirrorWindowLayer.setCursorVisible(false);

            onMajorFingerUp(cancelEvent);
        }



        /**
         * Starts a stroke only when checkFeatureEnabled allows it, and returns false otherwise. It
         * restarts the delay timer, anchors both paths at the mapped point and rebuilds the
         * preview before calling onMaskStarted.
         */
        @Override
        public boolean onMajorFingerDown(final MotionEvent downEvent) {
            if (checkFeatureEnabled()) {
                mirrorWindowLayer.setCursorVisible(true);
                multiTouch = false;
                drawing = true;
                pendingStart = true;

                if (timer == null) {
                    timer = Stopwatch.createStarted();
                } else {
                    timer.start();
                }
                // 算记录镜像中心点
                final PointF imageCoordinate = mapTouchPoint(downEvent.getX(), downEvent.getY());

                updateTouchPoint(imageCoordinate, true);
                moveStart(imageCoordinate.x, imageCoordinate.y);
                prepareBitmap();

                if (maskStateListener != null) {
                    maskStateListener.onMaskStarted();
                }
                invalidate();
                return true;
            }
            return false;
            
        }




        @Override
        public boolean onMajorFingerUp(final MotionEvent upEvent) {
            mirrorWindowLayer.setWindowVisible(false);
            final boolean deleteAll = mode == ModeType.MODE_RESTORE && baseIncluded && historyIndex == 0;

            if (hasStroke && !multiTouch && !deleteAll) {
                pushHistory();
                renderMask();
                if (maskStateListener != null) {
                    maskStateListener.onMaskCommitted(maskBitmap, mode);
                }
            } else if (maskStateListener != null) {
                maskStateListener.onMaskDiscarded();
            }
            hasStroke = false;
            drawing = false;
            multiTouch = false;
            // Only the screen path is reset here. invertPath keeps the stroke until the next
            // moveStart.
            maskPath.reset();
            invalidate();
            return true;
        }



        @Override
        public boolean onMajorScroll(final MotionEvent downEvent, final MotionEvent moveEvent, final float distX, final float distY) {
            // Drops moves within 100 ms of finger down. A move at 60 ms returns false; one at 120
            // ms clears pendingStart and draws. With no timer, the delay is skipped.
            if (pendingStart) {
                if (timer == null || timer.elapsedMillis() >= 100) {
                    pendingStart = false;
                } else {
                    return false;
                }
            }

            // A second finger during the stroke sets multiTouch, and moves stop drawing after
            // that.
            if (!drawing || multiTouch) {
                return false;
            }

            hasStroke = true;

            mirrorWindowLayer.setWindowVisible(true);

            // 算实际落点
            final PointF actualCoordinate = mapTouchPoint(moveEvent.getX(), moveEvent.getY());

            updateTouchPoint(actualCoordinate, false);
            extendPath(anchorPoint.x, anchorPoint.y, actualCoordinate.x, actualCoordinate.y);
            drawStroke();

            invalidate();
            return true;
        }

        /**
         * On finger down the anchor equals the new point. On moves it takes the previous touch
         * point, so each segment runs from the last point to the new one.
         */
        void updateTouchPoint(final PointF touchPoint, final boolean setAnchor) {
            if (this.touchPoint == null) {
                this.touchPoint = new PointF();
            }

            if (setAnchor) {
                anchorPoint.set(touchPoint);
            } else {
                anchorPoint.set(this.touchPoint);
            }

            this.touchPoint.set(touchPoint);
        }


        @Override
        public boolean onMultiTouchBegin(final com.renvozo.widget.layeredimageview.MultiTouchDetector detector) {
            multiTouch = true;
            checkFeature();
            return true;
        }

        /**
         * invertPath gets the same start point mapped by the inverse image matrix, which keeps the
         * two paths aligned point for point.
         */
        private void moveStart(final float x, final float y) {
            maskPath.reset();
            invertPath.reset();

            maskPath.moveTo(x, y);

            final Matrix matrix = getImageInvertMatrix();

            final float[] invertPoint = new float[]{x, y};
            matrix.mapPoints(invertPoint);

            invertPath.moveTo(invertPoint[0], invertPoint[1]);
        }

        /**
         * Smooths the stroke with quadratic curves: the previous point is the control point and
         * the midpoint is the end. From (0,0) to (10,4) the curve ends at (5,2), and the next
         * segment draws the rest. invertPath repeats this with both points mapped into bitmap
         * space.
         */
        private void extendPath(final float previousX, final float previousY, final float currentX, final float currentY) {
            maskPath.quadTo(
                    previousX,
                    previousY,
                    (previousX + currentX) / 2,
                    (previousY + currentY) / 2
            );

            float[] src = new float[]{previousX, previousY};
            float[] dst = new float[]{currentX, currentY};

            final Matrix matrix = getImageInvertMatrix();
            matrix.mapPoints(src);
            matrix.mapPoints(dst);

            invertPath.quadTo(
                    src[0],
                    src[1],
                    (src[0] + dst[0]) / 2,
                    (src[1] + dst[1]) / 2
            );
        }

        /**
         * Wipes the whole bitmap with CLEAR and leaves the paint in CLEAR fill mode. The paint
         * must be set up again before it draws strokes, as drawStroke and renderMask do.
         */
        private void clearCanvas(final Canvas canvas, final Paint paint) {
            paint.setXfermode(clearMode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);
        }

        /**
         * Rejects null, recycled and zero-sized bitmaps. This check is what lets released bitmaps
         * be re-created on their next use.
         */
        boolean isValidBitmap(final Bitmap bitmap) {
            return bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0 && bitmap.getWidth() > 0;
        }



        @Override
        public void onDraw(final Canvas canvas) {
            super.onDraw(canvas);

            if (null == canvas) {
                return;
            }

            final RectF imageBounds = getImageBounds();

            canvas.save();
            canvas.clipRect(imageBounds);

            drawPaint.setStrokeWidth(strokeWidth);
            drawPaint.setStyle(Paint.Style.STROKE);

            if (mode == ModeType.MODE_RESTORE) {
                drawPaint.setColor(Color.TRANSPARENT);
                drawPaint.setAlpha(0);
            } else {
                drawPaint.setColor(pathColor);
                drawPaint.setAlpha(pathColorAlpha);
            }
            drawPaint.setAntiAlias(true);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);

            // 当前绘制的面板
            if (showCommitted && mode == ModeType.MODE_RESTORE && isValidBitmap(committedBitmap)) {
                canvas.drawBitmap(committedBitmap, getImageMatrix(), null);
            }

            if (hasStroke && maskPath != null) {
                canvas.drawPath(maskPath, drawPaint);
            }
            canvas.restore();
        }


    }

    /**
     * onMaskStarted fires when a stroke begins. Each finger up or cancel then ends with exactly
     * one of onMaskCommitted or onMaskDiscarded.
     */
    interface MaskStateListener {

        /**
         * 准备绘制修复效果
         */
        void onMaskStarted();

        /**
         * 完成绘制修复效果
         *
         * @param maskBitmap 本次笔触区域的mask
         */
        void onMaskCommitted(Bitmap maskBitmap,@ModeType int mode);

        /**
         * 取消绘制修复效果
         */
        void onMaskDiscarded();
    }

}
