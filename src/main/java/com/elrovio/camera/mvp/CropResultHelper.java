/*
 * Turns a picture file into the result an Activity returns. The file is decoded and compressed
 * once, then takes one of three paths: it is handed to the system crop action through a
 * FileProvider URI, written to a caller-given output URI, or returned as an inline bitmap extra.
 * Each path ends the flow itself, either by finishing the Activity with a result code or by
 * starting the crop Activity for request code 10000, so the caller must not finish the Activity
 * afterwards. getPathFromUri gives resolved URI paths a leading separator.
 */
package com.elrovio.camera.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.norsato.util.AppLaunchUtils;
import com.norsato.util.common.BitmapUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.bitmap.BitmapHelper;
import com.renvozo.library.camera.filelog.UriPathResolver;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪结果处理和 URI 工具。
 */
public class CropResultHelper {

    /**
     * 处理裁剪结果：压缩 Bitmap → 输出 / 调用系统裁剪。
     *
     * @param activity    当前 Activity
     * @param output      裁剪输出 URI
     * @param cropType    裁剪类型（null 时直接保存，"circle" 为圆形裁剪）
     * @param filePath    源文件路径
     */
    public static void cropAndReturn(Activity activity, Uri output, String cropType, String filePath) {
        // 压缩原始图片
        Bitmap bitmap = BitmapHelper.decodeFile(filePath);
        // Quality 100 is passed here. These bytes feed both the crop temp file and the direct
        // save, while the inline path returns the decoded bitmap rather than the bytes.
        byte[] bytes = BitmapUtils.compressToBytes(bitmap, 100);

        // Any non-null cropType, not just "circle", goes through the system crop action; only null
        // saves directly.
        if (cropType != null) {
            // 调用系统裁剪
            String cropFile = "crop-temp";
            // The temp file lives in the app's private files directory under a fixed name, so each
            // call reuses the same file. A failed delete, such as when no earlier file exists, is
            // only logged.
            File file = activity.getFileStreamPath(cropFile);
            if (!file.delete()) {
                Debug.i("文件删除失败：" + file.getAbsolutePath());
            }

            Uri uri;
            FileOutputStream outputStream = null;
            try {
                // Mode 0 opens the private file for writing and replaces its earlier content.
                outputStream = activity.openFileOutput(cropFile, 0);
                outputStream.write(bytes);
                outputStream.close();
                // The file is exposed through the FileProvider authority so the crop Activity can
                // read it with the read grant added to the intent below.
                uri = FileProvider.getUriForFile(activity, AppLaunchUtils.FILE_PROVIDER_AUTHORITY, file);
            } catch (FileNotFoundException e) {
                // If the temp file cannot be written, the Activity is finished as cancelled and no
                // crop is started.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            } catch (IOException e) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        Debug.c(e);
                    }
                }
            }

            Bundle bundle = new Bundle();
            // Only the exact string "circle" adds the circleCrop extra; other crop types get a
            // plain crop.
            if ("circle".equals(cropType)) {
                bundle.putString("circleCrop", "true");
            }
            // With an output URI the crop app is told to write there. Without one, return-data
            // asks it to hand the cropped image back in the result.
            if (output != null) {
                bundle.putParcelable(MediaStore.EXTRA_OUTPUT, output);
            } else {
                bundle.putBoolean("return-data", true);
            }

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setData(uri);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The crop result returns to the Activity's onActivityResult with request code 10000.
            activity.startActivityForResult(intent, 10000);
            return;
        }

        // 直接保存
        if (output != null) {
            OutputStream outputStream = null;
            try {
                outputStream = activity.getContentResolver().openOutputStream(output);
                outputStream.write(bytes);
                outputStream.close();
                // After writing, the output URI is resolved to a path and returned as the saveUri
                // extra. A failure in opening, writing or resolving cancels the result instead.
                String saveUri = UriPathResolver.resolvePath(BaseApplication.getApplication(), output);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("saveUri", saveUri));
                activity.finish();
            } catch (Exception e) {
                Debug.c(e);
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        Debug.c(e);
                    }
                }
            }
        } else {
            // With neither a crop type nor an output URI, the decoded bitmap itself goes back in
            // the data extra of an intent with action inline-data.
            activity.setResult(
                    Activity.RESULT_OK,
                    new Intent("inline-data").putExtra("data", bitmap)
            );
            activity.finish();
        }
    }

    /**
     * 获取归一化的文件路径（以 "/" 开头）。
     */
    public static String getPathFromUri(Uri uri) {
        String filePath = UriPathResolver.resolvePath(BaseApplication.getApplication(), uri);
        // Null, empty and already-rooted paths are returned as they are; for example
        // "sdcard/a.jpg" becomes "/sdcard/a.jpg".
        if (TextUtils.isEmpty(filePath) || filePath.startsWith(File.separator)) {
            return filePath;
        }
        return File.separator + filePath;
    }
}
