package com.elrovio.camera.montage;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The montage groups and materials stored in the app database (MONTAGE_GROUP and
 * MONTAGE_MATERIAL): reads for the panels and the merges of the server lists. Mode 1 is the
 * single-part montage, mode 2 the suit; each has its own red dots.
 */
public class MontageDataRepository {
    /**
     * Holds no state of its own. Every read loads whole tables from the database again, so results
     * are current on each call.
     */
    private static final MontageDataRepository INSTANCE = new MontageDataRepository();

    public static MontageDataRepository getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return BaseApplication.getApplication();
    }

    private List<MontageGroup> groups() {
        List<MontageGroup> list = FilterDatabase.loadAll(context(), MontageGroup.class);
        // A null load becomes an empty list, so callers never get null.
        return list == null ? new ArrayList<>() : list;
    }

    private List<MontageMaterial> materials() {
        List<MontageMaterial> list = FilterDatabase.loadAll(context(), MontageMaterial.class);
        return list == null ? new ArrayList<>() : list;
    }

    public List<MontageGroup> getAllGroups() {
        return groups();
    }

    public int getGroupCount() {
        return groups().size();
    }

    public int getMaterialCount() {
        return materials().size();
    }

    /** Groups and materials together: 0 means nothing synced yet. */
    public int getCount() {
        // Loads both tables; 0 means neither groups nor materials are stored.
        return getGroupCount() + getMaterialCount();
    }

    public List<String> getCategoryIds() {
        List<String> ids = new ArrayList<>();
        for (MontageGroup group : groups()) {
            ids.add(group.getCategoryId());
        }
        return ids;
    }

    public List<String> getMaterialIds() {
        List<String> ids = new ArrayList<>();
        for (MontageMaterial material : materials()) {
            ids.add(material.getMaterialId());
        }
        return ids;
    }

    /** The product ids of the paid materials (pay type 1), matched against purchases. */
    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for (MontageMaterial material : materials()) {
            // Paid materials without a product id are left out.
            if (material.getPayType() == 1 && material.getProductId() != null) {
                ids.add(material.getProductId());
            }
        }
        return ids;
    }

    public List<MontageMaterial> getMaterials() {
        return materials();
    }

    /** The available groups for a gender (3 = both), in position order. */
    public List<MontageGroup> getGroups(int gender) {
        List<MontageGroup> result = new ArrayList<>();
        for (MontageGroup group : groups()) {
            // Only groups with status 1. Gender 3 on either side matches everything; otherwise the
            // genders must be equal.
            if (group.getStatus() == 1 && (gender == 3 || group.getGender() == 3 || group.getGender() == gender)) {
                result.add(group);
            }
        }
        // Sorted by position after filtering. Ties keep database order, since Collections.sort is
        // stable.
        Collections.sort(result, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
        return result;
    }

    /** The available groups of a mode, in position order. */
    public List<MontageGroup> loadGroups(int mode) {
        return getGroups(3);
    }

    /** The available materials of a group, each marked with its index in the group. */
    public List<MontageMaterial> loadMaterials(String groupName, int mode) {
        List<MontageMaterial> result = new ArrayList<>();
        for (MontageMaterial material : materials()) {
            if (material.getIsAvailable() != 0 && TextUtils.equals(groupName, material.getGroupName())) {
                // The index counts only the matching available materials in database order, so it
                // equals the position in the returned list. It is set on the loaded objects only,
                // not saved.
                material.setIndexInGroup(result.size());
                result.add(material);
            }
        }
        return result;
    }

    /** The materials of a group whose code starts with the base code. */
    public List<MontageMaterial> loadPartMaterials(String groupName, String baseCode, int mode) {
        List<MontageMaterial> result = new ArrayList<>();
        for (MontageMaterial material : loadMaterials(groupName, mode)) {
            // A null base code keeps every material of the group. Otherwise a material without a
            // code is dropped.
            if (baseCode == null || (material.getCode() != null && material.getCode().startsWith(baseCode))) {
                result.add(material);
            }
        }
        return result;
    }

    /** The paths of the materials whose code starts with the prefix. */
    public List<String> loadCodes(String codePrefix, int mode) {
        List<String> paths = new ArrayList<>();
        for (MontageMaterial material : materials()) {
            if (material.getCode() != null && material.getCode().startsWith(codePrefix)) {
                paths.add(material.getMaterialPath());
            }
        }
        return paths;
    }

    /** The paths of all downloaded or built-in materials. */
    public List<String> loadAllCodes(int mode) {
        List<String> paths = new ArrayList<>();
        for (MontageMaterial material : materials()) {
            // Across all groups: only materials that are downloaded or built in.
            if (material.isDownloaded() || material.isBuiltIn()) {
                paths.add(material.getMaterialPath());
            }
        }
        return paths;
    }

    public void insertGroup(MontageGroupJsonBean.MontageGroupData data) {
        // Always inserts; updateGroup is the path that matches an existing category.
        FilterDatabase.insert(context(), MontageGroup.class, MontageGroup.fromJson(data));
    }

    public void insertGroups(List<MontageGroupJsonBean.MontageGroupData> list) {
        if (list == null) {
            return;
        }
        for (MontageGroupJsonBean.MontageGroupData data : list) {
            insertGroup(data);
        }
    }

    /** Replaces the stored group of the same category with the server's values. */
    public void updateGroup(MontageGroupJsonBean.MontageGroupData data) {
        for (MontageGroup group : groups()) {
            // Matched by category id: the first match is replaced and the search stops.
            if (TextUtils.equals(group.getCategoryId(), data.getCategoryId())) {
                MontageGroup updated = MontageGroup.fromJson(data);
                // Keeps the row id and both red dots from the stored group; all other values come
                // from the server data.
                updated.setId(group.getId());
                updated.setRedDot(group.getRedDot());
                updated.setSecondRedDot(group.getSecondRedDot());
                FilterDatabase.update(context(), MontageGroup.class, updated);
                return;
            }
        }
        // A category not stored yet is inserted as new.
        insertGroup(data);
    }

    /** Sets the red dot of a category for the mode matching the gender (1: first, else second). */
    public void updateGroupFlag(String categoryId, int flag, int gender) {
        for (MontageGroup group : groups()) {
            if (TextUtils.equals(group.getCategoryId(), categoryId)) {
                // The first red dot is set for every gender; the second is set too unless the
                // gender is 1.
                group.setRedDot(flag);
                if (gender != 1) {
                    group.setSecondRedDot(flag);
                }
                saveGroup(group);
            }
        }
    }

    /** Sets the red dot of a group (by name) for a mode. */
    public void updateRedDot(String groupName, int value, int mode) {
        // Every group with that name is updated. Mode 1 sets the first dot; any other mode sets
        // the second.
        for (MontageGroup group : groups()) {
            if (TextUtils.equals(group.getName(), groupName)) {
                if (mode == 1) {
                    group.setRedDot(value);
                } else {
                    group.setSecondRedDot(value);
                }
                saveGroup(group);
            }
        }
    }

    public void saveGroup(MontageGroup group) {
        FilterDatabase.update(context(), MontageGroup.class, group);
    }

    public void insertMaterial(MontageMaterialJsonBean.MontageMaterialData data) {
        FilterDatabase.insert(context(), MontageMaterial.class, MontageMaterial.fromJson(data));
    }

    public void insertMaterials(List<MontageMaterialJsonBean.MontageMaterialData> list) {
        if (list == null) {
            return;
        }
        for (MontageMaterialJsonBean.MontageMaterialData data : list) {
            insertMaterial(data);
        }
    }

    /** Takes the server's values for a stored material, keeping its local download state. */
    public void updateMaterial(MontageMaterialJsonBean.MontageMaterialData data, MontageMaterial stored) {
        MontageMaterial updated = MontageMaterial.fromJson(data);
        // Keeps the row id, group name, download flag and progress from the stored row; everything
        // else comes from the server data.
        updated.setId(stored.getId());
        updated.setGroupName(stored.getGroupName());
        updated.setDownloaded(stored.isDownloaded());
        updated.setDownloadProgress(stored.getDownloadProgress());
        FilterDatabase.update(context(), MontageMaterial.class, updated);
    }

    public void saveMaterial(MontageMaterial material) {
        FilterDatabase.update(context(), MontageMaterial.class, material);
    }
}
