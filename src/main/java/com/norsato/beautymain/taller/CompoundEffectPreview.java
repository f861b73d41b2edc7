/*
 * Custom RelativeLayout that draws a list of ImageEffect objects and forwards touch events to
 * them. Each event first passes through a TouchGestureDetector, and the resulting pointer state
 * goes to every effect. Size changes are reported to registered listeners, with the first non-zero
 * size kept apart from later resizes. Minimum paddings are kept in both dp and px, converted with
 * the screen density.
 */
package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.norsato.beautymain.widget.gesturewidget.GestureController;

import java.util.ArrayList;

/**
 * 画特效的自定义控件
 */
public class CompoundEffectPreview extends RelativeLayout {
    private static final String TAG = CompoundEffectPreview.class.getSimpleName();

    private ArrayList<ImageEffect> effects = new ArrayList();//特效集合，存储于画布上的各种特效

    private static final boolean ENABLED = true;

    private boolean needTouchEditHelper = true;//是否需要对画布上的特效进行用户交互

    private static final int DEFAULT_PADDING_DIP = 10;//默认的padding，单位是dp

    private int minimalHorizontalPaddingDip = DEFAULT_PADDING_DIP;//默认水平方上的最小padding

    private int minimalVerticalPaddingDip = DEFAULT_PADDING_DIP;//默认垂直方向上的最小padding

    private int minimalHorizontalPadding;//实际水平方向上的padding，与密度有关

    private float density;//屏幕密度

    private int minimalVerticalPadding;//实际垂直方向的padding，与密度有关

    private ArrayList<PreviewSizeListener> sizeListeners = new ArrayList();//控件的大小变化监听器

    private boolean firstSizeChange = true;//是否是首次改变大小

    private GestureController gestureController;//手势控制

    /**
     * Created at field initialization, before the constructor body runs, so it already exists when
     * gestureController is built.
     */
    private GestureController.GestureListener gestureListener = new PreviewGestureListener(this);

    private TouchGestureDetector touchEditHelper;

    PreviewLongPressListener longClickListener;

