/*
 * A plain view that fills itself with a background color and draws one line of text centered in
 * it, hiding the text when the view is no taller than a minimum height read from resources. Layout
 * computes the text position and, if the text would leave less than 2 pixels on a side, shrinks
 * the font one step at a time. setLayoutRect places and sizes the block through its margin layout
 * params.
 */
package com.norsato.beautymain.taller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.niuniu.beautycam.R;

public class RectIndicateBlock extends View {
    private static final String TAG = "RectIndicateBlock";

    private String text = "";

    private Paint textPaint;

    private Paint.FontMetrics fontMetrics;

    private int textX;

    private int textY;

    private float textSize;

    private int viewHeight;

    private int minTextHeight;

    private boolean initialized = false;

    private int backgroundColor = Color.WHITE;

    public RectIndicateBlock(final Context context) {
        super(context);
        initPaint();
    }

    public RectIndicateBlock(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private int getTextLen() {
        if (!initialized) {
            initPaint();
        }
        return (int) textPaint.measureText(text);
    }

    public void initPaint() {
        final Resources res = getContext().getResources();
        textSize = res.getDimensionPixelSize(R.dimen.indicate_text_size);
        // The paint and font metrics are created once; later calls reread the resources but keep
        // the existing paint and its metrics.
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
        }
        if (fontMetrics == null) {
            fontMetrics = textPaint.getFontMetrics();
        }
        backgroundColor = res.getColor(com.intuit.sdp.R.dimen._392sdp);
        minTextHeight = res.getDimensionPixelSize(R.dimen.indicate_show_text_min_height);
        initialized = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        if (viewHeight > minTextHeight) {
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        viewHeight = getHeight();
        if (w > 0 && viewHeight > 0) {
            int textLen = getTextLen();
            int x = (w - textLen) / 2;

            if (x < 2) {
                shrinkTextToFit(w, textSize);
                textLen = getTextLen();
                x = (w - textLen) / 2;
            }

            textX = x;
            // A baseline that centers the ascent region: a height of 100 and an ascent of -30 give
            // textY 65.
            textY = (int) ((viewHeight + Math.abs(fontMetrics.ascent)) / 2);
        }
    }

    @Override
    public void setBackgroundColor(final int color) {
        // Only stores the color that onDraw fills with; the base View background is not changed
        // and no redraw is requested.
        backgroundColor = color;
    }

    public void setIndicateText(final String text) {
        this.text = text;
    }

    public void setLayoutRect(final int left, final int top, final int width, final int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.topMargin = top;
        lp.leftMargin = left;
        // Negative sizes become 0, so they are never read as special layout values.
        lp.width = width < 0 ? 0 : width;
        lp.height = height < 0 ? 0 : height;
        setLayoutParams(lp);
        invalidate();
    }

    private void shrinkTextToFit(int width, float size) {
        while (true) {
            int textLen = getTextLen();
            int x = (width - textLen) / 2;
            // setTextSize(size--) applies the value before decrementing it, so the first pass
            // reapplies the starting size. The loop stops once the text fits or size drops below
            // 5.
            if (x < 2 && size >= 5.0f) {
                textPaint.setTextSize(size--);
            } else {
                break;
            }
        }
    }
}
