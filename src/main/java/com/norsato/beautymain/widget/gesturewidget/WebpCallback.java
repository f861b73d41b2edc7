package com.norsato.beautymain.widget.gesturewidget;

import android.graphics.drawable.Drawable;

/**
 * Redraws the renderer's view on each frame of the bling animation.
 */
class WebpCallback implements Drawable.Callback {

    final WebpDrawableTarget target;

    WebpCallback(WebpDrawableTarget target) {
        this.target = target;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        target.owner.view.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Drawable schedules at an absolute uptime, but postDelayed wants a delay from now, so the
        // current uptime is subtracted.
        target.owner.view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        target.owner.view.removeCallbacks(what);
    }
}
