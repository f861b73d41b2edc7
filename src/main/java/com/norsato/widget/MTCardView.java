/*
 * Each constructor lets CardView apply its attributes first, then applyRadius sets the corner
 * radius to 0 when the running API level is below Lollipop, overriding any XML radius there. On
 * Lollipop and later the radius from XML or defaults is kept.
 */
package com.norsato.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * 5.0以下将圆角半径置为0。
 */

public class MTCardView extends CardView {

    public MTCardView(@NonNull Context context) {
        super(context);
        applyRadius();
    }

    private void applyRadius() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            setRadius(0f);
    }

    public MTCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyRadius();
    }

    public MTCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRadius();
    }
}
