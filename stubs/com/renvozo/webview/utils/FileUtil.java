// Stand-in for the maker's webview SDK (com.renvozo.webview.utils, not served): where pictures and
// videos taken or saved for a web page go (the shared Pictures/Movies folders), and file URIs.
package com.renvozo.webview.utils;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

public class FileUtil {
    private static String newPath(String dirType, String subDir, String ext) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(dirType), subDir);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ext).getAbsolutePath();
    }

    public static String getImageFilePath() {
        return newPath(Environment.DIRECTORY_PICTURES, "webview", ".jpg");
    }

    public static String getVideoFilePath() {
        return newPath(Environment.DIRECTORY_MOVIES, "webview", ".mp4");
    }

    public static String getImageSavePath() {
        return newPath(Environment.DIRECTORY_PICTURES, "saved", ".jpg");
    }

    public static String getTempImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "webview");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static Uri getUriForFile(View view, File file) {
        return Uri.fromFile(file);
    }
}
