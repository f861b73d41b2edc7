/*
 * Copies bundled assets out of the APK into app-specific external storage and records each copy in
 * the "MATERIAL" SharedPreferences file. The makeup-file and makeup-material zips are copied into
 * their directory, unzipped there and then deleted, while the two AI HDR model binaries are copied
 * as-is into the hdr directory. Each group stores a status int (failed, running, done) and the
 * directory's last-modified time, and updateAiHdrModels compares that time on later calls to skip
 * a copy whose output is unchanged. Path helpers resolve the target directories, falling back to a
 * fixed path under external storage when getExternalFilesDir returns null.
 */
package app.makeup.material;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.util.common.SpManager;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds only static helpers, so all state lives in SharedPreferences and on disk rather than in
 * instances.
 */
public class MakeupMaterialManager {

    /**
     * SharedPreferences名称
     */
    private static final String PREF_NAME = "MATERIAL";

    /*拷贝状态*/
    public static final int STATUS_FAILED = 0;
    /**
     * Statuses are stored as plain ints under the copy keys below, and every getter returns
     * STATUS_FAILED when a key is absent, so a fresh install reads as a failed copy.
     */
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;


    /**
     * COPY_KEY_NAME holds the material status and MAKEUP_COPY_KEY_NAME the makeup-file status,
     * each paired with a LAST_TIME key for that copy's directory timestamp.
     */
    private static final String COPY_KEY_NAME = "COPY_KEY";
    private static final String MAKEUP_ZIP_PATH = "makeup/makeup.zip";
    private static final String MATERIAL_ZIP_PATH = "makeup/material.zip";
    private static final String MAKEUP_COPY_KEY_NAME = "MAKEUP_COPY_KEY";
    private static final String MATERIAL_LAST_TIME_KEY = "MATERIAL_LAST_TIME";
    private static final String MAKEUP_LAST_TIME_KEY = "MAKEUP_LAST_TIME";

    /**
     * Both AI HDR models share this one status key and this one timestamp key.
     */
    private static final String AI_HDR_COPY_KEY_NAME = "AI_HDR_COPY_KEY";
    private static final String AI_HDR_LAST_TIME_KEY = "AI_HDR_LAST_TIME";

    /**
     * These two flags are only written and read here, and both read as true until set otherwise.
     */
    private static final String UNZIP_AR_KEY = "UNZIP_LOCAL_AR_KEY";
    private static final String UNZIP_CRM_AR_KEY = "UNZIP_LOCAL_CRM_AR_KEY";

    public static void setUnzipArEnabled(Context context, boolean bool) {
        SpManager.putBoolean3(context, PREF_NAME, UNZIP_AR_KEY, bool);
    }

    public static void setUnzipCrmArEnabled(Context context, boolean bool) {
        SpManager.putBoolean3(context, PREF_NAME, UNZIP_CRM_AR_KEY, bool);
    }

    public static void setMakeupCopyState(Context context, int bool) {
        SpManager.putInt3(context, PREF_NAME, MAKEUP_COPY_KEY_NAME, bool);
    }

    public static void setMaterialCopyState(Context context, int bool) {
        SpManager.putInt3(context, PREF_NAME, COPY_KEY_NAME, bool);
    }

    /**
     * 拷贝美妆素材到sd卡
     */
    public static void updateMakeupMaterial(@NonNull Context context) {
        // Marked running before any disk work, so a process killed mid-copy leaves STATUS_RUNNING
        // in preferences rather than a stale STATUS_DONE.
        setMaterialCopyState(context, STATUS_RUNNING);
        String assetFileName = MATERIAL_ZIP_PATH;
        String srcDir = getMakeupMaterialDir(context);
        FileUtils.ensureDirectory(srcDir);
        String fullDeviceZipPath = srcDir + "/material.zip";
        if (!FileUtils.existsOnStorage(srcDir)) {
            FileUtils.ensureDirectory(srcDir);
        }
        // The zip is first copied from assets beside its extraction target, because ZipInputStream
        // is fed from a file path in unzipFile.
        if (copyAssetToFile(context, assetFileName, fullDeviceZipPath)) {
            if (unzipFile(fullDeviceZipPath, srcDir)) {
                setMaterialCopyState(context, STATUS_DONE);
                if (FileUtils.existsOnStorage(srcDir)) {
                    // The directory's modification time is stored so isFileOutdated can later
                    // compare it with what is on disk.
                    setPrefLong(context, MATERIAL_LAST_TIME_KEY, new File(srcDir).lastModified());
                }
                // The copied zip is removed only after a successful unzip; on failure the status
                // becomes STATUS_FAILED and the zip is not deleted here.
                FileUtils.deleteFile(fullDeviceZipPath);
            } else {
                setMaterialCopyState(context, STATUS_FAILED);
            }
        } else {
            setMaterialCopyState(context, STATUS_FAILED);
        }
    }

