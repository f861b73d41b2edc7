/*
 * Keeps mosaic-material state in two places. Persisted state is a preferences store named
 * "SCRAWL_INFO" that holds the last update value from the server. In-memory state is a set of
 * static fields: downloaded and pending id sets, downloading and checked flags, and used ids with
 * a report flag. refresh() runs a MosaicUpdater request against the URL from buildApiUrl. When
 * data arrives, onData first copies the pen mask into the mosaic directory, then syncs the
 * repository. The first sync saves every item; later syncs update matching rows, insert new ones
 * and hide undownloaded rows missing from the list.
 */
package app.config;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.beautymain.data.MosaicJsonBean;
import com.norsato.beautymain.data.MosaicRepository;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.common.FileCopyUtils;
import com.norsato.util.common.SpManager;
import com.elrovio.camera.ardata.ArBaseRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.AppVersion;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * Extends SpManager only so getInstance can hold one typed instance bound to "SCRAWL_INFO".
 * Everything callers use is static.
 */
public class MosaicStore extends SpManager {
    private final static String MOSAIC_STORE = "SCRAWL_INFO";
    /**
     * An empty stored value under this key makes onData take the first-sync branch and save every
     * item instead of merging.
     */
    private static final String UPDATE_MD5_KEY = "MOSAIC_UPDATE_MD5";

    /**
     * Filled lazily by getMosaicDir and reused for the life of the process.
     */
    private static String mosaicDir = null;

    /**
     * Chosen when AppCommonUtils.isAllTestDataValid() is true; otherwise buildApiUrl uses
     * INTL_API_URL.
     */
    private static final String BETA_API_URL = "https://api-beta.materials.example/v1/material_mosaic";
    private static final String INTL_API_URL = "https://api-intl.materials.example/v1/material_mosaic";

    /**
     * 已下载的马赛克
     */
    private static HashSet<String> downloadedMosaics = new HashSet<>();

    /**
     * 已更新的马赛克数据库但未下载素材的数据
     */
    private static HashSet<String> pendingMosaics = new HashSet<>();

    /**
     * 是否正在更新马赛克
     */
    private static boolean downloading;

    /**
     * 是否已经查过更新
     */
    private static boolean checked;

