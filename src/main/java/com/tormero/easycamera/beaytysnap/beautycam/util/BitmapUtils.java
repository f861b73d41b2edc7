/*
 * Saves a bitmap to a file path through ImageSaver, passing 0 as its second argument; a null path
 * returns false.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.graphics.Bitmap;

import com.norsato.util.ImageSaver;

public class BitmapUtils {
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean flag) {
        if (path != null) {
            return ImageSaver.saveBitmap(bitmap, 0, path);
        }
        return false;
    }
}
