/*
 * Shows a template world of patches as an editable, scrollable canvas, and renders it to bitmaps
 * through PatchedWorldDrawable. setPatchedWorld stores the world and wraps it in a drawable.
 * relayoutWithScale runs on size changes or on request: it computes worldRect and fitScale, then
 * rebuildLayout creates one PatchView per fixed-size patch, and buildContent places them in a
 * scaled FrameLayout content layer with an optional mask view on top. patchViews, patchRects and
 * indexMap share one positional order, and the swap code relies on it when it moves rectangles and
 * views together. dispatchTouchEvent and onTouchEvent track which photo patch is checked, drag a
 * translucent copy of a photo to swap its data with another, or, in vertical scrolling mode, run a
 * long-press drag that reorders photo slots with animations.
 */
package com.norsato.puzzle.patchedworld;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.norsato.puzzle.patchedworld.codingUtil.TranslateHandler;
import com.norsato.puzzle.patchedworld.poster.AspectRatio;
import com.norsato.util.ResourceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 拼图编辑画布组件
 * <p>
 * 模板的各个区域组成一个World  <br>
 * 本组件就是表示这个World的外观，它可以缩放显示到某个View中，也可以渲染成一个指定大小的位图
 * 本类中所说的"Patch"是模板的各个区域，是个逻辑概念，不是指View，表示一个Patch的View是PatchView
 */
public class PatchedWorldView extends ScrollView implements PatchSelector {

    private static final String TAG = "PatchedWorldView";

    /**
     * 无效ID
     */
    private static final int INVALID_ID = -1;

    /**
     * 1:1的默认缩放
     */
    private static final float DEFAULT_SCALE = 1f;

    /**
     * 最小缩放比例
     */
    private static final float MIN_SCALE = 0.5f;

    public static final String KEY_TEXT_EDITABLE = "textEditable";

    /**
     * 拖动时图片的透明度
     */
    private static final float DRAG_IMAGE_ALPHA = 0.5f;

    /**
     * 拼图动画时长
     */
    private static final int ANIM_DURATION = 400;

    /**
     * PatchedWorld 的显示模式
     */
    private static final int MODE_FIT_WIDTH = 0;
    private static final int MODE_FIT_HEIGHT = 1;
    private static final int MODE_FIT_CENTER = 2;
    /**
     * Compared against patchedWorld.getState(). MODE_FIT_SCALE also makes rebuildLayout create
     * each PatchView with its isAfter flag set. MODE_FIT_CENTER has no case in updateFitScale, so
     * in that mode fitScale and worldRect keep whatever values they already had.
     */
    private static final int MODE_FIT_SCALE = 3;

    /**
     * 边界组件的厚度
     */
    private static final int BOUNDARY_WIDTH = 150;

    /**
     * 缩放动画时长
     */
    private static final long SCALE_DURATION = 500;

    /**
     * Centre of the drag image in content-layer coordinates, refreshed whenever the image moves;
     * its y becomes the content layer's pivot when buildContent runs.
     */
    private final PointF dragCenter = new PointF();

    /**
     * Sized to the number of patch views in buildContent, before any layoutPatchView call writes
     * into it. For each non-photo patch it holds that patch's clip mode at the patch's position,
     * and swapPatches later overwrites entries with group positions.
     */
    private int[] indexMap;

    protected PatchedWorldDrawable drawable;

    /**
     * Keyed by the patch's index in the world's patch list. Only fixed-size patches get a view, so
     * keys can have gaps. Most loops walk it by position with valueAt, so a position is not the
     * same thing as a key.
     */
    private final SparseArray<PatchView> patchViews = new SparseArray<>();

    /**
     * Layout rectangle of each patch view in content-layer pixels, stored under the same key as
     * its view so that positions line up with patchViews. The drag and swap code moves these
     * rectangles and animates the views to match.
     */
    private SparseArray<RectF> patchRects = new SparseArray<>();

    /**
     * Area the world occupies inside this view. updateFitScale fills it, and layoutPatchView and
     * the mask view read it.
     */
    protected final Rect worldRect = new Rect();

    protected float fitScale;

    /**
     * View id of the checked photo PatchView, or INVALID_ID when none is checked; it is saved
     * across instance-state restores.
     */
    private int checkedId = INVALID_ID;

    private PatchView.OnCheckedChangeListener checkedListener;

    private GestureDetector gestureDetector;

    /**
     * Guards PatchCheckListener against re-entry: any callback raised while it unchecks the
     * previous view returns at once instead of changing the selection again.
     */
    private boolean checkingInProgress = false;

    /**
     * True while a long-press drag is running; onInterceptTouchEvent and onTouchEvent then take
     * every event for the drag.
     */
    private boolean longPressed;

    /** 当前触摸事件控制的拼图 */
    private PatchView touchedView = null;

    /**
     * Written with the fully qualified name because the nested PatchedWorldListener interface at
     * the end of this class hides the package type with the same simple name.
     */
    private com.norsato.puzzle.patchedworld.PatchedWorldListener worldAwareListener;

    private PatchedWorldListener checkedChangeListener;

    /**
     * Top-left of the drag image in content-layer coordinates. ACTION_DOWN starts it at the
     * touched patch's rectangle, and each move adds the raw x delta and the y delta divided by
     * currentScale.
     */
    private float dragX;

    float dragY;

    private int currentIndex;

    private int targetIndex;

    PatchView draggingView;

    private ImageView dragImage;

    /**
     * Raw coordinates of the previous event, used to turn each move into a delta.
     */
    private float lastTouchY;

    private float lastTouchX;

    float touchY;

    /**
     * Touch y in content-layer coordinates, (raw y + scrollY) / currentScale. For example, raw 300
     * with scrollY 200 at scale 0.5 gives 1000.
     */
    float touchWorldY;

    /**
     * Touch x as the raw down position plus raw move deltas; unlike touchWorldY it is not divided
     * by the scale.
     */
    private float worldX;

    /**
     * Raw y of the up or cancel that ended a long-press drag. restoreDraggedView subtracts it from
     * touchWorldY to choose the scroll position.
     */
    private float touchStartY;

    /**
     * These four limits are set in enterLongPressMode from the view height. For a height of 900
     * they are upperThird 300, lowerLimit 600, upperFifth 180 and lowerFifthLimit 720.
     */
    int lowerLimit;

    int upperThird;

    int lowerFifthLimit;

    int upperFifth;

    /**
     * Content height minus view height, captured on each ACTION_DOWN; it is negative when the
     * content is shorter than the view.
     */
    int overflowHeight;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView builds the GestureDetector around it.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new TapGestureListener(this);

    /**
     * Null until buildContent runs and again after clearLayoutState. While it is null,
     * dispatchTouchEvent skips all custom handling.
     */
    FrameLayout contentLayer;

    private boolean useWorldMaskView = false;

    protected WorldMaskView worldMaskView = null;

    /** 允许更换照片标识 */
    private boolean supportSwapPatchPhoto = true;

    /**
     * 拼图模板中包含的表情个数
     */
    private int expressionAmount = -1;

    /** 拼图模板中包含的照片个数 */
    int photoAmount = -1;

    /**
     * 是否沿y轴滚动
     */
    boolean scrollableY = false;

    /**
     * 是否允许照片组件拖动交换
     */
    private boolean patchConfined = true;
    /** 按关联分组记录的组件索引 */
    private final SparseArray<List<Integer>> patchIndexGroups = new SparseArray<>();

