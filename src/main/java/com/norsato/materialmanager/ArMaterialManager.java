/*
 * Keeps the app's AR materials in step with a MaterialCache repository. It reads groups, material
 * lists and paid-info records, drops materials outside the app's version range, and keeps per-key
 * lists in a ConcurrentHashMap. Each paid record carries a Gson-parsed item array: applyPaidState
 * uses it to mark matching materials paid or unpaid, and buildPaidItemMap uses it to map item
 * numbers to paid-record numbers. downloadMaterial may start help-file and model downloads through
 * ImageSegmentExecutor, then one of three DownloadTask chains (main package, background package,
 * or main followed by background); the chains' listeners unzip, set material flags, persist and
 * report through dispatchDownloadState. The overridden base hooks expire long-unused downloads,
 * reset stale downloading flags, refresh cached lists and preload thumbnails.
 */
package com.norsato.materialmanager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.SegmentInitializer;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.MathUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.montage.MontageConfig;
import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.app.AppVersion;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArAndInApp;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ExtraConfigLoader;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.CameraConfig2;
import app.makeup.material.MakeupMaterialManager;
import app.cache.MaterialCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton; the only instance comes from getInstance(Context) or getDefaultInstance, since the
 * constructor is private.
 */
public class ArMaterialManager extends AbstractMaterialManager<ArMaterial> {

    /**
     * Source tag for downloads the manager starts itself; every finish listener skips the
     * analytics report when the source equals it, ignoring case.
     */
    public static final String MANAGER_TAG = "ArMaterialManager";

    /**
     * Keys for getMaterials, each selecting its own repository query and also used as cache keys.
     * The TYPE_FILTERED list is the one searched by getMaterialById and setMaterialShared,
     * reordered by addToDownloadHistory, and pruned by deleteMaterials.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FILTERED = 3;

    /**
     * getMaterialById returns null for this value without searching, and addToDownloadHistory
     * never inserts in front of an entry whose id equals it.
     */
    public static final int NO_ID = -1;
    public static final int ALL_GROUPS = -2; // 当groupNumber为ALL_GROUPS时，返回所有组的素材

    /**
     * checkLocalData never queues the material with this id for expiry deletion.
     */
    public static final int ID_NO_DELETE = 500016;
    /**
     * getMaterials passes this key value itself as the argument of getMaterialsForDisplay.
     */
    public static final int TYPE_DISPLAY = 510020;
    public static final int SPECIAL_ID_A = 123456789;
    public static final int SPECIAL_ID_B = 123456788;
    //----------------- public const
    public static final int KIND_DYE_HAIR = 4;
    /**
     * The three kind values double as getMaterials keys and as model kinds in downloadModelByKind
     * and setDownloadState. KIND_ANIMAL lists are never cached, and materials whose group number
     * equals it are exempt from expiry.
     */
    public static final int KIND_HUMAN = 5;
    public static final int KIND_ANIMAL = 6;

    /**
     * Phase codes read by dispatchDownloadState, which picks the thread and side effects from
     * them; the literal 2 and 3 passed by listeners equal PHASE_DOWNLOADING and PHASE_FAILED. In
     * setDownloadState, PHASE_DOWNLOADING and PHASE_DOWNLOAD select flags and any other phase
     * selects a progress setter.
     */
    public static final int PHASE_NONE = 0;
    public static final int PHASE_DOWNLOAD = 1;
    public static final int PHASE_DOWNLOADING = 2;
    public static final int PHASE_FAILED = 3;
    public static final int PHASE_PROGRESS = 4;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    //----------------- public const
    private final Object lock2 = new Object();
    /**
     * Cached group list; getGroups reloads it when null or empty, and clearGroupsAndCache drops
     * it.
     */
    private List<ArMaterialGroup> groups;
    /**
     * Created lazily by getMaterialCache; clearGroupsAndCache sets it to null, so the next access
     * starts a fresh empty map. getMaterials returns the stored list objects themselves, so
     * changes a caller makes to a returned list also change the cache.
     */
    private ConcurrentHashMap<Integer, List<ArMaterial>> materialCache;
    /**
     * Persistence behind every group, material and paid-info read or write in this class.
     */
    MaterialCache repository;
    /**
     * Materials checkLocalData marked as expired, handed to MaterialCacheCleanTask;
     * downloadMaterial takes a material out again when it is requested anew.
     */
    Vector<ArMaterial> pendingDeleteList;
    private static ArMaterialManager instance;
    /**
     * Keyed by material number with values 0 to 100; written by setDbgLevelValue and read by
     * getPaidInfoLevel and getMakeLevelOrDefault. A missing key reads as -1.
     */
    private SparseIntArray makeLevelMap = new SparseIntArray();
    /**
     * Keyed by material number; written by setShowLevel, read by getBeautyLevel and
     * getBeautyLevelOrDefault, and emptied by clearShowLevels.
     */
    private SparseIntArray beautyLevelMap = new SparseIntArray();
    /**
     * Keyed by material number; written by setDbgLevel, read by getDbgLevel and
     * getDbgLevelOrDefault.
     */
    private SparseIntArray dbgLevelMap = new SparseIntArray();

    /**
     * Maps an item number string to the number of the paid record listing it, as a string;
     * buildPaidItemMap only adds entries, with later records overwriting earlier ones.
     */
    private Map<String, String> paidItemMap;
    //----------------- property of Manager
    private boolean vipFlag = false;

    /**
     * The context is used only when the singleton is first created; later calls return the
     * existing instance and ignore the argument.
     */
    public static ArMaterialManager getInstance(Context context) {
        if (instance == null) {
            instance = new ArMaterialManager(context);
        }
        return instance;
    }

    public static ArMaterialManager getInstance() {
        return getDefaultInstance();
    }

