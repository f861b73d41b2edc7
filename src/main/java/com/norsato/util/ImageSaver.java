/*
 * Writes bitmaps or native bitmaps to a given path, first creating the camera directory when it is
 * missing and returning false if that creation fails. After a successful write, the scan variants
 * re-save once if the file is not found and then register the file with the media library through
 * MediaStoreHelper. Each method reports success as a boolean and returns false at once for a null
 * or recycled image.
 */
package com.norsato.util;

import android.graphics.Bitmap;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.camera.filelog.FileOps;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;

public class ImageSaver {

    public static boolean saveNativeBitmap(NativeBitmap nativeBitmap, String filePath) {
        if (null == nativeBitmap || nativeBitmap.isRecycled()) {
            return false;
        }

        boolean result = false;
        // dirF stays null when the camera directory exists, so mkdirs runs only for a missing
        // directory; the image itself goes to filePath, which need not lie inside that directory.
        File dir = new File(StoragePaths.DCIM_CAMERA_DIR);
        File dirF = null;
        if (!dir.exists()) {
            dirF = dir;
        }
        if (null == dirF || dirF.mkdirs()) {
            result = MteImageLoader.saveImageToDisk(nativeBitmap, filePath, 100);
        }
        return result;
    }

    public static boolean saveBitmap(Bitmap bitmap, int quality, String filePath) {
        return saveBitmapWithFormat(bitmap, quality, filePath, Bitmap.CompressFormat.JPEG, false, null, null);
    }

    public static boolean saveBitmapAndScan(Bitmap bitmap, int quality, String outPath) {
        return saveBitmapWithFormat(bitmap, quality, outPath, Bitmap.CompressFormat.JPEG, true, null, null);
    }

    public static boolean saveBitmapWithFormat(Bitmap bitmap, int quality, String outPath, Bitmap.CompressFormat format, boolean isScanIndex, SaveCallback callback, String cameraType) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        boolean result = false;

        File dir = new File(StoragePaths.DCIM_CAMERA_DIR);
        File dirF = null;
        if (!dir.exists()) {
            dirF = dir;
        }
        if (null == dirF || dirF.mkdirs()) {
            result = BitmapTools.saveBitmap(bitmap, outPath, format);
        }

        // Runs only after the first write succeeded; a scan is requested when isScanIndex is set,
        // even if the re-save below fails.
        if (result) {
            Md5Util.setOrientation(outPath, quality);
            // 文件校验失败时重新保存一次
            if (!FileOps.exists(outPath)) {
                result = BitmapTools.saveBitmap(bitmap, outPath, format);
            }
            if (isScanIndex) {
                MediaStoreHelper.addToMediaLibrary(outPath);
            }
        }

        return result;
    }

    public static boolean saveNativeBitmapAndScan(NativeBitmap nativeBitmap, String outPath, SaveCallback callback, String type) {
        if (null == nativeBitmap || nativeBitmap.isRecycled()) {
            return false;
        }

        boolean result = false;

        File dir = new File(StoragePaths.DCIM_CAMERA_DIR);
        File dirF = null;
        if (!dir.exists()) {
            dirF = dir;
        }

        // Large images are written at lower quality: 1920x1080 reaches the 1920 bound and gets 95,
        // while 1280x720 keeps 100.
        int quality = 100;
        if (nativeBitmap.getWidth() >= 1920 || nativeBitmap.getHeight() >= 1920)
        {
            quality = 95;
        }

        if (null == dirF || dirF.mkdirs()) {
            result = MteImageLoader.saveImageToDisk(nativeBitmap, outPath, quality);
        }
        if (result) {
            Md5Util.setOrientation(outPath, 0);
            // 文件校验失败时重新保存一次
            if (!FileOps.exists(outPath)) {
                result = MteImageLoader.saveImageToDisk(nativeBitmap, outPath, quality);
            }
            // Unlike saveBitmapWithFormat, the media library is updated here on every call, but
            // only when the final write succeeded.
            if (result) {
                MediaStoreHelper.addToMediaLibrary(outPath);
            }
        }
        return result;
    }

    public interface SaveCallback {
        void onSuccess(String cameraType);
    }

}
