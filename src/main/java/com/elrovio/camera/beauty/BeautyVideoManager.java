/*
 * Downloads five fixed videos into a cache directory on external storage and reports which ones
 * are already there. A caller first asks getCachedFilePath for a file name, where null means the
 * file is absent, and then calls download. download maps the name to its URL, builds the target
 * path in the same directory and hands a task to the single queue owned by the singleton. The
 * callback receives the finished path. release cancels whatever is on that queue, and the
 * directory path is kept in a static field that is filled on first use.
 */
package com.elrovio.camera.beauty;

import android.os.Environment;
import android.text.TextUtils;

import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;

/**
 * 视频下载及缓存管理类
 **/
public class BeautyVideoManager {

    /**
     * Created lazily by getInstance, so every caller shares one download queue.
     */
    private static BeautyVideoManager instance;
    /**
     * Filled on the first getCacheDir call. It ends with a slash so a file name can be appended
     * directly.
     */
    private static String cacheDirPath;
    private DownloadTaskQueue downloadManager;

    private BeautyVideoManager() {
        downloadManager = new DownloadTaskQueue();
    }


    /**
     * The outer null test skips locking once the instance exists. The inner test, done under the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static BeautyVideoManager getInstance() {
        if (instance == null) {
            synchronized (BeautyVideoManager.class) {
                if (instance == null) {
                    instance = new BeautyVideoManager();
                }
            }
        }

        return instance;
    }

    //-------------------------重塑美国版-----------------------------------
    private static final String remoldUsVideoUrl = "https://media.cdn.example/media/ac9bdcbf8b4e9e181f5725eb5f0a7868.mp4";
    //-------------------------重塑海外版-----------------------------------
    private static final String remoldOtherVideoUrl = "https://media.cdn.example/media/60b2e97b36d01bb11a7fa478404a49ad.mp4";
    //-------------------------祛皱美国版--------------------------------------
    private static final String removeWrinkleUsVideoUrl = "https://media.cdn.example/media/1881935bf6226fe96c50d2917db41e70.mp4";
    //-------------------------祛皱海外版--------------------------------------
    private static final String remoldWrinkleOtherVideoUrl = "https://media.cdn.example/media/68b454c60bb67e581d7ceaa69b447c1f.mp4";
    //-------------------------上光----------------------------------------
    private static final String relightVideoUrl = "https://media.cdn.example/media/f85d25caa8f583f6fcf51bc528b7ecab.mp4";


    /**
     * These strings serve both as switch keys in getVideoUrlByName and as file names inside the
     * cache directory.
     */
    public @interface BeautyVideoName {

        String remoldUs = "remold_us.mp4";
        String removeWrinkleUs = "remove_wrinkle_us.mp4";
        String relight = "relight.mp4";

        String remoldOther = "remold_other.mp4";
        String remoldWrinkleOther = "remold_wrinkle_other.mp4";

    }

    /**
     * The path string is built only once, but the directory is checked on every call and created
     * if it is absent. The result of mkdirs is not examined, so the path is returned either way.
     */
    private String getCacheDir() {
        if (TextUtils.isEmpty(cacheDirPath)) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/video_beauty/cahce/";
        }
        File cacheDir = new File(cacheDirPath);
        if (cacheDir.exists()) {
            return cacheDirPath;
        }
        cacheDir.mkdirs();
        return cacheDirPath;
    }


    /**
     * 查询文件是否下载完成，有缓存直接返回文件路径
     */
    public String getCachedFilePath(@BeautyVideoName String fileName) {
        // Only existence is tested. For "relight.mp4" this checks cacheDir + "relight.mp4" and
        // returns that path, or null if no such file exists.
        String onlinePath = getCacheDir() + fileName;
        File onlineFile = new File(onlinePath);
        String path = null;
        if (onlineFile.exists()) {
            path = onlinePath;
        }
        return path;
    }

    public interface PathCallback {
        void onComplete(String file);
    }


    //下载视频
    private void downloadVideo(String url, String path, final PathCallback callback) {
        //判断网络状态
        if (!NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
            // Without a network the method returns silently and the callback is never invoked.
            return;
        }

        // A URL that is already queued or running is not enqueued again, and this caller's
        // callback is dropped. An unknown name yields a null URL, which also ends the request
        // here.
        if (downloadManager.containsUrl(url) || downloadManager.isRunningUrl(url) || TextUtils.isEmpty(url)) {
            return;
        }

        DownloadTask task = DownloadTask
                .create(url, path)
                .setFinishListener((t, path1) -> {
                    if (callback != null) {
                        Debug.b("yyp", "-path-->" + path1);
                        callback.onComplete(path1);
                    }
                })
                .setFailListener(t -> {

                });

        downloadManager.enqueueFirst(task);
    }


    /**
     * Any name outside the five constants falls to default and returns null.
     */
    private String getVideoUrlByName(String fileName) {

        String url = null;
        switch (fileName) {
            case BeautyVideoName.remoldUs:
                url = remoldUsVideoUrl;
                break;
            case BeautyVideoName.remoldOther:
                url = remoldOtherVideoUrl;
                break;

            case BeautyVideoName.removeWrinkleUs:
                url = removeWrinkleUsVideoUrl;
                break;
            case BeautyVideoName.remoldWrinkleOther:
                url = remoldWrinkleOtherVideoUrl;
                break;
            case BeautyVideoName.relight:
                url = relightVideoUrl;
                break;
            default:
                break;
        }
        return url;

    }

    /**
     * The path is built even when the URL is null. downloadVideo then rejects the request.
     */
    public void download(@BeautyVideoName String fileName, PathCallback pathCallback) {
        String url = getVideoUrlByName(fileName);
        String path = getCacheDir() + fileName;
        downloadVideo(url, path, pathCallback);
    }


    /**
     * Cancels the queued tasks, but the singleton and its queue stay usable for later downloads.
     */
    public void release() {
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
    }

}