    /**
     * Double-checked creation under the class lock, always using the application context.
     */
    public static ArMaterialManager getDefaultInstance() {
        if (instance == null) {
            synchronized (ArMaterialManager.class) {
                if (instance == null) {
                    instance = new ArMaterialManager(BaseApplication.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * The repository is fetched once here and kept for the life of the singleton.
     */
    private ArMaterialManager(Context context) {
        super(context);
        repository = MaterialCache.getInstance(context);
    }

    /**
     * Lazy creation means every caller gets a usable map even after clearGroupsAndCache has set
     * the field to null.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<ArMaterial>> getMaterialCache() {
        if (materialCache == null) {
            materialCache = new ConcurrentHashMap<>();
        }
        return materialCache;
    }

    /**
     * Synchronized with clearGroupsAndCache and isReady. A null result from the repository leaves
     * the previous list in place rather than clearing it.
     */
    private synchronized void loadGroups() {
        List<ArMaterialGroup> groups = repository.getAllGroups();
        if (groups == null) {
            return;
        }
        this.groups = groups;
    }

    /**
     * When ExtraConfigLoader reports no support, the base class's loading is skipped entirely.
     */
    @Override
    public void loadData(@NonNull Context context) {
        if (!ExtraConfigLoader.isSupported()) {
            return;
        }
        super.loadData(context);
    }

    public ArMaterialGroup getGroupByNumber(int number) {
        return repository.getGroup(number);
    }

    public void saveMaterial(ArMaterial material) {
        repository.saveMaterial(material);
    }

    /**
     * Empties every cached list while keeping the same map instance.
     */
    public void clearCache() {
        if (getMaterialCache() != null) {
            getMaterialCache().clear();
        }
    }

    /**
     * On a cache hit, the stored list is returned after paid state is re-applied from the
     * repository's current paid records. On a miss, the key picks a query, versions are filtered,
     * a non-empty result is stored (except for KIND_ANIMAL), and paid state is applied. The result
     * may be null.
     */
    public List<ArMaterial> getMaterials(int groupNumber) {
        Map<Integer, List<ArMaterial>> cache = getMaterialCache();
        if (cache.containsKey(groupNumber)) {
            List<ArMaterial> displayMaterial = cache.get(groupNumber);
            applyPaidState(displayMaterial, getPaidInfos());
            return displayMaterial;
        }
        List<ArMaterial> arMaterials = null;
        switch (groupNumber) {
            // The first non-empty per-group list becomes the accumulator, and later groups' lists
            // are appended to that same list object.
            case ALL_GROUPS:
                List<ArMaterialGroup> groups = getGroups();
                if (groups != null && !groups.isEmpty()) {
                    for (ArMaterialGroup group : groups) {
                        List<ArMaterial> temp = repository.getMaterialsByGroup(group.getNumber());
                        if (temp != null && !temp.isEmpty()) {
                            if (arMaterials == null) {
                                arMaterials = temp;
                            } else {
                                arMaterials.addAll(temp);
                            }
                        }
                    }
                }
                // The combined query is taken only when the per-group loop produced nothing,
                // because temp is used only while arMaterials is still null.
                List<ArMaterial> temp = repository.getMaterialsByGroups(groups);
                if (temp != null && arMaterials == null) {
                    if (arMaterials == null) {
                        arMaterials = temp;
                    } else {
                        arMaterials.addAll(temp);
                    }
                }
                break;
            case TYPE_ALL:
                arMaterials = repository.loadMaterialList();
                break;
            case TYPE_HEADER:
                arMaterials = repository.getNewMaterials();
                break;
            case TYPE_FILTERED:
                arMaterials = repository.getFilteredMaterials();
                break;
            case TYPE_DISPLAY:
                arMaterials = repository.getMaterialsForDisplay(groupNumber);
                break;
            case KIND_ANIMAL:
                arMaterials = repository.getStoredMaterials();
                break;
            case KIND_DYE_HAIR:
                arMaterials = repository.getMaterialList();
                break;
            case KIND_HUMAN:
                arMaterials = repository.getCachedMaterials();
                break;
            // Any key not matched above is treated as a group number. A group numbered like one of
            // the case constants (1 to 6, TYPE_DISPLAY or ALL_GROUPS) reaches that case instead.
            default:
                arMaterials = repository.getMaterialsByGroup(groupNumber);
                break;
        }
        // A versionControl of 0 keeps a material unconditionally; otherwise isVersionInRange
        // decides against the app's version code. If an exception is thrown, it is logged and the
        // removals already made stay.
        if (arMaterials != null && !arMaterials.isEmpty()) {
            int version = AppVersion.getVersionCode();
            try {
                // Walking from the end keeps unvisited indices stable; with three items, removing
                // index 2 leaves indices 1 and 0 unchanged for the next steps.
                for (int i = arMaterials.size() - 1; i >= 0; i--) {
                    ArMaterial arMaterial = arMaterials.get(i);
                    if (arMaterial.getVersionControl() == 0) {
                        continue;
                    }
                    if (!ArMaterialUtils.isVersionInRange(version, arMaterial.getVersionControl(),
                            arMaterial.getMinVersion(), arMaterial.getMaxVersion())) {
                        arMaterials.remove(i);
                    }
                }
            } catch (Exception e) {
                Debug.c(e);
            }
        }
        // Null or empty results are not stored either, so the next call for that key queries the
        // repository again.
        if (groupNumber != KIND_ANIMAL) {  //该分组不缓存
            if (arMaterials != null && !arMaterials.isEmpty()) {
                cache.put(groupNumber, arMaterials);
            }
        }
        applyPaidState(arMaterials, getPaidInfos());
        return arMaterials;
    }

    /**
     * The end-use time stamped here is what checkLocalData measures the idle period from.
     */
    public void markMaterialUsed(ArMaterial m) {
        if (m != null) {
            m.setEndUseTime(System.currentTimeMillis());
            repository.updateMaterial(m);
        }
    }

    /**
     * Can still return null when the repository has no groups.
     */
    public List<ArMaterialGroup> getGroups() {
        if (groups == null || groups.isEmpty()) {
            loadGroups();
        }
        return groups;
    }

    /**
     * Writes only when a record with this number already exists; unknown numbers are ignored.
     */
    public void updateMaterial(ArMaterial material) {
        if (repository.getMaterial(material.getNumber()) != null) {
            repository.updateMaterial(material);
        }
    }

    //标记为已分享，并同步缓存中的同一素材
    public void setMaterialShared(ArMaterial material) {
        material.setShared(true);
        try {
            // Only the cached TYPE_FILTERED list is synced, matching by id. If that key is not
            // cached, get returns null and the loop throws; the exception is caught and logged,
            // and the database update below still runs.
            List<ArMaterial> cache = getMaterialCache().get(TYPE_FILTERED);
            for (ArMaterial temp : cache) {
                if (temp.getId().equals(material.getId())) {
                    temp.setShared(material.isShared());
                }
            }
        } catch (Exception e) {
            Debug.c(e.getMessage());
        }
        updateMaterial(material);
    }

    public boolean isVipFlagSet() {
        return vipFlag;
    }

    private boolean sharedFlag = false;

    public boolean isSharedFlagSet() {
        return sharedFlag;
    }

    /**
     * The header placeholder (id -4, group -4, marked downloaded) goes in front only when the
     * stored list is non-empty; an empty or null list is returned as it came.
     */
    public List<ArMaterial> getMaterialsWithHeader() {
        List<ArMaterial> loadMaterialList = repository.getStoredMaterials();
        if (loadMaterialList != null && !loadMaterialList.isEmpty()) {
            ArMaterial header = new ArMaterial();
            header.setId(-4L);
            header.setGroupNumber(-4);
            header.setIsDownload(1);
            loadMaterialList.add(0, header);
        }
        return loadMaterialList;
    }

    /**
     * Synchronized so it cannot interleave with loadGroups or isReady; the next getGroups or
     * getMaterialCache rebuilds state from the repository.
     */
    public synchronized void clearGroupsAndCache() {
        if (groups != null) {
            groups = null;
        }
        if (materialCache != null) {
            materialCache = null;
        }

    }

    /**
     * New materials were stored (a material request finished): the cached groups and lists are
     * dropped and the groups read again from the database.
     */
    public void reloadMaterials(Context context) {
        clearGroupsAndCache();
        loadGroups();
    }

    /**
     * Passed to ArAnalyAgent.reportArDownload by every download finish listener.
     */
    private boolean analyticsFlag = false;

    public void setAnalyticsFlag(boolean analyticsFlag) {
        this.analyticsFlag = analyticsFlag;
    }

    /**
     * Returns early without groups. The shared Glide options keep thumbnails in memory and on
     * disk, use one drawable for placeholder, error and fallback, and size them to the item
     * dimension. Offline materials that isAvailableInApp accepts are preloaded and downloaded when
     * needed. When the AR-download preference is set and the legacy feature is disabled, every
     * stored material is handled the same way. These downloads use MANAGER_TAG as source, so no
     * analytics are reported for them.
     */
    @Override
    protected void onInitialize(Context context) {
        List<ArMaterialGroup> groups = getGroups();
        if (groups == null || groups.size() == 0) {
            return;
        }
        // getDimension returns pixels as a float; the int cast drops the fraction.
        int arPx = (int) BaseApplication.getApplication().getResources().getDimension(R.dimen.ar_material_item_iv);
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ar_material_ic)
                .error(R.drawable.ar_material_ic)
                .fallback(R.drawable.ar_material_ic)
                .override(arPx);
        // inAppList is built only when offline materials exist, since it is needed only to filter
        // that list.
        List<ArMaterial> arMaterials = repository.getOfflineMaterials();
        List<ArMaterialInAppEntity> inAppList = null;
        if (arMaterials != null) {
            inAppList = new ArrayList<>();
            List<ArMaterialPaidInfo> paidInfos = getPaidInfos();
            if (paidInfos != null) {
                for (ArMaterialPaidInfo paidInfo : paidInfos) {
                    // Each paid record's items are parsed again here. An isPaid value of 2 marks
                    // the entity paid, the same value applyPaidState treats as not needing the
                    // paid icon.
                    ArAndInApp.Item[] items = new Gson().fromJson(paidInfo.getItems(), ArAndInApp.Item[].class);
                    if (items == null) {
                        continue;
                    }
                    for (ArAndInApp.Item item : items) {
                        // Items whose number resolves to no stored material are skipped, so the
                        // entity list can be shorter than the item arrays.
                        ArMaterial material = ArMaterialManager.getInstance(context).getMaterial(MathUtils.parseIntOrMinusOne(item.getNumber()));
                        if (material == null) {
                            continue;
                        }
                        ArMaterialInAppEntity arMaterialInAppEntity = new ArMaterialInAppEntity();
                        arMaterialInAppEntity.setNumber(paidInfo.getNumber());
                        arMaterialInAppEntity.setGroupNumber(paidInfo.getCategoryNumber());
                        arMaterialInAppEntity.setArNumber(material.getNumber());
                        arMaterialInAppEntity.setBigImgPath(item.getSamplePicture());
                        arMaterialInAppEntity.setSmallImgPath(material.getThumbnail());
                        arMaterialInAppEntity.setPaid(paidInfo.getIsPaid() == 2 ? true : false);
                        inAppList.add(arMaterialInAppEntity);
                    }
                }
            }
            // Thumbnails are preloaded for every accepted material; a download is queued only
            // where needDownLoad reports the package is missing.
            for (ArMaterial material : arMaterials) {
                boolean isAvailable = ArMaterialUtils.isAvailableInApp(material, inAppList);
                if (isAvailable) {
                    //预加载缩略图
                    ImageLoader.getInstance().preload(material.getThumbnail(), options);
                    //std 预下载选中素材
                    if (material.needDownLoad()) {
                        downloadMaterial(material, MANAGER_TAG, false);
                    }
                }
            }
        }
        boolean isIdPhoto = AppPrefs.isArDownload(context);
        if (isIdPhoto && AppCommonUtils.isLegacyFeatureDisabled()) {
            List<ArMaterial> stds = repository.getAllMaterials();
            if (stds != null && !stds.isEmpty()) {
                for (ArMaterial std : stds) {
                    //预加载缩略图
                    ImageLoader.getInstance().preload(std.getThumbnail(), options);
                    if (std.needDownLoad()) {
                        downloadMaterial(std, MANAGER_TAG, false);
                    }
                }
            }
        }
    }

    /**
     * Searches the cached TYPE_FILTERED list first and falls back to every stored material when
     * that list is absent or empty. Returns the first id match, or null.
     */
    public ArMaterial getMaterialById(int arId) {
        if (arId != NO_ID) {
            List<ArMaterial> arMaterials = getMaterialCache().get(TYPE_FILTERED);
            if (arMaterials == null || arMaterials.isEmpty()) {
                arMaterials = repository.getAllMaterials();
            }
            if (arMaterials != null && !arMaterials.isEmpty()) {
                for (ArMaterial arMaterial : arMaterials) {
                    if (arMaterial.getId() == arId) {
                        return arMaterial;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With a paid record numbered 7 whose items have numbers "101" and "102", the map gains
     * "101"→"7" and "102"→"7". Records with empty or unparsable item JSON are skipped.
     */
    private void buildPaidItemMap(List<ArMaterialPaidInfo> paidInfos) {
        if (paidInfos == null || paidInfos.size() == 0) {
            return;
        }
        if (paidItemMap == null) {
            paidItemMap = new HashMap<>(16);
        }
        for (ArMaterialPaidInfo paidInfo : paidInfos) {
            String itemsJsonStr = paidInfo.getItems();
            if (TextUtils.isEmpty(itemsJsonStr)) {
                continue;
            }
            ArAndInApp.Item[] items = new Gson().fromJson(itemsJsonStr, ArAndInApp.Item[].class);
            if (items == null) {
                continue;
            }
            for (ArAndInApp.Item item : items) {
                paidItemMap.put(item.getNumber(), String.valueOf(paidInfo.getNumber()));
            }
        }
    }

    /**
     * Re-marks every cached list before persisting, so views holding those lists see the new
     * state; dispatchProgress(1) then notifies listeners. Materials not named in the new records
     * keep their previous flags.
     */
    public void replacePaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        Map<Integer, List<ArMaterial>> cache = getMaterialCache();
        if (cache != null && !cache.isEmpty()) {
            for (Integer key : cache.keySet()) {
                List<ArMaterial> temp = cache.get(key);
                if (temp != null && !temp.isEmpty()) {
                    applyPaidState(temp, paidInfos);
                }
            }
        }

        repository.updatePaidInfos(paidInfos);
        dispatchProgress(1);
    }

    /**
     * With "101"→"7" in the map, arNumber 101 returns 7; a missing entry returns 0. The stored
     * values come from String.valueOf of an int, so parseInt receives digits.
     */
    public int getPaidItemLevel(int arNumber) {
        int level = 0; //默认是免费的
        if (paidItemMap != null && paidItemMap.size() != 0) {
            String ArMaterialPaidInfoNumber = paidItemMap.get(String.valueOf(arNumber));
            if (!TextUtils.isEmpty(ArMaterialPaidInfoNumber)) {
                // A non-empty value here is always a number string produced by buildPaidItemMap.
                level = Integer.parseInt(ArMaterialPaidInfoNumber);
            }
        }
        return level;
    }

    public int getBeautyLevel(int number) {
        return beautyLevelMap.get(number, -1);
    }

    public List<ArMaterialPaidInfo> getPaidInfos() {
        return repository.getPaidInfos();
    }

    /**
     * Groups are reloaded only when already loaded. Each cached key is then passed to
     * getMaterials, which on a cache hit returns the stored list after re-applying paid state. The
     * paid item map is rebuilt, and the method always returns true.
     */
    @Override
    protected synchronized boolean isReady() {
        Debug.h("zsy", "ArMaterialManager pull start");
        if (groups != null) {
            loadGroups();
        }
        if (materialCache != null) {
            Map<Integer, List<ArMaterial>> cache = getMaterialCache();
            for (Integer key : cache.keySet()) {
                // Iterating a ConcurrentHashMap key set while getMaterials may write to the map
                // does not throw; the iteration is weakly consistent.
                getMaterials(key);
            }
        }
        buildPaidItemMap(getPaidInfos());
        Debug.h("zsy", "ArMaterialManager pull end");
        return true;
    }

    public void clearDatabase() {
        repository.clearAll();
    }

    /**
     * The queued task is cancelled by material number. If any model flag is set, every
     * segment-executor task is removed, not only this material's.
     */
    public void onMaterialRemoved(ArMaterial material) {
        if (material != null) {
            taskQueue.cancelById(material.getNumber());
            // Each of these flags means the material depends on a segmentation model fetched
            // through ImageSegmentExecutor.
            if (material.getIs3D() == 1 || material.getIsDyeHair() == 1 || material.getIsHumanPosture() == 1 || material.getIsSkeletal() == 1 || material.getIsFace3dV2() == 1) {
                ImageSegmentExecutor.getInstance().removeAllTasks();
            }
        }
    }

    public int getDbgLevel(int id) {
        return dbgLevelMap.get(id, -1);
    }

    /**
     * Bundled materials are unzipped first. Saved materials are then scanned: one with no end-use
     * time is stamped now and skips expiry this pass, and one idle at least 14 days is reset and
     * queued for deletion. This applies only when AR deletion is configured, the material has no
     * paid-package match, and it is neither ID_NO_DELETE nor in group KIND_ANIMAL. Updates are
     * written in one batch before the cleanup task starts.
     */
    @Override
    protected boolean checkLocalData(@NonNull Context context) {
        ArMaterialUtils.unzipLocalMaterial(context);

        // The base check runs after this scan, even when no saved materials exist.
        List<ArMaterial> materials = repository.getSavedMaterials();
        List<ArMaterial> updateMaterialList = new ArrayList<>();
        if (pendingDeleteList == null) {
            pendingDeleteList = new Vector<>();
        }

        if (materials != null) {
            for (ArMaterial material : materials) {
                // Stamping now here means a material first seen in this pass becomes eligible for
                // expiry only 14 days later.
                if (material.getEndUseTime() == 0) {
                    material.setEndUseTime(System.currentTimeMillis());
                    updateMaterialList.add(material);
                    continue;
                }

                // The configuration is read again for each material inside the loop.
                boolean arSetDelete = ArMaterialConfig.isArDelete(context);
                if (arSetDelete && !ArMaterialUtils.matchPaidInfoForPackage(context, material)) {
                    // The float cast before dividing keeps fractional days: 1,209,600,000 ms /
                    // 1000 / 60 / 60 / 24 = 14.0, which meets the threshold, while 13.9 days does
                    // not.
                    float arHoldTime = ((float) (System.currentTimeMillis() - material.getEndUseTime()) / 1000 / 60 / 60 / 24);
                    if (material.getId() != ID_NO_DELETE && material.getGroupNumber() != KIND_ANIMAL
                            && arHoldTime >= 14) {
                        pendingDeleteList.add(material);
                        material.setIsDownload(0);
                        material.setAutoDownload(-1);
                        material.setDownloadTime(0);
                        updateMaterialList.add(material);
                    }
                }
            }

            // Covers both newly stamped and expired materials in one repository call.
            if (!updateMaterialList.isEmpty()) {
                repository.updateMaterials(updateMaterialList);
            }

            if (!pendingDeleteList.isEmpty()) {
                TaskExecutor.executeFast(new MaterialCacheCleanTask(this, "DeleteArListTask", context));
            }
        }
        return super.checkLocalData(context);
    }

    /**
     * Applies the same version filter as getMaterials to the KIND_HUMAN query, but without an
     * exception guard and without caching. Paid state is applied before return, and the result may
     * be null.
     */
    public List<ArMaterial> getSortedMaterials() {
        List<ArMaterial> arMaterials = repository.getCachedMaterials();
        if (arMaterials != null && !arMaterials.isEmpty()) {
            int version = AppVersion.getVersionCode();
            for (int i = arMaterials.size() - 1; i >= 0; i--) {
                ArMaterial arMaterial = arMaterials.get(i);
                if (arMaterial.getVersionControl() == 0) {
                    continue;
                }
                if (!ArMaterialUtils.isVersionInRange(version, arMaterial.getVersionControl(),
                        arMaterial.getMinVersion(), arMaterial.getMaxVersion())) {
                    arMaterials.remove(i);
                }
            }
        }
        applyPaidState(arMaterials, getPaidInfos());
        return arMaterials;
    }

    /**
     * Runs only with the default-AR setting on and a network available. The hot material's id
     * comes from config text. Its download starts whatever its min version, and the chosen id is
     * recorded afterwards.
     */
    public void downloadDefaultAr(Context context) {
        if (CameraConfig2.isDefaultAr(context) && NetworkUtils.isNetworkAvailable(context)) {
            int hotId = MathUtils.parseIntOrMinusOne(ArMaterialConfig.getArHotDefaultUse(context));
            Debug.d("默认hotAR下载", "获取" + hotId);
            ArMaterial hotAr = repository.getMaterial(hotId);
            if (hotAr != null && hotAr.needDownLoad()) {
                Debug.d("默认hotAR下载", "开始下载");

                int arPx = (int) BaseApplication.getApplication().getResources().getDimension(R.dimen.ar_material_item_iv);
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ar_material_ic)
                        .error(R.drawable.ar_material_ic)
                        .fallback(R.drawable.ar_material_ic)
                        .override(arPx);
                // An empty min version counts as satisfied. Only http thumbnails are preloaded
                // inside this check, and the thumbnail is preloaded again below regardless.
                if (TextUtils.isEmpty(hotAr.getMinVersion()) || AppVersion.getVersionCode()
                        >= MathUtils.parseIntOrMinusOne(hotAr.getMinVersion())) {
                    if (!TextUtils.isEmpty(hotAr.getThumbnail()) && hotAr.getThumbnail().startsWith("http")) {
                        ImageLoader.getInstance().preload(hotAr.getThumbnail(), options);
                    }
                }
                //预加载缩略图
                ImageLoader.getInstance().preload(hotAr.getThumbnail(), options);
                //std 预下载选中素材
                downloadMaterial(hotAr, MANAGER_TAG, false);
                //记录下载的素材
                CameraConfig2.setHotArId(context, hotAr.getId());
            }
        }
    }

    /**
     * Reads makeLevelMap, the same map setDbgLevelValue and getMakeLevelOrDefault use, returning
     * -1 when absent.
     */
    public int getPaidInfoLevel(int id) {
        return makeLevelMap.get(id, -1);
    }

    /**
     * Replaces the flag with whatever SegmentInitializer.initSegmentation returns for this
     * context.
     */
    public void refreshVipFlag(Context context) {
        vipFlag = SegmentInitializer.initSegmentation(context);
    }

    /**
     * True when either the make or the beauty level lies in 0 to 100.
     */
    public boolean isLevelValid(ArMaterial selected) {
        return isMakeLevelValid(selected) || isBeautyLevelValid(selected);
    }

    /**
     * The background folder is named by the file name of the dbg URL, matching the rename done
     * after a background unzip. The flag is cleared and persisted even if no folder existed.
     */
    private void clearDbgPackage(Context context, ArMaterial std) {
        if (std == null) {
            return;
        }
        File bgFile = new File(ArMaterialUtils.getBgDir(context) + ArMaterialUtils.getUrlFileName(std.getDbgUrl()));
        if (bgFile.exists()) {
            FileUtils.deleteFileTree(bgFile, true);
        }
        std.setIsBgDownload(0);
        repository.updateMaterial(std);
    }

    public ArMaterial getMaterial(int number) {
        return repository.getMaterial(number);
    }

    /**
     * Linear search over the repository's paid records; the first matching number wins, and null
     * means none matched.
     */
    public ArMaterialPaidInfo getPaidInfo(int number) {
        List<ArMaterialPaidInfo> infos = getPaidInfos();
        ArMaterialPaidInfo selectedInfo = null;
        if (infos != null && !infos.isEmpty()) {
            for (ArMaterialPaidInfo arMaterialPaidInfo : infos) {
                if (arMaterialPaidInfo.getNumber() == number) {
                    selectedInfo = arMaterialPaidInfo;
                    break;
                }
            }
        }
        return selectedInfo;
    }

    /**
     * Every cloud material without a queued task under its number is reset to PHASE_NONE and
     * persisted, so a material marked downloading with nothing in the queue shows as idle.
     */
    @Override
    protected boolean checkRemoteData(@NonNull Context context) {
        List<ArMaterial> downList = repository.getCloudMaterials();
        if (downList != null) {
            for (ArMaterial material : downList) {
                if (!taskQueue.containsTaskId(material.getNumber())) {
                    material.setIsDownloading(PHASE_NONE);
                    repository.updateMaterial(material);
                }
            }
        }
        return super.checkRemoteData(context);
    }

    /**
     * Since getBeautyLevel must exceed -1, the accepted range is 0 to 100 inclusive.
     */
    public boolean isBeautyLevelValid(ArMaterial selected) {
        return selected != null
                && selected.getBeautyLevel() > -1
                && selected.getBeautyLevel() <= 100;
    }

    /**
     * The listener name joins number and kind as text: material 42 with kind 5 gives "425". The
     * downloading flag is set and persisted, and progress is dispatched before the executor is
     * asked for the model.
     */
    private void downloadModelByKind(ArMaterial material, String source, int libKind) {
        ImageSegmentExecutor.getInstance().addListener(new ModelDownloadStateListener(this, String.valueOf(material.getNumber()) + libKind, libKind, material));
        setDownloadState(libKind, material, PHASE_DOWNLOADING, 1);
        notifyDownloadState(PHASE_PROGRESS, material, source);
        // Several materials needing the same model kind share one executor download. Only the
        // material that actually starts it counts a download task.
        if (!ImageSegmentExecutor.getInstance().isTaskPending(libKind)) {//防止重复下载模型的操作  加上判断
            ImageSegmentExecutor.getInstance().downloadModel(libKind, source);
            material.addDownloadTask();
        }
    }

    /**
     * Same flow as replacePaidInfos for a single record: cached lists are re-marked, the one
     * record is persisted, then dispatchProgress(1) runs.
     */
    public void addPaidInfo(ArMaterialPaidInfo info) {
        List<ArMaterialPaidInfo> infos = new ArrayList<>();
        infos.add(info);
        Map<Integer, List<ArMaterial>> cache = getMaterialCache();
        if (cache != null && !cache.isEmpty()) {
            for (Integer key : cache.keySet()) {
                List<ArMaterial> temp = cache.get(key);
                if (temp != null && !temp.isEmpty()) {
                    applyPaidState(temp, infos);
                }
            }
        }

        repository.updatePaidInfo(info);
        dispatchProgress(1);
    }

    /**
     * The material is marked downloading and progress is dispatched before any check. A task is
     * queued only when the material is not flagged downloaded or its unzipped folder is missing.
     * The zip is saved under the AR material directory named by number and unpacked into the file
     * directory.
     */
    private void downloadMainPackage(Context ctx, ArMaterial std, String src, boolean silent) {
        markDownloading(std, src);
        File fileDir = new File(ArMaterialUtils.getFileDir(ctx) + std.getNumber());
        // The second operand amounts to "flagged downloaded but folder missing", which covers
        // files deleted behind the database's back.
        if (std.getIsDownload() != 1
                || (std.getIsDownload() == 1 && !fileDir.exists())) {
            DownloadTask task = DownloadTask.create(std.getFileUrl(),
                    ArMaterialUtils.getArMaterialDir(ctx) + File.separator + std.getNumber())
                    .setFinishListener((itm, zipPath) -> {
                        String fileDirStr = ArMaterialUtils.getFileDir(ctx);
                        // The zip is deleted whether or not unzipping succeeded, so a failed
                        // unpack always needs a fresh download.
                        boolean isZipFileSuccess = MakeupMaterialManager.unzipFile(zipPath, fileDirStr);
                        File zipFile = new File(zipPath);
                        if (!zipFile.delete()) {
                            Debug.i("zip文件删除失败:" + zipPath);
                        }
                        // Literal 2 is PHASE_DOWNLOADING, so dispatchDownloadState posts the reset
                        // state to the main thread.
                        if (!isZipFileSuccess) {
                            std.setIsDownloading(0);
                            std.setIsDownload(0);
                            notifyDownloadState(2, std, src);
                            return;
                        }
                        File whiteFileDir = new File(fileDirStr + std.getNumber());
                        if (whiteFileDir.exists()) {
                            // A null version and a supported version lead to the same downloaded
                            // state. If the folder is missing after a successful unzip, no flags
                            // change and only the analytics step below runs.
                            String version = ArMaterialUtils.readNorsaToVersion(fileDirStr + std.getNumber());
                            if (version == null) {
                                std.setIsDownload(1);
                                std.setIsDownloading(0);
                                std.setEndUseTime(System.currentTimeMillis());
                                std.setDownloadTime(fileDir.lastModified());
                                notifyDownloadState(PHASE_DOWNLOAD, std, src);
                            } else if (ArMaterialUtils.isVersionSupported(version)) {
                                std.setIsDownload(1);
                                std.setIsDownloading(0);
                                std.setEndUseTime(System.currentTimeMillis());
                                std.setDownloadTime(fileDir.lastModified());
                                notifyDownloadState(PHASE_DOWNLOAD, std, src);
                            } else {
                                // An unsupported package version sets versionControl to 1 and the
                                // min version to current+1; for example, version code 120 stores
                                // "121". The package stays not downloaded.
                                std.setIsDownloading(0);
                                std.setVersionControl(1);
                                std.setMinVersion(String.valueOf(AppVersion.getVersionCode() + 1));
                                notifyDownloadState(2, std, src);
                            }
                        }

                        // Reported only for user-visible downloads: not silent and not started by
                        // this manager.
                        if (!silent && !MANAGER_TAG.equalsIgnoreCase(src)) {
                            ArAnalyAgent.reportArDownload(analyticsFlag, std.getNumber());
                        }
                    })
                    .setFailListener(itm -> {
                        // Failure resets both flags, persists them and dispatches phase 2 on the
                        // main thread.
                        std.setIsDownloading(0);
                        std.setIsDownload(0);
                        notifyDownloadState(2, std, src);
                    })
                    .setProgressListener((itm, received, total) -> {
                        // The float arithmetic avoids integer truncation: 512 of 2048 bytes gives
                        // 25.
                        int progress = (int) (received * 100.0f / total);
                        std.setDownloadProgress(progress);
                        dispatchDownloadState(std, PHASE_PROGRESS, src);
                    })
                    .setDequeueListener(itm -> {
                        // Dequeue dispatches phase 3, PHASE_FAILED, which also turns an
                        // auto-download value of 1 into 0.
                        std.setIsDownloading(0);
                        std.setIsDownload(0);
                        notifyDownloadState(3, std, src);
                    });
            enqueueDownload(task, std, src);
        }
    }

    /**
     * Downloads only the background package. Unlike the main chain, the zip is deleted only after
     * a successful unzip. The unpacked folder, named by dbg number, is renamed to the dbg URL's
     * file name, which clearDbgPackage and checkBgDownloaded look for.
     */
    private void downloadDbgPackage(Context ctx, ArMaterial std, String src, boolean silent) {
        markDownloading(std, src);
        DownloadTask task = DownloadTask.create(std.getDbgUrl(),
                ArMaterialUtils.getArMaterialDir(ctx) + File.separator + std.getNumber())
                .setFinishListener((itm, zipPath) -> {
                    String bgDir = ArMaterialUtils.getBgDir(ctx);
                    boolean success = MakeupMaterialManager.unzipFile(zipPath, bgDir);
                    // On unzip failure the flags are persisted here, then the phase is dispatched
                    // directly.
                    if (!success) {
                        std.setIsDownloading(0);
                        std.setIsBgDownload(0);
                        repository.updateMaterial(std);
                        dispatchDownloadState(std, 2, src);
                        return;
                    }
                    File zipFile = new File(zipPath);
                    if (!zipFile.delete()) {
                        Debug.i("zip文件删除失败:" + zipPath);
                    }
                    File bgFileDir = new File(bgDir + std.getDbgNumber());
                    if (bgFileDir.exists()) {
                        std.setIsBgDownload(1);
                        std.setIsDownloading(0);
                        std.setDownloadTime(bgFileDir.lastModified());
                        repository.updateMaterial(std);

                        // The material is already flagged as background-downloaded when the rename
                        // is tried; a failed rename is only logged.
                        if (!bgFileDir.renameTo(new File(bgDir + ArMaterialUtils.getUrlFileName(std.getDbgUrl())))) {
                            Debug.i("文件重命名删除失败:" + bgFileDir);
                        }
                    }
                    dispatchDownloadState(std, PHASE_DOWNLOAD, src);
                    if (!silent && !MANAGER_TAG.equalsIgnoreCase(src)) {
                        ArAnalyAgent.reportArDownload(analyticsFlag, std.getNumber());
                    }
                })
                .setFailListener(itm -> {
                    std.setIsDownloading(0);
                    std.setIsBgDownload(0);
                    notifyDownloadState(2, std, src);
                })
                .setProgressListener((itm, recv, tot) -> {
                    int progress = (int) (recv * 100.0f / tot);
                    std.setDownloadProgress(progress);
                    dispatchDownloadState(std, PHASE_PROGRESS, src);
                })
                .setDequeueListener(itm -> {
                    std.setIsDownloading(0);
                    std.setIsBgDownload(0);
                    notifyDownloadState(3, std, src);
                });
        enqueueDownload(task, std, src);
    }

    /**
     * Clears only the beauty levels; the make and dbg maps keep their values.
     */
    public void clearShowLevels() {
        if (beautyLevelMap != null) {
            beautyLevelMap.clear();
        }
    }

    public void refreshPaidState(List<ArMaterial> arMaterialList) {
        applyPaidState(arMaterialList, getPaidInfos());
    }

    public boolean isMakeLevelValid(ArMaterial selected) {
        return selected != null && selected.getMakeLevel() > -1
                && selected.getMakeLevel() <= 100;
    }

    /**
     * Marks materials in place and returns the same list. A match is a material whose number
     * equals an item's parsed number: the paid record number is stored, and the paid icon is shown
     * unless isPaid is 2. Later records override earlier ones for the same material. Any exception
     * ends the pass silently, leaving the materials marked so far.
     */
    private List<ArMaterial> applyPaidState(List<ArMaterial> materials, List<ArMaterialPaidInfo> paidInfos) {
        if (materials == null || materials.isEmpty() || paidInfos == null || paidInfos.isEmpty()) {
            return materials;
        }
        try {
            for (ArMaterialPaidInfo paidInfo : paidInfos) {
                String arJsonStr = paidInfo.getItems();
                if (TextUtils.isEmpty(arJsonStr)) {
                    continue;
                }
                ArAndInApp.Item[] arItems = new Gson().fromJson(arJsonStr, ArAndInApp.Item[].class);
                if (arItems == null) {
                    continue;
                }
                for (ArAndInApp.Item pItem : arItems) {
                    for (ArMaterial arItem : materials) {
                        if (arItem == null) {
                            continue;
                        }
                        // Each item number is parsed once per material, so the cost grows with
                        // records × items × materials.
                        boolean isPaidMaterial = arItem.getNumber() == MathUtils.parseIntOrMinusOne(pItem.getNumber());
                        if (isPaidMaterial) {
                            // Both branches record the paid number; only the icon flag differs.
                            if (paidInfo.getIsPaid() != 2) {
                                arItem.setShowPaidIcon(true);
                                arItem.setArMaterialPaidInfoNumber(paidInfo.getNumber());
                            } else {
                                arItem.setShowPaidIcon(false);
                                arItem.setArMaterialPaidInfoNumber(paidInfo.getNumber());
                                Debug.h("zsy", " setPayInfo  " + arItem.getNumber() + "   " + arItem.getShowPaidIcon());

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return materials;
    }

    /**
     * Synchronized, so dispatches from download threads are serialized. Progress is dispatched on
     * the calling thread. Failed and downloading are posted to the main thread. A finished
     * download is posted only if needDownLoad now reports false, and history is updated on that
     * same main-thread turn. Other phases, such as PHASE_NONE, do nothing.
     */
    final synchronized void dispatchDownloadState(ArMaterial item, int phase, String source) {
        switch (phase) {
            case PHASE_PROGRESS:
                dispatchStatus(item, PHASE_PROGRESS, source);
                break;
            case PHASE_FAILED:
                ThreadUtils.runOnMainThread(() -> {
                    dispatchStatus(item, phase, source);
                });
                // An auto-download value of 1 becomes 0 and is persisted, so a failed automatic
                // download does not keep that state.
                if (item.getAutoDownload() == 1) {
                    item.setAutoDownload(0);
                    updateMaterial(item);
                }
                break;
            case PHASE_DOWNLOADING:
                ThreadUtils.runOnMainThread(() -> {
                    dispatchStatus(item, phase, source);
                });
                break;
            case PHASE_DOWNLOAD:
                // A finished chain whose flags still say a download is needed is not reported as
                // done.
                if (!item.needDownLoad()) {
                    ThreadUtils.runOnMainThread(() -> {
                        addToDownloadHistory(item);
                        dispatchStatus(item, phase, source);
                    });
                }
                break;
            default:
                break;
        }
    }

    public void setDbgLevel(ArMaterial selected, int p) {
        if (selected != null && p >= 0 && p <= 100) {
            dbgLevelMap.put(selected.getNumber(), p);
        }
    }

    /**
     * On a miss, the material's make level is used and stored through setDbgLevelValue when it is
     * 0 to 100. A value of 60 is stored and returned; -1 is returned and not stored, so it is
     * looked up again next time.
     */
    public int getMakeLevelOrDefault(ArMaterial selected) {
        if (selected == null) {
            return -1;
        }
        int v = makeLevelMap.get(selected.getNumber(), -1);
        if (v == -1) {
            v = selected.getMakeLevel();
            setDbgLevelValue(selected, v);
        }
        return v;
    }

    /**
     * The fallback is the material's beauty level, stored in dbgLevelMap only when it is 0 to 100.
     */
    public int getDbgLevelOrDefault(ArMaterial selected) {
        if (selected == null) {
            return -1;
        }
        int v = dbgLevelMap.get(selected.getNumber(), -1);
        if (v == -1) {
            v = selected.getBeautyLevel();
            setDbgLevel(selected, v);
        }
        return v;
    }

    /**
     * For each selected material: cached lists are updated, a background package is deleted when
     * no other record uses it, and the unpacked folder is removed. The database record is deleted
     * if its group no longer exists; otherwise its flags are reset and saved. Listeners are
     * released once at the end.
     */
    public void deleteMaterials(Context context, List<ArMaterial> selected) {
        if (selected == null || selected.size() == 0) {
            return;
        }
        Map<Integer, List<ArMaterial>> cache = getMaterialCache();
        for (ArMaterial material : selected) {
            if (cache == null) {
                continue;
            }
            for (Integer key : cache.keySet()) {
                List<ArMaterial> list = cache.get(key);
                if (list != null && !list.isEmpty()) {
                    for (ArMaterial item : list) {
                        if (item.getNumber() == material.getNumber()) {
                            // In the filtered (history) list the entry is removed; in other cached
                            // lists it stays, with download flags reset. The break that follows
                            // stops the for-each before it advances over the changed list.
                            if (key == TYPE_FILTERED) {
                                list.remove(item);
                            } else {
                                item.setIsDownload(0);
                                item.setDownloadTime(0);
                                // This resets the end-use time on the passed material, not on the
                                // cached item.
                                material.setEndUseTime(0);
                                item.setAutoDownload(-1);
                            }
                            break;
                        }
                    }
                }
            }
            int level = material.getDbgEnable();
            // The background package is cleared only when no record, or only this material, is
            // listed under its dbg number.
            boolean bgPackageExists = (level == 1 && material.getIsBgDownload() == 1);
            if (bgPackageExists) {
                List<ArMaterial> stdList = repository.getMaterialsByName(material.getDbgNumber());
                if (stdList == null
                        || (stdList.size() == 1 && stdList.get(0).getNumber() == material.getNumber())) {
                    clearDbgPackage(context, material);
                }
            }
            boolean keepRecord = false;
            File whiteFileDir;
            if (material.isMontageAr()) {
                whiteFileDir = new File(MontageConfig.getSuitMaterialDir() + material.getNumber());
            } else {
                whiteFileDir = new File(ArMaterialUtils.getFileDir(context) + material.getNumber());
            }
            if (whiteFileDir.exists()) {
                FileUtils.deleteFileTree(whiteFileDir, true);
            }

            List<ArMaterialGroup> arGroups = getGroups();
            if (arGroups != null && !arGroups.isEmpty()) {
                for (ArMaterialGroup group : arGroups) {
                    if (group.getNumber() == material.getGroupNumber()) {
                        keepRecord = true;
                        break;
                    }
                }
            }
            // keepRecord is true only when some current group's number equals the material's group
            // number.
            if (!keepRecord) {  //当AR对应分组不存在时，清除AR数据库记录
                repository.deleteMaterial(material.getNumber());
                continue;
            }
            material.setIsDownload(0);
            material.setDownloadTime(0);
            material.setAutoDownload(-1);
            repository.updateMaterial(material);
        }
        releaseListeners();
    }

    /**
     * Persists before dispatching, so listeners reading the repository see the downloading flag;
     * the dispatch runs on the calling thread.
     */
    private void markDownloading(ArMaterial std, String src) {
        std.setIsDownloading(1);
        repository.updateMaterial(std);
        dispatchStatus(std, PHASE_PROGRESS, src);
    }

    /**
     * On a miss, a non-negative beauty level is replaced by 0 and stored, so 80 yields 0. A
     * negative level such as -1 is returned and not stored, because setShowLevel rejects it.
     */
    public int getBeautyLevelOrDefault(ArMaterial selected) {
        if (selected == null) {
            return -1;
        }
        int v = beautyLevelMap.get(selected.getNumber(), -1);
        if (v == -1) {
            v = selected.getBeautyLevel();
            if (v >= 0) {
                v = 0;
            }
            setShowLevel(selected, v);
        }
        return v;
    }

    /**
     * Writes makeLevelMap despite the name, with the same 0 to 100 guard as the other level
     * setters.
     */
    public void setDbgLevelValue(ArMaterial selected, int p) {
        if (selected != null && p >= 0 && p <= 100) {
            makeLevelMap.put(selected.getNumber(), p);
        }
    }

    /**
     * The material leaves the pending-delete list first, then the help file and any needed models
     * are requested. Finally a package chain is queued unless a task with this number is already
     * queued. With the dbg flag set, the chain depends on which parts are ready; without it, only
     * the main package is considered.
     */
    public void downloadMaterial(ArMaterial material, String source, boolean silent) {
        Application app = BaseApplication.getApplication();
        // The loop runs over a copy so the live Vector can be changed inside it; only the first
        // entry with a matching number is removed.
        if (pendingDeleteList != null && !pendingDeleteList.isEmpty()) {
            List<ArMaterial> temp = new ArrayList<>(pendingDeleteList);
            for (ArMaterial itemId : temp) {
                if (material.getNumber() == itemId.getNumber()) {
                    pendingDeleteList.remove(itemId);
                    break;
                }
            }
        }

        //下载AR帮助文件
        if (ArMaterialUtils.isHelpAvailable(material)) {
            // Kind 16 is the help-file slot in setDownloadState and the executor.
            downloadHelpFile(material, source, 16);
        }

        //下载模型
        if (ArModelChecker.needs3dModel(material) || ArModelChecker.needsFace3dV2Model(material)) {
            // Kind 8 covers both 3D and face3dV2 needs; setDownloadState updates both flag pairs
            // for it.
            downloadModelByKind(material, source, 8);
        }
        if (ArModelChecker.needsHumanModel(material)) {
            downloadModelByKind(material, source, KIND_HUMAN);
        }
        if (ArModelChecker.needsAnimalModel(material)) {
            downloadModelByKind(material, source, KIND_ANIMAL);
        }
        //下载 素材 文件
        if (material != null && !taskQueue.containsTaskId(material.getNumber())) {
            // Both parts missing → chained download; background ready → main only; main ready →
            // background only. When none of these holds, nothing is queued.
            if (material.getDbgEnable() == 1) { //是否是双包下载
                if (ArMaterialUtils.needsAnyDownload(app, material)) {
                    downloadWithDbg(app, material, source, silent);
                    material.addDownloadTask();
                } else if (ArMaterialUtils.isBgReadyOnly(app, material)) {
                    downloadMainPackage(app, material, source, silent);
                    material.addDownloadTask();
                } else if (ArMaterialUtils.isMainReadyOnly(app, material)) {
                    downloadDbgPackage(app, material, source, silent);
                    material.addDownloadTask();
                }
            } else {
                if (ArMaterialUtils.needsMainDownload(app, material)) {
                    downloadMainPackage(app, material, source, silent);
                    material.addDownloadTask();
                }
            }
        }
    }

    /**
     * An existing file is kept only when flagged downloaded; otherwise it is deleted and fetched
     * again. Without a URL nothing happens. A listener is added and the downloading flag set on
     * each call, but the executor download starts once per material object.
     */
    private void downloadHelpFile(ArMaterial material, String source, int phaseType) {
        Context ctx = BaseApplication.getApplication();
        File helpFile = new File(ArMaterialUtils.getHelpJsonPath(ctx, material));
        //文件存在且已经下载成功
        if (helpFile.exists()) {
            // A file present but not flagged as downloaded is treated as incomplete.
            if (material.getArHelpIsDown() == 1) {
                return;
            } else {
                helpFile.delete();
            }
        }
        if (material.getArHelpUrl() == null || material.getArHelpUrl().isEmpty()) {
            return;
        }
        ModelDownloadListener listener = new ModelDownloadListener(this, phaseType, material);
        ImageSegmentExecutor.getInstance().addListener(listener);
        setDownloadState(phaseType, material, PHASE_DOWNLOADING, 1);
        notifyDownloadState(PHASE_PROGRESS, material, source);
        // The in-memory flag is set before the request, so a second call on the same object does
        // not start another download.
        if (!material.isArHelpDownLoaded()) {//防止重复下载模型的操作  加上判断
            material.setArHelpDownLoaded(true);
            ImageSegmentExecutor.getInstance().downloadFromUrl(16, source, false,
                    material.getArHelpUrl(), helpFile.getPath());
        }
    }

    /**
     * The kind selects the flag group. PHASE_DOWNLOADING sets the downloading flag, PHASE_DOWNLOAD
     * the done flag, and any other phase stores newState as progress. For example, (KIND_HUMAN, m,
     * PHASE_PROGRESS, 40) sets human model progress to 40. Kind 16 has no progress field, and
     * unknown kinds change nothing.
     */
    void setDownloadState(int fileDownloadType, ArMaterial material, int phase, int newState) {
        if (fileDownloadType == KIND_DYE_HAIR) {
            if (phase == PHASE_DOWNLOADING) {
                material.setIsDyeHairDownloading(newState);
            } else if (phase == PHASE_DOWNLOAD) {
                material.setIsDyeHairDownload(newState);
            } else {
                material.setDyeModelProgress(newState);
            }
        } else if (fileDownloadType == KIND_HUMAN) {
            if (phase == PHASE_DOWNLOADING) {
                material.setIsHumanDownloading(newState);
            } else if (phase == PHASE_DOWNLOAD) {
                material.setIsHumanDownload(newState);
            } else {
                material.setHumanModelProgress(newState);
            }
        } else if (fileDownloadType == KIND_ANIMAL) {
            if (phase == PHASE_DOWNLOADING) {
                material.setIsAnimalDownloading(newState);
            } else if (phase == PHASE_DOWNLOAD) {
                material.setIsAnimalDownload(newState);
            } else {
                material.setAnimalProgress(newState);
            }
        } else if (fileDownloadType == 8) {
            // One kind 8 request drives both the 3D and the face3dV2 fields together.
            if (phase == PHASE_DOWNLOADING) {
                material.setIs3DDownloading(newState);
                material.setFace3dV2Downloading(newState);
            } else if (phase == PHASE_DOWNLOAD) {
                material.setIs3DDownload(newState);
                material.setIsFace3dV2Download(newState);
            } else {
                material.setModelProgress(newState);
                material.setFace3dV2Progress(newState);
            }
        } else if (fileDownloadType == 16) {
            if (phase == PHASE_DOWNLOADING) {
                material.setArHelpDownloading(newState);
            } else if (phase == PHASE_DOWNLOAD) {
                material.setArHelpIsDown(newState);
            }
        }
    }

    /**
     * The main package reports progress 0 to 50 and the background package 50 to 100. After the
     * main unzip, the background task is queued at the front when still needed; otherwise the
     * chain finishes at once. isDownloading stays set until the background finishes or the
     * main-only path completes.
     */
    private void downloadWithDbg(Context ctx, ArMaterial std, String src, boolean silent) {
        markDownloading(std, src);
        DownloadTask task = DownloadTask.create(std.getFileUrl(),
                ArMaterialUtils.getArMaterialDir(ctx) + File.separator + std.getNumber())
                .setFinishListener((itm, zipP1) -> {
                    String wDir = ArMaterialUtils.getFileDir(ctx);
                    boolean whiteSuccess = MakeupMaterialManager.unzipFile(zipP1, wDir);
                    File whiteZipFile = new File(zipP1);
                    if (!whiteZipFile.delete()) {
                        Debug.i("zip文件删除失败:" + zipP1);
                    }
                    // The zip was already deleted above, so a failed unpack needs a fresh
                    // download.
                    if (!whiteSuccess) {
                        std.setIsDownloading(0);
                        std.setIsDownload(0);
                        notifyDownloadState(2, std, src);
                        return;
                    }
                    File whiteFileDir = new File(wDir + std.getNumber());
                    if (whiteFileDir.exists()) {
                        String version = ArMaterialUtils.readNorsaToVersion(wDir + std.getNumber());
                        if (version == null) {
                            std.setIsDownload(1);
                            std.setEndUseTime(System.currentTimeMillis());
                            std.setDownloadTime(whiteFileDir.lastModified());
                            repository.updateMaterial(std);
                        } else {
                            // An unsupported version stops the chain before any background
                            // download is considered, and isDownloading is not cleared on this
                            // path.
                            boolean upperVersion = !ArMaterialUtils.isVersionSupported(version);
                            if (upperVersion) {
                                std.setVersionControl(1);
                                std.setMinVersion(String.valueOf(AppVersion.getVersionCode() + 1));
                                notifyDownloadState(2, std, src);
                                return;
                            }
                            std.setIsDownload(1);
                            std.setEndUseTime(System.currentTimeMillis());
                            std.setDownloadTime(whiteFileDir.lastModified());
                            repository.updateMaterial(std);
                        }
                    }
                    // A background download is needed when the dbg flag is on, a URL exists, and
                    // the package is either not flagged or flagged but its folder is missing.
                    boolean bgNeedDownload = false;
                    File bgFileDir = new File(ArMaterialUtils.getBgDir(ctx)
                            + ArMaterialUtils.getUrlFileName(std.getDbgUrl()));
                    if (std.getDbgEnable() == 1) {
                        if (std.getDbgUrl() != null) {
                            if (std.getIsBgDownload() != 1) {
                                bgNeedDownload = true;
                            } else if (std.getIsBgDownload() == 1 && !bgFileDir.exists()) {
                                bgNeedDownload = true;
                            }
                        }
                    }
                    if (bgNeedDownload) {
                        DownloadTask bgDownload = DownloadTask.create(std.getDbgUrl(),
                                ArMaterialUtils.getArMaterialDir(ctx) + File.separator + std.getNumber())
                                .setFinishListener((t, zipP2) -> {
                                    String bgDir = ArMaterialUtils.getBgDir(ctx);
                                    boolean bgSuccess = MakeupMaterialManager.unzipFile(zipP2, bgDir);
                                    File bgZipFile = new File(zipP2);
                                    if (!bgZipFile.delete()) {
                                        Debug.i("zip文件删除失败:" + zipP2);
                                    }
                                    if (!bgSuccess) {
                                        std.setIsDownloading(0);
                                        std.setIsDownload(0);
                                        notifyDownloadState(2, std, src);
                                        return;
                                    }
                                    File bgDirFile = new File(bgDir + std.getDbgNumber());
                                    if (bgDirFile.exists()) {
                                        std.setIsBgDownload(1);
                                        std.setIsDownloading(0);
                                        repository.updateMaterial(std);
                                        if (!bgDirFile.renameTo(new File(bgDir
                                                + ArMaterialUtils.getUrlFileName(std.getDbgUrl())))) {
                                            Debug.i("文件重命名删除失败:" + zipP2);
                                        }
                                    }
                                    //背景包下载成功
                                    dispatchDownloadState(std, PHASE_DOWNLOAD, src);
                                    if (!silent && !MANAGER_TAG.equalsIgnoreCase(src)) {
                                        ArAnalyAgent.reportArDownload(analyticsFlag,
                                                std.getNumber());
                                    }
                                })
                                .setFailListener(t -> {
                                    std.setIsDownloading(0);
                                    std.setIsBgDownload(0);
                                    notifyDownloadState(2, std, src);
                                })
                                .setProgressListener((t, recv, tot) -> {
                                    // Offsets into the second half: 300 of 600 bytes gives 50 + 25
                                    // = 75.
                                    int progress = (50 + (int) (recv * 50.0f / tot));
                                    std.setDownloadProgress(progress);
                                    dispatchDownloadState(std, PHASE_PROGRESS, src);
                                })
                                .setDequeueListener(t -> {
                                    std.setIsDownloading(0);
                                    std.setIsBgDownload(0);
                                    notifyDownloadState(3, std, src);
                                });
                        // Queued ahead of other tasks under the same material number, so
                        // containsTaskId still sees the chain as active.
                        taskQueue.enqueueFirstWithPriority(bgDownload, std.getNumber());
                    } else {
                        //仅白幕包下载
                        if (whiteFileDir.exists()) {
                            // A missing main folder leaves isDownloading set, but done is still
                            // dispatched; it reaches listeners only if needDownLoad is false.
                            std.setIsDownloading(0);
                            repository.updateMaterial(std);
                        }
                        dispatchDownloadState(std, PHASE_DOWNLOAD, src);
                        if (!silent && !MANAGER_TAG.equalsIgnoreCase(src)) {
                            ArAnalyAgent.reportArDownload(analyticsFlag, std.getNumber());
                        }
                    }
                })
                .setFailListener(itm -> {
                    std.setIsDownloading(0);
                    std.setIsDownload(0);
                    notifyDownloadState(2, std, src);
                })
                .setProgressListener((itm, recv, total) -> {
                    // The main package fills the first half: 1000 of 4000 bytes gives 12.
                    int progress = (int) (recv * 50.0f / total);
                    std.setDownloadProgress(progress);
                    dispatchDownloadState(std, PHASE_PROGRESS, src);
                })
                .setDequeueListener(itm -> {
                    std.setIsDownloading(0);
                    std.setIsDownload(0);
                    notifyDownloadState(3, std, src);
                });
        enqueueDownload(task, std, src);
    }

    /**
     * Persists the material before dispatching, so any reader triggered by the dispatch sees the
     * saved state.
     */
    private void notifyDownloadState(int phase, ArMaterial std, String src) {
        repository.updateMaterial(std);
        dispatchDownloadState(std, phase, src);
    }

    /**
     * The source "ProtocolDownloadHelper" cancels every queued task and puts this one first; other
     * sources queue by priority. Tasks are keyed by material number, the key containsTaskId and
     * cancelById use.
     */
    private void enqueueDownload(DownloadTask task, ArMaterial std, String src) {
        if ("ProtocolDownloadHelper".equals(src)) {
            taskQueue.cancelAll();
            taskQueue.enqueueFirstWithPriority(task, std.getNumber());
        } else {
            taskQueue.enqueueWithPriority(task, std.getNumber());
        }
    }

    /**
     * Does nothing unless the filtered list is cached. The item's old entry is removed, and the
     * item is reinserted before the first entry with an older download time whose id is not NO_ID,
     * or appended if there is none. For example, times [300, 200, 100] with an item at 250 become
     * [300, 250, 200, 100].
     */
    public void addToDownloadHistory(ArMaterial item) {
        Map<Integer, List<ArMaterial>> cache = getMaterialCache();
        if (cache == null || !cache.containsKey(TYPE_FILTERED)) {
            return;
        }
        List<ArMaterial> filteredList = cache.get(TYPE_FILTERED);
        if (filteredList == null) {
            filteredList = new ArrayList<>();
        }
        int currentPos = -1;
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).getNumber() == item.getNumber()) {
                currentPos = i;
                break;
            }
        }
        // Removing first keeps a single entry per material number.
        if (currentPos >= 0 && currentPos < filteredList.size()) {
            filteredList.remove(currentPos);
        }
        // The default position is the end of the list, used when no entry is older.
        int targetPos = filteredList.size();
        for (int i = 0; i < filteredList.size(); i++) {
            if (item.getDownloadTime() > filteredList.get(i).getDownloadTime()
                    && filteredList.get(i).getId() != NO_ID) {
                targetPos = i;
                break;
            }
        }
        filteredList.add(targetPos, item);
        cache.put(TYPE_FILTERED, filteredList);
    }

    /**
     * Returns 1 only when the dbg flag is on, the background folder exists, and at least one other
     * record shares the dbg number while this material is flagged background-downloaded; otherwise
     * 0.
     */
    public int checkBgDownloaded(Context context, ArMaterial std) {
        if (std.getDbgEnable() != 1) {
            return 0;
        }
        File bgFile = new File(ArMaterialUtils.getBgDir(context) + ArMaterialUtils.getUrlFileName(std.getDbgUrl()));
        if (!bgFile.exists()) {
            return 0;
        }
        List<ArMaterial> bgList = repository.getMaterialsByName(std.getDbgNumber());
        if (bgList == null) {
            return 0;
        }
        // Entries equal to std are skipped; the check inside reads std's own flag.
        for (ArMaterial item : bgList) {
            if (item.equals(std)) {
                continue;
            }
            if (std.getIsBgDownload() == 1) {
                return 1;
            }
        }
        return 0;
    }

    public void setSharedFlag(boolean shared) {
        sharedFlag = shared;
    }

    public void setShowLevel(ArMaterial selected, int p) {
        if (selected != null && p >= 0 && p <= 100) {
            beautyLevelMap.put(selected.getNumber(), p);
        }
    }

    @Override
    public void download(ArMaterial result, String src) {
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing manager.
     * Subclasses supply the DownloadEventListener callbacks and keep the name given at
     * construction.
     */
    public abstract class NamedHolder implements DownloadEventListener {

        private String name;

        NamedHolder(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    // Callers name these reads and writes this way.

    public ArMaterial getMaterialByNumber(int number) {
        return getMaterial(number);
    }

    public ArMaterial findMaterial(int number) {
        return getMaterial(number);
    }

    /**
     * Goes through getMakeLevelOrDefault, so a lookup can store the material's make level in
     * makeLevelMap.
     */
    public int getMakeLevel(ArMaterial material) {
        return getMakeLevelOrDefault(material);
    }

    public List<ArMaterialPaidInfo> getAllPaidInfos() {
        return getPaidInfos();
    }

    public ArMaterialPaidInfo queryPaidInfo(int number) {
        return getPaidInfo(number);
    }

    public void savePaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        // Also re-marks cached lists and fires dispatchProgress(1), not just a repository write.
        replacePaidInfos(paidInfos);
    }

    public void updatePaidInfo(ArMaterialPaidInfo paidInfo) {
        // Re-marks cached lists with this one record before persisting it.
        addPaidInfo(paidInfo);
    }

    public void setBeautyLevel(ArMaterial material, int level) {
        // Values outside 0 to 100, or a null material, are ignored by setShowLevel.
        setShowLevel(material, level);
    }
}
