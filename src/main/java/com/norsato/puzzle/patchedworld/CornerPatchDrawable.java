/*
 * Draws an icon centered on one corner of an image patch's bitmap bounds, or of the whole canvas
 * when the parent lays out no bounds. computeBounds takes the corner point from the parent's
 * layout and shrinks the icon by the move matrix scale. draw then applies the patch matrix and
 * paints the icon into that rect.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.puzzle.patchedworld.codingUtil.BitmapCanvas;
import com.norsato.puzzle.patchedworld.codingUtil.MatrixMath;

/**
 * Draws an icon drawable at one corner of an image patch.
 */
public class CornerPatchDrawable extends ImagePatchDrawable {

    private static final String TAG8 = "l";
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 3;
    public static final int CORNER_BOTTOM_RIGHT = 4;

    /**
     * One of the CORNER_ constants; computeBounds treats any other value as bottom-right.
     */
    private int corner = CORNER_BOTTOM_RIGHT;
    private Drawable icon;
    /**
     * Reused for every computeBounds result, so a returned Rect is overwritten by the next call.
     */
    private Rect bounds2 = new Rect();

    public CornerPatchDrawable(@NonNull ImagePatch patch, @NonNull Drawable icon, @IntRange(from = 1, to = 4) int corner) {
        super(patch);

        this.icon = icon;
        this.corner = corner;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // We don't use alpha
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // We don't use color filter
    }

    @Override
    public void drawInto(@NonNull Canvas canvas, Rect destinationBounds, float scale) {
    }

    @Override
    public Rect computeBounds(int width, int height) {
        // The parent returns null for a missing or recycled bitmap or for a scale type it does not
        // lay out.
        Rect frame = super.computeBounds(width, height);
        if (frame == null) {
            frame = new Rect(0, 0, width, height);
        }

        Point loc = new Point();
        switch (corner) {
            case CORNER_TOP_LEFT:
                loc.set(frame.left, frame.top);
                break;
            case CORNER_TOP_RIGHT:
                loc.set(frame.right, frame.top);
                break;
            case CORNER_BOTTOM_LEFT:
                loc.set(frame.left, frame.bottom);
                break;
            default:
            case CORNER_BOTTOM_RIGHT:
                loc.set(frame.right, frame.bottom);
                break;
        }

        // keep the icon at its intrinsic size regardless of the patch scale
        float scale = 1 / MatrixMath.getScale(patch.getMoveMatrix());
        // With a 48x48 icon and a move scale of 2, each side is 24 units in patch space with a
        // half-extent of 12, so the icon shows 48 pixels under the move matrix.
        float d0 = icon.getIntrinsicWidth() * scale;
        float d1 = icon.getIntrinsicHeight() * scale;
        int w = (int) (d0 / 2);
        int h = (int) (d1 / 2);
        // Centered on the corner point, so half the icon extends outside the frame.
        bounds2.set(loc.x - w, loc.y - h, loc.x + w, loc.y + h);

        return bounds2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Matrix matrix;
        // A bitmap-backed BitmapCanvas takes the scale matrix; any other canvas takes the move
        // matrix.
        if (canvas instanceof BitmapCanvas) {
            if (((BitmapCanvas) canvas).isBitmapBacked()) {
                matrix = patch.getScaleMatrix();
            } else {
                matrix = patch.getMoveMatrix();
            }
        } else {
            matrix = patch.getMoveMatrix();
        }

        // Save and restore keep the matrix change out of later draws; with no matrix, nothing is
        // drawn.
        canvas.save();
        if (matrix != null) {
            canvas.setMatrix(matrix);
            icon.setBounds(computeBounds(canvas.getWidth(), canvas.getHeight()));
            icon.draw(canvas);
        }
        canvas.restore();
    }
}