    public MosaicStore(Context context, String storeName) {
        super(context, storeName);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one store. Only the context from
     * the first call is kept; later contexts are ignored.
     */
    private static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new MosaicStore(context, MOSAIC_STORE);
        }
        return instance;
    }

    private static MosaicStore instance;

    /**
     * Builds a new URL on every call, so the version and country code are read at request time.
     */
    static String getApiUrl() {
        return buildApiUrl();
    }

    public static void clearDownloaded() {
        downloadedMosaics.clear();
    }

    public static void clearPending() {
        pendingMosaics.clear();
    }

    /**
     * The path ends with a slash so callers can append a file name directly, as copyPenMask does
     * with "penMask.png". Every call checks the directory and creates it with its parents when
     * missing. The path is returned whether or not mkdirs succeeds.
     */
    public static String getMosaicDir() {
        if (TextUtils.isEmpty(mosaicDir)) {
            mosaicDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "com.example.camera/"
                    + "mosaic/online/";
        }
        File dir = new File(mosaicDir);
        if (dir.exists()) {
            return mosaicDir;
        } else {
            dir.mkdirs();
        }
        return mosaicDir;
    }

    /**
     * Returns "" when nothing has been saved, which onData reads as "never synced".
     */
    public static String getUpdateMd5() {
        return getInstance(BaseApplication.getApplication()).getString3(UPDATE_MD5_KEY, "");
    }

    /**
     * Hands out the live static set, so a caller's changes are seen by everyone.
     */
    public static HashSet<String> getDownloadedMosaics() {
        return downloadedMosaics;
    }

    public static HashSet<String> getPendingMosaics() {
        return pendingMosaics;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static boolean isChecked() {
        return checked;
    }

    /**
     * Each call creates a new request. The downloading and checked flags are not touched here.
     */
    public static void refresh() {
        MosaicUpdater updater = new MosaicUpdater(BaseApplication.getApplication());
        updater.execute3();
    }

    /**
     * onData stops before touching the repository when this copy reports failure.
     */
    private static boolean copyPenMask() {
        return FileCopyUtils.copyAssetDir(BaseApplication.getApplication(),
                "mosaic/penMask.png",
                MosaicStore.getMosaicDir() + "penMask.png");
    }

    /**
     * Appends app id, version, country code and API credentials as query parameters to the chosen
     * base URL. A null country code ends up as the text "null" in the query.
     */
    private static String buildApiUrl() {
        String countryIso = LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code();

        String url = AppCommonUtils.isAllTestDataValid() ? BETA_API_URL : INTL_API_URL;

        return url + "?app_id=YOUR_APP_ID&version=" + AppVersion.c() + "&country_code="
                + countryIso + "&api_key=YOUR_API_KEY&api_secret=YOUR_API_SECRET";
    }

    /**
     * Null or empty input is ignored. Otherwise the ids are merged, and duplicates collapse
     * because the target is a set. The parameter shadows the field, hence the class-qualified
     * name.
     */
    public static void addPending(HashSet<String> pendingMosaics) {
        if (pendingMosaics == null || pendingMosaics.size() <= 0) {
            return;
        }
        MosaicStore.pendingMosaics.addAll(pendingMosaics);
    }

    public static void saveUpdateMd5(String md5) {
        MosaicStore.getInstance(BaseApplication.getApplication()).putString2(UPDATE_MD5_KEY, md5);
    }

    public static void setDownloading(boolean downloading) {
        MosaicStore.downloading = downloading;
    }

    public static void setChecked(boolean checked) {
        MosaicStore.checked = checked;
    }

    /**
     * Same rules as addPending: null or empty input is ignored and duplicates collapse.
     */
    public static void addDownloaded(HashSet<String> downloaded) {
        if (downloaded == null || downloaded.size() <= 0) {
            return;
        }
        MosaicStore.downloadedMosaics.addAll(downloaded);
    }

    /**
     * Request typed to MosaicJsonBean. Its URL comes from getApiUrl and its key is the simple
     * class name "MosaicUpdater".
     */
    static class MosaicUpdater extends ArBaseRequest<MosaicJsonBean> {

        public MosaicUpdater(Context context) {
            super(context);
        }

        @Override
        protected String buildUrl(Context context) {
            return getApiUrl();
        }

        @NonNull
        @Override
        protected String getKey() {
            return MosaicUpdater.class.getSimpleName();
        }

        @Override
        protected void onData(Context context, @Nullable MosaicJsonBean result) {
            // A null or empty answer returns before anything is written, so the stored update
            // value and the table stay as they were.
            if (result == null || result.getData() == null || result.getData().size() <= 0) {
                return;
            }
            // The pen mask must be in place before any material row changes.
            if (!copyPenMask()) {
                return;
            }
            // Tracks ids inserted during this pass. The item loop runs once per table row, so
            // without this a new item would be inserted once for every row.
            HashSet<String> existIds = new HashSet<>();
            MosaicRepository repository = MosaicRepository.getInstance();
            // Snapshot taken before any insert. Items inserted in this pass still look new on
            // later rows, which existIds handles.
            List<String> dbIds = repository.getPaths();
            List<MosaicJsonBean.MaterialItem> items = result.getData();
            // First sync: the update value is stored, then the whole list is saved as is.
            if (TextUtils.isEmpty(MosaicStore.getUpdateMd5())) {
                MosaicStore.saveUpdateMd5(result.getUpdate());
                repository.saveAllFromJson(items);
            } else {
                // In the merge branch every table row is matched against every item. Example: rows
                // A and B, with B downloaded, and server items A and C. For row A, item A updates
                // A, and item C is not in dbIds, so it is inserted once. For row B, item C is
                // skipped via existIds; B has no match but is downloaded, so it is kept. With an
                // empty table the outer loop never runs, so nothing is inserted here.
                MosaicStore.saveUpdateMd5(result.getUpdate());
                List<MosaicEntity> dbMosaics = repository.getAll();
                for (MosaicEntity dbMosaic : dbMosaics) {
                    boolean shouldRemove = true;
                    for (MosaicJsonBean.MaterialItem item : items) {
                        if (dbIds.contains(item.getMaterialId())) {
                            if (dbMosaic.getMosaicId().equals(item.getMaterialId())) {
                                // A row whose file is already downloaded has its item forced to
                                // available 1 and status 1 before updateFromJson, so the update
                                // keeps it usable.
                                if (dbMosaic.isFileDownloaded()) {
                                    item.setAvailable(1);
                                    item.setStatus(1);
                                }
                                repository.updateFromJson(item);
                                shouldRemove = false;
                            }
                        } else {
                            // news
                            if (!existIds.contains(item.getMaterialId())) {
                                existIds.add(item.getMaterialId());
                                repository.insertFromJson(item);
                            }
                        }
                    }
                    // Rows missing from the server list are only marked available 0 and status 0,
                    // never deleted. Downloaded rows are left unchanged.
                    if (shouldRemove && !dbMosaic.isFileDownloaded()) {
                        // deleted
                        dbMosaic.setAvailable(0);
                        dbMosaic.setStatus(0);
                        repository.update(dbMosaic);
                    }
                }
            }
        }
    }

    /** Mosaic material ids used in the current edit, reported once when the edit is saved. */
    private static final HashSet<String> usedMosaicIds = new HashSet<>();
    /**
     * Set only through setNeedReportMosaic and independent of whether usedMosaicIds holds
     * anything.
     */
    private static boolean needReportMosaic;

    public static HashSet<String> getUsedMosaicIds() {
        return usedMosaicIds;
    }

    public static void clearUsedMosaicIds() {
        usedMosaicIds.clear();
    }

    /**
     * True whenever any used id is recorded, regardless of needReportMosaic.
     */
    public static boolean hasPendingMosaicReport() {
        return !usedMosaicIds.isEmpty();
    }

    public static boolean needReportMosaic() {
        return needReportMosaic;
    }

    public static void setNeedReportMosaic(boolean need) {
        needReportMosaic = need;
    }

    /** Forgets the in-memory download state; the files stay. */
    public static void clearMosaicCache() {
        // Resets only the two id sets. The downloading and checked flags and the stored update
        // value stay, so the next onData still takes the merge branch.
        clearDownloaded();
        clearPending();
    }
}
