/*
 * Shrinks the text size during measurement until the text fits the available width within a line
 * limit. onMeasure passes the current size and the parent width to autoFit. autoFit lays the text
 * out with StaticLayout and, if it overflows, asks findTextSize to bisect between a minimum and
 * the current size. setText restores the size captured at construction and requests layout, so
 * each new text is fitted again from that size rather than from a size already shrunk for earlier
 * text.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class AutoFitTextView extends AppCompatTextView {

    /**
     * Captured in the constructor; the zero checks elsewhere capture it on first use if it is
     * still unset.
     */
    private float originalTextSize;
    private int   maxLinesAttr = 0;
    /**
     * Read from attribute index 1 in pixels; when it is 0, the search may go down to size 0, and
     * onMeasure uses getMaxLines() instead of maxLinesAttr.
     */
    private int   minTextSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (originalTextSize == 0) {
            originalTextSize = getTextSize();
        }

        // An UNSPECIFIED width gives no limit to fit against, so the size is left alone. Because
        // getTextSize() is the upper bound, fitting can only shrink the text until setText
        // restores the original size.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            if (minTextSize != 0) {
                autoFit(getTextSize(), parentWidth, maxLinesAttr, 0.1f);
            } else {
                autoFit(getTextSize(), parentWidth, getMaxLines(), 0.1f);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (originalTextSize == 0) {
            originalTextSize = getTextSize();
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

        requestLayout();
    }

    /**
     * A maxLines of 0 or less, or Integer.MAX_VALUE (no line limit), leaves the size unchanged. So
     * does a width that is not positive after the horizontal padding is removed.
     */
    private void autoFit(float textSize, int size, int maxLines, float precise) {
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        size -= getPaddingLeft() + getPaddingRight();
        if (size <= 0) {
            return;
        }

        CharSequence text = getText();
        TransformationMethod method = getTransformationMethod();

        if (method != null) {
            text = method.getTransformation(text, this);
        }

        Context context = getContext();
        Resources r = Resources.getSystem();
        float minTextSize = this.minTextSize;

        if (context != null) {
            r = context.getResources();
        }

        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        TextPaint paint = new TextPaint();
        paint.set(getPaint());
        paint.setTextSize(textSize);

        float fitSize = textSize;
        // The search runs only when one line is wider than the space or the wrapped layout needs
        // more lines than allowed; otherwise the incoming size is set unchanged.
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > size)
            || (measureLineCount(text, paint, textSize, size, displayMetrics) > maxLines)) {
            fitSize = findTextSize(text, paint, size, maxLines, minTextSize, textSize, precise,
                    displayMetrics);

            paint.setTextSize(fitSize);
            // If even the minimum size still overflows, the search is repeated with getMaxLines()
            // and a lower bound of 0.
            if (minTextSize != 0
                && measureLineCount(text, paint, fitSize, size, displayMetrics) > maxLines) {
                paint.setTextSize(textSize);
                fitSize = findTextSize(text, paint, size, getMaxLines(), 0, textSize, precise,
                        displayMetrics);
            }
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, fitSize);
    }

    private static int measureLineCount(CharSequence text, TextPaint paint, float textSize, float size,
                                        DisplayMetrics displayMetrics) {
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the size is used as
        // given in pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics);
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, (int) size, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * Bisection between minTextSize and textSize. Each step lays the text out at the midpoint,
     * which applyDimension in PX leaves unchanged. The lower bound only moves to sizes that fit,
     * so the returned minTextSize is the largest size found to fit. With bounds 0 and 40 and a
     * precision of 0.1, the range drops below 0.1 after nine halvings.
     */
    private static float findTextSize(CharSequence text, TextPaint paint, float size, int maxLines,
                                      float minTextSize, float textSize,
                                      float precise, DisplayMetrics displayMetrics) {

        float halfTextSize = (minTextSize + textSize) / 2;
        float resultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, halfTextSize, displayMetrics);
        paint.setTextSize(resultSize);
        int lineCount;
        // A single line is never counted as wrapping, so it is judged by measured width in the
        // branch below.
        if (maxLines == 1) {
            lineCount = 1;
        } else {
            StaticLayout layout = new StaticLayout(text, paint, (int) size, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        // Too many lines means the midpoint is too large, so the search continues in the lower
        // half.
        if (lineCount > maxLines) {
            if (textSize - minTextSize < precise) {
                return minTextSize;
            } else {
                return findTextSize(text, paint, size, maxLines, minTextSize, halfTextSize, precise, displayMetrics);
            }
        } else if (lineCount < maxLines) {
            if (textSize - minTextSize < precise) {
                return minTextSize;
            }
            return findTextSize(text, paint, size, maxLines, halfTextSize, textSize, precise, displayMetrics);
        } else if (maxLines == 1) {
            float measureTextSize = paint.measureText(text, 0, text.length());

            if (textSize - minTextSize < precise) {
                return minTextSize;
            } else if (measureTextSize > size) {
                return findTextSize(text, paint, size, maxLines, minTextSize, halfTextSize, precise, displayMetrics);
            } else if (measureTextSize < size) {
                return findTextSize(text, paint, size, maxLines, halfTextSize, textSize, precise, displayMetrics);
            } else {
                return halfTextSize;
            }
        } else if (textSize - minTextSize < precise) {
            return minTextSize;
        } else {
            return findTextSize(text, paint, size, maxLines, halfTextSize, textSize, precise, displayMetrics);
        }
    }

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
            // Attribute indices 1 and 0 of the AutoFitTextView styleable hold the minimum size and
            // the line limit.
            minTextSize = a.getDimensionPixelSize(1, 0);
            maxLinesAttr = a.getInt(0, 0);
            a.recycle();
        }

        originalTextSize = this.getTextSize();
    }
}
