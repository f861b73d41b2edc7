package com.elrovio.camera.render;

/**
 * Touches on the AR preview, per pointer, in preview coordinates (the AR kernel's touch API).
 * The short names are the AR render component's: e begin, d move, f end, c tap.
 */
public interface ArTouchCallback {
    /** A pointer went down. */
    void e(int x, int y, int pointerId);

    /** A pointer moved. */
    void d(int x, int y, int pointerId);

    /** A pointer went up. */
    void f(int x, int y, int pointerId);

    /** A pointer went up without moving: a tap. */
    void c(int x, int y, int pointerId);
}
