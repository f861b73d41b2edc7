/*
 * Draws a row of count filled dots whose diameters grow by spacing from minDiameter, and turns
 * taps or drags on them into a brush-size value for SizeChooseListener. The constructor reads
 * styled attributes, then computeLayout fills centers and radii, and computeHitRects builds one
 * square touch area per dot. Touches go to a LayerGestureDetector whose SizeChooseGestureHandler
 * writes the package-visible fields directly and calls postInvalidate; onDraw paints from those
 * fields. radiusToValue, xToRadius and nearestIndex convert between positions, radii and listener
 * values.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.widget.layeredimageview.LayerGestureDetector;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 消除笔大小选择控件
 *
 */
public class SizeChooseView extends View {

    private static final int INVALID_INDEX = -1;
    /**
     * Margin left and right of the dots, set to half of spacing * (count - 1) in computeLayout;
     * 4.5dp with the defaults.
     */
    private float horizontalPadding;
    private Paint paint;
    /**
     * 非选中颜色
     */
    private int unselectedColor;
    /**
     * 选中颜色
     */
    private int selectedColor;
    /**
     * 节点个数
     */
    int count;
    /**
     * 结点间间隙
     */
    private float itemGap;
    /**
     * 支持滑动吸附
     */
    boolean snapEnabled;
    /**
     * 最小的直径
     */
    private float minDiameter;
    /**
     * item直径差
     */
    private float spacing;
    /**
     * 当前被选中的item的位置
     */
    int selectedIndex;
    /**
     * X of each dot's centre, rising left to right; filled by computeLayout.
     */
    float[] centers;
    /**
     * Radius of each dot, (minDiameter + i * spacing) / 2.
     */
    float[] radii;
    /**
     * Highlight position and radius used while dragging, when selectedIndex is -1; otherwise
     * onDraw overwrites them from the selected dot.
     */
    float drawnX;
    float drawnRadius;
    /**
     * When false only the grey dots are drawn; a touch on a dot sets it true again.
     */
    boolean enabled = true;
    /**
     * One square touch area per dot, its side equal to the largest diameter.
     */
    RectF[] hitRects;
    SizeChooseListener listener;
    private LayerGestureDetector gestureDetector;
    /**
     * Touch状态
     */
    boolean touchDown;
    /**
     * 是否拖动状态
     */
    boolean dragging;
    /**
     * 是否选中某个item
     */
    boolean selectingItem;