    /**
     * 获取Ai Hdr Enhance模型拷贝状态
     *
     * @return 拷贝状态，默认STATUS_FAILED
     */
    public static int getAiHdrCopyState(Context context) {
        return SpManager.getInt4(context, PREF_NAME, AI_HDR_COPY_KEY_NAME, STATUS_FAILED);
    }

    public static String getHdrDir(@NonNull Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the path is then
        // built by hand from the external storage root.
        File result = context.getExternalFilesDir("hdr");
        if (result == null) {
            result = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/hdr_file");
        }
        return result.getPath();
    }

    public static String getMaskDir(@NonNull Context context) {
        // The trailing slash lets callers append a subpath directly, as getThumbnailPath does with
        // the role id.
        return MakeupMaterialManager.getMakeupMaterialDir(context) + "/Masks/";
    }

    public static String getMakeupFileDir(@NonNull Context context) {
        File result = context.getExternalFilesDir("makeup_file");
        if (result == null) {
            result = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/makeup_file");
        }
        return result.getPath();
    }

    public static String getMakeupMaterialDir(@NonNull Context context) {
        File dstFile = context.getExternalFilesDir("makeup_material");
        if (dstFile == null) {
            dstFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/makeup_material");
        }
        return dstFile.getPath();
    }

    public static int getMakeupCopyState(Context context) {
        return SpManager.getInt4(context, PREF_NAME, MAKEUP_COPY_KEY_NAME, STATUS_FAILED);
    }

    public static int getMaterialCopyState(Context context) {
        return SpManager.getInt4(context, PREF_NAME, COPY_KEY_NAME, STATUS_FAILED);
    }

    public static boolean isUnzipArEnabled(Context context) {
        // Defaults to true, so unzipping is on until setUnzipArEnabled stores false.
        return SpManager.getBoolean3(context, PREF_NAME, UNZIP_AR_KEY, true);
    }

    public static boolean isUnzipCrmArEnabled(Context context) {
        return SpManager.getBoolean3(context, PREF_NAME, UNZIP_CRM_AR_KEY, true);
    }

    public static void setPrefLong(Context context, String key, long value) {
        SpManager.putLong3(context, PREF_NAME, key, value);
    }

    public static long getPrefLong(Context context, String key) {
        // Returns 0 when nothing was stored, which isFileOutdated then treats as outdated unless
        // the directory's time is also 0.
        return SpManager.getLong4(context, PREF_NAME, key, 0L);
    }


    public static boolean updateHdrEnhanceModel(@NonNull Context context) {
        // Sets running but never done: updateAiHdrModels sets STATUS_DONE only after both model
        // copies succeed.
        setAiHdrCopyState(context, STATUS_RUNNING);
        String assetPath = "imageproc/imageEnhance/models/HdrEnhance_256_Compress_10_1.0.0.bin";
        String srcDir = MakeupMaterialManager.getHdrDir(context);
        FileUtils.ensureDirectory(srcDir);
        String dstFilePath = srcDir + "/HdrEnhance_256_Compress_10_1.0.0.bin";
        if (!FileUtils.existsOnStorage(srcDir)) {
            FileUtils.ensureDirectory(srcDir);
        }

        // The model is a single binary, so it is copied without any unzip step.
        if (copyAssetToFile(context, assetPath, dstFilePath)) {
            if (FileUtils.existsOnStorage(srcDir)) {
                // Both model copies write this same key, so after updateAiHdrModels runs both, it
                // holds the directory time taken after the second copy.
                setPrefLong(context, AI_HDR_LAST_TIME_KEY, new File(srcDir).lastModified());
            }
            return true;
        }
        setAiHdrCopyState(context, STATUS_FAILED);
        return false;
    }

