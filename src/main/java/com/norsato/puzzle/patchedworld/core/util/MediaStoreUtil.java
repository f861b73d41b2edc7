/*
 * Makes an image file the app has saved visible in the system gallery. insertImage adds a row to
 * the external images table with the file name as title and display name, the path, and the
 * current time as the taken date. scanFile broadcasts a media-scanner request for the same path,
 * and scanAndInsert runs the two in that order. Exceptions are caught inside each method, so the
 * only failure signal a caller gets is insertImage returning null.
 */
package com.norsato.puzzle.patchedworld.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renvozo.library.util.Debug.Debug;

/**
 *
 * 与系统媒体库记录相关的操作工具类
 */
public class MediaStoreUtil {

    private static final String TAG = "a";

    /**
     * 用来通知系统去扫描文件的广播工作方法
     * @param path，用来广播出去，定位文件的路径；
     * @param context，发送广播需要 Context；
     */
    public static void scanFile(String path, Context context) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * 本地保存图片后，调用此方法把图片保存到系统相册中；
     * @param path，用来广播出去，定位文件的路径；
     * @param context，会调用 insertImage 和 scanFile 方法，发送广播；
     */
    public static void scanAndInsert(String path, Context context) {
        insertImage(path, context);
        scanFile(path, context);
    }

    /**
     * 该方法把本地保存后的图片写入系统媒体库，拍摄日期为当前时间
     * @param path，图片文件的路径；
     * @param context，用于访问 ContentResolver 与相册交互；
     */
    public static Uri insertImage(String path, Context context) {
        Uri uri = null;
        try {
            // Takes the text after the last slash: "/dcim/p/a.jpg" gives "a.jpg"; a path without a
            // slash gives lastIndexOf -1 and so the whole string.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // The MIME type is left out only for the one manufacturer named here, matched ignoring
            // case.
            if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            }
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // uri stays null if the resolver returns null or any step above throws.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

}
