package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text label drawn turned by a few degrees (the discount tips on the subscribe page).
 */
public class RotateTextView extends AppCompatTextView {
    /**
     * Canvas rotation is clockwise for positive degrees, so the default tilts the label 15 degrees
     * counterclockwise.
     */
    private float degrees = -15f;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
        // Redraws the label at the new angle.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the rotation to this view's drawing. It turns about the centre, so
        // the bounds and touch area stay unrotated.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
