// Stands in for the GlideWebpDecoder integration's WebpDrawable (com.github.zjupure:webpdecoder,
// not served in a Glide 4.9.0 build): an animatable drawable over a decoded picture (a still
// BitmapDrawable, or an android.graphics animated drawable where the platform gives one).
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable implements Animatable {
    public static final int LOOP_FOREVER = -1;

    private final Drawable frames;
    private int loopCount = LOOP_FOREVER;
    private boolean running;

    public WebpDrawable(Drawable frames) {
        this.frames = frames;
    }

    public Drawable getFirstFrame() { return frames; }

    public void setLoopCount(int loopCount) { this.loopCount = loopCount; }

    public int getLoopCount() { return loopCount; }

    /** Frames of the picture: 1 for a still picture. */
    public int getFrameCount() { return 1; }

    /**
     * Always 0 here, and getFrameCount always 1, even for an animated picture; the real
     * WebpDrawable reports the decoded animation's frames.
     */
    public int getFrameIndex() { return 0; }

    @Override
    public void start() {
        running = true;
        if (frames instanceof Animatable) ((Animatable) frames).start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (frames instanceof Animatable) ((Animatable) frames).stop();
    }

    @Override
    public boolean isRunning() { return running; }

    @Override
    public void draw(Canvas canvas) {
        if (frames != null) frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (frames != null) frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() { return frames == null ? -1 : frames.getIntrinsicWidth(); }

    @Override
    public int getIntrinsicHeight() { return frames == null ? -1 : frames.getIntrinsicHeight(); }

    @Override
    public void setAlpha(int alpha) { if (frames != null) frames.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { if (frames != null) frames.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return frames == null ? android.graphics.PixelFormat.TRANSPARENT : frames.getOpacity(); }
}
