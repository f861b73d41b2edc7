/*
 * Reads and rewrites EXIF tags of an image file on disk through the support ExifInterface. Every
 * method opens a fresh ExifInterface on the path, and each writer sets its tags and then calls
 * saveAttributes, so the file is rewritten in place. Nothing is cached between calls, so a reader
 * sees whatever the last writer saved. Failures of the exception types each method catches are
 * logged, not thrown, and readers then fall back to 0, an empty string or null.
 */
package com.norsato.util;

import android.os.Build;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

public class ExifUtils {
    public static final String LOG_TAG = "EXIF";

    /**
     * Same tag name as ExifInterface.TAG_SOFTWARE; together with SOFTWARE_NAME it can be written
     * through setExifAttribute.
     */
    public static final String TAG_SOFTWARE = "Software";
    public static final String SOFTWARE_NAME = "NorsaTo Android";

    /**
     * Opens the file and saves its tags back unchanged, which rewrites the EXIF block; any
     * Exception is caught.
     */
    public static void saveExif(String imagePath) {
        try {
            new ExifInterface(imagePath).saveAttributes();
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            Log.d(LOG_TAG, "无法保存EXIF");
        }
    }

    /**
     * Only IOException is caught here, so other exceptions from ExifInterface reach the caller.
     * Opening, setting and saving happen in one round, so the new value is on disk when this
     * returns.
     */
    public static void setExifAttribute(String imagePath, String tag, String value) {
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(tag, value);
            exif.saveAttributes();
        } catch (IOException e) {
            Log.w(LOG_TAG, e);
            Log.d(LOG_TAG, "无法保存EXIF");
        }
    }

    /**
     * Stores the number as decimal text, e.g. 6 becomes "6".
     */
    public static void setExifIntAttribute(String imagePath, String tag, int value) {
        setExifAttribute(imagePath, tag, Integer.toString(value));
    }

    /**
     * Composes a horizontal mirror with the current orientation and writes the result back.
     * Calling it twice restores the original tag for every recognised value except UNDEFINED,
     * which goes to FLIP_HORIZONTAL (2) and then to NORMAL (1). Example: ROTATE_90 (6) becomes
     * TRANSVERSE (7), and TRANSVERSE becomes ROTATE_90 again.
     */
    public static void flipOrientation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // 获取原始图片方向。
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("cpy", "exif:" + orientation);
            // Values outside the eight standard ones fall through unchanged, but they are still
            // written back below.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    orientation = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = ExifInterface.ORIENTATION_TRANSVERSE;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = ExifInterface.ORIENTATION_FLIP_VERTICAL;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = ExifInterface.ORIENTATION_TRANSPOSE;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    orientation = ExifInterface.ORIENTATION_NORMAL;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    orientation = ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    orientation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    orientation = ExifInterface.ORIENTATION_ROTATE_90;
                    break;
            }
            Log.d("cpy", "after exif:" + orientation);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            Log.d(LOG_TAG, "无法保存EXIF");
        }
    }

    /**
     * Stamps the device maker and model and forces the orientation to 1 (normal), so readers apply
     * no rotation to the stored pixels.
     */
    public static void setDeviceInfo(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER.toString());
            exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL.toString());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
            exif.saveAttributes();
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            Log.d(LOG_TAG, "无法保存EXIF");
        }
    }

    /**
     * Reads only and logs the tags on one line, with absent tags appearing as null; the catch
     * reuses the writers' message.
     */
    public static void logExifAttributes(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            Log.i("cpy", "make:"
                    + exif.getAttribute(ExifInterface.TAG_MAKE)
                    + ("model:" + exif.getAttribute(ExifInterface.TAG_MODEL))
                    + ("software:" + exif.getAttribute(ExifInterface.TAG_SOFTWARE))
                    + ("orientation:" + exif.getAttribute(ExifInterface.TAG_ORIENTATION))
                    + ("flash:" + exif.getAttribute(ExifInterface.TAG_FLASH))
            );
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            Log.d(LOG_TAG, "无法保存EXIF");
        }
    }

    /**
     * Returns degrees for the three pure rotation values: 6 gives 90, 3 gives 180 and 8 gives 270.
     * A missing tag, an unreadable file, normal orientation and every mirrored value (2, 4, 5, 7)
     * all give 0, so mirror information is not reported.
     */
    public static int getRotationDegrees(String imagePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            Log.e(LOG_TAG, "cannot read exif", e);
        }

        if (exif != null) {
            // -1 marks an absent or unparsable tag; it and every unlisted value reach the final
            // return 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }

            }
        }

        return 0;
    }

    /**
     * Writes the raw tag value (1 to 8 in EXIF), not degrees: pass 6 rather than 90 for a quarter
     * turn.
     */
    public static void setOrientation(String imagePath, int orientation) {
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e(LOG_TAG, "cannot set exif", e);
        }
    }

    /**
     * An empty path or value returns before the file is touched, so this call cannot clear the
     * tag.
     */
    public static void setFileSource(String imagePath, String value) {
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_FILE_SOURCE, value);
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e(LOG_TAG, "cannot set file source exif", e);
        }
    }

    /**
     * Returns "" for an empty path or a read failure. When the file simply lacks the tag, it
     * returns what ExifInterface gives, which is null.
     */
    public static String getFileSource(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            return exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
        } catch (Exception e) {
            Debug.c(e);
            Log.e(LOG_TAG, "cannot read file source exif", e);
        }
        return "";
    }

    /**
     * Same lookup as getFileSource, but for the image description, and with null rather than ""
     * for an empty path or a failure.
     */
    public static String getImageDescription(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            return exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
        } catch (Exception e) {
            Debug.c(e);
            Log.e(LOG_TAG, "cannot read file source exif", e);
        }
        return null;
    }

    /**
     * Unlike setFileSource, the value is passed on without an emptiness check.
     */
    public static void setImageDescription(String imagePath, String value) {
        try {
            final ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, value);
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e(LOG_TAG, "cannot set exif", e);
        }
    }
}
