/*
 * Draws outlined text by running TextView's drawing twice per frame: first as a bold stroke in
 * strokeColor and strokeWidth, then filled in normalTextColor on top. Before each pass the colour
 * is written to TextView's private mCurTextColor field through reflection and also to the paint.
 * Colours and width come from ReflectionStrokeTextView attributes and can be changed through the
 * setters.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvozo.library.util.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.lang.reflect.Field;

public class StrokeTextView extends AutoFitTextView {
    /**
     * The same paint object returned by getPaint, so the style, width and colour set here are what
     * super.onDraw uses.
     */
    private TextPaint textPaint;

    private boolean strokeEnabled = true;
    private float strokeWidth = 1;
    /**
     * 文本填充颜色
     */
    private int normalTextColor = Color.WHITE;

    private int strokeColor = Color.BLACK;


    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        textPaint = getPaint();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReflectionStrokeTextView);
            // Indices 2, 1 and 0 of the styleable give width, stroke colour and fill colour. With
            // attributes, both colours default to 0x33000000 and the width to 1dp. Without
            // attributes the fields keep white, black and 1 px.
            strokeWidth = a.getDimension(2, DensityUtil.dp2px(1f));
            strokeColor = a.getColor(1, 0x33000000);
            normalTextColor = a.getColor(0, 0x33000000);
            a.recycle();
        }
    }

    private void setTextColorUseReflection(@ColorInt int color) {
        try {
            // A reflection failure only prints a stack trace, and the paint colour below is still
            // set.
            Field textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this,color);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With the stroke off, a single normal pass draws the text.
        if (!strokeEnabled) {
            super.onDraw(canvas);
            return;
        }
        setTextColorUseReflection(strokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setFakeBoldText(true);
        super.onDraw(canvas);
        // The fill pass resets the width, style and fake bold, so the paint leaves onDraw in its
        // plain fill state.
        setTextColorUseReflection(normalTextColor);
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(false);
        super.onDraw(canvas);
    }

    public void setBorderColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * The width is in pixels.
     */
    public void setBorderWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStroke(boolean enable) {
        // Does not invalidate, so the change shows at the next redraw.
        this.strokeEnabled = enable;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        this.normalTextColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Takes the list's colour for the current drawable state only. Later state changes do not
        // update normalTextColor.
        normalTextColor = colors.getColorForState(getDrawableState(), normalTextColor);
        super.setTextColor(colors);
    }
}
