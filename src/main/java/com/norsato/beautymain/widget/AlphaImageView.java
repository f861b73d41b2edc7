/*
 * An image view that fades while pressed, switching its own alpha between a pressed value and a
 * normal value each time the pressed state is dispatched.
 */
package com.norsato.beautymain.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
    private float pressedAlpha = 0.5F;
    private float normalAlpha = 1.0F;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Runs after the superclass call, giving 0.5 while pressed and 1.0 when released by
        // default.
        this.setAlpha(pressed ? this.pressedAlpha : this.normalAlpha);
    }

    /**
     * Stored only; the view's current alpha stays as it is until the pressed state next changes.
     */
    public void setNormalAlpha(float normalAlpha) {
        this.normalAlpha = normalAlpha;
    }

    public void setPressedAlpha(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
