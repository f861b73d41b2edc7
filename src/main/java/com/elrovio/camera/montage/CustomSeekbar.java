package com.elrovio.camera.montage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over any int range (e.g. -50..50) with an origin position (the neutral value the
 * bar returns to), reporting the value in that range.
 */
public class CustomSeekbar extends SeekBar {

    /** Told the value (in the bar's range) on each change. */
    public interface OnProgressChangeListener {
        void onProgressChanged(CustomSeekbar seekbar, int value, boolean fromUser);
    }

    /**
     * min and max bound the reported value. The underlying SeekBar runs 0..max-min, e.g. -50..50
     * becomes 0..100.
     */
    private int min = 0;
    private int max = 100;
    private int originPosition;
    private OnProgressChangeListener progressListener;

    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns raw progress into a value before telling the listener: raw 30 with min -50 reports
        // -20.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(CustomSeekbar.this, progress + min, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /** Sets the range of values; the current value is kept inside it. */
    public void setRange(int min, int max) {
        this.min = min;
        // A max below min collapses the range to the single value min.
        this.max = Math.max(min, max);
        setMax(this.max - this.min);
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public int getOriginPosition() {
        return originPosition;
    }

    /** Sets the value (in the bar's range). */
    @Override
    public synchronized void setProgress(int value) {
        // Clamps to min..max before shifting. With range -50..50, a value of 80 sets raw progress
        // 100 and reports 50.
        super.setProgress(Math.max(min, Math.min(max, value)) - min);
    }

    /** The value in the bar's range. */
    public int getValue() {
        // Raw progress shifted back by min, the inverse of setProgress.
        return getProgress() + min;
    }
}
