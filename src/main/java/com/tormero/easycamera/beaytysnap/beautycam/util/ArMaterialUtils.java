/*
 * Decides whether AR effect materials may be shown, used, downloaded or charged for, and works out
 * where their files live on disk. Paid-state checks read paid-info records from ArMaterialManager,
 * then either match a material's number against each record's Gson-decoded item list or refresh
 * the material's paid-icon flag from its linked record. Download checks compare a material's
 * download flags with whether its main folder under ar_file and its background folder under ar_bg
 * exist; both directories hang off getArMaterialDir. unzipLocalMaterial unpacks three bundled
 * asset zips and then writes the 500016 record to the database. Filtering helpers drop materials
 * that isSpecialMaterial flags and groups with no visible members, and the reporting helpers build
 * "label_index" keys for analytics.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.Dialogs;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.mvp.ar.PurchaseHelper;
import com.elrovio.camera.TravelArHelper;
import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.app.AppVersion;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArAndInApp;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.constants.StringHolder;
import app.config.ArMaterialConfig;
import app.config.SubscribeStore;
import app.makeup.material.MakeupMaterialManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless static helpers; the only fields are constants for the three bundled materials.
 */
public class ArMaterialUtils {

    /**
     * Returns false at once when the stored flag is off, and also for a valid subscriber unless
     * the material's group is an IP group. Otherwise a linked paid-info record, if one exists,
     * overwrites the material's flag: true for any isPaid value other than 2. That value is
     * returned. With no record the icon stays shown. The call changes the material it is given.
     */
    public static boolean isShowPaidIcon(@NonNull ArMaterial material) {
        if (!material.getShowPaidIcon()) {
            return false;
        }
        if (SubscribeStore.isSubscriptionValid() && !com.elrovio.camera.ArMaterialUtils.isIpGroup(material.getGroupNumber())) {
            return false;
        }
        // The lookup key is the paid-info number that matchPaidInfoForUser or
        // matchPaidInfoForPackage stored on the material.
        ArMaterialPaidInfo arMaterialPaidInfo = ArMaterialManager.getDefaultInstance().getPaidInfo(material.getArMaterialPaidInfoNumber());
        if (arMaterialPaidInfo != null) {
            material.setShowPaidIcon(arMaterialPaidInfo.getIsPaid() != 2);
            return material.getShowPaidIcon();
        }
        return true;
    }

    /**
     * Repeats the record lookup of isShowPaidIcon but ignores the subscription and the current
     * flag. A null material or a missing record gives false and leaves the flag untouched.
     */
    public static boolean refreshPaidIcon(ArMaterial material) {
        if (material == null) {
            return false;
        }
        ArMaterialPaidInfo arMaterialPaidInfo = ArMaterialManager.getDefaultInstance().getPaidInfo(material.getArMaterialPaidInfoNumber());
        if (arMaterialPaidInfo != null) {
            material.setShowPaidIcon(arMaterialPaidInfo.getIsPaid() != 2);
            return material.getShowPaidIcon();
        }
        return false;
    }

