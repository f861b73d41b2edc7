package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows the seconds left of a countdown, e.g. 3800 ms shows "4".
 */
public class CountDownView extends AppCompatTextView {
    private int currentTime;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The time left in milliseconds. */
    public void setCurrentTime(int millis) {
        // A negative time counts as 0, and getCurrentTime returns the clamped value.
        currentTime = Math.max(0, millis);
        // Rounds up so that a partial second still shows: 3800 ms shows 4, 1 ms shows 1, and 0
        // shows 0.
        setText(String.valueOf((currentTime + 999) / 1000));
    }

    public int getCurrentTime() {
        return currentTime;
    }
}
