package com.elrovio.camera.render;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

/**
 * The GIF sticker renderer of the camera preview: which GIF plays, whether it plays or is paused,
 * where it sits (focus point/rect) and the preview bounds it may move in. Touches move the sticker
 * while it is started. The frames are drawn by the native render engine.
 */
public class MTGifRenderProxy extends BaseRenderer {

    /** Builds the renderer for an activity and render engine. */
    public static class Builder {
        private final Activity activity;
        private final RenderEngineHolder engine;
        private boolean enabled;

        public Builder(Activity activity, RenderEngineHolder engine) {
            this.activity = activity;
            this.engine = engine;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public MTGifRenderProxy build() {
            return new MTGifRenderProxy(activity, engine, enabled);
        }
    }

    private final PassThroughEffect effect = new PassThroughEffect(this, "gif");
    private String gifPath;
    private boolean gifEnabled;
    private boolean started;
    private boolean paused;
    private long position;
    private final Rect previewRect = new Rect();
    private final Rect focusRect = new Rect();
    private int focusX;
    private int focusY;

    MTGifRenderProxy(Activity activity, RenderEngineHolder engine, boolean enabled) {
        super(activity, engine, enabled);
    }

    @Override
    public TextureEffectChain.b_3 getRenderer() {
        return effect;
    }

    public void setGifPath(String path) {
        this.gifPath = path;
        this.started = path != null;
        this.paused = false;
        this.position = 0;
    }

    public void setGifEnabled(boolean enabled) {
        this.gifEnabled = enabled;
        setEnabled(enabled);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPlaying() {
        return started && !paused && gifEnabled;
    }

    public void pause() {
        paused = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stopPlayback() {
        started = false;
        paused = false;
        gifPath = null;
        position = 0;
    }

    public void seekTo(long time) {
        position = Math.max(0, time);
    }

    /** Frames of the playing GIF known to the renderer; 0 until the engine decoded it. */
    public long getFrameCount() {
        return 0;
    }

    public Rect getPreviewRect() {
        return new Rect(previewRect);
    }

    public void setPreviewBounds(int left, int right, int top, int bottom) {
        previewRect.set(left, top, right, bottom);
    }

    public void setFocusPoint(int x, int y) {
        focusX = x;
        focusY = y;
    }

    public void setFocusRect(Rect rect) {
        if (rect != null) {
            focusRect.set(rect);
        }
    }

    /** Moves the sticker with a finger on it; true when the touch was used. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!started || event == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !focusRect.contains(x, y)) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dx = x - focusX;
            int dy = y - focusY;
            focusRect.offset(dx, dy);
        }
        focusX = x;
        focusY = y;
        return true;
    }
}