    /**
     * Both flags go back to true whenever a touch ends or a touch session closes.
     */
    boolean allowScrollStart = true;
    boolean allowScrollEnd = true;
    private AlbumClickListener albumClickListener;
    /**
     * Bound to the looper of the thread that creates the view. It reposts dragUpdater every 15 ms
     * during a scrolling drag, and endTouchSession removes those posts.
     */
    final Handler handler = new Handler();

    /**
     * Always notifies checkedChangeListener, because it passes changed as true.
     */
    private void setCheckedId(int checkedId) {
        setCheckedIndex(checkedId, true);
    }

    /**
     * Attached to every photo PatchView in buildContent. It unchecks the previously checked view
     * and records the new id, or INVALID_ID when the view reports that it was unchecked.
     */
    private class PatchCheckListener implements PatchView.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(PatchView view, boolean isChecked) {
            if (checkingInProgress) {
                return;
            }
            // 更新选中状态
            checkingInProgress = true;
            if (checkedId != INVALID_ID) {
                setViewChecked(checkedId, false);
            }
            checkingInProgress = false;
            int id = view.getId();
            setCheckedId(isChecked ? id : INVALID_ID);

            // 更新mask的绘制
            postInvalidateMask();
        }
    }

    /**
     * Posted by updateDragging during a scrolling drag and removed by endTouchSession.
     */
    final Runnable dragUpdater = new AutoScrollRunnable(this);

    /**
     * Given only to photo patch views in scrolling mode when the template holds more than one
     * photo.
     */
    private final View.OnLongClickListener longClickListener = new ViewLongClickListener(this);

    /**
     * Height of the content layer captured on ACTION_DOWN; it stays -1 until the first touch.
     */
    float contentHeight = -1;

    /**
     * Makes animateToNormalScale and animateToOverview run even when currentScale already equals
     * their target; resetState clears it.
     */
    boolean forceScaleAnim = false;

    /**
     * Scale applied to contentLayer. rebuildLayout sets it, and the touch code divides y deltas by
     * it to get content coordinates.
     */
    float currentScale = DEFAULT_SCALE;
    private PatchView hoveredView;
    private AnimatorSet overviewAnimator;
    private AnimatorSet normalAnimator;
    /**
     * Set only to a view that is a direct child of contentLayer.
     */
    PatchView touchOriginalOwner = null;

    /**
     * Held until the next relayoutWithScale, which applies its checked id once the patch views
     * exist.
     */
    private PatchedWorldView.SavedState restoredState;

    /**
     * 保存选中的拼图ID
     */
    static class SavedState extends BaseSavedState {

        /**
         * Part of the Parcelable contract: the framework reads this static field to rebuild the
         * state from a Parcel.
         */
        public static final Parcelable.Creator<PatchedWorldView.SavedState> CREATOR = new SavedStateCreator();

        int checkedId;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the super state so that the Parcel constructor can read it back in the
            // same order.
            out.writeInt(checkedId);
        }

        SavedState(Parcel in) {
            super(in);
            checkedId = in.readInt();
        }
    }

    /**
     * Each constructor ends in initView, so the listener and gesture detector exist however the
     * view is inflated or built.
     */
    public PatchedWorldView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // ScrollView skips onDraw by default; without this call the patches drawn by onDraw would
        // never appear.
        setWillNotDraw(false);
        checkedListener = new PatchCheckListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // Called at the start of every relayout. It drops drag indices and views from the previous
        // layout and puts the scale back to 1 before rebuildLayout sets the requested scale.
        worldX = 0;
        touchWorldY = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        currentIndex = INVALID_ID;
        targetIndex = INVALID_ID;
        draggingView = null;
        hoveredView = null;
        forceScaleAnim = false;
        currentScale = DEFAULT_SCALE;
    }

    public PatchedWorldView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PatchedWorldView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 判断按压位置选中的View，如果不是当前View则返回这个View
     * <p>
     */
    @Override
    public synchronized PatchView findPatchAt(PatchView view, MotionEvent ev) {
        // Walks patch views in key order and returns the first photo patch view, other than the
        // given one and not delegating its touch, whose visual area contains the event. It returns
        // null when none does.
        PatchView touched = null;
        for (int i = 0; i < patchViews.size(); ++i) {
            PatchView v = patchViews.valueAt(i);
            if (!(v.getPatch() instanceof PosterPhotoPatch)) {
                continue;
            }
            if (v == view) {
                continue;
            }
            if (v.isDelegatingTouch()) {
                continue;
            }
            if (v.isTouchInsideVisual(ev)) {
                touched = v;
                break;
            }
        }
        return touched;
    }

    /**
     * 查找一个正在消费touch的view, 如果没有任何一个view对touch感兴趣则返回null，
     * <p><strong>如果有一个对touch感兴趣，则返回这个view</strong></p>
     */
    private PatchView getPatchViewConsumingTouch() {
        // Returns the first view, in key order, that reports it is consuming the touch.
        // handleTouch uses it so that only one patch owns a gesture.
        PatchView eventView = null;
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView v = patchViews.valueAt(i);
            if (v.isConsumingTouch()) {
                eventView = v;
                break;
            }
        }
        return eventView;
    }

    /**
     * 重新计算所有组件的布局
     */
    private void relayoutAllPatchViews() {
        // Re-runs layoutPatchView for every view so that the rectangles and layout params follow
        // the current worldRect and fitScale.
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            if (view != null) {
                layoutPatchView(view);
            }
        }
        invalidate();
    }

    /**
     * Appends every view whose patch passes all filters. With no filters every view matches.
     * outVec is not cleared first, and the result tells whether anything was added.
     */
    @Override
    public boolean selectMatching(@NonNull List<PatchView> outVec, @NonNull PatchFilter... filters) {
        boolean match = false;
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            VisualPatch patch = view.getPatch();
            boolean isBump = true;
            for (PatchFilter filter : filters) {
                if (!filter.accept(patch)) {
                    isBump = false;
                    break;
                }
            }
            if (isBump) {
                outVec.add(view);
                match = true;
            }
        }
        return match;
    }

    /**
     * Only photo patches are tested, and it returns true at the first one that passes every
     * filter. With no filters it returns true as soon as any photo patch exists.
     */
    @Override
    public boolean selectByFilter(@NonNull PatchFilter... filters) {
        boolean match;
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            VisualPatch patch = view.getPatch();
            if (patch instanceof PosterPhotoPatch) {
                Debug.b("patchview", "照片组件：" + patch.getTypeId());
                match = true;
                for (PatchFilter filter : filters) {
                    if (!filter.accept(patch)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-lays out only the given views, then invalidates the whole canvas; a null array just
     * triggers the redraw.
     */
    @Override
    public void selectAll(PatchView... patches) {
        if (patches != null) {
            for (PatchView patch : patches) {
                // 重新计算布局
                layoutPatchView(patch);
            }
        }
        // 重绘
        invalidate();
    }

    /**
     * Asks the world to bring the view's patch to the front; the child order of the views here is
     * left as it is.
     */
    @Override
    public void select(PatchView patch) {
        if (patchedWorld != null) {
            patchedWorld.bringToFront(patch.getPatch());
        }
    }

    /**
     * Grants the touch unless another view is already consuming it. The granted view becomes
     * touchedView, which dispatchTouchEvent forwards to the world-aware listener until the touch
     * ends.
     */
    @Override
    public synchronized boolean handleTouch(PatchView view, MotionEvent event) {
        PatchView eventView = getPatchViewConsumingTouch();
        if (eventView != null && eventView != view) {
            return false;
        }
        touchedView = view;
        return true;
    }

    /**
     * 设置是否支持滑动更换照片标识
     *
     * @param supportSwapPatchPhoto 是否支持配置
     */
    public void setSupportSwapPatchPhoto(boolean supportSwapPatchPhoto) {
        this.supportSwapPatchPhoto = supportSwapPatchPhoto;
    }

    public PatchedWorld getPatchedWorld() {
        return patchedWorld;
    }

    public void setExpressionAmount(int expressionAmount) {
        this.expressionAmount = expressionAmount;
    }

    public int getExpressionAmount() {
        return expressionAmount;
    }

    /**
     * The mask view is a separate child, so it needs its own invalidate to follow changes to the
     * patches.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (worldMaskView != null) {
            worldMaskView.invalidate();
        }
    }

    /**
     * 实现了滚动逻辑，结合 {@link #onTouchEvent(MotionEvent)}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a photo is selected, events are never intercepted, so the selected photo receives
        // its own gestures. Otherwise, in scrolling mode, a long-press drag intercepts even when
        // the ScrollView itself would not.
        if (hasSelectedPosterPhoto()) {
            return false;
        }
        // 只有沿y轴滚动时才拦截事件
        return scrollableY && (longPressed ||
                super.onInterceptTouchEvent(event)
        );
    }

    /**
     * While the content is scaled away from 1, a scroll offset beyond half the content height is
     * dropped rather than applied. For example, with a content height of 2000, a scrollY of 1100
     * is ignored.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if ((currentScale != DEFAULT_SCALE &&
                contentLayer != null && scrollY > contentLayer.getHeight() / 2)
                /* 缩放时限制越界滚动 */) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Maps each patch's normalized bounds onto the new pixel size. A plain patch spanning 0.25 to
     * 0.75 across a width of 1080 gets left 270 and right 810. Boundary patches become a
     * BOUNDARY_WIDTH band centred on the midline of their bounds; type one is vertical, with left
     * (0.25 + 0.25) * 1080 - 75 = 465 and right 615. Other boundary patches get a horizontal band
     * worked out the same way.
     */
    public void applyLayoutRatio(AspectRatio aspectRatio) {
        if (patchedWorld != null) {
            patchedWorld.setHeight(aspectRatio.getHeight());
            patchedWorld.setWidth(aspectRatio.getWidth());
            patchedWorld.resetBasePatch();

            LinkedList<VisualPatch> list = patchedWorld.getPatches();
            // With no patches it returns before relayout, so the view keeps its previous layout.
            if (list == null || list.isEmpty()) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                VisualPatch patch = list.get(i);
                if (patch == null) {
                    continue;
                }
                Rect bound = patch.boundary;
                RectF bounds = patch.normalizedBounds;
                // A patch without normalized bounds ends the whole method here: later patches are
                // not mapped and relayout is not called.
                if (bounds == null) {
                    return;
                }
                if (patch instanceof BoundaryPatch) {
                    if (((BoundaryPatch) patch).isTypeOne()) {
                        bound.left = (int) ((bounds.left + (bounds.right - bounds.left) / 2.0f) * aspectRatio.getWidth() - (BOUNDARY_WIDTH / 2.0f));
                        bound.right = bound.left + BOUNDARY_WIDTH;
                        bound.top = (int) (bounds.top * aspectRatio.getHeight());
                        bound.bottom = (int) (bounds.bottom * aspectRatio.getHeight());
                        patch.setWidth(bound.right - bound.left);
                        patch.setHeight(bound.bottom - bound.top);
                        patch.position.set(bound.left, bound.top);
                    }else {
                        bound.top = (int) ((bounds.top + (bounds.bottom - bounds.top) / 2.0f) * aspectRatio.getHeight() - (BOUNDARY_WIDTH / 2.0f));
                        bound.bottom = bound.top + BOUNDARY_WIDTH;
                        bound.left = (int) (bounds.left * aspectRatio.getWidth());
                        bound.right = (int) (bounds.right * aspectRatio.getWidth());
                        patch.setWidth(bound.right - bound.left);
                        patch.setHeight(bound.bottom - bound.top);
                        patch.position.set(bound.left, bound.top);
                    }
                }else{
                    bound.left = (int) (bounds.left * aspectRatio.getWidth());
                    bound.right = (int) (bounds.right * aspectRatio.getWidth());
                    bound.top = (int) (bounds.top * aspectRatio.getHeight());
                    bound.bottom = (int) (bounds.bottom * aspectRatio.getHeight());
                    patch.setWidth(bound.right - bound.left);
                    patch.setHeight(bound.bottom - bound.top);
                    patch.position.set(bound.left, bound.top);
                }

                // Every mapped patch records the new world size as its base size.
                patch.baseWidth = aspectRatio.getWidth();
                patch.baseHeight = aspectRatio.getHeight();
            }
            // Passing true scrolls back to the top, because the new ratio changes the content
            // height.
            relayout(true);
        }
    }


    /**
     * The cast relies on the state coming from onSaveInstanceState. The selection is only stored
     * here, because the patch views do not exist until the next relayout.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        PatchedWorldView.SavedState savedState = (PatchedWorldView.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        restoredState = savedState;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PatchedWorldView.SavedState ss = new PatchedWorldView.SavedState(superState);
        ss.checkedId = checkedId;
        return ss;
    }

    /**
     * Old size 0 by 0 means the first real size, and in that case relayout also scrolls to the
     * top.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化时重新布局，首次获得尺寸时回到顶部
        if (w != oldw || h != oldh) {
            relayout(oldw == 0 && oldh == 0);
        }
    }

    public void relayout(boolean includeChildLayout) {
        relayoutWithScale(DEFAULT_SCALE, includeChildLayout);
    }

    /**
     * The order matters: resetState clears the previous drag data, updateFitScale fills the
     * worldRect and fitScale that layoutPatchView reads, and only then are the views rebuilt. With
     * no size yet, nothing happens.
     */
    public void relayoutWithScale(float scale, boolean includeChildLayout) {
        // 当View还尚未初始化时
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        resetState();

        // 缩放值
        updateFitScale();

        rebuildLayout(scale);
        // Scrolls to the top only for a full layout at the default scale.
        if (scale == DEFAULT_SCALE && includeChildLayout) {
            this.scrollTo(0, 0);
        }
        // Applied once after a rebuild, since only then do the views with that ID exist.
        if (restoredState != null && restoredState.checkedId >= 0) {
            selectPatch(restoredState.checkedId);
            restoredState = null;
        }
    }

    /**
     * 更新缩放
     */
    public void updateFitScale() {
        // Without a world, fitScale and worldRect keep their current values.
        if (patchedWorld != null) {
            VisualPatch basePatch = patchedWorld.getBasePatch();
            // 根据显示模式计算相对于本View的缩放值
            switch (patchedWorld.getState()) {
                case MODE_FIT_WIDTH:
                case MODE_FIT_HEIGHT: {
                    // Both fit modes share this call, which writes the world's area into worldRect
                    // and returns the matching scale.
                    fitScale = basePatch.computeRelativeScale(getWidth(), getHeight(), worldRect);
                    break;
                }
                case MODE_FIT_SCALE: {
                    // Scales the world by its base width against the view width and writes the
                    // result into worldRect.
                    fitScale = PatchedWorld.computeScaledRect(
                            basePatch.getWidth(), getWidth(), patchedWorld.getTopmostPatch(), worldRect);
                    break;
                }
            }
        }
    }

    /**
     * Uses postInvalidate, so it can be called from off the UI thread.
     */
    protected void postInvalidateMask() {
        if (worldMaskView != null) {
            worldMaskView.postInvalidate();
        }
    }

    /**
     * 为每个图片播放从底部滑入的动画
     */
    public void slideInImages() {
        // Each image gets its own animation instance, and setFillAfter keeps it at the end
        // position. The list is cleared on every rebuild.
        for (ImageView img : slideImages) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
            anim.setFillAfter(true);
            img.startAnimation(anim);
        }
    }

    /**
     * 查找指定类型ID的PatchView
     *
     * @param patchType 拼图类型
     * @return 指定类型ID的PatchView
     */
    @Nullable
    public PatchView findImagePatchView(int patchType) {
        // Returns the first match in key order, so with duplicate type ids the lowest patch index
        // wins.
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            VisualPatch patch = view.getPatch();
            if (patch instanceof ImagePatch && ((ImagePatch) patch).getTypeId() == patchType) {
                return view;
            }
        }
        return null;
    }

    /**
     * 查找指定类型ID的PatchView
     *
     * @param patchType 拼图类型
     * @return 指定类型ID的PatchView
     */
    @Nullable
    public PatchView findPosterPhotoView(int patchType) {
        // Same search as findImagePatchView, restricted to photo patches.
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            VisualPatch patch = view.getPatch();
            if (patch instanceof PosterPhotoPatch && ((PosterPhotoPatch) patch).getTypeId() == patchType) {
                return view;
            }
        }
        return null;
    }

    /**
     * 重新摆放模板组成区域
     * <p>
     * 1. 模板中的每个片段，在这里都建立了相对应的View用于绘制
     * 2. 每个片段的位置、大小和缩放后的Bitmap由 {@link PatchView} 来控制绘制 <br>
     *
     * @param scale 缩放值
     */
    private void rebuildLayout(float scale) {
        // Discards every view and rectangle from the previous layout, then creates views while
        // holding the patch list's lock so that the list cannot change mid-walk.
        clearLayoutState();

        worldMaskView = null;
        currentScale = scale;
        // 先建立View对象，再添加到ContentLayer
        if (patchedWorld != null) {
            synchronized (patchedWorld.getPatches()) {
                LinkedList<VisualPatch> patches = patchedWorld.getPatches();
                for (VisualPatch patch : patches) {
                    if (patch.isFixedSize()) {
                        // indexOf returns the first equal element, so each view's key is the
                        // patch's position in the world list.
                        int id = patches.indexOf(patch);
                        final PatchView patchView = createPatchView(patch, patchedWorld.getState() == MODE_FIT_SCALE);
                        patchViews.put(id, patchView);
                        patchRects.put(id, new RectF());
                    }
                }

            }
            // Views are created first and placed afterwards, because buildContent sizes indexMap
            // from the finished patchViews.
            buildContent(scale);
            // 在下一帧重新布局
            post(this::requestLayout);
            //自动完成缩放动画
            if (scrollableY) {
                // In scrolling mode the content then animates back to normal scale 50 ms later.
                postDelayed(this::animateToNormalScale, 50);
            }
        }
    }

    /**
     * Also drops the cached animators, since they target the content layer that is being removed.
     */
    protected final void clearLayoutState() {
        removeAllViewsInLayout();
        contentLayer = null;
        overviewAnimator = null;
        normalAnimator = null;
        slideImages.clear();
        patchViews.clear();
        patchRects.clear();
        patchIndexGroups.clear();
    }

    /**
     * 设置组件最终缩放和定位
     *
     * @param view the patch view
     * @return 设置是的params参数
     */
    private ViewGroup.MarginLayoutParams layoutPatchView(@NonNull PatchView view) {
        // Maps the patch bounds through worldRect and fitScale into pixel margins and size, and
        // copies them into the rectangle at the view's position in patchRects. Non-photo patches
        // are also filed into patchIndexGroups by clip mode, with the mode recorded in indexMap.
        // indexMap must already be allocated, as buildContent does before its first call.
        ViewGroup.MarginLayoutParams params = null;
        VisualPatch patch = view.getPatch();
        if (patch != null) {
            Rect bounds = new Rect();

            patch.mapBoundsToRect(worldRect, fitScale, bounds);

            int width = bounds.width();
            int height = bounds.height();
            params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = bounds.left;
            params.topMargin = bounds.top;

            // indexOfValue compares by identity, and the same position is used in patchRects and
            // indexMap.
            int index = patchViews.indexOfValue(view);
            RectF rf = patchRects.valueAt(index);
            rf.set(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);

            if (patch instanceof PosterPhotoPatch) {
                //将spacingY赋给bottomMargin
                params.bottomMargin = patch.getSpacingY();
            } else {
                int clipMode = patch.getClipMode();
                indexMap[index] = clipMode;
                // 算出相同的参照组
                List<Integer> idxs = patchIndexGroups.get(clipMode);
                if (idxs == null) {
                    idxs = new ArrayList<>();
                    patchIndexGroups.put(clipMode, idxs);
                }
                idxs.add(index);
            }
            view.setScaleAndBounds(fitScale, worldRect);
            view.setLayoutParams(params);
        }
        return params;
    }

    /**
     * 创建View
     *
     * @param patch   模板组成片段
     * @param isAfter 是否缩放后显示
     * @return 创建的View
     */
    protected PatchView createPatchView(@NonNull VisualPatch patch, boolean isAfter) {
        // Overridable factory, so subclasses can supply their own PatchView type.
        return new PatchView(getContext(), patch, isAfter);
    }

    /**
     * 缩放指定条件的拼图区域
     *
     * @param scale  缩放倍率
     * @param filter 匹配的拼图区域
     */
    public void scalePatchesMatching(float scale, @Nullable PatchFilter filter) {
        // paddingDelta is the world width times scale; for example, a width of 1000 and a scale of
        // 0.02 give 20. Only rotated patches that pass the filter, or every rotated patch when the
        // filter is null, get the padding and a fresh layout.
        if (patchedWorld != null) {
            int paddingDelta = (int) (patchedWorld.getWidth() * scale);
            for (int i = 0; i < patchViews.size(); i++) {
                PatchView view = patchViews.valueAt(i);
                if (view == null) {
                    continue;
                }
                VisualPatch patch = view.getPatch();
                boolean apply = true;
                if (filter != null) {
                    if (!filter.accept(patch)) {
                        apply = false;
                    }
                }
                if (apply && patch != null && patch.isRotated()) {
                    patch.applyPaddingDelta(paddingDelta, paddingDelta);
                    layoutPatchView(view);
                }
            }
        }
    }

    /**
     * Reads each photo view's selected state rather than checkedId.
     */
    public boolean hasSelectedPosterPhoto() {
        boolean flag = false;
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            if (!(view.getPatch() instanceof PosterPhotoPatch)) {
                continue;
            }
            if (view.isSelected()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /** 绘制拼图 */
    @Override
    protected void onDraw(Canvas canvas) {
        // Patches are drawn by the drawable on this view's canvas after the ScrollView's own
        // drawing.
        super.onDraw(canvas);
        if (drawable != null) {
            drawable.drawPatches(canvas, false);
        }
    }

    public void setOnCheckedChangeListener(PatchedWorldListener listener) {
        checkedChangeListener = listener;
    }

    public void setOnClickAlbumListener(AlbumClickListener listener) {
        albumClickListener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * findViewById searches this view's whole hierarchy. An id that belongs to a view other than a
     * PatchView gives null.
     */
    @Nullable
    public PatchView getCheckedPatchView() {
        PatchView view = null;
        if (checkedId != INVALID_ID) {
            View v = findViewById(checkedId);
            if (v instanceof PatchView) {
                view = (PatchView) v;
            }
        }
        return view;
    }

    private void setViewChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof PatchView) {
            PatchView patchView = (PatchView) view;
            patchView.setChecked(checked);
        }
    }

    /**
     * Only swaps the reference; no redraw is requested here.
     */
    public void setPatchedWorldDrawable(PatchedWorldDrawable drawable) {
        if (this.drawable != drawable) {
            this.drawable = drawable;
        }
    }

    public PatchedWorldDrawable getPatchedWorldDrawable() {
        return drawable;
    }

    /**
     * 更新选中的拼图
     *
     * @param checkedId 选中的拼图ID
     */
    private void setCheckedIndex(int checkedId, boolean changed) {
        // With changed false, the id is updated without telling checkedChangeListener.
        this.checkedId = checkedId;
        if (changed && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, this.checkedId);
        }
    }

    /**
     * 设置拼图数据
     *
     * @param photoWorld 组件数据
     * @return 前一个PatchedWorld数据，未改变时返回null
     */
    public PatchedWorld setPatchedWorld(PatchedWorld photoWorld) {
        // Binds the world to this context, wraps it in a new drawable and silently clears the
        // selection. It does not rebuild the views itself; that happens on the next relayout.
        PatchedWorld oldWorld = null;
        if (patchedWorld != photoWorld) {
            oldWorld = patchedWorld;
            patchedWorld = photoWorld;
            if (patchedWorld != null) {
                patchedWorld.bindContext(getContext());
            }
            setPatchedWorldDrawable(patchedWorld != null ? new PatchedWorldDrawable(photoWorld) : null);
            setCheckedIndex(INVALID_ID, false);
        }
        return oldWorld;
    }

    /**
     * The current template; null until setPatchedWorld is called.
     */
    protected PatchedWorld patchedWorld;

    /**
     * The content layer scales about the view's horizontal centre and dragCenter's y. Patch views
     * are added in patchViews order, so each one's child index equals its position in patchViews.
     * The mask view, when used, is added after all patches.
     */
    private void buildContent(float scale) {
        contentLayer = new FrameLayout(getContext());
        contentLayer.setPivotX(getWidth() / 2);
        contentLayer.setPivotY(dragCenter.y);
        contentLayer.setScaleX(scale);
        contentLayer.setScaleY(scale);
        addView(contentLayer);

        indexMap = new int[patchViews.size()];
        for (int i = 0; i < patchViews.size(); i++) {
            final PatchView patchView = patchViews.valueAt(i);
            if (patchView == null) {
                continue;
            }
            // 滚动模式下，照片组件支持长按拖动
            if ((patchView.getPatch() instanceof PosterPhotoPatch) && scrollableY) {
                // More than one photo enables long-press dragging; exactly one photo only makes
                // the view clickable.
                if (photoAmount > 1) {
                    patchView.setOnLongClickListener(longClickListener);
                } else if (photoAmount == 1) {
                    patchView.setClickable(true);
                }
            }
            ViewGroup.MarginLayoutParams params = layoutPatchView(patchView);
            if (params != null) {
                contentLayer.addView(patchView, params);
            } else {
                contentLayer.addView(patchView);
            }
            if (patchView.getPatch() instanceof PosterPhotoPatch) {
                // 未设置ID时使用组件的类型ID
                if (patchView.getId() == -1) {
                    patchView.setId(patchView.getPatch().getTypeId());
                }
                patchView.setOnCheckedChangeWidgetListener(checkedListener);
            }
            attachPatchAware(patchView);
        }
        // The mask covers exactly worldRect and is added last, so it sits above every patch; album
        // clicks are forwarded to albumClickListener.
        if (useWorldMaskView) {
            if (worldMaskView == null) {
                worldMaskView = new WorldMaskView(getContext());
                worldMaskView.setOnClickAlbumListener(() -> {
                    if (albumClickListener != null) {
                        albumClickListener.onAlbumClick();
                    }
                });
            }
            worldMaskView.setPatchedWorld(patchedWorld);
            worldMaskView.setPatchedWorldMaskDrawable(new PatchedWorldMaskDrawable(patchedWorld));

            worldMaskView.setOverlay(new android.graphics.drawable.BitmapDrawable(getResources(), ResourceUtils.decodeResource(getResources(), R.drawable.puzzle_album_icon)),
                    com.renvozo.library.h.c.ScreenDensityHelper.dip2px(40.0F));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(worldRect.width(), worldRect.height());
            params.leftMargin = worldRect.left;
            params.topMargin = worldRect.top;
            contentLayer.addView(worldMaskView, params);
        }
    }

    /**
     * Photo and boundary patches both get this view as their PatchSelector; other patch types get
     * none.
     */
    protected void attachPatchAware(@NonNull PatchView patchView) {
        VisualPatch patch = patchView.getPatch();
        if (patch instanceof PosterPhotoPatch) {
            patchView.setPatchAwareComponent(this);
        } else if (patch instanceof BoundaryPatch) {
            patchView.setPatchAwareComponent(this);
        }
    }

    /**
     * All custom handling runs before the event reaches the ScrollView, and super is always called
     * at the end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 内容尚未创建时直接交给父类
        if (contentLayer == null) {
            return super.dispatchTouchEvent(ev);
        }
        // 各种事件监听处理
        boolean isDown = ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        // When a touch ends in scrolling mode, the scroll flags reset, the content animates back
        // to scale 1, and the touch session closes 50 ms later.
        boolean isEnd = ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP;
        if (isEnd) {
            touchedView = null;
            if (scrollableY) {
                allowScrollStart = true;
                allowScrollEnd = true;
                animateToNormalScale();
                postDelayed(this::endTouchSession, 50);
            }
        }

        // Down events are always handled. In scrolling mode every event is handled. Otherwise the
        // event must hit a translate handle of some patch, and only when photo swapping is
        // supported.
        boolean findChildTouch = (isDown || scrollableY || (supportSwapPatchPhoto && findTouchedPatch(ev) != null));
        if (findChildTouch) {
            switch (ev.getActionMasked()) {
                // Records the start point in content coordinates. When dragging is allowed, it
                // takes the topmost photo under the finger as the dragged view and starts the drag
                // origin at that view's rectangle.
                case MotionEvent.ACTION_DOWN: {
                    if (contentLayer.getChildCount() == 0) {
                        break;
                    }
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    worldX = lastTouchX;
                    touchWorldY = (lastTouchY + getScrollY()) / currentScale;
                    contentHeight = contentLayer.getHeight();
                    overflowHeight = (int) (contentHeight - getHeight());
                    if (patchConfined) {
                        currentIndex = findSwapIndex(worldX, touchWorldY);
                        // findSwapIndex returns a child position, and the size check keeps it
                        // inside the patch arrays.
                        if (currentIndex != INVALID_ID && currentIndex < patchRects.size()) {
                            draggingView = getPatchViewAt(currentIndex);
                            RectF rect = patchRects.valueAt(currentIndex);
                            if (rect != null) {
                                dragX = rect.left;
                                dragY = rect.top;
                            }
                        }
                    }
                    break;
                }
                // Positions are always accumulated. The drag image and hover target are updated
                // only for an in-place drag: not scrolling, confined, and with a patch picked on
                // down.
                case MotionEvent.ACTION_MOVE: {
                    float touchX = ev.getX();
                    touchY = ev.getY();
                    float deltaX = touchX - lastTouchX;
                    float deltaY = touchY - lastTouchY;
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    worldX += deltaX;
                    touchWorldY += deltaY / currentScale;
                    dragX += deltaX;
                    dragY += deltaY / currentScale;
                    if (scrollableY || !patchConfined || draggingView == null) {
                        break;
                    }
                    showDragImage(false);
                    updateDragImagePosition();
                    updateHoverTarget();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Lifting the finger while the overview zoom is still running cancels it and
                    // returns to normal scale.
                    if (overviewAnimator != null && overviewAnimator.isRunning()) {
                        overviewAnimator.cancel();
                        animateToNormalScale();
                        endTouchSession();
                    }
                    // An in-place drag swaps data on release, unlocks the hovered view, then
                    // reports the end of the drag and clears the drag image.
                    if (!scrollableY && patchConfined) {
                        finishDrag();
                        if (hoveredView != null) {
                            hoveredView.setPatchLocked(false);
                        }
                        notifyDragEnd();
                    }
                    break;
                }
            }
        } else {
            // For events this method does not handle, any hover lock and drag image left over are
            // cleared.
            if (hoveredView != null) {
                hoveredView.setPatchLocked(false);
            }
            if (dragImage != null) {
                notifyDragEnd();
            }
        }
        // 通知关注world的组件
        if (worldAwareListener != null) {
            // The listener only hears about touches the touched view marks as an intended
            // interaction.
            if (touchedView != null && touchedView.isTouchInteractingIntention()) {
                worldAwareListener.onPatchTouched(touchedView, ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The gesture detector sees every event. During a long-press drag each move updates the drag,
     * and up or cancel closes the session; otherwise up and cancel just remove any drag image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        //长按拼图后拦截事件
        if (longPressed) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    if (longPressed) {
                        updateDragging();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    touchStartY = ev.getY();
                    endTouchSession();
                    break;
                }
            }
            return true;
        } else {
            if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP) {
                clearDragView();
            }
        }
        return false;
    }

    /**
     * restoreDraggedView must run while longPressed is still true, because it reads that flag to
     * restore the scroll position.
     */
    void endTouchSession() {
        allowScrollStart = true;
        allowScrollEnd = true;
        handler.removeCallbacks(dragUpdater);
        restoreDraggedView();
        longPressed = false;
    }

    /**
     * Returns the first view, in key order, whose translate handle is under the event.
     */
    private PatchView findTouchedPatch(MotionEvent ev) {
        for (int i = 0; i < patchViews.size(); i++) {
            PatchView view = patchViews.valueAt(i);
            if (view != null && view.isGizmoTouched(ev, TranslateHandler.class)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Among photo patches containing the point (in scrolling mode only the vertical band is
     * checked), it returns the content-layer child index of the one drawn on top, or -1. Because
     * buildContent adds patch views first and in order, that child index is also the view's
     * position in patchViews.
     */
    private int findSwapIndex(float worldX, float worldY) {
        if (contentLayer == null || patchViews.size() == 0) {
            return -1;
        }
        int topChildIndex = -1;
        int topPatchIndex = -1;
        for (int i = 0; i < patchViews.size(); i++) {
            if (!(patchViews.valueAt(i).getPatch() instanceof PosterPhotoPatch)) {
                continue;
            }
            RectF rectF = patchRects.valueAt(i);
            boolean contains;
            if (scrollableY) {
                contains = worldY > rectF.top && worldY < rectF.bottom;
            } else {
                contains = worldX > rectF.left && worldX < rectF.right && worldY > rectF.top && worldY < rectF.bottom;
            }
            if (contains) {
                int childIndex = contentLayer.indexOfChild(patchViews.valueAt(i));
                // 取最上层的组件
                if (topPatchIndex == -1 || topChildIndex < childIndex) {
                    topPatchIndex = i;
                    topChildIndex = childIndex;
                }
            }
        }
        return topChildIndex;
    }

    /**
     * Unlike findSwapIndex, it returns the first position found, with no topmost check.
     */
    private int findPhotoIndexAt(float x, float y) {
        for (int i = 0; i < patchViews.size(); i++) {
            if (!(patchViews.valueAt(i).getPatch() instanceof PosterPhotoPatch)) {
                continue;
            }
            RectF rF = patchRects.valueAt(i);
            if (scrollableY) {
                if (y > rF.top && y < rF.bottom) {
                    return i;
                }
            } else {
                if (x > rF.left && x < rF.right && y > rF.top && y < rF.bottom) {
                    return i;
                }
            }
        }
        return INVALID_ID;
    }

    /**
     * Takes a position, not a key, and returns null for INVALID_ID or a position past the end.
     */
    public PatchView getPatchViewAt(int index) {
        if (index != INVALID_ID && index < patchViews.size()) {
            int key = patchViews.keyAt(index);
            return patchViews.get(key);
        }
        return null;
    }

    public boolean isScrollableY() {
        return scrollableY;
    }

    /**
     * Animates to scale 1 over 500 ms and tells the world-aware listener. The animator is built
     * once per layout and reused until clearLayoutState drops it.
     */
    private void animateToNormalScale() {
        if (currentScale != DEFAULT_SCALE || forceScaleAnim) {
            if (normalAnimator == null) {
                normalAnimator = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", DEFAULT_SCALE).setDuration(SCALE_DURATION);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayer, "scaleY", DEFAULT_SCALE).setDuration(SCALE_DURATION);
                normalAnimator.playTogether(scaleX, scaleY);
                normalAnimator.addListener(new SwapAnimationListener(this));
            }
            normalAnimator.start();
            if (worldAwareListener != null) {
                worldAwareListener.onWorldAttached(this);
            }
        }
    }

    /**
     * If the content is already at minimum scale and no animation is forced, only a drag enters
     * long-press mode. Otherwise it pivots on the touch point and zooms out to 0.5. A non-drag
     * first scrolls to a quarter of the height, for example 400 for a height of 1600.
     */
    private void animateToOverview(boolean dragging) {
        if (currentScale == MIN_SCALE && !forceScaleAnim) {
            if (dragging) {
                enterLongPressMode();
            }
        } else {
            contentLayer.setPivotX(getWidth() / 2);
            contentLayer.setPivotY(touchWorldY);
            if (!dragging) {
                int y = getHeight() / 4;
                scrollTo(0, y);
            }
            if (overviewAnimator == null) {
                overviewAnimator = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", MIN_SCALE).setDuration(SCALE_DURATION);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayer, "scaleY", MIN_SCALE).setDuration(SCALE_DURATION);
                overviewAnimator.addListener(new FitAnimationListener(this, dragging));
                overviewAnimator.playTogether(scaleX, scaleY);
            }
            overviewAnimator.start();
            if (worldAwareListener != null) {
                worldAwareListener.onWorldDetached(this);
            }
        }
    }

    /**
     * Released over a different photo, the dragged patch copies the target's photo data, both
     * views recentre, and the selection is cleared. Released over its own slot or over a gap, the
     * view found there, if any, is just unlocked.
     */
    private void dropDraggedPatch() {
        targetIndex = findSwapIndex(worldX, touchWorldY);
        if (targetIndex != currentIndex && currentIndex != INVALID_ID && targetIndex != INVALID_ID && draggingView != null) {
            final PatchView target = getPatchViewAt(targetIndex);
            if (target != null) {
                // 拷贝数据
                ((PosterPhotoPatch) draggingView.getPatch()).copyFrom(((PosterPhotoPatch) target.getPatch()));
                draggingView.recenter();
                target.recenter();
                clearSelection();
                invalidate();
            }
        } else {
            final PatchView target = getPatchViewAt(targetIndex);
            if (target != null) {
                target.setPatchLocked(false);
                target.invalidate();
            }
        }
    }

    /**
     * Keeps the last valid target while the finger is over a gap. A swap waits until the finger
     * passes a threshold. With the current slot at top 0 and height 400 and the target at top 400
     * and height 300, dragging down swaps only once touchWorldY reaches 300.
     */
    private void swapPatchesWhileDragging() {
        int findIndex = findSwapIndex(worldX, touchWorldY);
        if (findIndex != INVALID_ID) {
            targetIndex = findIndex;
        }
        if (targetIndex != currentIndex && currentIndex != INVALID_ID && targetIndex != INVALID_ID) {
            final PatchView target = getPatchViewAt(targetIndex);
            int curIndex = currentIndex;
            int tarIndex = targetIndex;
            RectF currentRect = patchRects.valueAt(curIndex);
            RectF targetRect = patchRects.valueAt(tarIndex);
            if (currentRect == null || targetRect == null) {
                return;
            }
            boolean dragToBottom = currentRect.top < targetRect.top;
            if (dragToBottom && touchWorldY < currentRect.top + targetRect.height()) {
                return;
            }
            if (!dragToBottom && touchWorldY > targetRect.top + currentRect.height()) {
                return;
            }
            // Direction 1 means dragging down, 0 dragging up; the horizontal directions 2 and 3
            // are not used from here.
            swapRects(curIndex, tarIndex, dragToBottom ? 1 : 0);
            swapPatches(curIndex, tarIndex, dragToBottom ? 1 : 0);
            if (target != null) {
                target.animate().x(patchRects.valueAt(tarIndex).left).y(patchRects.valueAt(tarIndex).top).setDuration(ANIM_DURATION);
                hoveredView = getPatchViewAt(targetIndex);
            }
            if (draggingView != null) {
                draggingView.animate().x(patchRects.valueAt(curIndex).left).y(patchRects.valueAt(curIndex).top).setDuration(ANIM_DURATION);
            }
        }
    }

    /**
     * Moves A into B's slot and B into A's, aligned so that they stay packed. With A at
     * (0,0,100,400) and B at (0,400,100,700), direction 1 gives A (0,300,100,700) and B
     * (0,0,100,300). Direction 0 aligns top to top and bottom to bottom the other way round;
     * directions 2 and 3 do the same horizontally.
     */
    private void swapRects(int indexA, int indexB, @IntRange(from = 0, to = 3) int direction) {
        RectF rectA = patchRects.valueAt(indexA);
        RectF rectB = patchRects.valueAt(indexB);

        float left_a = rectA.left;
        float top_a = rectA.top;
        float right_a = rectA.right;
        float bottom_a = rectA.bottom;

        float left_b = rectB.left;
        float top_b = rectB.top;
        float right_b = rectB.right;
        float bottom_b = rectB.bottom;

        switch (direction) {
            case 0:
                rectA.set(left_b, top_b, left_b + rectA.width(), top_b + rectA.height());
                rectB.set(left_a, bottom_a - rectB.height(), left_a + rectB.width(), bottom_a);
                break;
            case 1:
                rectA.set(left_b, bottom_b - rectA.height(), left_b + rectA.width(), bottom_b);
                rectB.set(left_a, top_a, left_a + rectB.width(), top_a + rectB.height());
                break;
            case 2:
                rectA.set(left_b, top_b, left_b + rectA.width(), top_b + rectA.height());
                rectB.set(right_a - rectB.width(), top_a, right_a, top_a + rectB.height());
                break;
            case 3:
                rectA.set(right_b - rectA.width(), top_b, right_b, top_b + rectA.height());
                rectB.set(left_a, top_a, left_a + rectB.width(), top_a + rectB.height());
                break;
            default:
                break;
        }
    }

    /**
     * The image is created on the first call only, so visible matters only then. A bitmap is shown
     * only for image patches; other patches leave the image and its position unchanged.
     */
    private void showDragImage(boolean visible) {
        if (dragImage == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(draggingView.getWidth(), draggingView.getHeight());
            dragImage = new ImageView(getContext());
            contentLayer.addView(dragImage, params);
            dragImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        dragImage.setAlpha(DRAG_IMAGE_ALPHA);
        if (draggingView.getPatch() instanceof ImagePatch) {
            dragImage.setImageBitmap(((ImagePatch) draggingView.getPatch()).getBitmap2());
            dragImage.setX(dragX);
            dragImage.setY(dragY);
            dragCenter.set(dragImage.getX() + dragImage.getWidth() / 2, dragImage.getY() + dragImage.getHeight() / 2);
        }
    }

    private void updateDragImagePosition() {
        if (dragImage != null) {
            dragImage.setX(dragX);
            dragImage.setY(dragY);
            dragCenter.set(dragImage.getX() + dragImage.getWidth() / 2, dragImage.getY() + dragImage.getHeight() / 2);
        }
    }

    /**
     * Once the finger leaves the starting photo, the translucent copy replaces it, the photo under
     * the finger is locked, any earlier hovered photo is unlocked, and onHoverChanged fires on
     * every such move. Back over the start, only the previous hover is unlocked.
     */
    private void updateHoverTarget() {
        final PatchView previous = hoveredView;
        targetIndex = findSwapIndex(worldX, touchWorldY);
        if (targetIndex != currentIndex) {
            dragImage.setVisibility(VISIBLE);
            draggingView.setVisibility(INVISIBLE);
            draggingView.setDragging(true);
            if (checkedChangeListener != null) {
                checkedChangeListener.onHoverChanged();
            }
            hoveredView = getPatchViewAt(targetIndex);
            if (hoveredView != null) {
                hoveredView.setPatchLocked(true);
            }
            if (previous != hoveredView && previous != null) {
                previous.setPatchLocked(false);
            }
            if (worldMaskView != null) {
                worldMaskView.invalidate();
            }
        } else if (previous != null) {
            previous.setPatchLocked(false);
            if (worldMaskView != null) {
                worldMaskView.invalidate();
            }
        }
    }

    /**
     * Shows the dragged view again without moving it back to its rectangle.
     */
    private void clearDragView() {
        if (draggingView != null) {
            draggingView.setVisibility(VISIBLE);
            draggingView.setDragging(false);
        }
        contentLayer.removeView(dragImage);
        dragImage = null;
        draggingView = null;
        hoveredView = null;
    }

    /**
     * Also snaps the dragged view back to its recorded rectangle and redraws the mask.
     */
    private void resetDragView() {
        if (draggingView != null) {
            draggingView.setVisibility(VISIBLE);
            draggingView.setDragging(false);
            if (currentIndex != INVALID_ID && currentIndex < patchRects.size() && patchRects.valueAt(currentIndex) != null) {
                draggingView.setX(patchRects.valueAt(currentIndex).left);
                draggingView.setY(patchRects.valueAt(currentIndex).top);
            }
        }
        contentLayer.removeView(dragImage);
        dragImage = null;
        draggingView = null;
        hoveredView = null;
        if (worldMaskView != null) {
            worldMaskView.invalidate();
        }
    }

    /**
     * Snaps the view back and reapplies its visual bounds. After a long press it scrolls so that
     * the touched content point sits at the raw y of release: touchWorldY 1200 and touchStartY 400
     * give a scroll of 800.
     */
    private void restoreDraggedView() {
        if (draggingView != null) {
            draggingView.setVisibility(VISIBLE);
            draggingView.setDragging(false);
            if (currentIndex != INVALID_ID) {
                draggingView.setX(patchRects.valueAt(currentIndex).left);
                draggingView.setY(patchRects.valueAt(currentIndex).top);
                draggingView.applyVisualBound();
            }
        }
        contentLayer.removeView(dragImage);
        dragImage = null;
        draggingView = null;
        hoveredView = null;
        if (longPressed) {
            contentLayer.setPivotX(getWidth() / 2);
            contentLayer.setPivotY(touchWorldY);
            scrollTo(0, (int) (touchWorldY - touchStartY));
        }
    }

    /**
     * 按比例渲染拼图Bitmap
     *
     * @return 渲染后拼图Bitmap
     */
    public Bitmap getPatchBitmap(float scale) {
        // Returns null while no world is set.
        return drawable != null ? drawable.renderScaled(scale) : null;
    }

    /**
     * 获取一定尺寸的拼图Bitmap
     *
     * @param width  拼图Bitmap 宽度
     * @param height 拼图Bitmap 高度
     * @return 渲染后拼图Bitmap
     */
    public Bitmap getPatchBitmapSized(int width, int height) {
        return drawable != null ? drawable.renderBitmap(width, height) : null;
    }

    /**
     * In scrolling mode it reschedules dragUpdater 15 ms later, which gives the drag its periodic
     * updates.
     */
    final void updateDragging() {
        updateDragImagePosition();
        swapPatchesWhileDragging();
        if (scrollableY) {
            handler.postDelayed(dragUpdater, 15);
        }
    }

    /**
     * 完成拖动效果
     */
    private void finishDrag() {
        // Moves the image to the final position before the drop target is looked up.
        updateDragImagePosition();
        dropDraggedPatch();
    }

    /**
     * 交换两组关联组件的位置
     *
     * @param indexA    第一个View位置
     * @param indexB    第二个View位置
     * @param direction 移动方向
     */
    private void swapPatches(int indexA, int indexB, @IntRange(from = 0, to = 3) int direction) {
        // Looks up the group lists stored under indexA and indexB and points their indexMap
        // entries at the other group. It then offsets each member by the size difference, with
        // horizontal offsets only for anchors 1 and 3, and finally exchanges the two lists. With
        // heights 400 and 300 the delta is 100, negated to -100 when dragging down.
        RectF rectA = patchRects.valueAt(indexA);
        RectF rectB = patchRects.valueAt(indexB);

        // 两个区域的尺寸差
        float deltaHeight = rectA.height() - rectB.height();
        float deltaWidth = rectA.width() - rectB.width();

        List<Integer> idxsA = patchIndexGroups.get(indexA);
        List<Integer> idxsB = patchIndexGroups.get(indexB);

        if (idxsA != null) {
            for (Integer id : idxsA) {
                indexMap[id] = indexB;
            }
        }

        if (idxsB != null) {
            for (Integer id : idxsB) {
                indexMap[id] = indexA;
            }
        }

        List<Integer> toMove; // 同时移动高度
        List<Integer> toMove2; // 只移动宽度
        if (direction == 1) {
            deltaWidth = -deltaWidth;
            deltaHeight = -deltaHeight;
            toMove = idxsB;
            toMove2 = idxsA;
        } else {
            toMove = idxsA;
            toMove2 = idxsB;
        }

        if (toMove != null) {
            for (Integer index : toMove) {
                PatchView view = patchViews.valueAt(index);
                VisualPatch patch = view.getPatch();
                // Lowered image patches stay where they are.
                if (patch instanceof ImagePatch && ((ImagePatch) patch).isLowered()) {
                    continue;
                }
                boolean moveWidth = patch.getAnchor() == 1 || patch.getAnchor() == 3;
                RectF rf = patchRects.valueAt(index);
                rf.offset(moveWidth ? deltaWidth : 0, deltaHeight);
                view.animate().x(rf.left).y(rf.top).setDuration(ANIM_DURATION);
            }
        }

        if (toMove2 != null) {
            for (Integer index : toMove2) {
                PatchView view = patchViews.valueAt(index);
                VisualPatch patch = view.getPatch();
                if (patch instanceof ImagePatch && ((ImagePatch) patch).isLowered()) {
                    continue;
                }
                boolean moveWidth = patch.getAnchor() == 1 || patch.getAnchor() == 3;
                RectF rf = patchRects.valueAt(index);
                rf.offset(moveWidth ? deltaWidth : 0, 0);
                view.animate().x(rf.left).y(rf.top).setDuration(ANIM_DURATION);
            }
        }
        patchIndexGroups.put(indexA, idxsB);
        patchIndexGroups.put(indexB, idxsA);
    }

    /**
     * 通知拖动结束
     */
    private void notifyDragEnd() {
        // The listener hears of the end before the drag view is reset.
        if (checkedChangeListener != null) {
            checkedChangeListener.onSwapFinished();
        }
        resetDragView();
    }

    /**
     * 更新选中的拼图
     *
     * @param checkedId 选中的拼图ID
     */
    private void selectPatchInternal(int checkedId, boolean changed) {
        // Skip if changes are same to the checked id
        if (checkedId != INVALID_ID) {
            // Choosing the already checked id does nothing; INVALID_ID always runs, which clears
            // the current selection.
            if (checkedId == this.checkedId) {
                return;
            }
        }

        // 取消之前的选中状态
        if (this.checkedId != INVALID_ID) {
            setViewChecked(this.checkedId, false);
        }

        // 选中新的组件
        if (checkedId != INVALID_ID) {
            setViewChecked(checkedId, true);
        }
        setCheckedIndex(checkedId, changed);
        // Redraw the mask
        postInvalidateMask();
    }

    /**
     * Notifies checkedChangeListener with INVALID_ID, like any other selection change.
     */
    public void clearSelection() {
        selectPatch(INVALID_ID);
    }

    public void selectPatch(int checkedId) {
        selectPatchInternal(checkedId, true);
    }

    /**
     * 进入长按模式
     */
    final void enterLongPressMode() {
        // Needs the dragged view chosen on ACTION_DOWN; without one nothing changes. The view is
        // hidden and replaced by the visible translucent copy.
        if (draggingView != null) {
            longPressed = true;
            int viewHeight = getHeight();
            upperThird = viewHeight / 3;
            lowerLimit = 2 * upperThird;
            upperFifth = viewHeight / 5;
            lowerFifthLimit = 4 * upperFifth;
            draggingView.setVisibility(INVISIBLE);
            showDragImage(true);
        }
    }

    public void setPhotoAmount(int photoAmount) {
        this.photoAmount = photoAmount;
    }

    public int getPhotoAmount() {
        return photoAmount;
    }

    public void setPhotoPatchConfined(boolean confined) {
        patchConfined = confined;
    }

    public void setWorldScrollableOnYAxis(boolean scrollableY) {
        this.scrollableY = scrollableY;
    }

    public void setWorldAwareComponent(com.norsato.puzzle.patchedworld.PatchedWorldListener listener) {
        this.worldAwareListener = listener;
    }

    /**
     * Views that are not direct children of the content layer are ignored.
     */
    public void setTouchOriginalOwner(PatchView owner) {
        if (contentLayer != null) {
            if (contentLayer.indexOfChild(owner) != -1) {
                touchOriginalOwner = owner;
            }
        }
    }

    /**
     * 幻灯片列表
     */
    public final List<ImageView> slideImages = new ArrayList<>();

    /**
     * Takes effect on the next rebuild, when buildContent adds or skips the mask.
     */
    public void setUseWorldMaskView(boolean useWorldMaskView) {
        this.useWorldMaskView = useWorldMaskView;
    }

    /**
     * onCheckedChanged fires on notified selection changes, onHoverChanged on each move while a
     * dragged photo is over another slot, and onSwapFinished when an in-place drag ends.
     */
    public interface PatchedWorldListener {
        void onSwapFinished();

        void onCheckedChanged(@NonNull PatchedWorldView view, int checkedId);

        void onHoverChanged();
    }
}
