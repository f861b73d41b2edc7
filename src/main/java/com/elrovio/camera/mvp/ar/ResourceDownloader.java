/*
 * Downloads zipped AR icon packs from StringConfigItem URLs and unpacks them into the AR icon
 * directory. download skips items with an empty URL, items whose hashed zip already exists, and
 * items already in downloadingMap. Otherwise it starts an HttpClient download and records the item
 * id. DownloadCallback saves the file under an id-based name, moves it to the hashed zip path,
 * unzips it into the item's icon path and marks the icon ready. After success or failure it
 * removes the id, so a later call can start the download again.
 */
package com.elrovio.camera.mvp.ar;

import android.text.TextUtils;

import app.config.ArMaterialConfig;
import app.makeup.material.MakeupMaterialManager;
import com.norsato.push.bean.StringConfigItem;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.HashUtils;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDownloader {

    /**
     * Guards the check-then-put in download as one step. ConcurrentHashMap makes single operations
     * atomic, but not that pair.
     */
    private final Object lock = new Object();

    /**
     * Maps item id to URL. An id is present while its download is in flight.
     */
    protected final Map<Integer, String> downloadingMap = new ConcurrentHashMap<>();

    private static ResourceDownloader instance;

    /**
     * An empty URL gives "". Otherwise the file name is the hash of the URL, so items with the
     * same URL share one zip path.
     */
    public String getZipPath(StringConfigItem item) {
        if (TextUtils.isEmpty(item.value)) return "";
        return ArIconController.getArIconDir(BaseApplication.getApplication()) +
                "/" + HashUtils.hash(item.value) + ".zip";
    }

    public boolean isDownloading(StringConfigItem item) {
        boolean contains;
        synchronized (lock) {
            contains = downloadingMap.containsKey(item.id);
        }
        return contains;
    }

    /**
     * The instance is created lazily on the first call.
     */
    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    public void download(StringConfigItem item) {
        if (item == null || TextUtils.isEmpty(item.value)) {
            return;
        }
        // The hashed zip is deleted after unzip, whether or not it succeeded, so an existing zip
        // means no new download starts.
        if (FileUtils.exists(getZipPath(item))) {
            return;
        }
        synchronized (lock) {
            if (downloadingMap.containsKey(item.id)) {
                return;
            }
            HttpRequest request = new HttpRequest();
            request.setUrl(item.value);
            String saveFolder = ArIconController.getArIconDir(BaseApplication.getApplication());
            // Downloads under the item id plus the URL's last path segment, e.g. ".../a/icon.zip"
            // becomes "<id>_icon.zip". On success the file is copied to the hashed path.
            String saveFileName = item.id + "_" + item.value.substring(item.value.lastIndexOf("/") + 1);
            String savePath = saveFolder + "/" + saveFileName;
            // The hashed zip path from getZipPath becomes the callback's tempPath.
            HttpClient.getInstance().download(request, new DownloadCallback(item, savePath, getZipPath(item)));
            downloadingMap.put(item.id, item.value);
        }
    }

    private class DownloadCallback extends FileDownloadCallback {

        StringConfigItem item;
        String savePath;
        /**
         * Holds the hashed zip path. The download is copied here before unzipping.
         */
        String tempPath;

        public DownloadCallback(StringConfigItem item, String savePath, String tempPath) {
            super(savePath);
            this.savePath = savePath;
            this.tempPath = tempPath;
            this.item = item;

            //确保目录存在
            File savePathFile = new File(savePath);
            // The parent folder is created up front so the HTTP client can write savePath.
            File folder = savePathFile.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        @Override
        public void onFailure(HttpRequest request, int i, Exception e) {
            // Both files are removed, so the exists check in download does not block a retry.
            FileUtils.delete(savePath);
            FileUtils.delete(tempPath);

            synchronized (lock) {
                downloadingMap.remove(item.id);
            }
        }

        @Override
        public void onStart(long now, long all) {
        }

        @Override
        public void onProgress(long now, long all, long bps) {
        }

        @Override
        public void onSuccess(long now, long all, long bps) {
            try {
                Debug.debugLog("zdf","download image succeed catch path = " + savePath);
                // Moves the file to the hashed path, then unzips it into the icon directory. The
                // zip is deleted either way. markIconReady runs only when unzip succeeds.
                FileUtils.copy(savePath, tempPath);
                FileUtils.delete(savePath);
                String materialIcon = ArIconController.getArIconPath(BaseApplication.getApplication(),item);
                if (MakeupMaterialManager.unzip(tempPath,materialIcon)) {
                    FileUtils.delete(tempPath);
                    ArMaterialConfig.markIconReady(BaseApplication.getApplication(),item);
                } else {
                    FileUtils.delete(tempPath);
                }
            } catch (IOException e) {
                // An IOException from copy or unzip is logged, and the id is still removed below.
                Debug.printException(e);
            }

            synchronized (lock) {
                downloadingMap.remove(item.id);
            }
        }
    }
}
