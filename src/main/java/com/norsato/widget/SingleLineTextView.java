/*
 * Keeps the text on one centred line by lowering its pixel size until the measured width fits the
 * room left after padding, compound drawable padding and drawable widths. baseTextSize holds the
 * size set from outside, so each fit starts from it rather than from the last shrunk size, which
 * lets shorter text grow back.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 剧中的单行文本展示,文字大小依据长度自动缩放
 */

public class SingleLineTextView extends TextView {
    private TextPaint textPaint;
    private float textWidth;
    private float textSize;
    private float baseTextSize;

    public SingleLineTextView(Context context) {
        this(context, null);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty or null text measures 0; otherwise the width is truncated to whole pixels.
     */
    private float measureTextWidth(float textSize, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        textPaint.setTextSize(textSize);
        return (int) Layout.getDesiredWidth(text, 0, text.length(), textPaint);
    }

    private void fitTextSize(String text, int viewWidth){
        if (textPaint == null) {
            textPaint = getPaint();
        }
        if (viewWidth > 0) {
            // A size that differs from the last fitted one came from outside, such as XML or
            // setTextSize, and becomes the new base. For example, if base 40 was fitted down to
            // 32, getTextSize returns 32, the base stays 40, and the next fit starts there.
            if (getTextSize() != textSize) {
                baseTextSize = getTextSize();
            }
            textSize = baseTextSize;
            Drawable[] compoundDrawables = getCompoundDrawables();
            int drawableWidth = 0;
            // All four compound drawables count toward the width, top and bottom included.
            for (int i = 0; i < compoundDrawables.length; i++) {
                if (compoundDrawables[i] != null) {
                    drawableWidth += compoundDrawables[i].getBounds().width();
                }
            }
            int maxTextWidth = viewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawableWidth;
            textWidth = measureTextWidth(textSize, text);
            // Shrinks one pixel at a time and stops once the size reaches 1 px or less, so text
            // that cannot fit still draws at that smallest size.
            while (textWidth > maxTextWidth && textSize > 1) {
                textPaint.setTextSize(--textSize);
                textWidth = measureTextWidth(textSize, text);
            }
            Log.v("SingleLineTextView", "textWidth:" + textWidth);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        Log.v("SingleLineTextView", "textSize:" + textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refitted on every draw so new text is measured again. super.onDraw is not called, so the
        // text and the left and right compound drawables are drawn only here.
        fitTextSize(getText().toString(), getWidth());
        Drawable[] compoundDrawables = getCompoundDrawables();
        for (int i = 0; i < compoundDrawables.length; i += 2) {
            if (compoundDrawables[i] != null) {
                // The left one sits on the left padding, the right one on the right padding, both
                // centred vertically.
                Drawable drawable = compoundDrawables[i];
                canvas.save();
                canvas.translate(i == 0 ? getPaddingLeft() : getWidth() - getPaddingRight() - drawable.getBounds().width(),
                        (getHeight() - drawable.getBounds().height()) / 2.0f);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        textPaint.setColor(getCurrentTextColor());
        // Centres the text box vertically, with ascent negative; for example, height 100, ascent
        // -30 and descent 8 give a baseline at (100 + 22) / 2 = 61.
        float baseline = (getHeight() - (textPaint.descent() + textPaint.ascent())) / 2.0f;
        // Centred in the room between the compound drawables and their padding.
        int left = getCompoundPaddingLeft();
        canvas.drawText(getText().toString(), left + (getWidth() - left - getCompoundPaddingRight() - textWidth) / 2.0f, baseline, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
