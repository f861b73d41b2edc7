/*
 * Canvas that remembers which constructor built it: isBitmapBacked is true only when it was
 * created with a Bitmap, and false for the no-argument constructor.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

public class BitmapCanvas extends Canvas {
    private final boolean backedByBitmap;

    public BitmapCanvas() {
        super();
        backedByBitmap = false;
    }

    public BitmapCanvas(@NonNull Bitmap bitmap) {
        super(bitmap);
        backedByBitmap = true;
    }

    public boolean isBitmapBacked() {
        return backedByBitmap;
    }
}
