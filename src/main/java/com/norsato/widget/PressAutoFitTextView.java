/*
 * An AutoFitTextView that gives touch feedback by dropping to half opacity while pressed and
 * returning to full opacity on release, overwriting any alpha set elsewhere each time.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class PressAutoFitTextView extends AutoFitTextView {
    public PressAutoFitTextView(Context context) {
        super(context);
    }

    public PressAutoFitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAutoFitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }
}
