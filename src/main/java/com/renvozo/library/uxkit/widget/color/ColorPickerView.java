package com.renvozo.library.uxkit.widget.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round swatch: an outer ring in the shade colour around an inner disc in the main colour; hollow draws
 * the inner disc as a ring; checked draws a white ring around it.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int innerColor;
    private int outerColor;
    private boolean checked;
    private boolean innerHollow;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int innerColor, int outerColor) {
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setInnerHollow(boolean innerHollow) {
        this.innerHollow = innerHollow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius fits the smaller side: a 100x60 view gives r=30.
        float r = Math.min(cx, cy);
        // A stroke of r/8, but at least 1 px: r=30 gives 3.75.
        float stroke = Math.max(1f, r / 8f);
        // The style is reset each draw because the shared paint may still be on STROKE from the
        // previous draw.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outerColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(innerColor);
        if (innerHollow) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // Inset by half the stroke so the ring's outer edge sits at 0.75r, like the filled
            // disc. With r=30 and stroke 3.75 the radius is 20.625 and the edge is at 22.5.
            canvas.drawCircle(cx, cy, r * 0.75f - stroke / 2f, paint);
        } else {
            canvas.drawCircle(cx, cy, r * 0.75f, paint);
        }
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xffffffff);
            // Inset by half the stroke so the ring's outer edge touches the view bounds and is not
            // clipped.
            canvas.drawCircle(cx, cy, r - stroke / 2f, paint);
        }
    }
}
