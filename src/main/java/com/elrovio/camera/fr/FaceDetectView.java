package com.elrovio.camera.fr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the camera preview that shows the face recognition bubbles (name, greeting,
 * operation) next to each tracked face, through an FrBubbleManager.
 */
public class FaceDetectView extends FrameLayout {
    private FrBubbleManager bubbleManager;
    private boolean locked;

    public FaceDetectView(Context context) {
        super(context);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The manager is created on first use, so every setter works before any faces arrive.
     */
    private FrBubbleManager bubbles() {
        if (bubbleManager == null) {
            bubbleManager = new FrBubbleManager(this);
        }
        return bubbleManager;
    }

    public void setBubbleListener(FrBubbleManager.BubbleListener listener) {
        bubbles().setBubbleListener(listener);
    }

    /**
     * Shows a bubble for each face (rotation is the display rotation of the preview); null or
     * an empty list clears them. While locked the bubbles stay as they are.
     */
    public void setFaces(List<FaceMakeupPresenter.FaceState> faces, int rotation) {
        // While locked, updates are dropped rather than queued. The next call after unlocking
        // brings new faces.
        if (locked) {
            return;
        }
        FrBubbleManager manager = bubbles();
        // The rotation is set even when the bubbles are cleared.
        manager.setRotationOffset(rotation);
        if (faces == null || faces.isEmpty()) {
            manager.clearBubbles();
        } else {
            // The list is copied, so the caller may change its own list afterwards.
            manager.updateBubbles(new ArrayList<>(faces));
        }
    }

    public void setIsLockedState(boolean locked) {
        // Locking neither clears nor hides the bubbles already shown.
        this.locked = locked;
    }

    public void setPausedState(boolean paused) {
        // This creates the manager if it does not exist yet.
        bubbles().setPaused(paused);
    }

    public void setFrOperation(FrOperationInfo.FrOperation operation) {
        bubbles().setOperation(operation);
    }
}
