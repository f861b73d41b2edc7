/*
 * Builds the file and folder paths the app uses on storage: DCIM camera photos and videos, hidden
 * caches under the legacy root folder, per-app folders under Android/data, and AR and push asset
 * folders. Most paths are fixed strings built at class load, and a static block may then switch
 * the video cache folders to hidden names. The new and get...Path getters mostly join a folder
 * with a time-based or random name. Some getters also create the folder before returning it.
 * Several Context methods fall back to a fixed Android/data path when the system folder is null.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.norsato.util.DateUtils;
import com.norsato.util.StorageUtils;
import com.elrovio.camera.param.SkinBeautyHelper;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.Md5Hash;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.UUID;

/**
 * 应用内所有文件路径管理
 */
public class StoragePaths {

    /**
     * Used only in VIDEO_FILE_PREFIX; LEGACY_ROOT_DIR and CACHE_DIR repeat the same folder name as
     * literals, so a rename must touch all three.
     */
    private static final String APP_DIR_NAME = "NorsaTo";
    private static final String JPG_EXT = ".jpg";

    public static final String EMPTY = "";
    /**
     * Both DCIM constants are computed once when the class loads; the photo and video getters
     * append file names directly to the slashed form.
     */
    public static final String DCIM_CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
    public static final String DCIM_CAMERA_DIR_NO_SLASH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    public static final String VIDEO_FILE_PREFIX = APP_DIR_NAME + "_video_";

    /**
     * 应用在外部存储的自定义文件夹
     */
    private static final String APP_EXTERNAL_DIR = Environment.getExternalStorageDirectory() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam";

    /**
     * 外部存储根目录下的应用文件夹
     */
    private static final String LEGACY_ROOT_DIR = Environment.getExternalStorageDirectory() + "/NorsaTo";

    /**
     * 抓拍文件存放的目录，用于保留在应用退出或强杀之后存在的抓拍图片
     */
    public static final String CAPTURE_DIR = LEGACY_ROOT_DIR + "/.capture";

    /**
     * 视频相关缓存
     */
    private static String VIDEO_CACHE_DIR = LEGACY_ROOT_DIR + "/videocache";

    /**
     * 视频素材存放文件夹
     */
    private static String VIDEO_MATERIAL_DIR = APP_EXTERNAL_DIR+"/videosucai";

    /**
     * 视频存放文件夹
     */
    private static String VIDEOS_CACHE_DIR = VIDEO_CACHE_DIR + File.separator + "videosCache";

    /**
     * This value stays only if the static block below finds no cache folder or throws; otherwise
     * it is rebuilt on the hidden .videocache base.
     */
    private static String AD_PATH_DIR = VIDEO_CACHE_DIR + File.separator + ".adpater";

    /**
     * 拼图存放文件夹
     */
    private static String PUZZLE_DIR = VIDEO_CACHE_DIR + File.separator + ".puzzle";

    /**
     * 广告数据缓存
     */
    public static final String AD_CACHE_DIR = APP_EXTERNAL_DIR + "/.AdvertCache";

    /**
     * 启动广告缓存
     */
    public static final String STARTUP_AD_DIR = AD_CACHE_DIR + "/.StartupAdvert";

    /**
     * 分享页广告缓存
     */
    public static final String SHARE_AD_DIR = AD_CACHE_DIR + "/.ShareAdvert";

    /**
     * 相机缓存
     */
    public static final String CAMERA_CACHE_DIR = LEGACY_ROOT_DIR + "/CameraCache";

    /**
     * Same text as the fallback in getExternalFilesDirPath; getNdkDataPath builds on it.
     */
    public static final String FILES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/files";

