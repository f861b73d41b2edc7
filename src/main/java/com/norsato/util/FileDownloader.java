/*
 * Downloads a URL into a file under a hidden folder on external storage and returns that file's
 * path, or null on failure. If the target path already exists on disk, the method returns at once
 * without a network call, so the file acts as a cache. downloadStatus records, for the length of
 * one call, whether the target existed before the call began. The finally block uses that flag to
 * delete only files this call created, then drops the entry. The request runs synchronously and
 * blocks the calling thread until it finishes or times out.
 */
package com.norsato.util;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * The timeout applies to connect, read and write separately, so a whole transfer can take
     * longer than 10 seconds as long as each step keeps moving.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/.norsato/";
    /**
     * Keyed by cache path; true means the file existed before the download began. Entries are
     * added and removed within a single call to downloadToCache.
     */
    private static Map<String, Boolean> downloadStatus = new HashMap<>(16);

    public static String download(String url) {
        return downloadToCache(url, null);
    }


    public static String downloadToCache(String url, String fileDirPath) {
        String result = null;
        String cachePath = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            cachePath = buildCachePath(url, fileDirPath);
            updateCacheStatus(cachePath);
            // The value is never null here because updateCacheStatus has just stored it. An
            // existing file counts as cached even if it is empty.
            if (downloadStatus.get(cachePath)) {
                return cachePath;
            } else {
                // Creating the empty file first lets the finally block delete it if any later step
                // fails.
                ensureFileCreated(cachePath);

                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).
                        readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(TIMEOUT_SECONDS,
                        TimeUnit.SECONDS).build();
                Request request = new Request.Builder().url(url).build();
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    throw new IOException("Unexpected response code " + code);
                }
                inputStream = response.body().byteStream();

                File file = new File(cachePath);
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int length = 0;

                // Copies 1 KB at a time until read stops returning bytes.
                while ((length = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, length);
                }
                fileOutputStream.close();
                inputStream.close();

                result = cachePath;
            }
        } catch (Exception e) {
            Debug.b(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Debug.b(e);
                }
            }
            // The early cache return leaves result null, and only its true flag keeps that
            // existing file. A failed download was flagged false, so its partly written file is
            // removed.
            if (!TextUtils.isEmpty(cachePath) && downloadStatus != null) {
                if (result == null && Boolean.FALSE.equals(downloadStatus.get(cachePath))) {
                    new File(cachePath).delete();
                }
                downloadStatus.remove(cachePath);
            }
        }

        return result;
    }

    private static void updateCacheStatus(String cachePath) {
        File file = new File(cachePath);
        if (file.exists()) {
            downloadStatus.put(cachePath, true);
        } else {
            downloadStatus.put(cachePath, false);
        }
    }

    /**
     * Example for a URL ending in /img/a.png: no folder gives CACHE_DIR + ".cache/a.png", while
     * "fonts" and ".fonts" both give CACHE_DIR + ".fonts/a.png", because a missing leading dot is
     * added.
     */
    private static String buildCachePath(String url, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return CACHE_DIR + ".cache/" + URLUtil.guessFileName(url, null, null);
        } else if (filePath.startsWith(".")) {
            return CACHE_DIR + filePath + "/" + URLUtil.guessFileName(url, null, null);
        } else {
            return CACHE_DIR + "." + filePath + "/" + URLUtil.guessFileName(url, null, null);
        }
    }

    /**
     * Returns true only if this call created the file. It returns false when the file already
     * existed, when its folder could not be made, or when creation threw IOException.
     */
    public static boolean ensureFileCreated(String filePath) {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            // mkdirs() returns false when the directory already exists
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            return file.createNewFile();
        } catch (IOException e) {
            Debug.b(e);
        }
        return false;
    }

}