    public CompoundEffectPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ENABLED is true, so this clears the ViewGroup's default will-not-draw flag and onDraw is
        // called.
        setWillNotDraw(!ENABLED);
        // Can be replaced later through setTouchEditHelperF; onTouchEvent uses whichever instance
        // is current.
        this.touchEditHelper = new TouchGestureDetector(this, true, 4);
        this.density = getResources().getDisplayMetrics().density;
        // For example, density 1.5 turns the 10 dp default into 15 px; the cast truncates, so
        // density 1.75 gives 17 px, not 17.5.
        this.minimalHorizontalPadding = (int) (this.minimalHorizontalPaddingDip * this.density);//px
        this.minimalVerticalPadding = (int) (this.minimalVerticalPaddingDip * this.density);
        this.gestureController = new GestureController(getContext(), this.gestureListener);
        this.gestureController.setDelay(200);
    }

    /**
     * 移除一个特效
     */
    public void removeEffect(ImageEffect paramImageEffect) {
        // Removes the first equal entry; an effect that is not in the list leaves it unchanged.
        this.effects.remove(paramImageEffect);
    }

    /**
     * 获取水平方向的padding
     */
    public int getMinimalHorizontalPadding() {
        return this.minimalHorizontalPadding;
    }

    /**
     * 获取水平方向上dp的padding
     */
    public int getMinimalHorizontalPaddingInDip() {
        return this.minimalHorizontalPaddingDip;
    }

    /**
     * 获取垂直方向的padding
     */
    public int getMinimalVerticalPadding() {
        return this.minimalVerticalPadding;
    }

    /**
     * 获取垂直方向上dp的大小
     */
    public int getMinimalVerticalPaddingInDip() {
        return this.minimalVerticalPaddingDip;
    }

    /**
     * 控件的绘制
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Effects draw in list order, so later ones paint over earlier ones; for each, drawOn runs
        // before drawEffect, and null entries are skipped.
        for (ImageEffect effect : effects) {
            if (effect != null) {
                effect.drawOn(canvas);
                effect.drawEffect(canvas);
            }
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-sized passes are ignored. The flag flips only when a non-null listener is notified,
        // so with no listeners registered the next size change still counts as the first.
        if ((w > 0) && (h > 0))
            if (this.firstSizeChange)
                for (PreviewSizeListener listener : this.sizeListeners) {
                    if (listener != null) {
                        listener.onPreviewFirstSized(this);
                        this.firstSizeChange = false;
                    }
                }
            else
                for (PreviewSizeListener listener : this.sizeListeners) {
                    if (listener != null) {
                        listener.onPreviewResized(this);
                        this.firstSizeChange = false;
                    }
                }
    }


    public boolean onTouchEvent(MotionEvent event) {
        if (!needTouchEditHelper)
            return super.onTouchEvent(event);
        // The detector sees every event before dispatch, so all effects get the same pointer state
        // for this event.
        TouchGestureDetector.PointerState pointerState = touchEditHelper.onTouchEvent(event);
        // ACTION_MASK strips the pointer index bits, so down and up events of extra fingers match
        // the POINTER cases.
        switch (event.getAction()& MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                //手指第一次按下
                for (ImageEffect effect : effects) {
                    if (effect != null) {
                        effect.onTouchStart(event, pointerState);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                //手指点击屏幕移动
                for (ImageEffect effect : effects) {
                    if (effect != null) {
                        effect.onTouchMove(event, pointerState);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                //当父View拦截后 发生
                for (ImageEffect effect : effects) {
                    if (effect != null) {
                        effect.onTouchDoubleTap(event, pointerState);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                for (ImageEffect effect : effects) {
                    if (effect != null) {
                        effect.onTouchDoubleTap(event, pointerState);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //一根手指抬起还有一或多根手指按在屏幕上
                for (ImageEffect effect : effects)
                    if (effect != null) {
                        effect.onTouchEnd(event, pointerState);
                    }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //屏幕上已有手指按下后，又有一跟手指按下
                for (ImageEffect effect : effects)
                    if (effect != null) {
                        effect.onTouchCancel(event, pointerState);
                    }
                this.invalidate();
                break;
        }

        // Every event is consumed while the helper is enabled, including actions not listed, so
        // View's own click and long-click handling is skipped.
        return true;
    }

    /**
     * The old list is emptied and the given list is kept by reference, so later addEffect and
     * removeEffect calls change the caller's list too. It must not be null, or drawing and touch
     * dispatch throw.
     */
    public void setEffects(ArrayList<ImageEffect> effects) {
        this.effects.clear();
        this.effects = effects;
    }

    public void setMinimalHorizontalPadding(int px) {
        this.minimalHorizontalPadding = px;//px
        // Division by density truncates: at density 2.0, 25 px stores 12 dp, and converting back
        // would give 24 px.
        this.minimalHorizontalPaddingDip = (int) (this.minimalHorizontalPadding / this.density);//dp
    }

    public void setMinimalHorizontalPaddingInDip(int dip) {
        this.minimalHorizontalPaddingDip = dip;//dp
        // Keeps the px value in step; at density 3.0, 8 dp becomes 24 px.
        this.minimalHorizontalPadding = (int) (this.minimalHorizontalPaddingDip * this.density);//px
    }

    public void setMinimalVerticalPadding(int px) {
        this.minimalVerticalPadding = px;  //px
        // Same truncating px-to-dp conversion as the horizontal setter.
        this.minimalVerticalPaddingDip = (int) (this.minimalVerticalPadding / this.density);    //dp
    }

    public void setMinimalVerticalPaddingInDip(int dip) {
        this.minimalVerticalPaddingDip = dip;   //dp
        this.minimalVerticalPadding = (int) (this.minimalVerticalPaddingDip * this.density);  //px
    }

    /**
     * 是否需要触摸事件交互
     */
    public void setNeedTouchEditHelper(boolean needTouchEditHelper) {
        // When false, onTouchEvent hands every event to RelativeLayout and effects receive no
        // touches.
        this.needTouchEditHelper = needTouchEditHelper;
    }

    /**
     * Overloads View.setOnLongClickListener by parameter type rather than overriding it; the
     * listener is kept in a package-visible field.
     */
    public void setOnLongClickListener(PreviewLongPressListener listener) {
        this.longClickListener = listener;
    }

    public void setTouchEditHelperF(TouchGestureDetector touchEditHelper) {
        this.touchEditHelper = touchEditHelper;
    }

    public void addEffect(ImageEffect effect) {
        this.effects.add(effect);
    }

    public void addSizeListener(PreviewSizeListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice per size change.
        this.sizeListeners.add(listener);
    }

    /**
     * 实现此接口在控件大小改变时传递到Activity
     */
    public interface PreviewSizeListener {
        void onPreviewResized(CompoundEffectPreview preview);

        /**
         * Delivered instead of onPreviewResized for the first non-zero size.
         */
        void onPreviewFirstSized(CompoundEffectPreview preview);
    }


    public interface PreviewLongPressListener {
        void onPreviewLongPress(CompoundEffectPreview preview);

        void onPreviewLongPressEnd(CompoundEffectPreview preview);
    }
}
