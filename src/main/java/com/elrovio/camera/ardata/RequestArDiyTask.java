/*
 * Fetches the AR DIY material list and mirrors it into the local Room tables. buildUrl picks the
 * endpoint. onData holds a lock on ArDiyMaterial.class and drops the response if it is null, has
 * no data, or carries the same update tag as last time; otherwise it rewrites materials before
 * groups and then stores the new tag. Saving materials filters by GL support and app version,
 * copies download flags from cached rows with the same id, and keeps downloaded rows. It also
 * deletes the groups that kept materials use, so saveGroups can insert them again.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import android.support.v7.appcompat.R;

import com.norsato.util.AppCommonUtils;
import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import com.renvozo.library.app.info.AppVersion;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.feedback.util.PreReleaseConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ar 素材请求任务
 */

public class RequestArDiyTask extends ArBaseRequest<ArDiyResponse> {
    private static final String TAG = "";
    public RequestArDiyTask(Context context) {
        super(context);
    }

    @Override
    protected String buildUrl(Context context) {
        String url;
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            url = PreReleaseConfig.isPreReleaseAllowed() ? context.getString(R.string.TextAppearance_AppCompat_Widget_PopupMenu_Small) : context.getString(R.string.TextAppearance_AppCompat_Widget_PopupMenu_Large);
        } else {
            url = PreReleaseConfig.isPreReleaseAllowed() ? context.getString(R.string.TextAppearance_AppCompat_Widget_Switch) : AppCommonUtils.getApiBaseUrl(context) + context.getString(R.string.TextAppearance_AppCompat_Widget_PopupMenu_Header);
        }
        return url;
    }


    @Override
    protected void onData(Context context, @Nullable ArDiyResponse response) {
        // The lock makes the tag check, the table rewrites and the tag write one step for any
        // other code that also synchronizes on ArDiyMaterial.class.
        synchronized (ArDiyMaterial.class){
            if (response == null) {
                Debug.log(TAG, "Ar diy json bean is null.");
                return;
            }
            if (response.getData() == null) {
                Debug.log(TAG, "Ar diy data is null.");
                return;
            }
            String updateVersion = response.getData().getUpdateVersion();
            if (!isVersionChanged(context, updateVersion)) {
                return;
            }
            // Save material data or delete the existing data.
            if (response.getData().getMaterials() ==null ||response.getData().getMaterials().isEmpty()) {
                clearMaterials(context);
            } else {
                saveMaterials(response.getData().getMaterials(), context);
            }

            // Save group data or delete the existing data.
            if (response.getData().getCategories() == null ||response.getData().getCategories().isEmpty() ) {
                clearMaterialGroups(context);
            } else {
                saveGroups(response.getData().getCategories(), context);
            }
            // The tag is written only after both tables are updated, so if a DAO call throws
            // earlier the old tag stays and the next response is applied again.
            ArMaterialConfig.setArDiyUpdateTag(context, response.getData().getUpdateVersion());
        }
    }



    /**
     * Returns true unless both tags are non-empty and equal: stored "7" and new "7" gives false,
     * while stored "7" and new null gives true, as does an empty stored tag.
     */
    private boolean isVersionChanged(Context context, String newVersion) {
        boolean isVersionChanged = true;
        String oldVersion = ArMaterialConfig.getArDiyUpdateTag(context);
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            isVersionChanged  = !oldVersion.equals(newVersion);
        }
        return isVersionChanged;
    }

    /**
     * Removes every cached material row; the emptiness check skips the deleteAll call when there
     * is nothing to remove.
     */
    private void clearMaterials(Context context) {
        List<ArDiyMaterial> oldDiyMaterials = FilterDatabase.getArDiyMaterialDao(context).queryAll();
        if (oldDiyMaterials ==null ||oldDiyMaterials.isEmpty()) {
            return;
        }
        FilterDatabase.getArDiyMaterialDao(context).deleteAll(oldDiyMaterials);
    }

    private void clearMaterialGroups(Context context) {
        List<ArDiyMaterialGroup> list = FilterDatabase.getArDiyMaterialGroupDao(context).queryAll();
        if (list ==null || list.isEmpty()) {
            return;
        }
        FilterDatabase.getArDiyMaterialGroupDao(context).deleteAll(list);
    }

    /**
     * Save all matched materials to database.
     */
    private void saveMaterials(List<ArDiyResponse.MaterialItem> materialItems, Context context) {
        if (materialItems == null || materialItems.isEmpty()) {
            return;
        }
        // Without GL3 support, isExcluded drops hair-coloring materials.
        boolean isGl3Support = AppPrefs.isGl3Supported(context);
        List<ArDiyMaterial> materials = new ArrayList<>();
        // Group numbers of accepted materials; findMaterialsToDelete adds the numbers of cached
        // rows it keeps, and deleteGroups then removes every group in the set.
        Set<Integer> groups = new HashSet<>();
        int versionCode = AppVersion.getVersionCode();
        for (int i = 0; i < materialItems.size(); i++) {
            ArDiyResponse.MaterialItem item = materialItems.get(i);
            if (isExcluded(item, isGl3Support, versionCode)) {
                continue;
            }
            materials.add(item.toMaterial());
            groups.add(item.getGroupNumber());
        }
        // Must run before deleteGroups and insertAll, because it widens the group set and copies
        // download flags into the new entities before they are written.
        List<ArDiyMaterial> downloadedMaterials =findMaterialsToDelete(context, materials, groups);
        // Delete all groups which contain new material.
        deleteGroups(context, groups);
        // Delete cached materials which are neither in the new list nor downloaded.
        if (!downloadedMaterials.isEmpty()) {
            FilterDatabase.getArDiyMaterialDao(context).deleteAll(downloadedMaterials);
        }
        if (!materials.isEmpty()) {
            FilterDatabase.getArDiyMaterialDao(context).insertAll(materials);
        }
    }

    /**
     * Save all matched groups to database.
     */
    private void saveGroups(List<ArDiyResponse.GroupItem> groups, Context context) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // Groups are not cleared here; saveMaterials, which onData runs first, already removed
        // stored groups whose numbers the current materials use.
        List<ArDiyMaterialGroup> list = new ArrayList<>();
        int versionCode = AppVersion.getVersionCode();
        for (int i = 0; i < groups.size(); i++) {
            ArDiyResponse.GroupItem item = groups.get(i);
            if (!item.isAvailable(versionCode)) {
                continue;
            }
            ArDiyMaterialGroup group = item.toGroup();
            // Groups with an empty name are skipped even when their version check passes.
            if (group != null && !group.getName().isEmpty()) {
                list.add(group);
            }
        }
        if (!list.isEmpty()) {
            FilterDatabase.getArDiyMaterialGroupDao(context).insertAll(list);
        }
    }


    /**
     * If this material doesn't fit with device's GL version then we have to exclude it. Moreover, we have to let it go when it isn't available for app's version.
     */
    private boolean isExcluded(ArDiyResponse.MaterialItem item, boolean isGl3Support, int versionCode) {
        // The non-short-circuit | evaluates isAvailable even when the GL check already excludes
        // the item, but the result equals ||; for example, no GL3 plus hair coloring 1 excludes
        // the item whatever its version.
        return (!isGl3Support && item.getIsHairColoring() == 1) | !item.isAvailable(versionCode);

    }

    /**
     * Delete groups which contain new matched materials.
     */
    private void deleteGroups(Context context, @NonNull Set<Integer> groupNumbers) {
        if (groupNumbers.isEmpty()) {
            return;
        }
        // Looks up stored groups whose number is in the set; nothing is deleted when none match.
        List<ArDiyMaterialGroup> groupEntities = FilterDatabase.getArDiyMaterialGroupDao(context).queryByNumbers(groupNumbers);
        if (groupEntities == null || groupEntities.isEmpty()) {
            return;
        }
        FilterDatabase.getArDiyMaterialGroupDao(context).deleteAll(groupEntities);
    }


    /**
     * Find cached materials which aren't in the new list and aren't marked as downloaded.
     */
    private List<ArDiyMaterial> findMaterialsToDelete(Context context, @NonNull List<ArDiyMaterial> newMaterials, Set<Integer> groupNumbers) {
        // Each cached row is checked against every new entity by id, so the cost grows with cached
        // count times new count. A match receives the cached download flags. Matched or downloaded
        // rows are kept and their group number is added to groupNumbers, and the rest are returned
        // for deletion. For example, with cached ids 5 and 6, only 6 downloaded, and a new list
        // holding only id 5, both rows are kept and nothing is returned.
        List<ArDiyMaterial> result = new ArrayList<>();
        List<ArDiyMaterial> cachedMaterials = FilterDatabase.getArDiyMaterialDao(context).queryAll();
        if (cachedMaterials != null && !cachedMaterials.isEmpty()) {
            ArDiyMaterial cachedMaterial = null;
            for (int i = 0; i < cachedMaterials.size(); i++) {
                cachedMaterial = cachedMaterials.get(i);
                boolean found = false;
                for (int j = 0; j < newMaterials.size(); j++) {
                    ArDiyMaterial fetchedMaterial = newMaterials.get(j);
                    if (fetchedMaterial.getId() == cachedMaterial.getId()) {
                        copyDownloadState(cachedMaterial, fetchedMaterial);
                        found = true;
                        break;
                    }
                }
                if (found || isDownloaded(cachedMaterial)) {
                    groupNumbers.add(cachedMaterial.getGroupNumber());
                } else {
                    // Add to deleting list
                    result.add(cachedMaterial);
                }
            }
        }
        return result;
    }

    private boolean isDownloaded(ArDiyMaterial material) {
        return material.getIsMaterialDownloaded() == 1;
    }

    /**
     * Copy materials status from model in DB to NEW materials.
     */
    private void copyDownloadState(ArDiyMaterial cachedMaterial, ArDiyMaterial newMaterial) {
        // The 3D and hair flags always carry over; only the main material flag is reset to 0 when
        // the file path differs, marking the main file as not downloaded.
        newMaterial.setIsMaterialDownloaded(cachedMaterial.getIsMaterialDownloaded());
        newMaterial.setIs3DDownloaded(cachedMaterial.getIs3DDownloaded());
        newMaterial.setIsHairDownloaded(cachedMaterial.getIsHairDownloaded());
        if (!isSameFilePath(cachedMaterial.getFilePath(), newMaterial.getFilePath())){
            newMaterial.setIsMaterialDownloaded(0);
        }
    }

    private boolean isSameFilePath(String filePath1, String filePath2) {
        // A null or empty path on either side counts as different, so copyDownloadState clears the
        // material flag in that case too.
        if (TextUtils.isEmpty(filePath1) || TextUtils.isEmpty(filePath2)) {
            return false;
        }
        return filePath1.equals(filePath2);
    }

    @NonNull
    @Override
    protected String getKey() {
        return "RequestArDiyTask";
    }
}
