// Stand-in for the maker's native image loader: decodes and saves with BitmapFactory / Bitmap.compress.
package com.renvozo.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.renvozo.core.types.NativeBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MteImageLoader {

    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize) {
        return loadImageFromFileToNativeBitmap(path, maxSize, true, false);
    }

    /** maxSize bounds the longer side (<= 0: full size); exifRotate turns the image upright by its EXIF tag. */
    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize, boolean exifRotate, boolean unused) {
        Bitmap bitmap = loadImageFromFileToBitmap(path, maxSize, exifRotate, unused);
        return bitmap == null ? null : toNative(bitmap);
    }

    public static Bitmap loadImageFromFileToBitmap(String path, int maxSize, boolean exifRotate, boolean unused) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSize);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        if (exifRotate) bitmap = rotate(bitmap, exifDegrees(path));
        return fit(bitmap, maxSize);
    }

    public static NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] data, int maxSize, boolean exifRotate, boolean unused) {
        if (data == null || data.length == 0) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSize);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap == null ? null : toNative(fit(bitmap, maxSize));
    }

    /** Writes the image as JPEG (PNG when the path ends in .png); false when nothing could be written. */
    public static boolean saveImageToDisk(NativeBitmap bitmap, String path, int quality) {
        if (bitmap == null || bitmap.getImage() == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.getImage().compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static NativeBitmap toNative(Bitmap bitmap) {
        NativeBitmap result = NativeBitmap.createBitmap(bitmap);
        if (result.getImage() != bitmap) bitmap.recycle();
        return result;
    }

    private static int sampleSize(int width, int height, int maxSize) {
        int sample = 1;
        if (maxSize <= 0) return sample;
        while (Math.max(width, height) / (sample * 2) >= maxSize) sample *= 2;
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize <= 0 || longer <= maxSize) return bitmap;
        float scale = maxSize / (float) longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
