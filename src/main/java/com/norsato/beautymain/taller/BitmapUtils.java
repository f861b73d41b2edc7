/*
 * Resamples bitmaps. scaleAndRecycle fits an image inside a box while keeping its aspect ratio,
 * then either copies it or hands the computed size to resizeBitmap, which stretches the source
 * onto a new bitmap. Both retry with a lighter pixel format when allocation runs out of memory.
 */
package com.norsato.beautymain.taller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renvozo.library.util.Debug.Debug;

public class BitmapUtils {

    /** 根据指定的宽度和高度重新生成一个 Bitmap */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // createBitmap rejects zero or negative sizes, so each side is clamped to at least 1.
        if (width <= 0)
            width = 1;
        if (height <= 0)
            height = 1;
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap target;
        try {
            target = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError oom) {
            // ARGB_4444 needs half the memory of ARGB_8888; if this allocation also fails, the
            // error propagates.
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Debug.c(oom);
        }
        Canvas canvas = new Canvas(target);
        // The whole source is stretched to fill the target, so keeping the aspect ratio is up to
        // the caller.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, width, height), paint);
        return target;
    }

    /** 按比例缩放到指定宽高以内，可选回收原图 */
    public static Bitmap scaleAndRecycle(Bitmap image, int width, int height,
                                         boolean recycle) {
        if (image == null) return null;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // Comparing imageWidth*height with width*imageHeight compares aspect ratios without
        // division. For example, a 400x200 image in a 100x100 box gives 40000 > 20000, so width is
        // the limit and the target is 100 x 200*100/400 = 50; the integer division truncates.
        int targetWidth = imageWidth * height > width * imageHeight ? width
                : imageWidth * height / imageHeight;
        int targetHeight = imageWidth * height > width * imageHeight ? imageHeight * width
                / imageWidth : height;
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        if (imageWidth * height > width * imageHeight) {
            scaleX = (float) width / imageWidth;
            scaleY = scaleX;
        } else {
            scaleY = (float) height / imageHeight;
            scaleX = scaleY;
        }

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.preScale(scaleX, scaleY);
        Bitmap scaled;
        // When the size is unchanged there is no resampling: a mutable ARGB_8888 copy is returned,
        // so the result is a separate bitmap in this case too.
        if (imageWidth == targetWidth && imageHeight == targetHeight) {
            scaled = image.copy(config, true);
        } else {
            try {
                scaled = resizeBitmap(image, targetWidth, targetHeight, config);
            } catch (OutOfMemoryError oom) {
                scaled = resizeBitmap(image, targetWidth, targetHeight, Bitmap.Config.RGB_565);
                Debug.c(oom);
            }
        }
        if (recycle && !image.isRecycled()) {
            image.recycle();
        }
        return scaled;
    }

}
