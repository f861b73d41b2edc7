/*
 * Caches AR materials, material groups and paid info in three DAOs from FilterDatabase, behind one
 * lazily created instance. Reads run on the caller's thread, mostly inside the static lock for
 * their table, and then shape the result. Empty lists become null, and the default material 500016
 * plus synthetic entries with negative ids are spliced into display lists. Hot-rank JSON read from
 * ArMaterialConfig reorders the hot list. Writes are wrapped in NamedTask subclasses and passed to
 * TaskExecutor.executeFast, except clearAll, which deletes directly.
 */
package app.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.TravelArChecker;
import com.elrovio.camera.ardata.HotRankResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.webview.utils.SharedGson;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.ArMaterialConfig;
import app.data.paging.ArMaterialDao;
import app.data.paging.ArMaterialGroupDao;
import app.data.paging.ArMaterialPaidInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MaterialCache {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built cache to other
     * threads.
     */
    private volatile static MaterialCache instance;

    /**
     * Static locks, each guarding one DAO and shared by every caller in this package that uses
     * that DAO.
     */
    static final Object groupLock = new Object();
    static final Object materialLock = new Object();
    static final Object paidInfoLock = new Object();

    ArMaterialGroupDao groupDao;
    ArMaterialDao materialDao;
    ArMaterialPaidInfoDao paidInfoDao;

    private MaterialCache(Context context) {
        materialDao = FilterDatabase.getArMaterialDao(context);
        groupDao = FilterDatabase.getArMaterialGroupDao(context);
        paidInfoDao = FilterDatabase.getArMaterialPaidInfoDao(context);
    }

    /**
     * Splices the default material into a display list at a fixed slot: first when the list has
     * under five items, and sixth otherwise. When ArMaterialConfig enables it, a placeholder with
     * id -3 is added too. If LocationUtils reports India, the checked copy below runs instead. If
     * no default material is stored, the input comes back unchanged and no placeholder is added.
     */
    private List<ArMaterial> insertDefaultMaterial(List<ArMaterial> arMaterialList) {
        if (LocationUtils.isIndia(BaseApplication.getApplication())) {
            return insertDefaultMaterialChecked(arMaterialList);
        }
        // Only the lookup holds materialLock. getMaterialList and loadMaterialList call this while
        // already holding it, which Java's reentrant monitors allow.
        ArMaterial defaultMaterial;
        synchronized (materialLock) {
            // 500016：默认素材编号
            defaultMaterial = materialDao.loadByNumber(500016);
        }
        if (null == defaultMaterial) {
            return arMaterialList;
        }
        List<ArMaterial> temp = new ArrayList<>();
        ArMaterial giphy = null;
        if (ArMaterialConfig.isArGiphySwitch(BaseApplication.getApplication())) {
            giphy = new ArMaterial();
            giphy.setId(-3L);
            giphy.setIsDownload(1);
        }

        // Example with the placeholder on: three items a, b, c give [default, a, b, c, -3]. Five
        // items give [a..e, -3, default], because the placeholder is inserted at index 5, ahead of
        // the default. Seven items give [a..e, -3, default, f, g].
        if (arMaterialList.size() < 5) {
            temp.add(defaultMaterial);
            temp.addAll(arMaterialList);
            if (null != giphy) {
                temp.add(giphy);
            }
        } else if (arMaterialList.size() == 5) { //5个时加在最后
            temp.addAll(arMaterialList);
            temp.add(defaultMaterial);
            if (null != giphy) {
                temp.add(5, giphy);
            }
        } else {
            temp.addAll(arMaterialList.subList(0, 5));
            temp.add(defaultMaterial);
            temp.addAll(arMaterialList.subList(5, arMaterialList.size()));
            if (null != giphy) {
                temp.add(5, giphy);
            }
        }

        return temp;
    }

    public List<ArMaterial> getMaterialsByGroup(int groupId) {
        synchronized (materialLock) {
            return materialDao.loadByGroup(groupId);
        }
    }

    public List<ArMaterialGroup> getAllGroups() {
        synchronized (groupLock) {
            return groupDao.loadAll();
        }
    }

    public void saveArMaterialGroups(List<ArMaterialGroup> groupList) {
        TaskExecutor.executeFast(new AddMaterialGroupsTask(this, "insertArMaterialGroups", groupList));
    }

    public List<ArMaterial> getAllMaterials() {
        synchronized (materialLock) {
            return materialDao.loadAll();
        }
    }

    public void saveMaterials(List<ArMaterial> materialList) {
        TaskExecutor.executeFast(new AddMaterialsTask(this, "insertArMaterials", materialList));
    }

    public List<ArMaterial> getCachedMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadCached();
        }
        // An empty result is turned into null so callers test only one case. getPaidInfos,
        // getOfflineMaterials, getSavedMaterials, getCloudMaterials, getMaterialsByName and
        // getMaterialsByGroups do the same.
        return temp == null || temp.isEmpty() ? null : temp;
    }

    public void updateMaterials(List<ArMaterial> materials) {
        TaskExecutor.executeFast(new UpdateArMaterials(this, "updateArMaterials", materials));
    }

    /**
     * Returns the list materials with the default spliced in. When none are stored, it returns a
     * list holding only the default material, or an empty mutable list if that is missing too. The
     * result is therefore never null.
     */
    public List<ArMaterial> getMaterialList() {
        synchronized (materialLock) {
            List<ArMaterial> temp = materialDao.loadListMaterials();
            if (null != temp && !temp.isEmpty()) {
                return insertDefaultMaterial(temp);
            }
            ArMaterial defaultMaterial = materialDao.loadByNumber(500016);
            if (null != defaultMaterial) {
                List<ArMaterial> tail = new ArrayList<>();
                tail.add(defaultMaterial);
                return tail;
            }
            return new ArrayList<>();
        }
    }

    /**
     * Builds the hot list. The hot-rank JSON is parsed with SharedGson, and its item ids select
     * materials. applyRanks then sorts those materials in place, and the ArMaterialManager shared
     * flag is set. A missing response, a null rank list, or a null or empty lookup falls back to
     * loadDefaultHot.
     */
    @Nullable
    public List<ArMaterial> loadMaterialList() {
        synchronized (materialLock) {
            HotRankResponse hotRankResponse = SharedGson.fromJson(ArMaterialConfig.getArHotString(BaseApplication.getApplication()), HotRankResponse.class);
            List<ArMaterial> materialList;
            if (hotRankResponse != null && hotRankResponse.getHotRank() != null) {
                List<Integer> itemIds = new ArrayList<>(hotRankResponse.getHotRank().size());
                for (HotRankResponse.HotRankItem item : hotRankResponse.getHotRank()) {
                    itemIds.add(item.getItemId());
                }
                materialList = materialDao.loadByItemIds(itemIds);

                if (materialList != null) {
                    if (!materialList.isEmpty()) {
                        applyRanks(materialList, hotRankResponse.getHotRank());
                        ArMaterialManager.getDefaultInstance().setSharedFlag(true);
                    } else {
                        materialList = materialDao.loadDefaultHot();
                    }
                } else {
                    materialList = materialDao.loadDefaultHot();
                }
            } else {
                //如果没有拉到热门数据
                materialList = materialDao.loadDefaultHot();
            }

            // When even the fallback is empty, the result holds only the default material if it is
            // stored. The group placeholder goes in front when isDefaultDisabled, and the splice
            // through insertDefaultMaterial is skipped.
            if (null == materialList || materialList.isEmpty()) {
                //如果板块为空
                //拉默认板块
                if (null == materialList) {
                    materialList = new ArrayList<>();
                }
                ArMaterial defaultMaterial = materialDao.loadByNumber(500016);
                if (null != defaultMaterial) {
                    materialList.add(defaultMaterial);
                }
                if (ArMaterialConfig.isDefaultDisabled()) {
                    //加一个热门占位
                    materialList.add(0, ArMaterialUtils.createGroupPlaceholder(1));
                }
                return materialList;
            }
            // The placeholder is inserted before the splice, so it counts toward the five slots.
            // For example, four ranked items plus the placeholder make five, so the default lands
            // at index 5 rather than index 0.
            if(ArMaterialConfig.isDefaultDisabled()) {
                //加一个热门占位
                materialList.add(0, ArMaterialUtils.createGroupPlaceholder(1));
            }
            return insertDefaultMaterial(materialList);
        }
    }

    public List<ArMaterial> getStoredMaterials() {
        synchronized (materialLock) {
            return materialDao.loadStored();
        }
    }

    /**
     * Drops candidates that cannot be shown yet. These are materials with getDbgEnable 1 whose
     * getIsBgDownload is not 1, and 3D materials while ImageSegmentExecutor reports the face 3D
     * model not ready. When the India check holds, pet, human posture, skeletal and face 3D v2
     * materials are also dropped if their models are not valid.
     */
    @Nullable
    public List<ArMaterial> getFilteredMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadFilterCandidates();
        }
        if (temp == null || temp.isEmpty()) {
            return null;
        } else {
            if (!LocationUtils.isIndia(BaseApplication.getApplication())) {
                List<ArMaterial> remove = new ArrayList<>();
                // Readiness flags are read once before the loop, so every material is tested
                // against one snapshot.
                boolean is3dReady = ImageSegmentExecutor.isFace3dReady();
                for (ArMaterial arMaterial : temp) {
                    if ((arMaterial.getDbgEnable() == 1 && arMaterial.getIsBgDownload() != 1)
                            || (arMaterial.getIs3D() == 1 && !is3dReady)) {
                        remove.add(arMaterial);
                    }
                }
                // Matches are collected first and removed after the loop, because removing from
                // temp inside a for-each would throw ConcurrentModificationException.
                temp.removeAll(remove);
            } else {
                List<ArMaterial> remove = new ArrayList<>();
                boolean is3dReady = ImageSegmentExecutor.isFace3dReady();
                boolean is3dMarkReady = ImageSegmentExecutor.isMarkModelsValid();
                boolean is3dGestureReady = ImageSegmentExecutor.isGestureModelsValid();
                boolean is3dSkeletalReady = ImageSegmentExecutor.isFeatureEnabled();
                boolean is3dFaceV2ModelReady = ImageSegmentExecutor.isFace3dModelValid();
                for (ArMaterial arMaterial : temp) {
                    if ((arMaterial.getDbgEnable() == 1 && arMaterial.getIsBgDownload() != 1)
                            || (arMaterial.getIs3D() == 1 && !is3dReady)
                            || (arMaterial.getIsPet() == 1 && !is3dMarkReady)
                            || (arMaterial.getIsHumanPosture() == 1 && !is3dGestureReady)
                            || (arMaterial.getIsSkeletal() == 1 && !is3dSkeletalReady)
                            || (arMaterial.getIsFace3dV2() == 1 && !is3dFaceV2ModelReady)
                    ) {
                        remove.add(arMaterial);
                    }
                }
                temp.removeAll(remove);
            }
            return temp;
        }
    }

    /**
     * Keeps only materials whose getNewEndTime is at or after the current time in seconds. For
     * example, an end time of 1000 stays when now is 999 and drops when now is 1001. It always
     * returns a list, possibly empty, with a type 2 group placeholder first when
     * isDefaultDisabled.
     */
    @Nullable
    public List<ArMaterial> getNewMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadNew();
        }
        List<ArMaterial> hide = new ArrayList<>();
        long currentSeconds = System.currentTimeMillis() / 1000L;
        if (temp != null && !temp.isEmpty()) {
            for (ArMaterial arMaterial : temp) {
                if (arMaterial.getNewEndTime() >= currentSeconds) {
                    hide.add(arMaterial);
                }
            }
        }
        if (ArMaterialConfig.isDefaultDisabled()) {
            hide.add(0, ArMaterialUtils.createGroupPlaceholder(2));
        }
        return hide;
    }

    public List<ArMaterialPaidInfo> getPaidInfos() {
        List<ArMaterialPaidInfo> temp = paidInfoDao.loadAll();
        return temp == null || temp.isEmpty() ? null : temp;
    }

    @Nullable
    public List<ArMaterial> getOfflineMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadOffline();
        }
        return temp == null || temp.isEmpty() ? null : temp;
    }

    /**
     * Any exception from loadSaved is swallowed and returned as null, the same value as an empty
     * result, so callers cannot tell the two apart.
     */
    public List<ArMaterial> getSavedMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            try {
                temp = materialDao.loadSaved();
            } catch (Exception e) {
                return null;
            }
        }
        return temp == null || temp.isEmpty() ? null : temp;
    }

    /**
     * The unlocked check avoids the class lock once the cache exists. The second check stops two
     * threads that both saw null from building two caches. Only the first caller's context is used
     * to open the DAOs.
     */
    public static MaterialCache getInstance(Context context) {
        if (null == instance) {
            synchronized (MaterialCache.class) {
                if (null == instance) {
                    instance = new MaterialCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * An exception from the lookup is logged with Debug.c and turned into null, the same value as
     * a missing number.
     */
    @Nullable
    public ArMaterial getMaterial(int number) {
        try {
            synchronized (materialLock) {
                return materialDao.loadByNumber(number);
            }
        } catch (Exception e) {
            Debug.c(e);
            return null;
        }
    }

    public ArMaterialGroup getGroup(int groupId) {
        synchronized (groupLock) {
            return groupDao.loadByNumber(groupId);
        }
    }

    public List<ArMaterial> getMaterialsByIds(List<Integer> ids) {
        synchronized (materialLock) {
            return materialDao.loadByIds(ids);
        }
    }

    /**
     * Returns a new empty list for an empty or missing group instead of null. Otherwise an entry
     * with id and number -2 may be put first, marked as downloaded and using the default
     * material's thumbnail path. Each travel AR material then gets its used flag from
     * ArMaterialConfig, looked up by id.
     */
    public List<ArMaterial> getMaterialsForDisplay(int group) {
        List<ArMaterial> displays;
        synchronized (materialLock) {
            displays = materialDao.loadByGroup(group);
            if (displays == null || displays.isEmpty()) {
                return new ArrayList<>();
            }
            //加一个home素材
            if (ArMaterialConfig.isArListH5Entrance(BaseApplication.getApplication())) {
                ArMaterial home = new ArMaterial();
                home.setId(-2L);
                home.setNumber(-2);
                home.setIsHot(0);
                home.setSort(0);
                home.setDownloadProgress(100);
                home.setIsDownload(1);
                home.setBgmFlag(0);
                home.setThumbnail(ArMaterialUtils.getFileDir(BaseApplication.getApplication()) +
                        File.separator + "500016/thumb_500016.png");
                home.setIsDownloading(0);
                // This changes the list the DAO returned, so that list must be mutable. The home
                // entry exists only in the returned list.
                displays.add(0, home);
            }

            for (int i = 0; i < displays.size(); i++) {
                ArMaterial arMaterial = displays.get(i);
                if (TravelArChecker.isTravelAr(arMaterial)) {
                    arMaterial.setTravelArUsed(ArMaterialConfig.isTravelArUsed(BaseApplication.getApplication(), arMaterial.getId()));
                }
            }
        }
        return displays;
    }

    public void savePaidInfos(List<ArMaterialPaidInfo> infos) {
        TaskExecutor.executeFast(new AddGroupsTask(this, "insertArMaterialPaidInfos", infos));
    }

    public void deleteMaterials(List<ArMaterial> materials) {
        TaskExecutor.executeFast(new RemoveMaterialsTask(this, "deleteArMaterials", materials));
    }

    public void updatePaidInfos(List<ArMaterialPaidInfo> paidInfos) {
        TaskExecutor.executeFast(new UpdateArMaterialPaidInfos(this, "updateArMaterialPaidInfos", paidInfos));
    }

    public void updateMaterial(ArMaterial material) {
        TaskExecutor.executeFast(new UpdateMaterialTask(this, "updateArMaterial", material));
    }

    /**
     * Runs on the caller's thread rather than as a task. Materials are cleared under materialLock,
     * then groups under groupLock, so both locks are never held at once. Paid info is left as it
     * is.
     */
    public void clearAll() {
        synchronized (materialLock) {
            materialDao.deleteAll(materialDao.loadAll());
        }
        synchronized (groupLock) {
            groupDao.deleteAll(groupDao.loadAll());
        }
    }

    public void deletePaidInfos(List<ArMaterialPaidInfo> infos) {
        TaskExecutor.executeFast(new ReleaseGroupsTask(this, "deleteArMaterialPaidInfos", infos));
    }

    public void deleteGroups(List<ArMaterialGroup> groups) {
        if (null != groups) {
            TaskExecutor.executeFast(new RemoveGroupsTask(this, "deleteArMaterialGroups", groups));
        }
    }

    /**
     * A null or empty set is dropped here, so no task is built for it.
     */
    public void deleteGroupsNotIn(Set<Integer> groups) {
        if (null != groups && !groups.isEmpty()) {
            TaskExecutor.executeFast(new DeleteArMaterialGroupsNotInIds(this, "deleteArMaterialGroupsNotInIds", groups));
        }
    }

    /**
     * Produces the same order as insertDefaultMaterial. For example, with the placeholder on, six
     * items give [a..e, -3, default, f].
     */
    private List<ArMaterial> insertDefaultMaterialChecked(List<ArMaterial> arMaterialList) {
        ArMaterial defaultMaterial;
        synchronized (materialLock) {
            defaultMaterial = materialDao.loadByNumber(500016);
        }
        if (null == defaultMaterial) {
            return arMaterialList;
        }
        List<ArMaterial> temp = new ArrayList<>();
        ArMaterial giphy = null;
        if (ArMaterialConfig.isArGiphySwitch(BaseApplication.getApplication())) {
            giphy = new ArMaterial();
            giphy.setId(-3L);
            giphy.setIsDownload(1);
        }

        if (arMaterialList.size() < 5) {
            if (defaultMaterial != null) {
                temp.add(defaultMaterial);
            }
            temp.addAll(arMaterialList);
            if (null != giphy) {
                temp.add(giphy);
            }
        } else if (arMaterialList.size() == 5) {//5个时加在最后
            temp.addAll(arMaterialList);
            if (defaultMaterial != null) {
                temp.add(defaultMaterial);
            }
            if (null != giphy) {
                temp.add(5, giphy);
            }
        } else {
            temp.addAll(arMaterialList.subList(0, 5));
            if (defaultMaterial != null) {
                temp.add(defaultMaterial);
            }
            temp.addAll(arMaterialList.subList(5, arMaterialList.size()));
            if (null != giphy) {
                temp.add(5, giphy);
            }
        }

        return temp;
    }

    public void deleteMaterial(int number) {
        TaskExecutor.executeFast(new ActivateMaterialTask(this, "deleteArMaterial", number));
    }

    public void saveMaterial(ArMaterial arMaterial) {
        TaskExecutor.executeFast(new AddMaterialsTask(this, "insertArMaterial", java.util.Collections.singletonList(arMaterial)));
    }

    /**
     * Removes the default material from the ranked list and copies each remaining material's rank
     * from the first item with a matching id. Materials with no match keep whatever rank value
     * they already held. Any exception is logged with Debug.a, and the list is returned as it
     * stands.
     */
    private List<ArMaterial> applyRanks(@NonNull List<ArMaterial> materialList, @NonNull List<HotRankResponse.HotRankItem> itemList) {
        try {
            Iterator<ArMaterial> m = materialList.iterator();
            while (m.hasNext()) {
                ArMaterial material = m.next();
                if (material.getNumber() == 500016) {
                    m.remove();
                } else {
                    for (HotRankResponse.HotRankItem item : itemList) {
                        if (material.getNumber() == item.getItemId()) {
                            material.setRankValue(item.getRank());
                            break;
                        }
                    }
                }
            }
            // Sorts ascending, so ranks 3, 1, 2 come out as 1, 2, 3.
            Collections.sort(materialList, (o1, o2) -> o1.getRankValue() - o2.getRankValue());
        } catch (Exception e) {
            Debug.a(e);
        }
        return materialList;
    }

    public List<ArMaterial> getCloudMaterials() {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadCloud();
        }
        return temp == null || temp.isEmpty() ? null : temp;
    }

    public List<ArMaterial> getMaterialsByName(String name) {
        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadByName(name);
        }
        return temp == null || temp.isEmpty() ? null : temp;
    }

    /**
     * Collects each group's number and loads the materials for those numbers. A null or empty
     * input still queries with an empty id list.
     */
    @Nullable
    public List<ArMaterial> getMaterialsByGroups(List<ArMaterialGroup> groups) {
        List<Integer> groupIds = new ArrayList<>();
        if (null == groups || groups.isEmpty()) {
        } else {
            for (int i = 0; i < groups.size(); i++) {
                groupIds.add(groups.get(i).getNumber());
            }
        }

        List<ArMaterial> temp;
        synchronized (materialLock) {
            temp = materialDao.loadByGroups(groupIds);
        }
        return temp == null || temp.isEmpty() ? null : temp;
    }

    public void updatePaidInfo(ArMaterialPaidInfo paidInfo) {
        TaskExecutor.executeFast(new PaidInfoUpdateTask(this, "updateArMaterialPaidInfo", paidInfo));
    }

    // The AR material request task names these this way.

    public void saveGroups(List<ArMaterialGroup> groups) {
        saveArMaterialGroups(groups);
    }

    /**
     * Same as getPaidInfos, including returning null for an empty table.
     */
    public List<ArMaterialPaidInfo> getAllPaidInfos() {
        return getPaidInfos();
    }

    /** Stores the groups with these numbers again, so they sort as refreshed. */
    public void updateGroupNumbers(Set<Integer> groupNumbers) {
        TaskExecutor.executeFast(new RefreshGroupsTask(this, "updateGroupNumbers", groupNumbers));
    }
}
