/*
 * Image helpers for face crops. cropRotateBitmap moves a crop rectangle onto a bitmap for
 * rotations of 0, 90, 180 and 270 degrees. decodeCroppedBitmap decodes encoded bytes at about the
 * crop's scale and matches the decoded size to a target. It then applies the orientation, maps the
 * scaled rectangle for the rotation, shifts it inside the bounds and cuts the native bitmap in
 * place. roundToInt rounds half away from zero.
 */
package com.elrovio.camera.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.norsato.util.common.ImageUtils;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.tools.bitmap.BitmapHelper;

import java.math.BigDecimal;

public class BitmapUtils {
    public static Bitmap cropRotateBitmap(int x, int y, int w, int h, int degrees, Bitmap bitmap) {
        // A null bitmap, a non-positive size or any other angle returns the input itself
        // unchanged.
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        } else {
            switch (degrees) {
                case 0:
                    return BitmapHelper.cropBitmap(bitmap, x, y, w, h);
                case 90:
                    // Example for 90: a 1000-wide bitmap with x=100, y=200, w=300, h=400 crops at
                    // (400, 100) with size 400 x 300.
                    return BitmapHelper.cropBitmap(bitmap, bitmap.getWidth() - y - h, x, h, w);
                case 180:
                    return BitmapHelper.cropBitmap(bitmap, bitmap.getWidth() - x - w, bitmap.getHeight() - y - h, w, h);
                case 270:
                    return BitmapHelper.cropBitmap(bitmap, y, bitmap.getHeight() - x - w, h, w);
                default:
                    return bitmap;
            }
        }
    }

    // 尺寸仅差 1 像素时需要重新绘制
    private static boolean needsRedraw(int width, int height, @NonNull NativeBitmap bitmap) {
        // Example: target width 720 against 721 gives true; against 720 or 722 it gives false.
        return (bitmap.getWidth() != width && Math.abs(bitmap.getWidth() - width) < 2) || (bitmap.getHeight() != height && Math.abs(bitmap.getHeight() - height) < 2);
    }

    // 宽高互换后与图片尺寸更接近
    private static boolean isSizeSwapped(int width, int height, @NonNull NativeBitmap bitmap) {
        // Example: target 300 x 400 against a decoded 400 x 300 gives an error of 200 versus 0, so
        // the result is true.
        return Math.abs(height - bitmap.getHeight()) + Math.abs(width - bitmap.getWidth()) > Math.abs(height - bitmap.getWidth()) + Math.abs(width - bitmap.getHeight());
    }

    public static NativeBitmap decodeCroppedBitmap(int x, int y, int w, int h, int cols, int orientation, int rotation, byte[] image, float scale) {
        // Null is returned for missing bytes, an unreadable size or a failed decode.
        if (image == null) {
            return null;
        }
        Rect rect = new Rect();
        // Right and bottom are rounded from the scaled sums, not from a separately rounded width
        // or height.
        rect.left = Math.round(((float) x) * scale);
        rect.top = Math.round(((float) y) * scale);
        rect.right = Math.round(((float) x) * scale + ((float) w) * scale);
        rect.bottom = Math.round(((float) y) * scale + ((float) h) * scale);
        int[] sizes = ImageUtils.getImageSizeFromBytes(image);
        if (sizes == null) {
            return null;
        }
        // imgScale is the long side over the short side, whatever the image's orientation.
        int min = Math.min(sizes[0], sizes[1]);
        int max = Math.max(sizes[0], sizes[1]);
        // The crop width is kept and one side grows to match the image's aspect. Example: crop 300
        // x 600 (ratio 2) with imgScale 1.333 gives orientSave 600 and width round(600 / 1.333) =
        // 450, so 450 x 600.
        float cropScale = ((float) rect.height()) / ((float) rect.width());
        float imgScale = ((float) max) / ((float) min);
        int width = rect.width();
        int orientSave = Math.round(((float) width) * cropScale);
        if (cropScale > imgScale) {
            width = Math.round(((float) orientSave) / imgScale);
        } else if (cropScale < imgScale) {
            // Example for a flatter crop: 300 x 300 with imgScale 1.333 gives orientSave round(300
            // * 1.333) = 400, so 300 x 400.
            orientSave = Math.round(((float) rect.width()) * imgScale);
        }
        // The longer target side is passed as the decode size.
        NativeBitmap bitmap = MteImageLoader.loadImageFromMemoryToNativeBitmap(image, Math.max(width, orientSave), false, true);
        if (bitmap == null) {
            return null;
        }
        // Target sides are swapped to the order closer to the decoded bitmap before the one-pixel
        // check, so an orientation difference is not mistaken for a size gap.
        if (isSizeSwapped(width, orientSave, bitmap)) {
            int tmp = orientSave;
            orientSave = width;
            width = tmp;
        }
        if (needsRedraw(width, orientSave, bitmap)) {
            // Redraws into an exactly sized bitmap and recycles the decoded one; only target may
            // be used afterwards.
            NativeBitmap target = NativeBitmap.createBitmap(width, orientSave);
            NativeBitmap.drawBitmap(bitmap, target);
            bitmap.recycle();
            bitmap = target;
        }
        // The rect is mapped after this rotation, so the branches below use the rotated bitmap's
        // sizes.
        if (orientation != 1) {
            ImageEditProcessor.rotate(bitmap, orientation);
        }
        if (rotation == 90) {
            // Example for 90 on a 400-wide bitmap: rect (10, 20, 110, 220) becomes (180, 10, 380,
            // 110); the width and height trade places.
            rect.set(bitmap.getWidth() - rect.bottom, rect.left, (bitmap.getWidth() - rect.bottom) + rect.height(), rect.right);
        } else if (rotation == 180) {
            rect.set(rect.left, bitmap.getHeight() - rect.bottom, rect.right, (bitmap.getHeight() - rect.bottom) + rect.height());
        } else if (rotation == 270) {
            // For 270 the axes are only swapped, with no edge offset.
            rect.set(rect.top, rect.left, rect.bottom, rect.right);
        }
        // Shifting keeps the crop's size while it fits. Right and bottom are checked after left
        // and top, so a rect larger than the bitmap ends flush with the far edge, and the clamps
        // below then trim the near side to exactly the bitmap's extent.
        if (rect.left < 0) {
            rect.offset(-rect.left, 0);
        }
        if (rect.right > bitmap.getWidth()) {
            rect.offset(bitmap.getWidth() - rect.right, 0);
        }
        if (rect.top < 0) {
            rect.offset(0, -rect.top);
        }
        if (rect.bottom > bitmap.getHeight()) {
            rect.offset(0, bitmap.getHeight() - rect.bottom);
        }
        if (rect.left < 0) {
            rect.left = 0;
        }
        if (rect.top < 0) {
            rect.top = 0;
        }
        // Cuts in place; the same native bitmap is returned, and the caller now owns it.
        ImageEditProcessor.cut(bitmap, rect);
        return bitmap;
    }

    public static int roundToInt(double value) {
        // Half-up at scale 0 rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3, where
        // Math.round(-2.5) would give -2.
        return BigDecimal.valueOf(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
