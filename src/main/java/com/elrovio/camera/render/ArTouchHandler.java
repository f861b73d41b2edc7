package com.elrovio.camera.render;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Turns the preview's touch events into begin/move/end/tap calls per pointer, relative to the
 * preview rect (touches outside it are ignored when they start).
 */
public class ArTouchHandler {
    /**
     * How far a pointer may drift from its down point, in pixels on either axis, and still end as
     * a tap. Reaching exactly 16 still counts as a tap.
     */
    private static final int TAP_SLOP = 16;

    private ArTouchCallback callback;
    private final Rect viewRect = new Rect();
    private final SparseArray<int[]> downPoints = new SparseArray<>();
    private final SparseArray<Boolean> moved = new SparseArray<>();

    public void setTouchCallback(ArTouchCallback callback) {
        this.callback = callback;
    }

    public void setViewRect(Rect rect) {
        if (rect != null) {
            viewRect.set(rect);
        }
    }

    /** up: the pointer was released; otherwise a pointer is down or moving at (x, y). */
    public void onTouch(boolean up, int x, int y, int pointerId) {
        if (callback == null) {
            return;
        }
        // Coordinates are made relative to the preview rect. With an empty rect (0,0,0,0) they
        // stay as given.
        int px = x - viewRect.left;
        int py = y - viewRect.top;
        int[] down = downPoints.get(pointerId);
        if (up) {
            // A release with no recorded down, such as a pointer that started outside the rect, is
            // dropped.
            if (down != null) {
                // c is called before f, and only while the pointer never went past the slop. A
                // pointer that drifts out and comes back still counts as moved.
                if (!Boolean.TRUE.equals(moved.get(pointerId))) {
                    callback.c(px, py, pointerId);
                }
                callback.f(px, py, pointerId);
                downPoints.remove(pointerId);
                moved.remove(pointerId);
            }
            return;
        }
        if (down == null) {
            // Only the first event of a pointer is tested against the rect. An empty rect accepts
            // every start, and later moves are passed on even outside it.
            if (!viewRect.isEmpty() && !viewRect.contains(x, y)) {
                return;
            }
            downPoints.put(pointerId, new int[]{px, py});
            moved.put(pointerId, false);
            callback.e(px, py, pointerId);
        } else {
            if (Math.abs(px - down[0]) > TAP_SLOP || Math.abs(py - down[1]) > TAP_SLOP) {
                moved.put(pointerId, true);
            }
            callback.d(px, py, pointerId);
        }
    }
}
