package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * A seek bar shown upright: inside a VerticalSeekBarWrapper the wrapper turns it by its rotation
 * angle (90 or 270 degrees) and lays it out on its side; it then works as a plain seek bar.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    public static final int ROTATION_ANGLE_CW_90 = 90;
    public static final int ROTATION_ANGLE_CW_270 = 270;

    /**
     * Holds only 90 or 270; the setter drops any other value.
     */
    private int rotationAngle = ROTATION_ANGLE_CW_270;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when a VerticalSeekBarWrapper hosts this bar and rotates it. */
    public boolean isRotationEnabled() {
        return getParent() instanceof VerticalSeekBarWrapper;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(int angle) {
        // Other angles are ignored and the last valid one stays, 270 by default.
        if (angle == ROTATION_ANGLE_CW_90 || angle == ROTATION_ANGLE_CW_270) {
            rotationAngle = angle;
            // The layout is redone so the new angle takes effect.
            requestLayout();
        }
    }
}
