// Stand-in for the maker's SDK class com.renvozo.library.util.bitmap.BitmapHelper: bitmap checks, decoding,
// scaling, cropping, rotating and saving with android.graphics. The bitmap helpers of the other SDK packages
// extend it.
package com.renvozo.library.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapHelper {

    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static boolean isValid(Bitmap bitmap) {
        return isAvailable(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    /** Decodes the file, sampled down so that it fits within maxWidth x maxHeight (when they are positive). */
    public static Bitmap loadBitmap(String path, Bitmap.Config config, int maxWidth, int maxHeight) {
        if (path == null || !new File(path).exists()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        if (config != null) o.inPreferredConfig = config;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        if (b != null && maxWidth > 0 && maxHeight > 0 && (b.getWidth() > maxWidth || b.getHeight() > maxHeight)) {
            b = scale(b, maxWidth, maxHeight, true, true);
        }
        return b;
    }

    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Width and height of the image file, {0, 0} when unreadable. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (path != null) BitmapFactory.decodeFile(path, o);
        return new int[]{Math.max(o.outWidth, 0), Math.max(o.outHeight, 0)};
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (!isAvailable(bitmap) || path == null) return false;
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        if (!isAvailable(bitmap)) return bitmap;
        x = Math.max(0, x);
        y = Math.max(0, y);
        w = Math.min(w, bitmap.getWidth() - x);
        h = Math.min(h, bitmap.getHeight() - y);
        if (w <= 0 || h <= 0) return null;
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees, false);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycleSource) {
        if (!isAvailable(bitmap) || degrees % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (recycleSource && out != bitmap) bitmap.recycle();
        return out;
    }

    /** Mirrors the bitmap left to right. */
    public static Bitmap mirror(Bitmap bitmap, boolean recycleSource) {
        if (!isAvailable(bitmap)) return bitmap;
        Matrix m = new Matrix();
        m.postScale(-1f, 1f);
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (recycleSource && out != bitmap) bitmap.recycle();
        return out;
    }

    /** Scales to width x height; keepRatio fits inside that box instead of stretching. */
    public static Bitmap scale(Bitmap bitmap, float width, float height, boolean keepRatio, boolean recycleSource) {
        if (!isAvailable(bitmap) || width <= 0 || height <= 0) return bitmap;
        float sx = width / bitmap.getWidth(), sy = height / bitmap.getHeight();
        if (keepRatio) sx = sy = Math.min(sx, sy);
        int w = Math.max(1, Math.round(bitmap.getWidth() * sx)), h = Math.max(1, Math.round(bitmap.getHeight() * sy));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) return bitmap;
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycleSource && out != bitmap) bitmap.recycle();
        return out;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height, boolean keepRatio, boolean recycleSource) {
        return scale(bitmap, width, height, keepRatio, recycleSource);
    }

    public static Bitmap scale(Bitmap bitmap, float ratio, boolean recycleSource) {
        if (!isAvailable(bitmap)) return bitmap;
        return scale(bitmap, bitmap.getWidth() * ratio, bitmap.getHeight() * ratio, false, recycleSource);
    }

    /** Rounds the corners with the given radius in px. */
    public static Bitmap roundCorner(Bitmap bitmap, float radius, boolean recycleSource) {
        if (!isAvailable(bitmap)) return bitmap;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (recycleSource) bitmap.recycle();
        return out;
    }
}