    static {
        // Runs after every field declared above it and before CACHE_DIR and the AR constants
        // below, in source order. getExternalCacheDirPath returns null only for a null
        // application, so normally the video folders move to hidden names such as
        // LEGACY_ROOT_DIR/.videocache/.myvideos and VIDEO_MATERIAL_DIR moves into the cache
        // folder. PUZZLE_DIR is not rebuilt and keeps the /videocache base, and any exception
        // leaves every default in place.
        try {
            String cacheDirPath = getExternalCacheDirPath(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(cacheDirPath)) {
                VIDEO_CACHE_DIR = LEGACY_ROOT_DIR + File.separator + ".videocache";
                VIDEOS_CACHE_DIR = VIDEO_CACHE_DIR + File.separator + ".myvideos";
                AD_PATH_DIR = VIDEO_CACHE_DIR + File.separator + ".adpater";
                VIDEO_MATERIAL_DIR = cacheDirPath + File.separator + "videosucai";
            }
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Ends with a slash, so getBeautyDir and getCameraBeautyDir append child names without a
     * separator.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/NorsaTo/.cache/";

    /* ar相关路径 */

    /**
     * AR 业务根目录
     */
    public static final String AR_BUSINESS_DIR = LEGACY_ROOT_DIR + "/.ar_business";
    /**
     * Has no trailing slash and getArDir appends the id directly, so id 7 gives .../ar_popwindow7
     * rather than a subfolder.
     */
    public static final String AR_POPWINDOW_DIR = AR_BUSINESS_DIR + "/ar_popwindow";

    /**
     * 推送图片存储目录：
     */
    public static final String AR_SERIAL_DIR = AR_BUSINESS_DIR + "/ar_serial";


    /* 获取美颜文件夹 */
    public static String getBeautyDir() {
        return CACHE_DIR + ".beauty/";
    }

    /**
     * 在滤镜临时目录下创建子文件夹
     *
     * @param style 子文件夹名称
     */
    public static String createDirPath(String style) {
        // getFilterTmpDir already ends with a slash and creates the camera beauty and FilterTmp
        // folders, so style warm yields CACHE_DIR + .camerabeauty/.FilterTmp/warm/ with every
        // level created.
        String dirPath = getFilterTmpDir() + style;
        com.renvozo.library.h.d.FilePathHelper.mkdirs(dirPath);
        return dirPath + "/";
    }

    /**
     * 获取外部缓存目录，不可用时返回内部缓存目录
     *
     * @param context context
     */
    public static String getExternalCacheDirPath(Context context) {
        // A null context gives null; otherwise the result is the external cache folder, or the
        // internal cache folder when external storage is unavailable, so a non-null result is
        // never empty.
        if (context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return context.getCacheDir().getAbsolutePath();
    }


    /**
     * Same lookup without the internal fallback: null when external storage is unavailable.
     */
    public static String getExternalCachePathOrNull(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            return dir.getPath();
        }

        return null;
    }

    public static String getExternalFilesDirPath(Context context) {
        // The context must be non-null; the fallback path equals FILES_DIR and is returned without
        // being created.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/files");

        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取美食滤镜的保存路径
     *
     * @param context context
     * @return 美食滤镜保存的路径
     */
    public static String getFoodFilterDir(Context context) {
        // The context is only null-checked; any non-null context yields the same fixed
        // food_material path, which is not created.
        if (context == null) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/food_filter/food_material";
    }


    /**
     * 推送图片存储目录：
     */
    /** Folder the native (NDK) engines keep their data in, under the app's files folder. */
    public static String getNdkDataPath() {
        // Built from FILES_DIR, not from getExternalFilesDir, and not created here.
        return FILES_DIR + "/ndk";
    }

    public static String getArSerialDir() {
        // A null result from FilePathHelper.mkdirs is passed on as null, which getPushDir checks
        // for.
        File dir = com.renvozo.library.h.d.FilePathHelper.mkdirs(AR_SERIAL_DIR);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getCameraMakeupDir(Context context) {
        // The context must be non-null; the method falls back to a fixed camera_makeup path when
        // the external files folder is unavailable.
        File dir = context.getExternalFilesDir("camera_makeup");
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/camera_makeup");
        }
        return dir.getAbsolutePath();
    }

    public static String getCameraCacheDir() {
        return CAMERA_CACHE_DIR;
    }

    public static String getBackupImagePath() {
        // StorageUtils.TEMP_DIR is created first, so the returned backup path has an existing
        // parent; the file itself is not created.
        File temp_dir = new File(StorageUtils.TEMP_DIR);
        if (!temp_dir.exists()) {
            temp_dir.mkdirs();
        }
        return StorageUtils.TEMP_DIR + "/" + newImageFileName() + "_backup" + JPG_EXT;
    }

    public static String getBeautyDirPath() {
        // Returns the same string as getBeautyDir, CACHE_DIR + .beauty/, without creating it.
        return getBeautyDir() + "";
    }

    public static File getUilImageCacheDir() {
         File cacheDir= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/cache"+File.separator+"uil-images");
         return cacheDir;
    }

    public static String newVideoFileName() {
        // Has no extension; newVideoFilePath appends this name to the DCIM camera folder as is.
        return "HappyVid_" + DateUtils.formatTimestamp(System.currentTimeMillis() ) + "";
    }

    public static String getCameraBeautyDirWithSlash() {
        String dirPath = getCameraBeautyDir();
        com.renvozo.library.h.d.FilePathHelper.mkdirs(dirPath);
        return dirPath + "/";
    }


    public static String getCameraBeautyDir() {
        return CACHE_DIR + ".camerabeauty";
    }

    public static String getVideoCacheDirCreated() {
        // Creates the video cache folder chosen by the static block on first use and returns it
        // without a trailing slash.
        File mvideodirs = new File(VIDEOS_CACHE_DIR);
        if (!mvideodirs.exists()) {
            mvideodirs.mkdirs();
        }
        return VIDEOS_CACHE_DIR;
    }

    public static String getOutputVideoPath() {
        // With a null application getMakeupMaterialDir returns empty, which turns this into the
        // root-level path /output.mp4.
        return getMakeupMaterialDir(BaseApplication.getApplication()) + File.separator + "output.mp4";
    }

    public static String getFastImagePath() {
        // The photo getters share newImageFileName and differ only by suffix, _fast, _org or
        // _save, all .jpg in the DCIM camera folder; none of them creates that folder.
        return DCIM_CAMERA_DIR + newImageFileName() + "_fast" + JPG_EXT;
    }

    public static String newImageFileName() {
        return "HappyImg_" + DateUtils.formatTimestamp(System.currentTimeMillis() );
    }

    public static String getOrgImagePath() {
        return DCIM_CAMERA_DIR + newImageFileName() + "_org" + JPG_EXT;
    }

    public static String getSaveImagePath() {
        return DCIM_CAMERA_DIR + newImageFileName() + "_save" + JPG_EXT;
    }

    public static String getPuzzleDir() {
        return PUZZLE_DIR;
    }

    public static String getFilterTmpDir() {
        String dirPath = getCameraBeautyDirWithSlash() + ".FilterTmp";
        com.renvozo.library.h.d.FilePathHelper.mkdirs(dirPath);
        return dirPath + "/";
    }

    public static String newCaptureFilePath() {
        com.renvozo.library.h.d.FilePathHelper.mkdirs(CAPTURE_DIR);
        // The random UUID keeps concurrent captures from sharing a name; the path has no extension
        // and the file is not created.
        return CAPTURE_DIR + "/" + UUID.randomUUID().toString();
    }

    public static String getAdapterDir() {
        File smesdir = new File(AD_PATH_DIR);
        if (!smesdir.exists()) {
            smesdir.mkdirs();
        }
        return AD_PATH_DIR;
    }

    public static String getOrgGifPath(Context context) {
        // The context is not used; the gif goes to the DCIM camera folder with the _org suffix.
        return DCIM_CAMERA_DIR + newImageFileName() + "_org" + ".gif";
    }

    public static String newTempName() {
        // Uses milliseconds since epoch, so two calls in the same millisecond give the same name.
        return "temp_" + System.currentTimeMillis() + "";
    }

    public static String getPicturesUploadDir(Context context) {
        if (context == null) {
            return "";
        }
        // Returns a full .jpg file path, not a folder, inside the upload folder; the folder is not
        // created here.
        File dir = context.getExternalFilesDir("DIRECTORY_PICTURES");
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/upload_image");
        }
        return dir.getPath() + "/" + newImageFileName() + "_org" + JPG_EXT;
    }

    public static StringBuilder buildParamKey(SkinBeautyHelper.SkinBeautyOptions options) {
        StringBuilder sb = new StringBuilder("");
        // A null options object yields an empty builder; otherwise fields join with underscores in
        // the order whiten, enabled as 1 or 0, tone and smooth, so whiten w, enabled, tone t and
        // smooth s give w_1_t_s.
        if (options == null) {
            return sb;
        }
        sb.append(options.getWhiten())
                .append("_")
                .append(options.isEnabled() ? "1" : "0")
                .append("_")
                .append(options.getTone())
                .append("_")
                .append(options.getSmooth());
        return sb;
    }

    public static String getImageDir(int arId) {
        String arDir = getArDir(arId);
        // arId 7 gives AR_POPWINDOW_DIR + 7 + /image_7, or null when the AR folder could not be
        // made; the image folder itself is not created.
        return arDir == null ? null : arDir + "/image_" + arId;
    }

    public static String getFileDirByName(int arId, String name) {
        String arDir = getArDir(arId);
        if (arDir == null) {
            return null;
        }
        // The name is replaced by its Md5Hash.md5 value before being appended, so callers must
        // pass the same name to find the same folder.
        name = Md5Hash.md5(name);
        return arDir + "/" + name;
    }

    public static String getPopDirByIndex(int index) {
        // Uses the same AR folder lookup as getImageDir, with index in place of arId.
        String arDir = getArDir(index);
        return arDir == null ? null : arDir + "/pop_" + index;
    }

    public static String getPicturesDir() {
        return getPicturesUploadDir(BaseApplication.getApplication());
    }

    public static String getAppMakeupMaterialDir() {
        return getMakeupMaterialDir(BaseApplication.getApplication());
    }

    public static String newVideoFilePath() {
        String dirPath = DCIM_CAMERA_DIR;
        com.renvozo.library.h.d.FilePathHelper.mkdirs(dirPath);
        // Creates the DCIM camera folder before returning the extension-less video path.
        return dirPath + newVideoFileName();
    }

    public static String getTempVideoCoverPath() {
        // The cache folder has no trailing slash, hence the separator before Video_Cover.jpg;
        // every call returns the same file path.
        String videoFolder = getVideoCacheDirCreated() + File.separator + "Video_Cover.jpg";
        Debug.b("","TempVideoCoverPath = "+videoFolder);
        return videoFolder;
    }

    public static String getDrawableUri(@DrawableRes int drawableId) {
        Resources resources = com.renvozo.library.h.a.ResourceLookup.getResources();
        String drawableUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(drawableId) + '/' + resources.getResourceTypeName(drawableId) + '/' + resources.getResourceEntryName(drawableId);
        return drawableUri;
    }

    public static String getMakeupMaterialDir(Context context) {
        if (context == null) {
            return "";
        }
        // Prefers the external files folder named videoCache and falls back to a fixed
        // makeup_material path; a null context gives an empty string.
        File dir = context.getExternalFilesDir("videoCache");
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/makeup_material");
        }
        return dir.getPath();
    }

    public static String getPushDir(int pushId) {
        String pushDirPath = getArSerialDir();
        // The push folder sits under AR_SERIAL_DIR, which is created, but the push_ plus id folder
        // is not.
        return pushDirPath == null ? null : pushDirPath + "/push_" + pushId;
    }

    public static String getArDir(int arId) {
        // The folder is created on every call, and the result is null when FilePathHelper.mkdirs
        // returns null.
        File dir = com.renvozo.library.h.d.FilePathHelper.mkdirs(AR_POPWINDOW_DIR + "" + arId);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getAvatarPath(Context context){
        if (context==null){
            return "";
        }
        // Every call returns the same avatar.jpg path inside avatar_cache; a null context gives an
        // empty string.
        File file = context.getExternalFilesDir("avatar_cache");
        if (file==null){
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/avatar_cache");
        }
        return file.getPath()+"/avatar.jpg";
    }

    /** Where the editor saves its result: same naming as the camera's saved photos. */
    public static String newSavePath() { return getSaveImagePath(); }

    /** Data folder handed to the MTlab engines (the NDK data folder). */
    public static String getMtlabDir(Context context) { return getNdkDataPath(); }

    /** The video's thumbnail (cover) file. */
    public static String getVideoThumbPath() { return getTempVideoCoverPath(); }

    // ---- Names the camera, confirm and album screens use for the paths above ----
    /** The camera folder in DCIM, without the trailing slash. */
    public static final String CAMERA_DIR = DCIM_CAMERA_DIR_NO_SLASH;
    public static String getVideoCacheDirPath() { return getVideoCacheDirCreated(); }
    /**
     * getSavePath and createSavePath both build a fresh time-based name on each call, so two calls
     * may return different paths.
     */
    public static String getSavePath() { return getSaveImagePath(); }
    public static String getOriginalSavePath() { return getOrgImagePath(); }
    public static String createSavePath() { return getSaveImagePath(); }
    public static String newVideoOutputPath() { return newVideoFilePath(); }
}
