// Stand-in for the maker's ImageEditProcessor (native engine / SDK not available here): the same edits
// done on the NativeBitmap stand-in's android Bitmap.
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;

public class ImageEditProcessor {

    /** Stretches the rows between the two height fractions by scale; the rest keeps its size. */
    public static void stretchVerticle(NativeBitmap bitmap, float startRatioY, float endRatioY, float scale) {
        Bitmap src = image(bitmap);
        if (src == null || scale <= 0) return;
        int w = src.getWidth(), h = src.getHeight();
        int top = clamp(Math.round(Math.min(startRatioY, endRatioY) * h), 0, h);
        int bottom = clamp(Math.round(Math.max(startRatioY, endRatioY) * h), top, h);
        if (bottom == top) return;
        int band = Math.max(1, Math.round((bottom - top) * scale));
        Bitmap out = Bitmap.createBitmap(w, top + band + (h - bottom), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, new Rect(0, 0, w, top), new Rect(0, 0, w, top), paint);
        canvas.drawBitmap(src, new Rect(0, top, w, bottom), new Rect(0, top, w, top + band), paint);
        canvas.drawBitmap(src, new Rect(0, bottom, w, h), new Rect(0, top + band, w, top + band + h - bottom), paint);
        bitmap.setImage(out);
    }

    /**
     * Turns and flips the picture by the 2x2 part of the matrix values, then turns it by the free angle and
     * keeps the largest centred part of the turned picture's shape that holds no empty corner.
     */
    public static boolean rotateCenterCut(NativeBitmap bitmap, float[] values, float angle) {
        Bitmap src = image(bitmap);
        if (src == null || values == null || values.length < 9) return false;
        Matrix turn = new Matrix();
        turn.setValues(new float[]{values[Matrix.MSCALE_X], values[Matrix.MSKEW_X], 0,
                values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y], 0, 0, 0, 1});
        Bitmap turned = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), turn, true);
        if (angle % 360 != 0) {
            int w = turned.getWidth(), h = turned.getHeight();
            double rad = Math.toRadians(angle), cos = Math.abs(Math.cos(rad)), sin = Math.abs(Math.sin(rad));
            double fit = Math.min(w / (w * cos + h * sin), h / (w * sin + h * cos));
            int cw = Math.max(1, (int) (w * fit)), ch = Math.max(1, (int) (h * fit));
            Bitmap out = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.translate(cw / 2f, ch / 2f);
            canvas.rotate(angle);
            canvas.drawBitmap(turned, -w / 2f, -h / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
            turned = out;
        }
        bitmap.setImage(turned);
        return true;
    }

    /** Keeps the part given as fractions (0 to 1) of the width and height. */
    public static boolean cut(NativeBitmap bitmap, RectF ratio) {
        Bitmap src = image(bitmap);
        if (src == null || ratio == null) return false;
        Rect rect = new Rect(Math.round(ratio.left * src.getWidth()), Math.round(ratio.top * src.getHeight()),
                Math.round(ratio.right * src.getWidth()), Math.round(ratio.bottom * src.getHeight()));
        return cutRect(bitmap, src, rect);
    }

    /** Turns the picture upright from an EXIF orientation (1 to 8; 1 leaves it as it is). */
    public static void rotate(NativeBitmap bitmap, int orientation) {
        Bitmap src = image(bitmap);
        if (src == null) return;
        Matrix m = new Matrix();
        switch (orientation) {
            case 2: m.setScale(-1, 1); break;
            case 3: m.setRotate(180); break;
            case 4: m.setScale(1, -1); break;
            case 5: m.setRotate(90); m.postScale(-1, 1); break;
            case 6: m.setRotate(90); break;
            case 7: m.setRotate(-90); m.postScale(-1, 1); break;
            case 8: m.setRotate(-90); break;
            default: return;
        }
        bitmap.setImage(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true));
    }

    /** Keeps the pixels inside the rect (clipped to the picture). */
    public static void cut(NativeBitmap bitmap, Rect rect) {
        Bitmap src = image(bitmap);
        if (src != null && rect != null) cutRect(bitmap, src, new Rect(rect));
    }

    private static boolean cutRect(NativeBitmap bitmap, Bitmap src, Rect rect) {
        if (!rect.intersect(0, 0, src.getWidth(), src.getHeight()) || rect.isEmpty()) return false;
        bitmap.setImage(Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height()));
        return true;
    }

    private static Bitmap image(NativeBitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() ? null : bitmap.getImage();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
