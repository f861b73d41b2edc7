// Stand-in for the maker's CacheUtil (native engine / SDK not available here): pictures are cached as PNG files,
// face data is not cached (the face detector stand-in finds no face, so there is none to keep).
package com.renvozo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.types.NativeBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheUtil {
    public static void faceData2Cache(com.renvozo.core.types.FaceData a0, String a1) {}
    public static com.renvozo.core.types.FaceData cache2FaceData(String a0) {
        return new com.renvozo.core.types.FaceData();
    }

    /** The picture read from the cache file, or an empty NativeBitmap when there is none. */
    public static NativeBitmap cache2image(String path) {
        NativeBitmap image = NativeBitmap.createBitmap();
        cache2image(path, image);
        return image;
    }

    /** Writes the picture to the cache file, as PNG so the cached pixels stay exact. */
    public static boolean image2cache(NativeBitmap image, String path) {
        if (image == null || image.getImage() == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return image.getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Loads the cache file into the given NativeBitmap, which takes the cached size. */
    public static boolean cache2image(String path, NativeBitmap image) {
        Bitmap cached = path == null || image == null ? null : BitmapFactory.decodeFile(path);
        if (cached == null) {
            return false;
        }
        image.setImage(cached);
        return true;
    }

    public static NativeBitmap cache2image(Object path) {
        return cache2image(path == null ? null : path.toString());
    }
}
