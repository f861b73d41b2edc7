package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;

/** One colour swatch: its red, green and blue channels (0..255). */
public class AbsColorBean {
    public final float[] color;

    public AbsColorBean(float[] color) {
        this.color = color;
    }

    /** The opaque colour of the channels (each truncated to an int). */
    public int getColor() {
        // color needs at least three entries. The casts truncate, so 254.9 becomes 254.
        return Color.rgb((int) color[0], (int) color[1], (int) color[2]);
    }
}