    public SizeChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.SizeChooseView);
        // Attributes are read by index within the SizeChooseView styleable. The defaults give four
        // dots, a 9dp smallest diameter, a 3dp step, a 20dp gap, snapping on and dot 1 selected.
        unselectedColor = typedArray
            .getColor(5, Color.parseColor("#D8D8D8"));
        selectedColor = typedArray
            .getColor(2, Color.parseColor("#FB5986"));
        count = typedArray.getInt(6, 4);
        snapEnabled = typedArray.getBoolean(0, true);
        minDiameter = typedArray.getDimension(1, ScreenDensityHelper.dip2px(9.0F));
        spacing = typedArray.getDimension(4, ScreenDensityHelper.dip2px(3.0F));
        itemGap = typedArray.getDimension(7, ScreenDensityHelper.dip2px(20.0F));
        selectedIndex = typedArray.getInt(3, 1);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // initGesture also computes the dot layout, so centers and radii exist before the first
        // measure or draw.
        initGesture(context);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (centers == null) {
            return;
        }
        // Grey dots are drawn for every index first, and the coloured highlight is drawn over one
        // of them.
        paint.setColor(unselectedColor);
        for (int i = 0; i < centers.length; i++) {
            canvas.drawCircle(centers[i], getMeasuredHeight() / 2f, radii[i], paint);
        }
        if (!enabled) {
            return;
        }
        paint.setColor(selectedColor);
        // During a drag selectedIndex is -1, so the last drawnX and drawnRadius from the gesture
        // handler are used.
        if (selectedIndex >= 0 && selectedIndex < centers.length) {
            drawnX = centers[selectedIndex];
            drawnRadius = radii[selectedIndex];
        }
        canvas.drawCircle(drawnX, getMeasuredHeight() / 2f, drawnRadius, paint);
    }

    /**
     * 宽度为所有圆点直径与间隙之和加左右留白，高度为最大圆点直径
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults (4 dots, 9, 3 and 20dp), height is 9 + 3 * 3 = 18. The mean diameter
        // (18 + 9) / 2 = 13.5 times 4 gives 54, the same as 9 + 12 + 15 + 18; adding 3 gaps of 20
        // and 2 * 4.5 of padding gives a width of 123.
        float innerRadius = minDiameter;
        float innerHeight = minDiameter + spacing * (count - 1);
        float height = innerHeight;
        float avgRadius = (innerHeight + innerRadius) / 2f;
        float avgWidth = avgRadius * count;
        float width =
            avgWidth + itemGap * (count - 1) + horizontalPadding * 2;
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event goes to the gesture detector, and its result is returned.
        return gestureDetector.a(event);
    }

    /**
     * 设置当前选中的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // The index is taken as given; onDraw only uses it when it falls between 0 and count - 1.
        this.selectedIndex = selectedPosition;
        postInvalidate();
    }

    public void setSizeChooseListener(SizeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 设置尺寸选择的enable
     */
    public void setViewEnable(boolean isEnable) {
        // This only changes drawing: touches still work, and a touch on a dot re-enables the
        // highlight.
        this.enabled = isEnable;
        postInvalidate();
    }

    /**
     * 计算触摸圆点范围
     */
    private void computeHitRects() {
        // Each hit rectangle starts as the dot's box, spanning 0 to the largest diameter
        // vertically, and is scaled horizontally about the dot centre to that diameter. With the
        // defaults, dot 0 (radius 4.5, centre 9) grows from 4.5..13.5 to 0..18.
        Matrix tempMatrix = new Matrix();
        float innerHeight = minDiameter + spacing * (count - 1);
        this.hitRects = new RectF[count];
        for (int i = 0; i < this.hitRects.length; i++) {
            tempMatrix.reset();
            tempMatrix.postScale(innerHeight / (radii[i] * 2.0F), 1.0F, centers[i], innerHeight / 2.0F);
            hitRects[i] = new RectF(centers[i] - radii[i], 0,
                centers[i] + radii[i], innerHeight);
            tempMatrix.mapRect(hitRects[i]);
        }
    }

    /**
     * The value is linear in diameter. With the defaults, radii 4.5, 6, 7.5 and 9 give 1, 2, 3 and
     * 4 times 1.5% of ScreenDensityHelper.getScreenWidth(). Dot 1 therefore matches the fragment's starting radius.
     */
    final float radiusToValue(float radius) {
        // Between dots the result is interpolated: a drawn radius of 5.25 gives (0.75 * 2 + 3) / 3
        // = 1.5 times 1.5% of screen width.
        float value = ScreenDensityHelper.getScreenWidth() * 0.015f;
        float innerRadius = radius;
        float minRadius = radii[0];
        float innerValue = (innerRadius - minRadius) * 2 +
            spacing;
        return value * innerValue / spacing;
    }

    private void initGesture(Context context) {
        gestureDetector = new LayerGestureDetector(context,
            new SizeChooseGestureHandler(this));
        computeLayout();
    }

    /**
     * Clamps x to the dot range, then returns the closer of the two dots around it. A tie goes to
     * the right dot, so x = 24.25, midway between centres 9 and 39.5, gives 1.
     */
    int nearestIndex(float x) {
        if (x > centers[count - 1]) {
            x = centers[count - 1];
        } else if (x < centers[0]) {
            x = centers[0];
        }
        if (x == centers[0]) {
            return 0;
        } else if (x == centers[count - 1]) {
            return count - 1;
        } else {
            for (int i = 0; i < centers.length - 1; i++) {
                if (x >= centers[i] && x <= centers[i + 1]) {
                    float distance1 = Math.abs(x - centers[i]);
                    float distance2 = Math.abs(x - centers[i + 1]);
                    if (distance1 < distance2) {
                        return i;
                    } else {
                        return i + 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Uses the line through the first two dots' (centre, radius) pairs, extended to any x. With
     * the defaults the slope is 1.5 / 30.5, so x = 24.25 gives about 5.25.
     */
    final float xToRadius(float x) {
        float maxRadius = radii[1];
        float minRadius = radii[0];
        float innerMaxRadius = centers[1];
        float innerMinRadius = centers[0];
        float scale = (maxRadius - minRadius) /
            (innerMaxRadius - innerMinRadius);
        float translationX = maxRadius - innerMaxRadius *
            scale;
        return x * scale + translationX;
    }

    /**
     * 计算值
     */
    private void computeLayout() {
        // Each centre advances by the previous radius, the gap and the current radius, with the
        // padding added before the first. The defaults give radii 4.5, 6, 7.5 and 9 and centres 9,
        // 39.5, 73 and 109.5, so the last dot ends 4.5 short of the measured width of 123.
        this.centers = new float[count];
        this.radii = new float[count];
        // The diameter terms cancel, leaving spacing * (count - 1).
        float totalOffset = spacing * (count - 1) + minDiameter -
            minDiameter;
        horizontalPadding = totalOffset / 2f;
        float lastRadius = 0;
        float startX = 0;
        for (int i = 0; i < count; i++) {
            float radius = (minDiameter + i * spacing) / 2;
            startX = startX + lastRadius + (i > 0 ? itemGap : 0) + radius;
            if (i == 0) {
                startX += horizontalPadding;
            }
            centers[i] = startX;
            radii[i] = radius;
            lastRadius = radius;
        }
        computeHitRects();
    }

    /**
     * Called by the gesture handler: onStart on a down over a dot and onValueChanging while
     * dragging. onValueSelected carries a snapped or tapped dot's value, and onStop follows a
     * finished drag or comes shortly after a tap.
     */
    public interface SizeChooseListener {

        void onStart();

        void onValueChanging(float value);

        void onValueSelected(float value);

        void onStop();
    }
}
