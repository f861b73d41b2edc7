package com.elrovio.camera.movingaverage;

import android.view.TextureView;

/**
 * The small preview window of the "moving average" mode: it shows either the original camera
 * image or the one with the demo makeup, and swaps them on a tap. Swapping tells the event
 * handler to apply or release the demo makeup.
 */
public class MiniWindowController {

    /** Applies or releases the demo makeup of the mini window. */
    public interface Callback {
        void applyMakeup();

        void releaseMakeup();
    }

    private final TextureView textureView;
    private MovingAverageTracker tracker;
    private MovingAverageFilter filter;
    private Callback eventHandler;
    private boolean showingOriginal = true;

    public MiniWindowController(TextureView textureView) {
        this.textureView = textureView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setTracker(MovingAverageTracker tracker) {
        this.tracker = tracker;
    }

    public void setFilter(MovingAverageFilter filter) {
        this.filter = filter;
    }

    public void setEventHandler(Callback handler) {
        this.eventHandler = handler;
    }

    public boolean isShowingOriginal() {
        return showingOriginal;
    }

    /** Shows the other image: with makeup after the original, and back. */
    public void swapPreview() {
        showingOriginal = !showingOriginal;
        if (eventHandler != null) {
            if (showingOriginal) {
                eventHandler.releaseMakeup();
            } else {
                eventHandler.applyMakeup();
            }
        }
    }
}