    /**
     * 匹配素材的付费信息，匹配成功时返回true
     */
    public static boolean matchPaidInfoForUser(Context context, ArMaterial material) {
        // Records are scanned only for IP-group materials or when no valid subscription exists. A
        // subscriber with a non-IP material gets false and the material is left unchanged. Records
        // with isPaid 2 or with null items are skipped.
        boolean isUpdate = false;
        // IP 素材或未订阅时才需要判断付费
        if (material != null && (com.elrovio.camera.ArMaterialUtils.isIpGroup(material.getGroupNumber()) || !SubscribeStore.isSubscriptionValid())) {
            List<ArMaterialPaidInfo> paidInfoList = ArMaterialManager.getInstance(context).getPaidInfos();

            if (paidInfoList != null) {
                for (ArMaterialPaidInfo paidInfo : paidInfoList) {
                    if (paidInfo.getIsPaid() != 2 && paidInfo.getItems() != null) {

                        // items holds a JSON array of ArAndInApp.Item. Each item's number goes
                        // through parseIntOrMinusOne, so text that cannot be parsed becomes -1.
                        // The first match stores that record's number on the material and ends the
                        // scan with true.
                        List<ArAndInApp.Item> itemList = new Gson()
                                .fromJson(paidInfo.getItems(), new ArAndInAppItemListTokenA().getType());

                        if (itemList != null) {
                            for (ArAndInApp.Item item : itemList) {
                                if (material.getNumber() == MathUtils.parseIntOrMinusOne(item.getNumber())) {
                                    material.setArMaterialPaidInfoNumber(paidInfo.getNumber());
                                    isUpdate = true;
                                    return isUpdate;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isUpdate;
    }

    /**
     * 匹配素材的付费信息，匹配成功时返回true
     */
    public static boolean matchPaidInfoForPackage(Context context, ArMaterial material) {
        // Unlike matchPaidInfoForUser, it checks every record whatever the subscription state or
        // isPaid value. The first record whose items list contains the material's number wins.
        if (material == null) {
            return false;
        }
        List<ArMaterialPaidInfo> paidInfoList = ArMaterialManager.getInstance(context).getPaidInfos();

        if (paidInfoList != null) {
            for (ArMaterialPaidInfo paidInfo : paidInfoList) {

                if (paidInfo.getItems() != null) {

                    List<ArAndInApp.Item> itemList = new Gson()
                            .fromJson(paidInfo.getItems(), new ArAndInAppItemListTokenB().getType());

                    if (itemList != null) {
                        for (ArAndInApp.Item item : itemList) {
                            if (material.getNumber() == MathUtils.parseIntOrMinusOne(item.getNumber())) {
                                material.setArMaterialPaidInfoNumber(paidInfo.getNumber());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断素材是否可用
     *
     * @param material 素材
     */
    public static boolean isAvailableForUser(Context context, ArMaterial material) {
        // An empty minVersion passes. Otherwise the app's version code must be at least the parsed
        // value, and text that cannot be parsed gives -1, so it always passes. Because &&
        // short-circuits, matchPaidInfoForUser, which may write onto the material, runs only after
        // the version check passes. For example, minVersion "120" with version code 118 returns
        // false before any matching.
        return ("".equals(material.getMinVersion()) || AppVersion.getVersionCode()
                >= MathUtils.parseIntOrMinusOne(material.getMinVersion()))
                && matchPaidInfoForUser(context, material);
    }

    /**
     * Shows a modal dialog, not a toast. The text names the material, and there is a single
     * dismiss button. Nothing is shown for a null context or material, or for an Activity that is
     * already finishing, so no window is attached to an activity being torn down.
     */
    public static void showUnavailableToast(Context context, ArMaterial material) {
        if (context == null || material == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Dialogs.showViewDialog(context,
                Dialogs.createTextView(context, String.format(context.getString(R.string.travel_ar_not_active), TravelArHelper.getMaterialName(material.getNumber())), Color.BLACK, 15),
                context.getString(R.string.go_it), null, null, true, false);
    }

    /**
     * Keeps the text after the last '/' and cuts it at the first '.'. For example,
     * "a/b/bg_01.v2.zip" gives "bg_01". A trailing '/' is ignored because split drops trailing
     * empty strings, so "a/b/" gives "b". A null url returns null.
     */
    public static String getUrlFileName(String url) {
        if (url == null) {
            return null;
        }
        String[] strings = url.split("/");
        String lastSegment = strings[strings.length - 1];
        return lastSegment.split("\\.")[0];
    }

    /**
     * Passes 1, the app's version name, "0" and the given string to checkVersionRange. Any
     * exception is logged and treated as unsupported.
     */
    public static boolean isVersionSupported(String string) {
        boolean result = false;
        try {
            result = AppCommonUtils.checkVersionRange(1, AppVersion.getVersionName(), "0", string);
        } catch (Exception e) {
            Debug.logException(e);
        }
        return result;
    }

    /**
     * 判断是否具备当前素材的帮助数据
     */
    public static boolean isHelpAvailable(ArMaterial material) {
        // Only an arHelpIsDown value of 0 counts as available; null and every other value give
        // false.
        if (material == null) {
            return false;
        }
        switch (material.getArHelpIsDown()) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取帮助json文件所在位置，文件可能不存在，请自行检索
     */
    public static String getHelpJsonPath(@NonNull Context context, ArMaterial material) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the same
        // app-specific path is then built by hand under the external storage root. The result is
        // "<dir>/<arHelpRule>.json". material must not be null.
        File dir = context.getExternalFilesDir("material_help");
        if (dir == null) {
            dir = new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append("/Android/data/").append("com.tormero.easycamera.beaytysnap.beautycam")
                    .append("/material_help").toString());
        }
        StringBuilder path = new StringBuilder(dir.getPath());
        return path.append("/").append(material.getArHelpRule()).append(".json").toString();
    }

    /**
     * 是否需要下载素材
     *
     * @return 满足条件 则返回true
     */
    public static boolean isDownloadPending(ArMaterial material) {
        // Group 6 never downloads. With dbgEnable 1, the three checks together are true unless
        // both the main and background packages are ready, so either part missing triggers a
        // download. With dbgEnable 0 only the main package counts. Any other dbgEnable value gives
        // false.
        if (material.getGroupNumber() == 6) {
            return false;
        }
        boolean hasDbgNewVersionInDevServer = (material.getDbgEnable() == 1)
                && (needsAnyDownload(BaseApplication.getApplication(), material)
                || isBgReadyOnly(BaseApplication.getApplication(), material)
                || isMainReadyOnly(BaseApplication.getApplication(), material));

        boolean hasMainNewVersionInDevServer =
                (material.getDbgEnable() == 0 && needsMainDownload(BaseApplication.getApplication(), material));

        return hasDbgNewVersionInDevServer || hasMainNewVersionInDevServer;
    }

    /**
     * 是否可以拖拽交互
     */
    public static boolean isTouchable(ArMaterial mMaterial) {
        // Only isTouch 1 counts. material must not be null.
        return mMaterial.getIsTouch() == 1;
    }

    /**
     * Asset path, file name and number of the bundled material 500016. It unpacks into
     * ar_file/500016, and buildLocalMaterial describes its database row.
     */
    private static final String ASSET_500016_ZIP = "armaterial/500016.zip";
    public static final String FILE_NAME_500016_ZIP = "500016.zip";
    public static final int MATERIAL_ID_500016 = 500016;

    /**
     * True for numbers strictly between 700000 and 800000 when Build.MODEL equals
     * StringHolder.EMPTY_TEXT, ignoring case. isSpecialMaterial then hides such materials.
     */
    private static boolean isBlockedDevice(ArMaterial material) {
        return material.getNumber() > 700000 && material.getNumber() < 800000
                && StringHolder.EMPTY_TEXT.equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 判断素材是否需要下载主素材图片包
     */
    public static boolean needsMainDownload(Context context, ArMaterial material) {
        // The main package counts as ready only when isDownload is 1 and the folder getFileDir +
        // number exists. Any other flag value, or a flag of 1 whose folder has been deleted,
        // returns true.
        File file = new File(getFileDir(context) + material.getNumber());
        return material.getIsDownload() != 1 ||
                material.getIsDownload() == 1 && !file.exists();
    }

    /**
     * 判断素材是否需要下载背景图片包
     */
    public static boolean needsBgDownload(Context context, ArMaterial material) {
        // Same rule for the background package. Its folder name is the background URL's file name
        // from getUrlFileName, under getBgDir.
        File file = new File(getBgDir(context) + getUrlFileName(material.getDbgUrl()));
        return material.getIsBgDownload() != 1 ||
                material.getIsBgDownload() == 1 && !file.exists();
    }

    /**
     * 判断素材是否需要下载背景和主图素材包
     */
    public static boolean needsAnyDownload(Context context, ArMaterial material) {
        // The four terms cover every combination in which neither package is ready, so the result
        // equals needsMainDownload && needsBgDownload.
        File file = new File(getFileDir(context) + material.getNumber());
        File bgFile = new File(getBgDir(context) + getUrlFileName(material.getDbgUrl()));
        return material.getIsDownload() != 1 && material.getIsBgDownload() != 1 ||
                material.getIsDownload() == 1 && !file.exists() && material.getIsBgDownload() != 1 ||
                material.getIsDownload() != 1 && material.getIsBgDownload() == 1 && !bgFile.exists() ||
                material.getIsDownload() == 1 && !file.exists() && material.getIsBgDownload() == 1 && !bgFile.exists();

    }

    /**
     * 判断素材的背景素材包已下载，但主素材包还未下载
     */
    public static boolean isBgReadyOnly(Context context, ArMaterial material) {
        // Equals needsMainDownload && !needsBgDownload: the background folder is present and
        // flagged, but the main one is not.
        File file = new File(getFileDir(context) + material.getNumber());
        File bgFile = new File(getBgDir(context) + getUrlFileName(material.getDbgUrl()));
        return
                (material.getIsDownload() != 1 || material.getIsDownload() == 1 && !file.exists()) &&
                        material.getIsBgDownload() == 1 && bgFile.exists();
    }

    /**
     * 判断素材的主素材包已下载，但背景素材包还未下载
     */
    public static boolean isMainReadyOnly(Context context, ArMaterial material) {
        // Equals needsBgDownload && !needsMainDownload: the main folder is present and flagged,
        // but the background one is not.
        File file = new File(getFileDir(context) + material.getNumber());
        File bgFile = new File(getBgDir(context) + getUrlFileName(material.getDbgUrl()));
        return
                (material.getIsBgDownload() != 1 || material.getIsBgDownload() == 1 && !bgFile.exists()) &&
                        material.getIsDownload() == 1 && file.exists();
    }

    /**
     * 解压内置AR素材并写入数据库
     */
    public static synchronized void unzipLocalMaterial(Context context) {
        // synchronized on the class, so concurrent callers cannot copy and unpack into the same
        // folders at once. The row is written only when all three bundled folders are present. The
        // row is rebuilt from scratch each time, so the saved collection flag and time are copied
        // over to keep the favourite state. Any exception is logged and swallowed.
        try {
            if (installLocalArMaterials(context)) {
                Debug.logDebug("LocalArMaterial", "unZipLocalMaterial");
                ArMaterial localMaterial = buildLocalMaterial(context);
                ArMaterial savedMaterial = FilterDatabase.getInstance(context).getArMaterial(MATERIAL_ID_500016);
                if (savedMaterial != null) {
                    localMaterial.setIsCollected(savedMaterial.getIsCollected());
                    localMaterial.setCollectionTime(savedMaterial.getCollectionTime());
                }
                FilterDatabase.getInstance(context).insertOrUpdateArMaterial(localMaterial);
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    /**
     * Bundled material 123456789; createPlaceholderMaterialB uses the same number.
     */
    private static final String ASSET_123456789_ZIP = "armaterial/123456789.zip";
    public static final String FILE_NAME_123456789_ZIP = "123456789.zip";
    public static final int MATERIAL_ID_123456789 = 123456789;

    /**
     * Bundled material 123456788; createPlaceholderMaterialA uses the same number.
     */
    private static final String ASSET_123456788_ZIP = "armaterial/123456788.zip";
    public static final String FILE_NAME_123456788_ZIP = "123456788.zip";
    public static final int MATERIAL_ID_123456788 = 123456788;

    /**
     * 将内置AR素材从assets解压到素材目录，全部就绪时返回true
     */
    private static boolean installLocalArMaterials(Context context) {
        // When the MakeupMaterialManager unzip flag is on, existing folders are deleted first so
        // they are extracted again. If all three folders then exist, it returns true without
        // touching the assets. It returns true only when all three end up ready.
        File file500016 = new File(getFileDir(context) + File.separator + "500016");
        File file123456789 = new File(getFileDir(context) + File.separator + "123456789");
        File file123456788 = new File(getFileDir(context) + File.separator + "123456788");
        if (MakeupMaterialManager.isUnzipArEnabled(context)) {
            if (isFileExists(file500016)) {
                FileUtils.deleteFileTree(file500016, true);
            }
            if (isFileExists(file123456789)) {
                FileUtils.deleteFileTree(file123456789, true);
            }
            if (isFileExists(file123456788)) {
                FileUtils.deleteFileTree(file123456788, true);
            }
        }
        // Readiness is judged only by the folder existing, not by its contents.
        boolean ready500016 = isFileExists(file500016);
        boolean ready123456789 = isFileExists(file123456789);
        boolean ready123456788 = isFileExists(file123456788);
        if (ready500016 && ready123456789 && ready123456788) {
            return true;
        }
        if (!ready500016) {
            ready500016 = unzipAssetMaterial(context, file500016, ASSET_500016_ZIP, FILE_NAME_500016_ZIP);
            // The flag is cleared after each extraction attempt, whether or not it succeeded.
            MakeupMaterialManager.setUnzipArEnabled(context, false);
        }
        if (!ready123456789) {
            ready123456789 = unzipAssetMaterial(context, file123456789, ASSET_123456789_ZIP, FILE_NAME_123456789_ZIP);
            MakeupMaterialManager.setUnzipArEnabled(context, false);
        }
        if (!ready123456788) {
            ready123456788 = unzipAssetMaterial(context, file123456788, ASSET_123456788_ZIP, FILE_NAME_123456788_ZIP);
            MakeupMaterialManager.setUnzipArEnabled(context, false);
        }
        return ready500016 && ready123456789 && ready123456788;
    }

    /**
     * Creates the target folder and removes any leftover zip of the same name. It then copies the
     * asset into that folder and unpacks it there. A failed copy gives false; otherwise the unzip
     * result is returned.
     */
    private static boolean unzipAssetMaterial(Context context, File file, String assetPath, String zipName) {
        FileUtils.createDirectory(file.getAbsolutePath());

        String dstPath = file.getAbsolutePath() + File.separator + zipName;
        FileUtils.deleteFile(dstPath);
        if (FileUtils.copyAsset(context, assetPath, dstPath)) {
            return MakeupMaterialManager.unzipFile(dstPath, file.getAbsolutePath());
        }
        return false;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 构建本地内置AR素材
     */
    public static ArMaterial buildLocalMaterial(Context context) {
        // id and number are 500016. isDownload 1 with progress 100 lets needsMainDownload count it
        // ready while its folder exists. The thumbnail points inside the unpacked folder. Fields
        // not set here keep ArMaterial's defaults.
        ArMaterial mLocalArMaterial = new ArMaterial();
        mLocalArMaterial.setId((long) MATERIAL_ID_500016);
        mLocalArMaterial.setNumber(MATERIAL_ID_500016);
        mLocalArMaterial.setIsHot(0);
        mLocalArMaterial.setSort(0);
        mLocalArMaterial.setDownloadProgress(100);
        mLocalArMaterial.setIsDownload(1);
        mLocalArMaterial.setBgmFlag(0);
        mLocalArMaterial.setRegionHotSort(-1);
        mLocalArMaterial.setThumbnail(getFileDir(context) + File.separator + "500016/thumb_500016.png");
        mLocalArMaterial.setIsDownloading(0);
        return mLocalArMaterial;
    }

    public static String getArMaterialDir(@NonNull Context context) {
        // Uses the same fallback as getHelpJsonPath when getExternalFilesDir returns null. The
        // path has no trailing separator; the three sub-directory getters below append "/<name>/".
        File file = context.getExternalFilesDir("ar_material");
        if (file == null) {
            file = new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append("/Android/data/").append("com.tormero.easycamera.beaytysnap.beautycam")
                    .append("/ar_material").toString());
        }
        return file.getPath();
    }

    /**
     * The trailing "/" lets callers append a number directly, e.g. ".../ar_material/ar_file/" +
     * 500016.
     */
    public static String getFileDir(@NonNull Context context) {
        return new StringBuilder(getArMaterialDir(context))
                .append("/")
                .append("ar_file")
                .append("/")
                .toString();
    }

    /**
     * Parent of the background packages; needsBgDownload appends the URL's file name directly.
     */
    public static String getBgDir(@NonNull Context context) {
        return new StringBuilder(getArMaterialDir(context))
                .append("/")
                .append("ar_bg")
                .append("/")
                .toString();
    }

    public static String getImgDir(@NonNull Context context) {
        return new StringBuilder(getArMaterialDir(context))
                .append("/")
                .append("ar_img")
                .append("/")
                .toString();
    }

    /**
     * 读取BeautyPlus版本
     */
    public static String readNorsaToVersion(String filterVersionFilePath) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        try {
            // Reads "<path>/ar/version.json" as UTF-8. A missing file skips straight to returning
            // null.
            File dirFile = new File(filterVersionFilePath + File.separator + "ar" + File.separator + "version.json");
            if (dirFile.exists()) {
                fis = new FileInputStream(dirFile);
                isr = new InputStreamReader(fis, "utf-8");

                // The buffer is sized from available() bytes. UTF-8 never yields more chars than
                // bytes, so it holds the whole decoded text.
                char[] input = new char[fis.available()];
                isr.read(input);
                isr.close();
                fis.close();

                String result = new String(input);
                String norsaToVersion;
                // The expected layout is a top-level array of objects whose "Versions" field is a
                // string that itself holds a JSON array of named entries.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    if (!entry.isNull("Versions")) {
                        String value = entry.getString("Versions");
                        if (!TextUtils.isEmpty(value)) {
                            JSONArray abjsonArr = new JSONArray(value);
                            for (int j = 0; j < abjsonArr.length(); j++) {
                                JSONObject abObj = abjsonArr.getJSONObject(j);
                                // The first entry named "NorsaTo" supplies Version_Android. A
                                // missing file, a parse error or no such entry yields null.
                                if ("NorsaTo".equals(abObj.getString("Name"))) {
                                    norsaToVersion = abObj.getString("Version_Android");
                                    return norsaToVersion;
                                }
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Debug.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Debug.printStackTrace(e);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        } finally {
            // The finally block closes whatever was opened if an exception cut the read short.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
        }
        return null;
    }

    /**
     * 判断 AR素材是否可交互
     */
    private static boolean isInteractive(ArMaterial mMaterial) {
        // Any non-zero interactive value counts.
        return mMaterial != null && mMaterial.getInteractive() != 0;
    }

    private static boolean isSpecialGroup(ArMaterial material) {
        // Catches group 6 as well as the placeholder number -5 from createGroupPlaceholder and the
        // number -4.
        return material != null && (material.getGroupNumber() == 6 || material.getNumber() == -5L || material.getNumber() == -4L);
    }

    public static boolean isGroupSixMaterial(ArMaterial material) {
        return material != null && material.getGroupNumber() == 6;
    }

    /**
     * 去除隐藏的素材
     */
    public static List<ArMaterial> filterOutHidden(List<ArMaterial> originList) {
        // Returns a new list, never null, even for null or empty input. Null entries and materials
        // flagged by isSpecialMaterial are dropped, and order is kept.
        List<ArMaterial> list = new ArrayList<>();
        if (originList != null && !originList.isEmpty()) {
            for (ArMaterial material : originList) {
                if (material != null && !isSpecialMaterial(material)) {
                    list.add(material);
                }
            }
        }
        return list;
    }

    /**
     * Any one of nine checks hides a material: share lock, interactive, human posture, id -2, a
     * redirect target, a blocked device model, touchable, an ARCore type, or the special group and
     * placeholder numbers. Evaluation stops at the first true check.
     */
    public static boolean isSpecialMaterial(ArMaterial material) {
        return isShareLockEnabled(material) || isInteractive(material) ||
                hasHumanPosture(material) ||
                isSpecialId(material) || hasRedirect(material) ||
                isBlockedDevice(material) || isTouchable(material)
                || isArCoreMaterial(material) || isSpecialGroup(material);
    }

    /**
     * 去除空的素材组
     */
    public static List<ArMaterialGroup> filterVisibleGroups(Context context, List<ArMaterialGroup> originList) {
        // Groups 1, 2 and 3 are kept even when they are empty. Group 6 is never kept. Every other
        // group is kept only when the database holds at least one material that isSpecialMaterial
        // does not flag. hasVisibleMaterials runs first for every group, including 1, 2 and 3, so
        // each group costs a database query.
        List<ArMaterialGroup> list = new ArrayList<>();
        if (originList != null && !originList.isEmpty()) {
            for (int i = 0; i < originList.size(); i++) {
                int groupNumber = originList.get(i).getNumber();
                if ((hasVisibleMaterials(context, originList.get(i)) && groupNumber != 6)
                        || groupNumber == 3
                        || groupNumber == 1
                        || groupNumber == 2
                ) {
                    list.add(originList.get(i));
                }
            }
        }
        return list;
    }

    private static boolean hasVisibleMaterials(Context context, ArMaterialGroup group) {
        // Loads the group's materials from FilterDatabase and stops at the first one that is not
        // hidden. A null or empty result gives false.
        List<ArMaterial> materialList = FilterDatabase.getInstance(context).getArMaterialsByGroup(group.getNumber());
        if (materialList != null && !materialList.isEmpty()) {
            for (int i = 0; i < materialList.size(); i++) {
                if (!isSpecialMaterial(materialList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on group number; a null or empty list gives false.
     */
    public static boolean containsGroup(List<ArMaterialGroup> list, int group) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ArMaterialGroup arMaterialGroup : list) {
            if (arMaterialGroup.getNumber() == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id and number -5 make isSpecialGroup flag it, so filterOutHidden drops it again.
     * isDownload is set to 1.
     */
    public static ArMaterial createGroupPlaceholder(int groupId) {
        ArMaterial favorite = new ArMaterial();
        favorite.setId(-5L);
        favorite.setNumber(-5);
        favorite.setGroupNumber(groupId);
        favorite.setIsDownload(1);
        return favorite;
    }

    /**
     * Shares its number with bundled material 123456788 and starts at AR index 0.
     */
    public static ArMaterial createPlaceholderMaterialA() {
        ArMaterial material = new ArMaterial();
        material.setId((long) MATERIAL_ID_123456788);
        material.setNumber(MATERIAL_ID_123456788);
        material.setCurrentArIndex(0);
        return material;
    }

    /**
     * Shares its number with bundled material 123456789 and starts at AR index 0.
     */
    public static ArMaterial createPlaceholderMaterialB() {
        ArMaterial material = new ArMaterial();
        material.setId((long) MATERIAL_ID_123456789);
        material.setNumber(MATERIAL_ID_123456789);
        material.setCurrentArIndex(0);
        return material;
    }

    private static boolean isSpecialId(ArMaterial material) {
        // getId is compared with null, so the null check guards the comparison with -2L.
        return material.getId() != null && material.getId() == -2L;
    }

    /**
     * 判断 AR是否包含人体姿态
     */
    private static boolean hasHumanPosture(ArMaterial mMaterial) {
        return mMaterial != null && mMaterial.getIsHumanPosture() != 0;
    }

    /**
     * 判断AR是否可以设置分享码
     */
    private static boolean isShareLockEnabled(ArMaterial mMaterial) {
        return mMaterial != null && mMaterial.getIsShareLock() == 1;
    }

    private static boolean hasRedirect(ArMaterial material) {
        // Any non-null, non-empty redirectTo counts.
        return !TextUtils.isEmpty(material.getRedirectTo());
    }

    /**
     * 是否启用背景且不是染发素材
     */
    public static boolean isDyeHairEnabled(ArMaterial arMaterial) {
        // isDyeHair values other than 1, including 0, pass. A null material gives false.
        return arMaterial != null && arMaterial.getDbgEnable() == 1 && arMaterial.getIsDyeHair() != 1;
    }

    public static boolean isArCoreMaterial(ArMaterial arMaterial) {
        if (arMaterial != null) {
            return arMaterial.getArCoreType() != 0;
        }
        return false;
    }

    /**
     * Maps 1 to "Hot", 2 to "New" and 3 to "My". Any other number becomes its decimal text, e.g. 5
     * gives "5".
     */
    public static String getSortLabel(int materialSort) {
        if (materialSort == 1) {
            return "Hot";
        } else if (materialSort == 3) {
            return "My";
        } else if (materialSort == 2) {
            return "New";
        }
        return "" + materialSort;
    }

    public static boolean isPendingShare(ArMaterial material) {
        return material != null && material.isNeedShare() && !material.isShared();
    }

    public static boolean isAvailableInApp(@NonNull ArMaterial material, List<ArMaterialInAppEntity> materialInAppEntityList) {
        // The version rule matches isAvailableForUser, but without touching paid info.
        boolean isAvailableByMinVersion =
                "".equals(material.getMinVersion()) || AppVersion.getVersionCode() >= MathUtils.parseIntOrMinusOne(material.getMinVersion());
        // All three checks run before they are combined, so Wi-Fi state is queried on every call.
        boolean isWifiConnect = NetworkUtils.isWifiConnected(BaseApplication.getApplication());
        boolean isAvailableForDbg = material.getDbgEnable() == 0 || PurchaseHelper.isDbgSupported();

        boolean showPaid = false;
        if (materialInAppEntityList != null) {
            // The first entry with the same AR number decides. If no entry matches, the material
            // is not gated by payment.
            for (ArMaterialInAppEntity arMaterialInAppEntity : materialInAppEntityList) {
                if (material.getNumber() == arMaterialInAppEntity.getArNumber()) {
                    showPaid = !arMaterialInAppEntity.isPaid();
                    break;
                }
            }
        }

        return isAvailableByMinVersion && isWifiConnect && isAvailableForDbg && !showPaid;

    }

    public static void reportMaterialAnalyticsWithFlag(boolean isDimen, List<ArMaterial> materialList, ArMaterial material
            , int materialSort, String genericLabel) {
        // When ArMaterialConfig.isDefaultDisabled() holds for a group-6 material, its id and group
        // number are reported in place of its number and sort. The key is always built from number
        // and sort.
        if (ArMaterialConfig.isDefaultDisabled() && material.getGroupNumber() == 6) {
            ArAnalyAgent.reportArClickDetail(isDimen, material.getId(), material.getGroupNumber()
                    , buildAnalyticsKey(materialList, material.getNumber(), materialSort), genericLabel);
        } else {
            ArAnalyAgent.reportArClickDetail(isDimen, material.getNumber(), materialSort
                    , buildAnalyticsKey(materialList, material.getNumber(), materialSort), genericLabel);
        }
    }

    /**
     * Returns 0 both for the first position and for a null, empty or non-matching list, so a
     * missing material reports as index 0.
     */
    public static int indexOfMaterial(List<ArMaterial> materialList, int materialNumber) {
        if (materialList == null || materialList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < materialList.size(); i++) {
            if (materialList.get(i).getNumber() == materialNumber) {
                return i;
            }
        }
        return 0;
    }

    public static void reportMaterialAnalytics(List<ArMaterial> materialList, ArMaterial material
            , int materialSort, String genericLabel) {
        reportMaterialAnalyticsWithFlag(false, materialList, material, materialSort, genericLabel);
    }

    public static String buildAnalyticsKey(List<ArMaterial> materialList, int materialNumber, int materialSort) {
        // For example, sort 1 with the material at position 2 in the list gives "Hot_2".
        return getSortLabel(materialSort) + "_" + indexOfMaterial(materialList, materialNumber);
    }

    /**
     * 判断版本是否在区间内
     *
     * @param min 最小版本
     * @param max 最大版本
     */
    public static boolean isVersionInRange(int curVersionCode, int condition, String min, String max) {
        // Bounds that cannot be parsed become 0. Since && binds tighter than ||, the result is
        // (condition 1 and cur < min) OR the combined rule: condition 2 needs cur < max, condition
        // 3 needs cur == min, condition 4 needs min < cur < max. For condition 1, or any value
        // outside 2 to 4, the second part has no constraint and gives true. Example: condition 4,
        // "100", "200": cur 150 gives true, cur 200 gives false.
        int minNum = MathUtils.parseIntOrDefault(min, 0);
        int maxNum = MathUtils.parseIntOrDefault(max, 0);
        return (condition == 1 && curVersionCode < minNum)
                || (condition != 2 || curVersionCode < maxNum)
                && (condition != 3 || curVersionCode == minNum)
                && (condition != 4 || curVersionCode > minNum && curVersionCode < maxNum);
    }

    /** The built-in AR material (500016) unpacked from the assets. */
    public static ArMaterial getDefaultMaterial() {
        // Each call builds a new object from the application context, so changes to one instance
        // are not shared.
        return buildLocalMaterial(BaseApplication.getApplication());
    }
}
