// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: the state of a two-finger gesture
// (the focus point and the scale since the gesture began).
package com.renvozo.widget.layeredimageview;

public class MultiTouchDetector {
    protected float focusX, focusY;
    protected float scaleFactor = 1f;
    protected float startSpan, currentSpan;

    public float getFocusX() { return focusX; }
    public float getFocusY() { return focusY; }
    /** The scale change since the last scale callback. */
    public float getScaleFactor() { return scaleFactor; }
    public float getCurrentSpan() { return currentSpan; }
    public float getStartSpan() { return startSpan; }
}
