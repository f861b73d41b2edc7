package com.norsato.util.common;

import android.graphics.BitmapFactory;

/**
 * Reads image sizes without decoding the pixels.
 */
public class ImageUtils {

    /** {width, height} of the encoded image, or null when the bytes are not a readable image. */
    public static int[] getImageSizeFromBytes(byte[] image) {
        if (image == null || image.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no pixels are allocated, and just outWidth and outHeight are
        // filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        // Bytes that cannot be read leave the size at -1, so the result is null.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        return new int[]{options.outWidth, options.outHeight};
    }
}
