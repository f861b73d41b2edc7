/*
 * Drives an Android Matrix that zooms, rotates and pans content, with a Viewport holding the pivot
 * offset, scale limits and clamping rectangles. Zoom and rotation pivot on the viewport offset.
 * panBy moves the offset and the matrix together, while panByClamped only translates the matrix by
 * a delta clipped to view and image bounds. saveState and restoreState snapshot the matrix, bounds
 * and offset as one, and copyStateTo carries offset, scale and bounds to another controller by a
 * ratio. MatrixMath reads the current scale back from the matrix.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MatrixController {
    private static final String TAG = "v";

    public MatrixController(@NonNull Viewport config, @NonNull Matrix matrix) {
        // Delegates with the name "Undefined".
        this(config, matrix, "Undefined");
    }
    
    /**
     * 必须
     */
    @NonNull
    public final Viewport config;
    
    /**
     * 负责变换的矩阵
     */
    @NonNull
    public final Matrix matrix;
    
    /**
     * 次要
     */
    @Nullable
    public final String name;
    
    public MatrixController(@NonNull Viewport config,
                            @NonNull Matrix matrix,
                            @Nullable String name) {
        this.config = config;
        this.matrix = matrix;
        this.name = name;
    }
    
    @Nullable
    protected SavedState savedState = null;
    /**
     * @see #setBounds(Bounds)
     * @see #getBounds()
     */
    @Nullable
    protected Bounds    bounds      = null;
    /**
     * The first call allocates the snapshot; later calls reuse its Matrix. Bounds are copied, so
     * later setBounds calls do not alter the snapshot. If bounds is null, bounds from an earlier
     * save are kept.
     */
    public void saveState() {
        config.savePosition();
        if (savedState == null) {
            savedState = new SavedState();
        }
        if (savedState.matrix != null) {
            savedState.matrix.set(matrix);
        } else {
            savedState.matrix = new Matrix(matrix);
        }
        if (bounds != null) {
            savedState.bounds = new Bounds(bounds);
        }
    }
    
    public void restoreState() {
        // The offset comes back even when no matrix was saved. Bounds are copied again, so one
        // snapshot can be restored repeatedly without sharing an object.
        config.restorePosition();
        if (savedState != null) {
            if (savedState.matrix != null) {
                matrix.set(savedState.matrix);
            }
            if (savedState.bounds != null) {
                bounds = new Bounds(savedState.bounds);
            }
        }
    }
    
    /**
     * 按比例传递状态
     */
    public final void copyStateTo(final MatrixController des, float matrixScale) {
        if (des == null) {
            return;
        }
        // Only offset, scale and rectangles move across through config. A null bounds here leaves
        // des with its own bounds, and bounds.scale returns a new object, so source and
        // destination never share one.
        config.copyStateTo(des.config, matrixScale);
        if (bounds != null) {
            des.setBounds(bounds.scale(matrixScale));
        }
    }
    
    public final void zoomBy(float factor) {
        // Scaling about the viewport offset keeps the content point at that offset fixed. No min
        // or max clamp is applied here; limitScale only updates image bounds.
        matrix.postScale(factor, factor, config.getOffsetX(), config.getOffsetY());
        if (config.limitEnabled) {
            limitScale();
        }
    }
    
    public final void zoomTo(float newScale) {
        // The clamped value is the absolute target scale. With current scale 2 and newScale 3,
        // the matrix ends at scale 3.
        float limitNewScale = Math.max(Math.min(config.getMaxScale(), newScale), config.getMinScale());
        // getScale measures the first column's length, so a rotated matrix still gives its true
        // scale and the factor is not distorted by rotation.
        float factor = limitNewScale / MatrixMath.getScale(matrix);
        matrix.postScale(factor, factor, config.getOffsetX(), config.getOffsetY());
        if (config.limitEnabled) {
            limitScale();
        }
    }
    
    public final void rotateBy(float rotateDegrees) {
        // Rotation pivots on the same offset as zoom and triggers no limit check.
        matrix.postRotate(rotateDegrees, config.getOffsetX(), config.getOffsetY());
    }
    
    public final void panBy(float dx, float dy) {
        // Offset and matrix move by the same amount so later zooms keep pivoting on the same
        // content point.
        config.offsetBy(dx, dy);
        matrix.postTranslate(dx, dy);
    }
    
    public final void panByClamped(float dx, float dy) {
        // The delta is clamped, not a position, and the offset is not updated. With offset x 100,
        // image right edge 150 and dx 80, the point 180 clamps to 150, so the matrix moves by 50.
        float[] res = new float[2];
        config.mapPointClamped(dx, dy, res);
        matrix.postTranslate(res[0], res[1]);
    }
    
    public boolean isScaleAllowed(float factor) {
        float scale = MatrixMath.getScale(matrix) * factor;
        // The prospective scale is checked inclusively; at scale 3 a factor of 1.5 gives 4.5,
        // which fails against the default maximum of 4.
        return scale <= config.getMaxScale() && scale >= config.getMinScale();
    }
    
    public void limitScale() {
        // At or below minScaleLimit the image bounds keep their previous value.
        if (MatrixMath.getScale(matrix) > config.getMinScaleLimit()) {
            updateBoundsForScale(MatrixMath.getScale(matrix));
        }
    }
    
    public void updateBoundsForScale(float scale) {
        // 按当前缩放比例重新计算图片边界
        if (bounds != null && bounds instanceof ScaledBounds) {
            ScaledBounds scaledBounds = (ScaledBounds) bounds;
            // The rectangle starts as a zero-size point at (left/2, top/2), and a negative inset
            // grows each side by half the difference. With left 0, top 0, right 100, bottom 50,
            // scaleFactor 1 and scale 2 the result is (-100, -50, 100, 50). It replaces the
            // viewport's image bounds, which mapPointClamped and panByClamped clamp against.
            RectF bounds = new RectF(scaledBounds.left / 2, scaledBounds.top / 2,
                    scaledBounds.left / 2, scaledBounds.top / 2);
            bounds.inset(-((scaledBounds.right * scale) - (scaledBounds.left * scaledBounds.scaleFactor)) / 2,
                    -((scaledBounds.bottom * scale) - (scaledBounds.top * scaledBounds.scaleFactor)) / 2);

            config.setImageBounds(bounds);
        }
    }
    
    /**
     * 执行动画缩放
     *
     * @param scale    目标scale
     * @param animate  是否需要动画
     * @param view     容纳当前的 view
     * @param listener 动画更新监听
     * @return 已启动的动画，不需要动画或无法创建时为 null
     */
    @Nullable
    public final Animator animateScale(final float scale, boolean animate, @Nullable View view, @Nullable ValueAnimator.AnimatorUpdateListener listener) {
        float currentScale = MatrixMath.getScale(matrix);
        if (!animate) {
            // The non-animated path is relative: target 2 from current 0.5 gives zoomBy(4).
            zoomBy(scale / currentScale);
            return null;
        } else {
            // The animator is made once and needs a view; later calls reuse it even when given
            // another view. Without a view it is never made, null is returned and the matrix is
            // left unchanged.
            if (animator == null && view != null) {
                animator = new MatrixScaleAnimator(this, view);
            }
            if (animator == null) {
                return null;
            }
            // The local animator shadows the field and holds the ValueAnimator that is started and
            // returned.
            ValueAnimator animator = this.animator.setEndValue(scale).createAnimator(listener);
            animator.start();
            return animator;
        }
    }
    
    /**
     * @see #setBounds(Bounds)
     */
    @Nullable
    public Bounds getBounds() {
        return bounds;
    }
    
    /**
     * @see #getBounds()
     */
    public void setBounds(@Nullable Bounds bounds) {
        // Stored by reference with no copy; the viewport's image bounds change only when
        // limitScale next runs.
        this.bounds = bounds;
    }
    
    @Nullable
    protected MatrixScaleAnimator animator;
    
    @Nullable
    public SavedState getSavedState() {
        return savedState;
    }
    
    /**
     * Immutable rectangle; scale and the copy constructor return new objects.
     */
    public static class Bounds {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;
        
        public Bounds(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        
        /**
         * Every edge is multiplied, so scaling is about the origin: (10, 10, 20, 20) times 2 gives
         * (20, 20, 40, 40).
         */
        public Bounds scale(float scale) {
            return new Bounds(left * scale, top * scale, right * scale, bottom * scale);
        }
        
        /**
         * 第五个参数未使用
         */
        public Bounds(float left, float top, float right, float bottom, float scaleFactor) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        
        /**
         * Always yields a plain Bounds; a ScaledBounds copied here loses its type and scaleFactor,
         * and updateBoundsForScale skips such a copy after restoreState.
         */
        public Bounds(@NonNull Bounds origin) {
            this(origin.left, origin.top, origin.right, origin.bottom);
        }
    }

    /**
     * Bounds with the extra factor updateBoundsForScale uses; the four-argument constructor sets
     * it to 1.
     */
    public static class ScaledBounds extends Bounds{
        public final float scaleFactor;

        public ScaledBounds(float left, float top, float right, float bottom) {
            this(left, top, right, bottom, 1f);
        }

        public ScaledBounds(float left, float top, float right, float bottom, float scaleFactor) {
            super(left, top, right, bottom);
            this.scaleFactor = scaleFactor;
        }

        @Override
        public ScaledBounds scale(float scale) {
            // The edges scale while scaleFactor stays unchanged.
            return new ScaledBounds(left * scale, top * scale, right * scale, bottom * scale, scaleFactor);
        }
    }
    
    /**
     * Both fields stay null until the first saveState.
     */
    public static class SavedState {
        Matrix matrix;
       /**
         * @see MatrixController#getBounds()
         * @see MatrixController#setBounds(Bounds)
         */
        Bounds bounds        = null;
    }
    
    
    /**
     * Holds the pivot offset, a stored scale, scale limits, feature flags and two clamping
     * rectangles. Points passed to the map methods are relative to the offset, while the
     * rectangles are absolute.
     */
    public static class Viewport {
        
        public static final float DEFAULT_MAX_SCALE = 4.0f;
        
        public static final float DEFAULT_MIN_SCALE = 0.125f;
        
        /**
         * The absolute limits appear only in the range annotations of the setters.
         */
        public static final float ABSOLUTE_MAX_SCALE = 100.0f;
        
        public static final float ABSOLUTE_MIN_SCALE = 0.01f;
        
        /**
         * 当前原点
         */
        private float       offsetX   = 0.0f;
        private float       offsetY   = 0.0f;
        /**
         * Null until the first savePosition; restorePosition does nothing before then.
         */
        private Position    savedPosition;
        
         /**
         *
         * @see #restorePosition()
         * @see #savePosition()
         */
        private class Position {
            float x = 0;
            float y = 0;
        }
        
        /**
         * 当前缩放比例
         */
        private float scale = 1.0f;
        
        /**
         * 最大缩放比例
         */
        private float maxScale  = DEFAULT_MAX_SCALE;
        /**
         * 最小缩放比例
         */
        private float minScale  = DEFAULT_MIN_SCALE;

        /**
         * 最大缩放比例限制
         */
        private float maxScaleLimit = DEFAULT_MAX_SCALE;

        /**
         * 最小缩放比例限制
         */
        private float minScaleLimit  = DEFAULT_MIN_SCALE;
        
        private boolean      scalable      = true;
        private boolean      limitEnabled  = false;
        private boolean      panEnabled    = true;
        
        public final Viewport setMaxScale(@FloatRange(from = 1, to = ABSOLUTE_MAX_SCALE)
                                                float maxScale) {
            // Lowers maxScaleLimit so it never exceeds maxScale: with limit 4, setMaxScale(3)
            // makes the limit 3.
            if (maxScaleLimit > maxScale) {
                maxScaleLimit = maxScale;
            }
            this.maxScale = maxScale;
            return this;
        }

        public final Viewport setMaxScaleLimit(@FloatRange(from = 1, to = ABSOLUTE_MAX_SCALE)
                                         float maxScaleLimit) {
            // Raises maxScale when needed, so either setter keeps maxScale at or above
            // maxScaleLimit.
            if(maxScaleLimit > maxScale)
                maxScale = maxScaleLimit;
            this.maxScaleLimit = maxScaleLimit;
            return this;
        }

        public float getMaxScaleLimit(){
            return maxScaleLimit;
        }

        public final Viewport setMinScale(@FloatRange(from = ABSOLUTE_MIN_SCALE, to = ABSOLUTE_MAX_SCALE)
                                                float minScale) {
            // A value above maxScaleLimit is ignored. Otherwise minScale only ever decreases while
            // minScaleLimit takes the value: with minScale 0.125, setMinScale(0.5) leaves minScale
            // at 0.125 and sets the limit to 0.5.
            if(minScale > maxScaleLimit){
                return this;
            }

            if (minScale < this.minScale) {
                this.minScale = minScale;
            }
            this.minScaleLimit = minScale;
            return this;
        }

        /**
         * 设置最小缩放比例，必要时提高最小缩放比例限制
         */
        public final Viewport setMinScaleWithLimit(@FloatRange(from = ABSOLUTE_MIN_SCALE, to = 1)
                                                float minScale) {
            // Raises minScaleLimit when it is lower, so after this call the limit is at least
            // minScale; 0.5 with a 0.125 limit sets both to 0.5.
            if (minScaleLimit < minScale) {
                minScaleLimit = minScale;
            }
            this.minScale = minScale;
            return this;
        }

        public final Viewport setScale(float scale) {
            // Only stored and scaled by copyStateTo; the controller reads scale from the matrix.
            this.scale = scale;
            return this;
        }
        
        public final Viewport setOffset(float x, float y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }
        
        public void savePosition() {
            if (savedPosition == null) {
                savedPosition = new Position();
            }
            savedPosition.x = offsetX;
            savedPosition.y = offsetY;
        }
        
        /**
         * @see #savePosition()
         */
        public void restorePosition() {
            if (savedPosition != null) {
                this.offsetX = savedPosition.x;
                this.offsetY = savedPosition.y;
            }
        }
        
        /**
         * 将点拖入 ViewBounds
         *
         * @param point  结果（不含中心偏移），被直接修改
         */
        public void mapPoint(float x, float y, @NonNull float[] point) {
            // Adds the offset, clamps into viewBounds and subtracts the offset again. With offset
            // 50, right edge 100 and x 70, the sum 120 clamps to 100, so point[0] is 50.
            float[] res = new float[2];
            clampToView(x + offsetX, y + offsetY, res);
            point[0] = res[0] - offsetX;
            point[1] = res[1] - offsetY;
        }
        
        /**
         * 将点拖入 ViewBounds ∩ ImageBounds
         *
         * @see #mapPoint(float, float, float[])
         */
        public void mapPointClamped(float x, float y, @NonNull float[] point) {
            float[] res = new float[2];
            // Image clamping runs last, so if the two rectangles do not overlap the image bounds
            // win.
            clampToView(x + offsetX, y + offsetY, res);
            float[] res2 = new float[2];
            clampToImage(res[0], res[1], res2);
            point[0] = res2[0] - offsetX;
            point[1] = res2[1] - offsetY;
        }
        
        /**
         * 将点拖入 ImageBounds
         *
         * @see #mapPoint(float, float, float[])
         */
        public void mapPointRaw(float x, float y, @NonNull float[] point) {
            float[] res2 = new float[2];
            // Clamps against image bounds only, skipping the view bounds.
            clampToImage(x + offsetX, y + offsetY, res2);
            point[0] = res2[0] - offsetX;
            point[1] = res2[1] - offsetY;
        }
        
        
        public final Viewport offsetBy(float dx, float dy) {
            // Only the offset moves; the matrix is not touched here.
            offsetX += dx;
            offsetY += dy;
            return this;
        }
        
        public final Viewport setLimitEnabled(boolean limitEnabled) {
            this.limitEnabled = limitEnabled;
            return this;
        }
        
        public final Viewport setScalable(boolean scalable) {
            this.scalable = scalable;
            return this;
        }
        
        public final Viewport setPanEnabled(boolean panEnabled) {
            this.panEnabled = panEnabled;
            return this;
        }

        public final boolean isScalable() {
            return scalable;
        }

        public final float getOffsetX() {
            return offsetX;
        }
        
        public final float getOffsetY() {
            return offsetY;
        }
        
        public final float getScale() {
            return scale;
        }
        
        public final float getMaxScale() {
            return maxScale;
        }
        
        public final float getMinScale() {
            return minScale;
        }

        public float getMinScaleLimit(){
            return minScaleLimit;
        }
        
        public final boolean isLimitEnabled() {
            return limitEnabled;
        }

        /**
         * The default rectangles span the whole float range, so they leave all edges effectively
         * open.
         */
        private RectF viewBounds = new RectF(-Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        private RectF imageBounds = new RectF(-Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        
        public final void setViewBounds(RectF bounds) {
            // Stored by reference, so later changes the caller makes to this RectF change the
            // clamping.
            viewBounds = bounds;
        }
        
        public final void clampToView(float x, float y, @NonNull float[] point) {
            // min then max: if left exceeds right, every x maps to left.
            point[0] = Math.max(viewBounds.left, Math.min(viewBounds.right, x));
            point[1] = Math.max(viewBounds.top, Math.min(viewBounds.bottom, y));
        }
        
        public final void setImageBounds(RectF imageBounds) {
            this.imageBounds = imageBounds;
        }

        public final void clampToImage(float x, float y, @NonNull float[] point) {
            point[0] = Math.max(imageBounds.left, Math.min(imageBounds.right, x));
            point[1] = Math.max(imageBounds.top, Math.min(imageBounds.bottom, y));
        }
        
        public boolean isPanEnabled() {
            return panEnabled;
        }

        /**
         * Each edge is rebuilt as its distance from the offset times the ratio, around the new
         * offset. With offset 100, view left 20 and ratio 0.5, des gets offset 50 and left 50 - 80
         * * 0.5 = 10. Limits, flags and the saved position are not copied.
         */
        public final void copyStateTo(final Viewport des, float scale) {
            if(des == null) {
                return;
            }
            des.setOffset(offsetX * scale, offsetY * scale);
            des.setScale(this.scale * scale);
            RectF viewBounds = new RectF();
            viewBounds.left = des.getOffsetX() - (offsetX - this.viewBounds.left) * scale;
            viewBounds.top = des.getOffsetY() - (offsetY - this.viewBounds.top) * scale;
            viewBounds.right = des.getOffsetX() + (this.viewBounds.right - offsetX) * scale;
            viewBounds.bottom = des.getOffsetY() + (this.viewBounds.bottom - offsetY) * scale;
            des.setViewBounds(viewBounds);
            RectF imageBounds = new RectF();
            imageBounds.left = des.getOffsetX() - (offsetX - this.imageBounds.left) * scale;
            imageBounds.top = des.getOffsetY() - (offsetY - this.imageBounds.top) * scale;
            imageBounds.right = des.getOffsetX() + (this.imageBounds.right - offsetX) * scale;
            imageBounds.bottom = des.getOffsetY() + (this.imageBounds.bottom - offsetY) * scale;
            des.setImageBounds(imageBounds);
        }
    }
}
