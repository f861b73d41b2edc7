/*
 * Downloads files in two ways. One runs synchronously over HTTP with OkHttp, streams into a "bak"
 * sibling file and renames it into place once complete; the other hands the URL to the system
 * DownloadManager with an optional completion receiver. downloadFileToPath relies on
 * ensureFileExists, which uses getParentPath, to prepare the temporary file. The nested receiver
 * answers a finished system download by opening its local file as an APK package through
 * ACTION_VIEW. The OkHttp path blocks the calling thread until the transfer ends or fails, so it
 * belongs off the main thread.
 */
package com.norsato.util.common;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("InlinedApi")
public class FileDownloader {

    public static String downloadToDir(String urlString, String dir) {
        if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(dir)) {
            // The file name comes from URLUtil.guessFileName applied to the URL alone, with no
            // Content-Disposition or MIME type; an empty URL or directory gives null.
            String filename = URLUtil.guessFileName(urlString, null, null);
            return downloadFileToPath(urlString, dir, filename);
        }
        return null;
    }

    public static String getParentPath(String path) {
        String parentPath = null;
        if (!TextUtils.isEmpty(path)) {
            // Keeps the trailing slash: "/a/b/c.txt" gives "/a/b/". With no slash, lastIndexOf is
            // -1 and the result is an empty string, and a null or empty path gives null.
            int index = path.lastIndexOf("/");
            parentPath = path.substring(0, index + 1);
        }
        return parentPath;
    }

    public static String downloadFileToPath(String urlString, String fileDirectory, String fileName) {
        String savedPath = null;
        if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(fileDirectory) && !TextUtils.isEmpty(fileName)) {
            File dirFile = new File(fileDirectory);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The slash is added after the directory exists and only serves to build savedPath:
            // "/x/dl" with "a.zip" gives "/x/dl/a.zip", which is first written as
            // "/x/dl/a.zipbak".
            if (!fileDirectory.endsWith("/")) {
                fileDirectory += "/";
            }
            savedPath = fileDirectory + fileName;
            String bakFilePath = savedPath + "bak";
            File bakFile = new File(bakFilePath);
            boolean makedir = true;
            // A temporary file left from an earlier attempt is deleted first; if that deletion
            // fails, nothing is downloaded and null is returned.
            if (bakFile != null && bakFile.exists()) {
                makedir = bakFile.delete();
            }
            if (makedir && ensureFileExists(bakFilePath)) {
                // Each call builds a fresh client with 5-second connect, read and write timeouts;
                // the read timeout applies between reads, not to the whole transfer.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url(urlString)
                        .build();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    // A response outside 2xx closes its body to release the connection and returns
                    // null, leaving the empty temporary file in place.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return null;
                    }
                    is = response.body().byteStream();
                    fos = new FileOutputStream(bakFile);
                    byte[] buff = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buff)) > 0) {
                        fos.write(buff, 0, len);
                    }
                    fos.close();
                    is.close();

                    // The temporary file gets the final name only after the whole body is written,
                    // so this method never leaves a partial download at savedPath; a failed rename
                    // gives null.
                    boolean res = bakFile.renameTo(new File(savedPath));
                    if (!res)
                        savedPath = null;

                    return savedPath;
                } catch (IOException e) {
                    // An IOException from the request or the copy is logged and execution falls
                    // through to return null. The finally block closes whichever streams were
                    // opened, even on success after they were already closed.
                    Debug.b(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Debug.b(e);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Debug.b(e);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the path already exists as a file or directory. Otherwise it creates any
     * missing parent directories from getParentPath and then an empty file. It gives false for an
     * empty path or a failed mkdirs, and for an IOException, which is logged.
     */
    public static boolean ensureFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File dst = new File(filePath);
            if (dst.exists()) {
                return true;
            }

            // 表示要创建的是一个目录，直接用mkdirs创建
            if (dst.isDirectory()) {
                return dst.mkdirs();
            }

            // 如果上级目录不存在，则先创建上级目录再创建文件
            String parentDirectory = getParentPath(filePath);
            File dstDir = new File(parentDirectory);
            if (dstDir.exists()) {
                try {
                    return dst.createNewFile();
                } catch (IOException e) {
                    Debug.c(e);
                }
            } else {
                if (dstDir.mkdirs()) {
                    try {
                        return dst.createNewFile();
                    } catch (IOException e) {
                        Debug.c(e);
                    }
                }
            }
        }

        return false;
    }

    public static void enqueueSystemDownload(Context context,
                                             String urlString,
                                             String fileName,
                                             BroadcastReceiver receiver) {
        // Does nothing if the context is null or the URL or file name is empty.
        if (context != null && !TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(fileName)) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(urlString);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            /**
             * 设置用于下载时的网络类型 默认任何网络类型都可以下载 提供的网络常量有DownloadManager.Request#NETWORK_MOBILE,
             * DownloadManager.Request#NETWORK_WIFI.
             */
            request.setAllowedNetworkTypes(3);
            /** 漫游时不允许下载 */
            request.setAllowedOverRoaming(false);
            /** 设置下载文件的类型 */
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // getFileExtensionFromUrl takes the extension from the URL, and
            // getMimeTypeFromExtension may return null when the extension is unknown.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                    .getFileExtensionFromUrl(urlString));
            request.setMimeType(mimeString);
            /**
             * 设置 Notification 是否显示
             */
            request.setShowRunningNotification(true);
            /**
             * 设置在下载管理界面中可见
             */
            request.setVisibleInDownloadsUi(true);
            /** 设置下载的路径 */
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            /** 设置用于显示的下载标题 */
            request.setTitle(fileName);
            // The receiver is registered before enqueue so it is listening before the completion
            // broadcast can arrive. It stays registered on the given context after this returns,
            // so the caller is responsible for unregistering it.
            if (receiver != null) {
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                context.registerReceiver(receiver, intentFilter);
            }
            /** 将任务请求加入到DownloadManager */
            downloadManager.enqueue(request);
        }
    }

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE broadcasts, such as those for the receiver registered in
     * enqueueSystemDownload, acting on whatever download id the broadcast carries rather than one
     * remembered from enqueue.
     */
    public static class DownloadInStallBroadcastReceiver extends BroadcastReceiver {

        @SuppressLint("InlinedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The id extra defaults to -1 when it is missing, and any id of 0 or below is
                // ignored.
                if (completeDownloadId <= 0) {
                    return;
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownloadId);
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = dm.query(query);
                // An empty cursor means the download manager has no row for the id, so nothing is
                // launched. COLUMN_LOCAL_URI holds a URI string, which Uri.parse turns back into
                // the intent's data.
                if (cursor.moveToFirst()) {
                    // the column index to retrieve a very specific string
                    // data for a specific column is held by the Cursor
                    String filePath = cursor.getString(
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.parse(filePath),
                            "application/vnd.android.package-archive");
                    context.startActivity(install);
                }
                cursor.close();
            } catch (Exception e) {
                // Any exception, such as a failed activity start or a missing column, is logged
                // and the broadcast is otherwise dropped.
                Debug.c(e);
            }
        }
    }
}
