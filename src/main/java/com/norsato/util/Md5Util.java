package com.norsato.util;

import android.media.ExifInterface;

import java.io.File;

/**
 * File helpers for saved pictures: the source file's MD5 and the EXIF orientation of a saved file.
 */
public class Md5Util {

    /** MD5 of the file the uri or path names ("" when there is none). */
    public static String getFileSource(String uriOrPath) {
        // A null argument gives "", the same as an unreadable file.
        if (uriOrPath == null) return "";
        String path = uriOrPath.startsWith("file://") ? uriOrPath.substring(7) : uriOrPath;
        String md5 = Md5Utils.getFileMd5(new File(path));
        return md5 == null ? "" : md5;
    }

    /** Writes the EXIF orientation tag of the saved file (a value outside 1..8 writes "normal"). */
    public static void setOrientation(String path, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // EXIF orientations run from 1 (normal) to 8 (rotate 270). For example, 0 or 9 is
            // written as 1.
            int value = orientation >= ExifInterface.ORIENTATION_NORMAL && orientation <= ExifInterface.ORIENTATION_ROTATE_270
                    ? orientation : ExifInterface.ORIENTATION_NORMAL;
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(value));
            // Nothing changes on disk until saveAttributes.
            exif.saveAttributes();
        } catch (Exception ignored) {
            // Not a JPEG, or not writable: the file keeps its tags.
        }
    }
}
