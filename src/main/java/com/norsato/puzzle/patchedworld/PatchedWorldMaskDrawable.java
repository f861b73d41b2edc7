/*
 * Paints per-patch outline layers of a PatchedWorld; it draws no patch bitmaps itself. draw
 * derives one scale and origin rect from the world's state and maps every patch into canvas space
 * with them. A LayerDrawer, the front layer or the back layer then draws at that spot.
 * WorldMaskView repeats this mapping to place its overlay.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PatchedWorldMaskDrawable extends Drawable {

    private static final String TAG = "N";
    protected PatchedWorld world;

    /**
     * Used for adjustable patches that have no listener; public, and if set to null those patches
     * get no layer.
     */
    public LayerDrawer layerDrawer;

    public PatchedWorldMaskDrawable(@NonNull PatchedWorld world) {
        this.world = world;

        this.layerDrawer = new DefaultLayerDrawer();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 0xFF) int alpha) {
        // We don't use alpha
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // We don't use color filter
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        VisualPatch basePatch = world.getBasePatch();
        Rect dirtyRenderRect = new Rect();
        int state = world.getState();
        // compute mapping scale
        float scale;
        // States 0 and 1 scale the base patch to the canvas, and state 3 maps the base width to
        // the canvas width around the topmost patch. Other states keep scale 1 with an empty
        // origin rect.
        if (state == 0 || state == 1) {
            scale = basePatch.computeRelativeScale(canvas.getWidth(), canvas.getHeight(), dirtyRenderRect);
        } else if (state == 3) {
            scale = PatchedWorld.computeScaledRect(basePatch.getWidth(), canvas.getWidth(), world.getTopmostPatch(), dirtyRenderRect);
        } else {
            scale = 1;
        }

        // The lock only excludes code that synchronizes on this same list object.
        synchronized (world.getPatches()) {
            for (VisualPatch patch : world.getPatches()) {
                if (patch == null) continue;

                // map this patch to destination at scale
                Rect patchDestRect = patch.mapBounds(dirtyRenderRect, scale);
                // Only dirty patches that do not need a redraw get a layer or front outline.
                if (patch.isDirty() && !patch.isNeedsRedraw()) {
                    if (patch.isAdjustable()) {
                        // the patch's own drawer wins over the default one
                        LayerDrawer layerDrawer;
                        if (patch.getListener() != null) {
                            layerDrawer = patch.getListener();
                        } else {
                            layerDrawer = this.layerDrawer;
                        }
                        if (layerDrawer != null) {
                            // flipFlags needs at least four entries, passed as left, top, right
                            // and bottom.
                            layerDrawer.drawLayer(canvas, patchDestRect,
                                    patch.flipFlags[0],
                                    patch.flipFlags[1],
                                    patch.flipFlags[2],
                                    patch.flipFlags[3]);
                        }
                    } else {
                        BorderDrawable frontLayer = patch.getFrontLayer();
                        if (frontLayer != null && patch.isSnapEnabled()) {
                            frontLayer.drawOutline(canvas, patchDestRect);
                        }
                    }
                }

                // Checked for every non-null patch and drawn last, so it lands over anything drawn
                // for that patch above.
                BorderDrawable backLayer = patch.getBackLayer();
                if (backLayer != null && backLayer.isVisible()) {
                    backLayer.drawOutline(canvas, patchDestRect);
                }
            }
        }
    }

}