    /**
     * 拷贝美妆文件到安卓沙盒内
     */
    public static void updateMakeupFiles(@NonNull Context context) {
        setMakeupCopyState(context, STATUS_RUNNING);
        String assetFileName = MAKEUP_ZIP_PATH;
        String srcDir = getMakeupFileDir(context);
        FileUtils.ensureDirectory(srcDir);
        String fullDeviceZipPath = srcDir + "/makeup.zip";
        if (!FileUtils.existsOnStorage(srcDir)) {
            FileUtils.ensureDirectory(srcDir);
        }
        if (copyAssetToFile(context, assetFileName, fullDeviceZipPath)) {
            if (unzipFile(fullDeviceZipPath, srcDir)) {
                setMakeupCopyState(context, STATUS_DONE);
                if (FileUtils.existsOnStorage(srcDir)) {
                    setPrefLong(context, MAKEUP_LAST_TIME_KEY, new File(srcDir).lastModified());
                }
                FileUtils.deleteFile(fullDeviceZipPath);
            } else {
                setMakeupCopyState(context, STATUS_FAILED);
            }
        } else {
            setMakeupCopyState(context, STATUS_FAILED);
        }
    }


    public synchronized static void updateAiHdrModels(Context context) {
        // Returns without touching any state when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            // A running state seen on entry can only be left over from an earlier call that did
            // not finish, because this method is synchronized, so it is downgraded to failed to
            // force a fresh copy.
            if (getAiHdrCopyState(context) == STATUS_RUNNING) { //上次复制未完成时，重置复制状态
                setAiHdrCopyState(context, STATUS_FAILED);
            }
            // When done, the copy is skipped only if the hdr directory still exists and its
            // modification time equals the stored one; any mismatch falls through to recopy both
            // models.
            if (getAiHdrCopyState(context) == STATUS_DONE) {
                boolean ret = isFileOutdated(getHdrDir(context), getPrefLong(context, AI_HDR_LAST_TIME_KEY));
                if (!ret) {
                    return;
                }
            }
            // Both copies always run because each result is assigned before the check; if the
            // first fails and the second succeeds, the status is left at STATUS_RUNNING, which the
            // reset at the top of the next call turns into failed.
            boolean retEnhance = updateHdrEnhanceModel(context);
            boolean retRemove = updateGeneralEnhanceModel(context);
            if (!retEnhance || !retRemove) {
                return;
            }
            setAiHdrCopyState(context, STATUS_DONE);
        } catch (Exception e) {
            Debug.printException(e);
        }
    }

    public static void setAiHdrCopyState(Context context, int state) {
        SpManager.putInt3(context, PREF_NAME, AI_HDR_COPY_KEY_NAME, state);
    }


    /**
     * Same flow as updateHdrEnhanceModel for the second model, writing into the same hdr directory
     * and the same status and timestamp keys.
     */
    public static boolean updateGeneralEnhanceModel(@NonNull Context context) {
        setAiHdrCopyState(context, STATUS_RUNNING);
        String assetPath = "imageproc/imageEnhance/models/GeneralEnhanceModelFile_10bit.bin";
        String srcDir = MakeupMaterialManager.getHdrDir(context);
        FileUtils.ensureDirectory(srcDir);
        String dstFilePath = srcDir + "/GeneralEnhanceModelFile_10bit.bin";
        if (!FileUtils.existsOnStorage(srcDir)) {
            FileUtils.ensureDirectory(srcDir);
        }
        if (copyAssetToFile(context, assetPath, dstFilePath)) {
            if (FileUtils.existsOnStorage(srcDir)) {
                setPrefLong(context, AI_HDR_LAST_TIME_KEY, new File(srcDir).lastModified());
            }
            return true;
        }
        setAiHdrCopyState(context, STATUS_FAILED);
        return false;
    }


    /**
     * 读取asset中某个文件的所有内容作为字符串返回
     */
    public static String readAssetText(Context context, String assetPath) {
        // Returns null for a null context, an empty path, or any IOException while opening or
        // reading.
        if (context == null || TextUtils.isEmpty(assetPath)) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getResources().getAssets().open(assetPath), Charset.defaultCharset());
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators and none are added back, so an asset holding
                // "a\nb" comes back as "ab".
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            Debug.logException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
        }
        return null;
    }


    /**
     * 校验文件和记录内的对比文件是否一致
     * 正确返回false  错误返回 true
     */
    public static boolean isFileOutdated(String dic, long modified) {
        if (FileUtils.existsOnStorage(dic)) {
            long last = modified;
            if (last != new File(dic).lastModified()) {
                return true;
            }
            return false;
        } else {
            return true;
        }

    }


    /**
     * hdr是否存在
     */
    public static boolean hdrFileExists(@NonNull Context context, @NonNull String fileName) {
        // Checks only the named file's existence inside the hdr directory, not its size or
        // content.
        String path = MakeupMaterialManager.getHdrDir(context) + "/" + fileName;
        File file = new File(path);
        return file.exists();
    }


    /**
     * 复制asset文件到指定目录下
     */
    private static boolean copyAssetToFile(@NonNull Context context,
                                           @NonNull String fullAssetPath,
                                           @NonNull String outPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        File file = new File(outPath);
        try {
            is = context.getAssets().open(fullAssetPath);
            // The asset is opened first, so a missing asset throws before the output path is
            // touched; an existing output file is deleted and then recreated by FileOutputStream.
            if (file.exists()) {
                file.delete();
            } else {
                // Parent directories are created only when the file did not already exist.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(outPath);
            FileUtils.copyStream(is, fos);
            return true;
        } catch (Throwable e) {
            // Any throwable, including errors, is logged and the partial output file is deleted,
            // so the method returns false rather than propagating.
            Debug.printException(e);
            try {
                file.delete();
            } catch (Exception ex) {
                Debug.printException(ex);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Debug.printException(e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Debug.printException(e);
                }
            }
        }
        return false;
    }

    /**
     * 解压zip文件
     *
     * @return 至少解出一个文件时返回true
     */
    public static boolean unzipFile(String zipPath, String targetPath) {
        // Ensures entry names join as a path: target "/x/dir" and entry "Masks/3/a.jpg" give
        // "/x/dir/Masks/3/a.jpg".
        if (!targetPath.endsWith("/")) {
            targetPath += "/";
        }
        byte[] buffer = new byte[4096];
        int size;
        System.currentTimeMillis();

        BufferedOutputStream bufferedOutputStream = null;
        ZipInputStream zipInputStream = null;

        try {
            zipInputStream = new ZipInputStream(new
                    BufferedInputStream(new FileInputStream(zipPath)));

            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Entry names are appended to the target as given, so nested entries land in
                // matching subdirectories.
                File entryFile = new File(targetPath + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    File parent = entryFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // A new stream is opened and closed for each file entry, and the last one
                    // stays referenced so the return value can tell whether any file was written.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(entryFile), 4096);

                    while ((size = zipInputStream.read(buffer, 0, 4096)) != -1) {
                        bufferedOutputStream.write(buffer, 0, size);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
                // Closing the entry moves the stream to the next entry's header before
                // getNextEntry is called again.
                zipInputStream.closeEntry();
            }
            // True only if at least one non-directory entry was written; a zip holding only
            // directories, or no entries, yields false.
            return bufferedOutputStream != null;
        } catch (Throwable e) {
            Debug.printException(e);
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Debug.printException(e);
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Debug.printException(e);
                }
            }
        }
    }


    /**
     * For roleId 3 this gives maskDir + "3/thumbnail_3.jpg", relying on the trailing slash from
     * getMaskDir.
     */
    public static String getThumbnailPath(Context context, int roleId) {
        StringBuilder builder = new StringBuilder();
        builder.append(MakeupMaterialManager.getMaskDir(context));
        builder.append(roleId).append(File.separator);
        builder.append("thumbnail_");
        builder.append(roleId);
        builder.append(".jpg");
        return builder.toString();
    }

    /**
     * Forwards to unzipFile and has the same return rule.
     */
    public static boolean unzip(String zipPath, String targetPath) {
        return unzipFile(zipPath, targetPath);
    }
}
