/*
 * Downloads zip resources for ResourceItem objects, unpacks them, and reports progress, success
 * and failure by posting DownloadEvent on the default EventBus. pendingDownloads, keyed by item
 * id, keeps the same id from starting twice. startDownload adds the entry while holding lock;
 * cancelDownload and both completion handlers of DownloadCallback remove it. The zip is saved
 * beside the item's local path, unpacked into its unzip directory, and then passed with localPath
 * to FileCopyWriter.a.
 */
package com.norsato.beautymain.utils;

import android.text.TextUtils;

import com.renvozo.grace.http.a.SaveToFileCallback;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDownloadManager<T extends ResourceItem> {

    // 正在下载的资源
    protected final Map<String, String> pendingDownloads = new ConcurrentHashMap<>();
    /**
     * Guards the check-then-put in startDownload and is taken by every access to pendingDownloads.
     */
    private final Object lock = new Object();
    private volatile static ResourceDownloadManager instance;

    /**
     * 是否正在下载
     */
    public boolean isDownloading(T item) {
        if (item == null) {
            return false;
        }
        synchronized (lock) {
            return pendingDownloads.containsKey(item.getId());
        }
    }

    /**
     * For example, a local path of /data/res/item gives /data/res/, then the Md5Hash.md5 of the
     * URL, then .zip. An empty URL or local path gives an empty string.
     */
    private String buildZipPath(T item) {
        if (TextUtils.isEmpty(item.getUrl()) || TextUtils.isEmpty(item.getLocalPath())) {
            return "";
        }
        String localDir = new File(item.getLocalPath()).getParent();
        StringBuilder builder = new StringBuilder();
        builder.append(localDir).append("/")
                .append(com.renvozo.library.h.Md5Hash.md5(item.getUrl()))
                .append(".zip");
        return builder.toString();
    }

    public void startDownload(T item) {
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        if (TextUtils.isEmpty(item.getId())) {
            // The URL becomes the id when none is set, so items that share a URL and have no id
            // share one pending entry.
            item.setId(item.getUrl());
        }

        synchronized (lock) {
            // 正在下载
            if (pendingDownloads.containsKey(item.getId())) {
                return;
            }
            BaseHttpRequest request = new BaseHttpRequest();
            request.a(item.getUrl());
            // The id is the request tag, which cancelDownload later passes to the client.
            request.a((Object) item.getId());
            BaseHttpClient.c().a(request, new DownloadCallback(item, buildZipPath(item), item.getUnzipDir(), item.getLocalPath()));
            // The put stays inside the lock, so a callback removing the entry from another thread
            // waits until the entry is recorded.
            pendingDownloads.put(item.getId(), item.getUrl());
        }
    }

    public void cancelDownload(T item) {
        if (item == null) {
            return;
        }
        boolean isPending;
        synchronized (lock) {
            isPending = pendingDownloads.containsKey(item.getId());
        }
        // The client is called only for pending ids, but the map entry is removed in either case.
        if (isPending) {
            BaseHttpClient.c().a(item.getId());
        }
        synchronized (lock) {
            pendingDownloads.remove(item.getId());
        }
    }

    public static ResourceDownloadManager getInstance() {
        if (instance == null) {
            instance = new ResourceDownloadManager();
        }
        return instance;
    }

    private class DownloadCallback extends SaveToFileCallback {

        private String zipPath;
        private String unzipDir;
        private String localPath;
        private T item;

        private boolean finished = false;

        public DownloadCallback(T item, String zipPath, String unzipDir, String localPath) {
            super(zipPath);
            this.zipPath = zipPath;
            this.unzipDir = unzipDir;
            this.localPath = localPath;
            this.item = item;
            // Creates the parent of the unzip directory so that unpacking has a place to write.
            File parent = new File(this.unzipDir).getParentFile();
            if (!parent.exists()) {
                parent.mkdirs(); //创建父目录
            }
        }

        @Override
        public void a(BaseHttpRequest request, int errorType, Exception e) {
            // finished makes failure handling run only once, even if the client reports an error
            // more than once.
            if (finished) {
                return;
            }
            finished = true;
            FileOps.deleteTree(zipPath);
            FileOps.deleteTree(unzipDir);
            // Deleting all three paths removes any partial zip, unpacked or copied output before
            // the item is marked failed.
            FileOps.deleteTree(localPath);
            item.setState(ResourceItem.STATE_FAILED);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
            synchronized (lock) {
                pendingDownloads.remove(item.getId());
            }
        }

        @Override
        public void b(long total, long current, long percent) {
            try {
                // 使下面对 IOException 的捕获可以通过编译
                if (false) {
                    throw (IOException) null;
                }
                Debug.b("dev", "download image succeed catch path = " + unzipDir);
                // An IOException in these steps skips the success state and event, but the pending
                // entry is still removed below.
                FileOps.copyOrUnzip(zipPath, unzipDir);
                FileOps.deleteTree(zipPath);
                // The unpacked directory is deleted only when FileCopyWriter.a returns true.
                if (f.c.h.a.FileCopyWriter.a(unzipDir, localPath)) {
                    FileOps.deleteTree(unzipDir);
                }
                item.setState(ResourceItem.STATE_SUCCESS);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
            } catch (IOException e) {
                Debug.c(e);
            }
            synchronized (lock) {
                pendingDownloads.remove(item.getId());
            }
        }

        @Override
        public void a(long total, long current) {
            item.setState(ResourceItem.STATE_DOWNLOADING);
            item.setProgress(0);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
        }

        @Override
        public void a(long total, long current, long percent) {
            item.setState(ResourceItem.STATE_DOWNLOADING);
            item.setProgress((int) (percent * 1.0f / current * 100.0f));
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResourceItem.DownloadEvent(item));
        }
    }
}
