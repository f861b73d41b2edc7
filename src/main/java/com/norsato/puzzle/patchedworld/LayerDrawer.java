/*
 * Draws a layer into a rect; the four booleans receive a patch's flip flags.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public interface LayerDrawer {
    void drawLayer(@NonNull Canvas canvas, @NonNull Rect bounds, boolean hasLeftCorner, boolean hasTopCorner, boolean hasRightCorner, boolean hasBottomCorner);
}
