/*
 * Registers saved files with the Android media store and checks free storage. Images get a row
 * with the file path in the external images table, then a scan broadcast for the same file; videos
 * get a row in the video table with duration and resolution. Failures are logged and yield a null
 * Uri, not an exception.
 */
package com.norsato.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

public class MediaStoreHelper {
    private static final String TAG = "Fa";

    /**
     * 保存照片到相册
     *
     * @param path 照片路径
     */
    public static void addToMediaLibrary(String path) {
        insertImage(path, BaseApplication.getApplication());
        scanMediaFile(path, BaseApplication.getApplication());
    }

    public static Uri insertImage(String path, Context context) {
        Uri uri = null;
        try {
            // The name is the text after the last slash, e.g. /sdcard/DCIM/Camera/a.jpg gives
            // a.jpg; a path without a slash is used whole.
            String imageName = path.substring(path.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imageName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.Media.DATA, path);
            long time = System.currentTimeMillis();
            values.put(MediaStore.Images.Media.DATE_TAKEN, time);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Debug.c(e);
        }
        return uri;
    }

    /**
     * 通过广播请求媒体扫描器扫描文件
     */
    public static void scanMediaFile(String path, Context context) {
        try {
            Uri fileUri = Uri.parse("file://" + path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
            context.sendBroadcast(scanIntent);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public static Uri insertVideo(String path, int duration, int[] resolution, Context context) {
        try {
            String videoName = path.substring(path.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            // These Images.Media constants name columns that the video table shares, and _data
            // below is the same file-path column as DATA above.
            values.put(MediaStore.Images.Media.TITLE, videoName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, videoName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");

            String COL_FILE_PATH = "_data";
            values.put(COL_FILE_PATH, path);

            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
            // Resolution is stored as width x height text, e.g. {1280, 720} becomes 1280x720; a
            // null or one-element array leaves it out.
            if (resolution != null && resolution.length >= 2) {
                values.put(MediaStore.Video.VideoColumns.RESOLUTION, String.valueOf(resolution[0]) + "x" + String.valueOf(resolution[1]));
            }
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (SQLiteException ex1) {
            Log.e(TAG, ">>>>insertMedia error SQLiteException");
            Log.w(TAG, ex1);
        } catch (Exception ex) {
            Log.e(TAG, ">>>>insertMedia error Exception");
            Log.w(TAG, ex);
        }
        return null;
    }

    /**
     * Free space is computed in KB and compared with needSize * 1024, so needSize acts as
     * megabytes: 1000 free blocks of 4096 bytes give 4000 KB, which passes for 3 (3072) and fails
     * for 4 (4096).
     */
    public static boolean hasEnoughSpace(String filePath, int needSize) {//判断sd卡内存 KB
        Boolean bool = true;
        long blockSize = 0;
        long blockCount = 0;
        long availCount = 0;

        File path = new File(filePath);
        // Creates the directory as a side effect; if mkdirs fails the method returns false without
        // querying storage.
        if (!path.exists()) {
            bool = path.mkdirs();
        }
        if (!bool) {
            return false;
        }
        try {
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availCount = stat.getAvailableBlocks();
            Log.i(TAG, "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024 + "KB");
            Log.i(TAG, "可用的block数目：:" + availCount + ",剩余空间:" + availCount * blockSize / 1024 + "KB");

        } catch (Exception e) {
            Log.i(TAG, "SD卡不可用");
            Log.w(TAG, e);
        }
        // If StatFs failed, the counts stay 0, so the result is false for any needSize of zero or
        // more; the comparison is strict, so exactly equal space also fails.
        return availCount * blockSize / 1024 > needSize * 1024;
    }
}
