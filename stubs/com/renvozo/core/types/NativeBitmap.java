// Stand-in for the maker's native image buffer NativeBitmap: here it holds a plain ARGB_8888 android Bitmap.
package com.renvozo.core.types;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class NativeBitmap {
    private Bitmap image;

    public static NativeBitmap createBitmap() {
        return new NativeBitmap();
    }

    public static NativeBitmap createBitmap(int width, int height) {
        NativeBitmap bitmap = new NativeBitmap();
        bitmap.image = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public static NativeBitmap createBitmap(Bitmap source) {
        NativeBitmap bitmap = new NativeBitmap();
        bitmap.setImage(source);
        return bitmap;
    }

    public static NativeBitmap createBitmap(int[] pixels, int width, int height, int stride) {
        NativeBitmap bitmap = createBitmap(width, height);
        bitmap.setPixels(pixels, width, height, stride);
        return bitmap;
    }

    /** Draws the source into the target, scaled to the target's size (the target takes the source's size when empty). */
    public static void drawBitmap(Bitmap source, NativeBitmap target) {
        if (source == null || target == null) return;
        if (target.image == null) {
            target.setImage(source);
            return;
        }
        new Canvas(target.image).drawBitmap(source, null, new Rect(0, 0, target.getWidth(), target.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    public static void drawBitmap(NativeBitmap source, NativeBitmap target) {
        if (source != null) drawBitmap(source.image, target);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getBitmapBGRX() {
        return image;
    }

    public void setPixels(int[] pixels, int width, int height, int stride) {
        if (image == null || image.getWidth() != width || image.getHeight() != height) {
            image = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        image.setPixels(pixels, 0, stride > 0 ? stride : width, 0, 0, width, height);
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    public boolean isRecycled() {
        return image == null || image.isRecycled();
    }

    /**
     * Frees the buffer. As with the native one, a picture taken out by getImage stays usable (the native
     * getImage gives a picture of its own), so the held bitmap is dropped, not recycled.
     */
    public void recycle() {
        image = null;
    }

    public NativeBitmap copy() {
        NativeBitmap bitmap = new NativeBitmap();
        if (image != null && !image.isRecycled()) bitmap.setImage(image);
        return bitmap;
    }

    public NativeBitmap scale(int width, int height) {
        NativeBitmap bitmap = new NativeBitmap();
        if (image != null && !image.isRecycled()) {
            bitmap.image = Bitmap.createScaledBitmap(image, Math.max(1, width), Math.max(1, height), true).copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /** There is no native memory here: no pointer to hand out. */
    public long getPixelsPointer() {
        return 0;
    }

    /** A non-zero handle while an image is held, as the native one is non-zero while allocated. */
    public long nativeInstance() {
        return image == null ? 0 : (System.identityHashCode(this) & 0xffffffffL) | 1L;
    }
}
