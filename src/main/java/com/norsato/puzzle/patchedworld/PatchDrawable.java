/*
 * Base for patch drawables: subclasses supply draw and computeBounds. drawInto renders draw into a
 * bitmap of the patch's width and height, then stretches that bitmap into the rect mapBoundsToRect
 * gives for a viewbox and scale. renderBitmap either clears and reuses cachedBitmap or allocates
 * offscreenBitmap afresh. releaseBitmaps recycles both, and bitmapLock keeps that release from
 * interleaving with drawing into them. Any color filter is set on bitmapPaint, so it applies to
 * every bitmap drawn with that paint.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.BitmapCanvas;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;

/**
 * 补丁的绘制,基类
 */
public abstract class PatchDrawable<T extends VisualPatch> extends Drawable {

    private static final String TAG = "PatchDrawable";

    protected final T patch;                        // 被设置的补丁
    /**
     * These scratch rects are shared with subclasses. bounds is also what
     * PatchBackgroundDrawable.computeBounds returns for indexes 0 and 1, so a returned rect
     * changes on the next call.
     */
    protected Rect scaledRect = new Rect();
    protected Rect spareRect = new Rect();
    protected Rect bounds = new Rect();
    protected Rect patchRect = new Rect();
    protected Rect fullRect = new Rect();

    protected Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected Paint fillPaint = new Paint();                // 参数按需设置

    private final Object bitmapLock = new Object();

    private Bitmap cachedBitmap = null;
    private Bitmap offscreenBitmap = null;

    public PatchDrawable(@NonNull T patch) {
        this.patch = patch;

        // Dynamic weather icons are tinted with the overlay type value as the color. SRC_ATOP
        // paints that color only where the image already has pixels, keeping the image's alpha.
        if (this.patch instanceof ImagePatch
                && ((ImagePatch) patch).getImageType() == ImagePatch.ImageType.DYNAMIC_WEATHER_ICON) {
            setColorFilter(new PorterDuffColorFilter(((ImagePatch) patch).getOverlayType(), PorterDuff.Mode.SRC_ATOP));
        }
    }

    public abstract Rect computeBounds(int width, int height);

    public Bitmap getBitmap() {
        // Returns the shared cached bitmap, which the next render overwrites and releaseBitmaps
        // recycles.
        return renderBitmap(false);
    }

    public Paint getPaint() {
        return bitmapPaint;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    /**
     * Both bitmaps are handed to BitmapTools.recycle and dropped, and the next renderBitmap creates new ones.
     */
    public void releaseBitmaps() {
        // Recycling runs under bitmapLock, so it cannot interleave with the drawing step in
        // renderBitmap.
        synchronized (bitmapLock) {
            BitmapTools.recycle(cachedBitmap);
            BitmapTools.recycle(offscreenBitmap);
            cachedBitmap = null;
            offscreenBitmap = null;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return patch.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return patch.getWidth();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
    }

    /**
     * 渲染到Bitmap上
     *
     * @param offScreen true 时每次新建位图, 否则复用缓存位图
     * @return 渲染好的bitmap.
     */
    public Bitmap renderBitmap(boolean offScreen) {
        if (offScreen) {         // 创建新的bitmap
            try {
                // The fallback ARGB_4444 uses 2 bytes a pixel instead of 4, so a 100x100 bitmap
                // needs 20,000 bytes rather than 40,000. Other failures are only logged.
                offscreenBitmap = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError outOfMemoryError) {
                try {
                    offscreenBitmap = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), Bitmap.Config.ARGB_4444);
                } catch (Throwable throwable) {
                    Debug.b(TAG, throwable);
                }
            } catch (Throwable throwable) {
                Debug.b(TAG, throwable);
            }

            synchronized (bitmapLock) {
                if (BitmapTools.isAvailable(offscreenBitmap)) {
                    final Canvas canvas = new BitmapCanvas(offscreenBitmap);
                    // Forces anti-aliasing and bitmap filtering on every paint drawn through this
                    // canvas.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    PatchDrawable.this.draw(canvas);
                }
            }
            return offscreenBitmap;
        } else {
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                // The reused bitmap is cleared first because draw paints over whatever it still
                // holds.
                cachedBitmap.eraseColor(Color.TRANSPARENT);
            }
            // The cache is rebuilt when the patch size has changed. The allocation runs outside
            // bitmapLock, which guards only the drawing.
            if (cachedBitmap == null || cachedBitmap.getWidth() != patch.getWidth() ||
                    cachedBitmap.getHeight() != patch.getHeight()) {
                // 旧的大小不匹配, 回收, 重建
                if (cachedBitmap != null) {
                    cachedBitmap.recycle();
                }

                try {
                    cachedBitmap = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError outOfMemoryError) {
                    try {
                        cachedBitmap = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), Bitmap.Config.ARGB_4444);
                    } catch (Throwable throwable) {
                        Debug.b(TAG, throwable);
                    }
                } catch (Throwable throwable) {
                    Debug.b(TAG, throwable);
                }
            }

            synchronized (bitmapLock) {
                if (BitmapTools.isAvailable(cachedBitmap)) {
                    final Canvas canvas = new BitmapCanvas(cachedBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    PatchDrawable.this.draw(canvas);
                }
            }

            return cachedBitmap;
        }
    }

    public void drawInto(@NonNull Canvas canvas, Rect viewbox, float scaleFactor) {

        // A bitmap-backed BitmapCanvas gets a newly allocated bitmap on each call; any other
        // canvas gets the reused cache.
        final boolean isNative = (canvas instanceof BitmapCanvas) && ((BitmapCanvas) canvas).isBitmapBacked();
        final Bitmap bitmap = renderBitmap(isNative);     // 如果画布不是bitmap-backed,可以使用缓存bitmap
        // Nothing is drawn unless BitmapTools.isAvailable accepts the rendered bitmap.
        if (BitmapTools.isAvailable(bitmap)) {
            patch.mapBoundsToRect(viewbox, scaleFactor, bounds);
            // The null source rect stretches the whole bitmap over the mapped rect.
            canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        }
    }

    @Override
    public abstract void draw(@NonNull Canvas canvas);
}
