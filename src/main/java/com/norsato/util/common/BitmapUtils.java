/*
 * Static helpers for Android bitmaps. They read image bounds without decoding pixels, load files
 * or assets downsampled toward a 1280-pixel cap and turned upright from EXIF orientation, scale to
 * fit or fill a box, mirror horizontally, encode JPEG to a file, bytes or Base64, and pack RGBA
 * byte buffers into ARGB pixels for a NativeBitmap. loadScaledBitmap first asks the
 * getImageSizeFrom* helpers for the source size, derives a sample size from it, decodes, and then
 * for files applies readExifRotation. Every method is static and keeps nothing between calls.
 */
package com.norsato.util.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.utils.bitmap.BitmapHelper;
import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

public class BitmapUtils {

    /**
     * saveBitmapToFile uses this fixed directory when external storage is mounted; otherwise it
     * appends INTERNAL_PIC_DIR to the app's private files directory.
     */
    private static final String SDCARD_PIC_DIR = "/sdcard/dskqxt/pic/";
    private static final String INTERNAL_PIC_DIR = "/dskqxt/pic/" ;

    private static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Upper bound in pixels per side: loadScaledBitmap clamps both requested limits to it, and
     * loadBitmap passes it for both.
     */
    public static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Setting inJustDecodeBounds makes decodeFile fill only outWidth and outHeight from the
     * header, so no pixel memory is allocated; the result is {width, height}, or null for a null
     * or empty path.
     */
    public static int[] getImageSizeFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Maps the EXIF orientation tag to a rotation of 0, 90, 180 or 270 degrees. Any other tag
     * value gives 0, as do the flipped orientations, a missing tag, an empty path and a read
     * failure, which is logged.
     */
    private static int readExifRotation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return degree;
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        String savePath;
        // External storage is used only when its state is exactly MEDIA_MOUNTED; read-only or
        // absent storage falls back to the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = SDCARD_PIC_DIR;
        } else {
            savePath = context.getApplicationContext().getFilesDir().getAbsolutePath()
                    + INTERNAL_PIC_DIR;
        }
        File file;

        FileOutputStream fos = null;
        try {
            // A random UUID name means each call writes a new .jpg instead of overwriting one, so
            // the exists check normally creates the parent directories and an empty file before
            // writing.
            file = new File(savePath + generateUuid() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (IOException e) {
            // An IOException while creating or writing the file is printed, and null is returned
            // instead of a path.
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        String base64Str = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // quality is the JPEG setting from 0 to 100 and is passed straight to compress; NO_WRAP
        // keeps the Base64 text on one line with no newline characters.
        base64Str = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        return base64Str;
    }

    /**
     * Uses the same bounds-only decode as getImageSizeFromFile, but for a resource id; a null
     * Resources or an id of 0 gives null.
     */
    public static int[] getImageSizeFromResource(Resources res, int resId) {
        if (res ==null || resId == 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        return new int[] {options.outWidth, options.outHeight};
    }

    /**
     * Only the header of the opened asset stream is read. If opening or decoding throws an
     * IOException, it is logged and the array still holds whatever outWidth and outHeight the
     * options carry.
     */
    public static int[] getImageSizeFromAsset(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(path);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            Debug.c(e);
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Runs a bounds-only decode over the whole array. A null input gives null, but an empty or
     * undecodable array still returns an array.
     */
    public static int[] getImageSizeFromBytes(byte[] imageBytes) {
        if (imageBytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        return new int[] {options.outWidth, options.outHeight};
    }

    /**
     * Encodes to JPEG in memory and returns the bytes; a null bitmap gives null.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int jpegQuality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, os);
        return os.toByteArray();
    }

    public static Bitmap mirrorBitmap(Bitmap oldBitmap, boolean shouldRecycleOldBitmap) {
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            return oldBitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling x by -1 flips the image left to right. createBitmap with this matrix shifts the
        // result back into positive coordinates, so width and height stay the same.
        matrix.postScale(-1, 1);
        Bitmap bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);

        // Once the old bitmap is recycled, callers must use only the returned one; a null or
        // already-recycled input is returned unchanged without copying.
        if (shouldRecycleOldBitmap) {
            oldBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 加载本地路径的图像
     * @param assetPath
     * @param isAsset
     * @return
     */
    public static Bitmap loadBitmap(Context context, String assetPath, boolean isAsset) {
       // Both limits are MAX_IMAGE_SIZE, so the image is downsampled toward at most 1280 per side
       // before any EXIF rotation.
       return loadScaledBitmap(context, assetPath, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, isAsset);
    }

    /**
     * 将字节转换为 0-255 的无符号整数
     */
    private static int swapNibbles(byte paramByte) {
        // Worked example: for byte -1 (0xFF), paramByte >> 4 is -1, masking gives 15, times 16
        // gives 240, and adding the low nibble 15 gives 255.
        return (0xF & paramByte >> 4) * 16 + (paramByte & 0xF);
    }

    /**
     * 将ByteBuffer数据转为Bitmap
     * @param buffer
     * @param rowBytes
     * @param width
     * @param height
     * @return
     */
    public static NativeBitmap toNativeBitmap(ByteBuffer buffer, int rowBytes, int width, int height) {
        // Copies from the buffer's position up to its limit, which moves the position to the
        // limit. The bytes are expected as RGBA rows that start rowBytes apart.
        byte[] buf = new byte[buffer.remaining()];
        buffer.get(buf);
        return NativeBitmap.createBitmap(bytesToArgbPixels(buf, rowBytes, width, height), width, height, 0);
    }

    /**
     * Reads 4 bytes per pixel in R, G, B, A order and packs them into one ARGB int. Each source
     * row starts rowBytes after the previous one, so row padding is skipped, while destination
     * rows are packed width apart. The array needs at least (height - 1) * rowBytes + width * 4
     * bytes, and an empty array gives null.
     */
    private static int[] bytesToArgbPixels(byte[] bytes, int rowBytes, int width, int height) {
        if (bytes.length == 0) {
            return null;
        }
        int pixels[] = new int[width * height];
        int pos = 0;
        int srcLineOffset = 0;
        int dstLineOffset = 0;
        int dstPos = 0;
        int x = 0;
        for (int y = 0; y < height; ++y) {
            for (pos = srcLineOffset, dstPos = dstLineOffset, x = 0; x < width; ++x) {
                // RGBA 字节转为 ARGB 像素
                int r = swapNibbles(bytes[pos]);
                int g = swapNibbles(bytes[pos + 1]);
                int b = swapNibbles(bytes[pos + 2]);
                int a = swapNibbles(bytes[pos + 3]);
                // Example: the bytes 0x10, 0x20, 0x30, 0xFF give r=16, g=32, b=48, a=255 and the
                // pixel 0xFF102030.
                pixels[dstPos] = (a << 24) | (r << 16) | (g << 8) | b;
                pos += 4;
                dstPos++;
            }
            srcLineOffset += rowBytes;
            dstLineOffset += width;
        }
        return pixels;
    }

    public static Bitmap scaleBitmap(Bitmap src, float maxwidth, float maxheight, boolean isAspectFill, boolean isRecycle) {
        // Gives the same result as scaleBitmapToFit called with the same arguments.
        return scaleBitmapToFit(src, maxwidth, maxheight, isAspectFill, isRecycle);
    }

    public static Bitmap scaleBitmapToFit(Bitmap src, float maxwidth, float maxheight, boolean isAspectFill,
                                          boolean isRecycle) {
        // A bitmap that BitmapHelper.isAvailable rejects gives null, with no scaling and no
        // recycling.
        if (!BitmapHelper.isAvailable(src)) {
            return null;
        }

        float vw = src.getWidth();
        float vh = src.getHeight();
        float scaleWidth = 1f;
        float scaleHeight = 1f;
        float scale = 1f;
        if (isAspectFill) {
            // Cross-multiplying compares aspect ratios: vw * maxheight > vh * maxwidth means the
            // source is relatively wider than the box. Fill takes the larger scale so the box is
            // covered, and fit takes the smaller so the whole image stays inside; either may
            // exceed 1 and enlarge the image. Example: 2000x1000 into a 1000x1000 box gives scale
            // 1 and 2000x1000 for fill, but scale 0.5 and 1000x500 for fit.
            if (vw * maxheight > vh * maxwidth) {
                scale = maxheight / vh;
            } else {
                scale = maxwidth / vw;
            }
        } else {
            if (vw * maxheight > vh * maxwidth) {
                scale = maxwidth / vw;
            } else {
                scale = maxheight / vh;
            }
        }
        scaleWidth = vw * scale;
        scaleHeight = vh * scale;

        Bitmap curBitmap = null;
        try {
            // A scale of exactly 1 makes a mutable ARGB_8888 copy instead of a scaled bitmap;
            // otherwise the (int) casts truncate, so 333.7 becomes 333.
            if (scale == 1f) {
                curBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                curBitmap = Bitmap.createScaledBitmap(src, (int) scaleWidth, (int) scaleHeight, true);
            }
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError is logged and leaves the result null, and src is still recycled
            // when isRecycle is set.
            Debug.c(error);
        }
        if (isRecycle) {
            BitmapHelper.recycle(src);
        }

        return curBitmap;
    }

    /**
     * 以最大边所占比例的normalize来压缩bitmap
     * @param context
     * @param assetPath
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap loadScaledBitmap(Context context, String assetPath, int maxWidth, int maxHeight, boolean isAsset) {

        if (TextUtils.isEmpty(assetPath)) return null;

        int max = MAX_IMAGE_SIZE;
        // A requested limit that is zero, negative or above MAX_IMAGE_SIZE is replaced by it, so
        // both limits end up between 1 and 1280.
        if (maxHeight > max || maxHeight <= 0) {
            maxHeight = max;
        }
        if (maxWidth > max || maxWidth <= 0) {
            maxWidth = max;
        }

        int[] curSize = null;
        int sampleSize = 1;
        final int widthSampleSize;
        final int heightSampleSize;

        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (isAsset) {
            curSize = getImageSizeFromAsset(context, assetPath);
        } else {
            curSize = getImageSizeFromFile(assetPath);
        }
        if (curSize != null) {
            // Integer division counts how many times each side exceeds its limit, and taking the
            // smaller count keeps both decoded sides at or above their limits. Example: 4000x3000
            // with both limits at 1280 gives 3 and 2, so inSampleSize is 2 and the decode is about
            // 2000x1500. A count of 0 or 1 keeps default sampling, so the decode can exceed the
            // limits.
            widthSampleSize = curSize[0] / maxWidth;
            heightSampleSize = curSize[1] / maxHeight;
            sampleSize = Math.min(widthSampleSize, heightSampleSize);
        }

        if (sampleSize > 1) {
            opts.inSampleSize = sampleSize;
        }

        opts.inDither = false;
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;

        if (isAsset) {
            AssetManager am = context.getResources().getAssets();
            InputStream is = null;
            try {
                is = am.open(assetPath);
                bitmap = BitmapFactory.decodeStream(is, null, opts);
                is.close();
            } catch (IOException e) {
                // An IOException from opening or decoding the asset is logged and the bitmap stays
                // null.
                Debug.c(e);
            }

        } else {
            bitmap = BitmapFactory.decodeFile(assetPath, opts);
            // Only file paths are turned upright, because asset decodes skip readExifRotation. A
            // rotation of 90 or 270 swaps width and height.
            final int rotation = readExifRotation(assetPath);
            if (rotation != 0 && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }

        return bitmap;
    }

    /**
     * Decodes at full resolution with no size limit and then applies the same EXIF rotation as
     * loadScaledBitmap; a null path or a failed decode gives null.
     */
    public static Bitmap decodeFileWithRotation(String url) {
        if (url == null) {
            return null;
        }
        Bitmap image = null;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        option.inPurgeable = true;
        option.inInputShareable = true;
        option.inDither = false;
        option.inPurgeable = true;
        image = BitmapFactory.decodeFile(url, option);
        final int rotation = readExifRotation(url);
        if (rotation != 0 && image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        return image;
    }

}
