/*
 * Draws outlined text by keeping a second, unattached TextView whose paint uses stroke style and
 * painting it underneath the normal text. Every measure, layout and layout-params change on this
 * view is forwarded to the outline view, and its text is synced in onMeasure, so both render the
 * same string in the same box. Stroke width comes from the first StrokeTextView attribute or
 * defaults to 1dp.
 */
package com.norsato.comic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 带描边效果的textview
 */

public class StrokeTextView extends AppCompatTextView {

    //轮廓部分
    private TextView outlineView = null;

    private int strokeColor = Color.WHITE;
    private float strokeWidth = DensityUtil.dpToPx(1.0F);

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The outline view is built from the same attrs and style, so its text size and font match
        // the fill text.
        outlineView = new TextView(context, attrs, defStyle);
        initStroke(context, attrs);
    }

    public void initStroke(Context context, AttributeSet attrs) {
        TextPaint tp = outlineView.getPaint();
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            // Index 0 of the styleable is read as the stroke width; without attrs, the 1dp default
            // from the field initializer stays.
            strokeWidth = a.getDimension(0, DensityUtil.dpToPx(1.0F));
            a.recycle();
        }
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(0x33000000);
        // Gravity is copied only once here, so later gravity changes on this view do not reach the
        // outline.
        outlineView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the filled text paints over the inner half of the stroke
        // and only the outer edge stays visible.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence txt = outlineView.getText();
        // Text is copied only when it differs, and postInvalidate schedules a redraw so the new
        // outline text appears.
        if (null == txt || !txt.equals(getText())) {
            outlineView.setText(getText());
            postInvalidate();
        }
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

    public void setOutlineTextColor(int color) {
        if (null != outlineView) outlineView.setTextColor(color);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.outlineView.setTextColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        this.outlineView.getPaint().setStrokeWidth(width);
        invalidate();
    }
}
