/*
 * Renders an ImagePatch's bitmap according to its scale type, then trims it with the patch's
 * decoded mask bitmap using DST_IN compositing. computeBounds lays the bitmap out inside a
 * canvas-sized box. draw applies the patch's move or scale matrix, optionally fills a white
 * outline behind the bitmap, and draws into those bounds. drawInto places the patch inside a
 * caller's destination instead, deferring to the parent for locked or center-crop patches. The
 * working rects and the paint are shared fields, so each call overwrites what the last one left.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.AspectRectUtil;
import com.norsato.puzzle.patchedworld.codingUtil.BitmapCanvas;

/**
 * Drawable to render image patches.
 */
public class ImagePatchDrawable extends PatchDrawable<ImagePatch> {

    private static final String TAG7 = "ImagePatchDrawable";
    /**
     * Created only when the patch reports isLocked2 at construction; draw treats a non-null
     * outlineRect as the signal to paint the outline.
     */
    private Rect outlineRect = null;
    private Paint outlinePaint = null;

    public ImagePatchDrawable(@NonNull ImagePatch patch) {
        super(patch);
        if (patch.isLocked2()) {
            outlineRect = new Rect();
            outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            outlinePaint.setColor(Color.WHITE);
        }
    }

    @Override
    public Rect computeBounds(int canvasWidth, int canvasHeight) {
        Bitmap bitmap = patch.getBitmap2();
        // Null is returned here for a missing or recycled bitmap, and at the end for FIT_XY or any
        // other type not handled below.
        if (bitmap == null || bitmap.isRecycled()) return null;

        float scale;
        ImagePatch.ScaleType imageScaling = patch.getScaleType();
        if (imageScaling == ImagePatch.ScaleType.CENTER_CROP
                || (imageScaling == ImagePatch.ScaleType.MATCH_WIDTH && !patch.isRoot())) {
            bounds.set(0, 0, canvasWidth, canvasHeight);
            // fitRectWithin writes patchRect and fullRect and returns its scale; scaledRect is
            // patchRect in bitmap units, so scale 2 and patchRect 0,10,400,310 give 0,5,200,155.
            scale = AspectRectUtil.fitRectWithin(bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), patchRect, fullRect);
            scaledRect.set((int) (patchRect.left / scale), (int) (patchRect.top / scale), (int) (patchRect.right / scale), (int) (patchRect.bottom / scale));
            return fullRect;
        } else if (imageScaling == ImagePatch.ScaleType.CENTER_INSIDE
                || (imageScaling == ImagePatch.ScaleType.MATCH_WIDTH && patch.isRoot())) {
            bounds.set(0, 0, canvasWidth, canvasHeight);
            AspectRectUtil.fitCenterRect(bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), patchRect);
            // bounds starts at 0,0 here, so spareRect equals patchRect; drawInto uses the same
            // offset with bounds that may start elsewhere.
            spareRect.set(bounds.left + patchRect.left, bounds.top + patchRect.top, bounds.left + patchRect.right, bounds.top + patchRect.bottom);
            return spareRect;
        }else if (imageScaling == ImagePatch.ScaleType.SCALE_SQUARE) {
            bounds.set(0, 0, canvasWidth, canvasHeight);
            AspectRectUtil.computeFillRect(bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), patchRect);
            spareRect.set(bounds.left + patchRect.left, bounds.top + patchRect.top, bounds.left + patchRect.right, bounds.top + patchRect.bottom);
            return spareRect;
        }
        return null;
    }

    @Override
    public void drawInto(@NonNull Canvas canvas, Rect destinationBounds, float scale) {
        // Only unlocked patches of the other scale types are laid out below.
        if (patch.isLocked() || patch.getScaleType() == ImagePatch.ScaleType.CENTER_CROP) {
            super.drawInto(canvas, destinationBounds, scale);
        } else {
            // mapBoundsToRect writes the patch's place in destinationBounds at this scale into
            // bounds; each branch below draws relative to it.
            patch.mapBoundsToRect(destinationBounds, scale, bounds);
            ImagePatch.ScaleType imageScaling = patch.getScaleType();
            // FIT_XY stretches the whole bitmap to bounds, ignoring its aspect ratio.
            if (imageScaling == ImagePatch.ScaleType.FIT_XY) {
                Bitmap bitmap = patch.getBitmap2();
                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
                }
            } else if (imageScaling == ImagePatch.ScaleType.CENTER_INSIDE
                    || imageScaling == ImagePatch.ScaleType.MATCH_WIDTH) {
                Bitmap bitmap = patch.getBitmap2();
                if (bitmap != null && !bitmap.isRecycled()) {
                    AspectRectUtil.fitCenterRect(bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), patchRect);
                    spareRect.set(bounds.left + patchRect.left, bounds.top + patchRect.top, bounds.left + patchRect.right, bounds.top + patchRect.bottom);
                    canvas.drawBitmap(bitmap, null, spareRect, bitmapPaint);
                }
            } else if (imageScaling == ImagePatch.ScaleType.SCALE_SQUARE) {
                Bitmap bitmap = patch.getBitmap2();
                if (bitmap != null && !bitmap.isRecycled()) {
                    AspectRectUtil.computeFillRect(bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), patchRect);
                    spareRect.set(bounds.left + patchRect.left, bounds.top + patchRect.top, bounds.left + patchRect.right, bounds.top + patchRect.bottom);
                    canvas.drawBitmap(bitmap, null, spareRect, bitmapPaint);
                }
            }

            // keep only the pixels covered by the mask
            Bitmap maskBitmap = patch.getDecodedBitmap();
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                // DST_IN keeps drawn pixels only where the mask has alpha, scaled by it. The
                // xfermode is cleared afterwards because bitmapPaint is shared and later bitmaps
                // would otherwise composite the same way.
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskBitmap, null, bounds, bitmapPaint);
                bitmapPaint.setXfermode(null);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap bitmap = patch.getBitmap2();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.save();
            Matrix imageTransform;
            // A bitmap-backed BitmapCanvas takes the scale matrix, any other canvas the move
            // matrix; a null matrix leaves the canvas untransformed.
            if (canvas instanceof BitmapCanvas) {
                if (((BitmapCanvas) canvas).isBitmapBacked()) {
                    imageTransform = patch.getScaleMatrix();
                } else {
                    imageTransform = patch.getMoveMatrix();
                }
            } else {
                imageTransform = patch.getMoveMatrix();
            }
            if (imageTransform != null) {
                canvas.setMatrix(imageTransform);
            }
            ImagePatch.ScaleType imageScaling = patch.getScaleType();
            if (imageScaling == ImagePatch.ScaleType.FIT_XY) {
                // FIT_XY fills the current clip bounds rather than a computed rect.
                canvas.drawBitmap(bitmap, null, canvas.getClipBounds(), bitmapPaint);
            } else if (imageScaling == ImagePatch.ScaleType.CENTER_CROP
                    || imageScaling == ImagePatch.ScaleType.CENTER_INSIDE
                    || imageScaling == ImagePatch.ScaleType.MATCH_WIDTH
                    || (imageScaling == ImagePatch.ScaleType.SCALE_SQUARE)) {
                // computeBounds lays out each type in this branch, so with the bitmap present the
                // result is not null.
                Rect relative = computeBounds(canvas.getWidth(), canvas.getHeight());
                if (outlineRect != null) {
                    outlineRect.set(relative);
                    // Negative insets grow the rect by the z-order per side. With z-order 3 and
                    // bounds 10,10,110,110 the outline is 7,7,113,113; it is filled before the
                    // bitmap, so only a 3-pixel white frame shows.
                    outlineRect.inset(-patch.getZOrder(), -patch.getZOrder());
                    canvas.drawRect(outlineRect, outlinePaint);
                }
                canvas.drawBitmap(bitmap, null, relative, bitmapPaint);
            }
            canvas.restore();
        }

        // Drawn after restore, so without the patch matrix, into bounds as last written by
        // computeBounds or drawInto; it runs even when the bitmap is absent.
        Bitmap maskBitmap = patch.getDecodedBitmap();
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, null, bounds, bitmapPaint);
            bitmapPaint.setXfermode(null);
        }
    }
}
