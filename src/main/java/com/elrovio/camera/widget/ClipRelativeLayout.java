package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that clips its drawing by the given left and right insets (e.g. so a list
 * fades under a fixed button at one edge).
 */
public class ClipRelativeLayout extends RelativeLayout {
    /**
     * Both insets start at 0, so nothing is clipped until a setter is called.
     */
    private int leftClip;
    private int rightClip;

    public ClipRelativeLayout(Context context) {
        super(context);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect on the next draw; call refreshClip to redraw at once.
     */
    public void setLeftClip(int leftClip) {
        this.leftClip = leftClip;
    }

    public void setRightCip(int rightClip) {
        this.rightClip = rightClip;
    }

    /** Redraws with the current insets. */
    public void refreshClip() {
        invalidate();
    }

    public void applyClip() {
        refreshClip();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no insets the save, clip and restore are skipped.
        if (leftClip == 0 && rightClip == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        // Keeps x from leftClip to width - rightClip; e.g. width 1080 with insets 100 and 200
        // draws only x 100 to 880.
        canvas.clipRect(leftClip, 0, getWidth() - rightClip, getHeight());
        super.dispatchDraw(canvas);
        // Puts the canvas back as the caller handed it over.
        canvas.restoreToCount(save);
    }
}
