/*
 * Clears and measures the image cache Glide keeps, along with the cache folder chosen by
 * getDiskCacheDir. clearCache runs disk clearing, then memory clearing, then a recursive delete of
 * that folder. getCacheSize adds up the file lengths under the same folder and formats the total.
 * The calling thread matters: disk clearing is handed to a task when called on the main thread,
 * and memory clearing happens only on the main thread. The clearing and size methods catch their
 * own failures and print or drop them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.renvozo.library.application.BaseApplication;
import com.norsato.util.TaskExecutor;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static void clearCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);

        try {
            // Deletes the folder from getDiskCacheDir together with its contents. A null folder
            // throws at getAbsolutePath, and that exception is swallowed here.
            deleteRecursively(CacheManager.getDiskCacheDir(context).getAbsolutePath(),
                    true);
        } catch (Exception e) {
        }
    }

    /**
     * Glide's clearDiskCache must not run on the main thread. On the main thread it is wrapped in
     * a GlideClearTask named "cache" and given to TaskExecutor.executeSlow; on any other thread it
     * runs directly.
     */
    public static void clearDiskCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 当前线程是主线程
                TaskExecutor.executeSlow(new GlideClearTask("cache", context));
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide's clearMemory must run on the main thread, so on any other thread this method does
     * nothing.
     */
    public static void clearMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 当前线程是主线程,清除内存缓存
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the external "glide_disk_cache" folder, which getExternalDir tries to create. Only
     * if that folder still does not exist does it fall back to a child of the same name under the
     * internal cache dir, which is not created here. Returns null only when getCacheDir returns
     * null.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir = getExternalDir("glide_disk_cache");
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                return null;
            } else {
                cacheDir = new File(cacheDir, "glide_disk_cache");
            }
        }
        return cacheDir;
    }

    /**
     * A null folder is handled inside getFolderSize as size 0, which formats to "0.00KB". "" is
     * returned only if formatting throws.
     */
    public static String getCacheSize(Context context) {
        try {
            return formatSize(getFolderSize(getDiskCacheDir(context)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //返回到sdcard的文件目录
    private static File getExternalDir(String name) {
        ContextWrapper app = BaseApplication.getApplication();
        File filesDir = null;
        if (app != null) {
            filesDir = app.getExternalFilesDir(name);
        }
        if (null == filesDir) {
            filesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/files" + File.separator + name);
        }
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    /**
     * Recursive sum of file lengths. If folder is null or listFiles() returns null, the loop
     * throws before adding anything, so that folder counts as 0 while sizes already summed by the
     * caller are kept.
     */
    private static long getFolderSize(File folder) {
        long size = 0;
        try {
            for (File file : folder.listFiles()) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Depth-first delete that handles children before their parent. Each directory is removed
     * after its children, and only once listFiles() shows it is empty. An empty or null path does
     * nothing.
     */
    private static void deleteRecursively(String path, boolean pRemoveDirectorySelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File fileDirPath = new File(path);
                fileDirPath.delete();
                if (fileDirPath.isDirectory()) {
                    File[] list = fileDirPath.listFiles();
                    for (File childFile : list) {
                        deleteRecursively(childFile.getAbsolutePath(), true);
                    }
                }
                if (pRemoveDirectorySelf) {
                    if (!fileDirPath.isDirectory()) {
                        fileDirPath.delete();
                    } else if (fileDirPath.listFiles().length == 0) {
                        fileDirPath.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Divides by 1024 at each step and uses the first unit whose value is below 1024, rounded half
     * up to two places. For example, 1,572,864 bytes is 1536 KB, which is not below 1 MB, so it
     * becomes 1.5 MB and gives "1.50MB"; 512 bytes gives "0.50KB". Double.toString makes the
     * BigDecimal round the printed decimal value.
     */
    private static String formatSize(double size) {
        BigDecimal result;
        double d1024 = 1024;
        double kiloBytes = size / d1024;
        double megaBytes = kiloBytes / d1024;
        if (megaBytes < 1) {
            result = new BigDecimal(Double.toString(kiloBytes));
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            return result.toPlainString() + "KB";
        }
        double gigaBytes = megaBytes / d1024;
        if (gigaBytes < 1) {
            result = new BigDecimal(Double.toString(megaBytes));
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            return result.toPlainString() + "MB";
        }
        double teraBytes = gigaBytes / d1024;
        if (teraBytes < 1) {
            result = new BigDecimal(Double.toString(gigaBytes));
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            return result.toPlainString() + "GB";
        }
        result = new BigDecimal(teraBytes);
        result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.toPlainString() + "TB";
    }
}
