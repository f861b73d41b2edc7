/*
 * View that paints a PatchedWorldMaskDrawable, then an overlay drawable at the bottom-left of the
 * first dirty patch not awaiting a redraw. Taps on the overlay go to an AlbumClickListener. onDraw
 * computes the overlay square and records whether it was placed. onTouchEvent relies on both, so
 * taps only register after a draw has shown the overlay.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;

public class WorldMaskView extends View {
    private static final String TAG = "WorldMaskView";

    protected PatchedWorld world;
    protected PatchedWorldMaskDrawable maskDrawable;

    protected Drawable overlay;
    /**
     * Upper bound on the overlay side in pixels; at the default 0 the square is empty and cannot
     * be hit.
     */
    private int maskSize = 0;
    protected Rect maskBounds = new Rect();
    private boolean maskVisible = false;

    private AlbumClickListener albumListener;

    public WorldMaskView(Context context) {
        super(context);
    }

    public void setOverlay(Drawable overlay, int maskSize) {
        this.overlay = overlay;
        this.maskSize = maskSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != maskDrawable) {
            maskDrawable.draw(canvas);
        }
        if (null != overlay) {
            // Recomputed on every draw, so the overlay follows the patch as the world state or
            // canvas size changes.
            maskVisible = updateMaskBounds(canvas);
            if (maskVisible) {
                overlay.setBounds(maskBounds);
                overlay.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Returning false for any other down event means the rest of that gesture is not delivered
        // to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (maskBounds.contains(x, y) && maskVisible) {
                if (null != albumListener) {
                    albumListener.onAlbumClick();
                }
                return true;
            }
        }
        return false;
    }

    public void setOnClickAlbumListener(AlbumClickListener listener) {
        this.albumListener = listener;
    }

    public void setPatchedWorld(PatchedWorld world) {
        if (this.world != world) {
            this.world = world;
        }
    }

    public void setPatchedWorldMaskDrawable(PatchedWorldMaskDrawable maskDrawable) {
        if (this.maskDrawable != maskDrawable) {
            this.maskDrawable = maskDrawable;
        }
    }

    /**
     * Places the overlay at the bottom left of the first drawn patch.
     *
     * @return false if there is no world or no such patch
     */
    private boolean updateMaskBounds(Canvas canvas) {
        if (null != world) {
            VisualPatch basePatch = world.getBasePatch();
            Rect dirtyFrame = new Rect();
            float scale = 1;
            // compute mapping scale
            int state = world.getState();
            // Same state-to-scale mapping as PatchedWorldMaskDrawable.draw. The two must stay in step
            // so the overlay lines up with the drawn patch. Other states keep scale 1.
            if (state == 0 || state == 1) {
                scale = basePatch.computeRelativeScale(canvas.getWidth(), canvas.getHeight(), dirtyFrame);
            } else if (state == 3) {
                VisualPatch topMost = world.getTopmostPatch();
                scale = PatchedWorld.computeScaledRect(basePatch.getWidth(), canvas.getWidth(), topMost, dirtyFrame);
            }
            // Only the first patch that is dirty and not awaiting a redraw places the overlay.
            for (VisualPatch visualPatch : world.getPatches()) {
                if (visualPatch.isDirty() && !visualPatch.isNeedsRedraw()) {
                    Rect targetRect = visualPatch.mapBounds(dirtyFrame, scale);

                    // h holds the width and w the height; only their minimum is used, so the swap
                    // has no effect.
                    int h = targetRect.width();
                    int w = targetRect.height();
                    // For a 200x100 target with dpToPx(7f) giving 14: side1 is 20, side2 is 14,
                    // and the sides shrink to 172 and 72. With maskSize 48 the overlay is a
                    // 48-pixel square inset 14 from the left and bottom edges.
                    int side1 = (int) (Math.min(h, w) * 0.2);
                    int side2 = (int) Math.min(side1, DensityUtil.dpToPx(7f));
                    h -= side2 * 2;
                    w -= side2 * 2;
                    int side3 = Math.min(h, w);
                    int bounds = Math.min(side3, maskSize);
                    maskBounds.bottom = targetRect.bottom - side2;
                    maskBounds.left = targetRect.left + side2;
                    maskBounds.top = maskBounds.bottom - bounds;
                    maskBounds.right = maskBounds.left + bounds;
                    return true;
                }
            }
        }
        return false;
    }

    public WorldMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
