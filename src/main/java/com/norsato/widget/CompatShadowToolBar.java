package com.norsato.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A top bar (holding its buttons and title) that casts a shadow of a settable height below it.
 */
public class CompatShadowToolBar extends RelativeLayout {

    public CompatShadowToolBar(Context context) {
        super(context);
    }

    public CompatShadowToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatShadowToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shadow height in pixels; 0 removes the shadow. */
    public void setShadowHeight(float height) {
        // Elevation casts the shadow; a negative height counts as 0. Before API 21, ViewCompat
        // sets no elevation, so no shadow shows.
        ViewCompat.setElevation(this, Math.max(0f, height));
    }
}
