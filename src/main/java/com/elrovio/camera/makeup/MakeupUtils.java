/*
 * Static helpers for makeup materials: createMakeupParams turns a chosen entity into render
 * parameters keyed by makeup type code, each with a config file path, and removeMakeupParam undoes
 * that for one type. mergeMakeupList reconciles bundled and downloaded entity lists, while
 * filterByType, isNewVersion and isLegacyVersion screen materials by apply model and minimum
 * version. buildSelectedIdMap and the label helpers produce a per-type summary of chosen ids. The
 * default entity is a single instance created lazily and then shared.
 */
package com.elrovio.camera.makeup;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.norsato.util.NullSafeStrings;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MakeupUtils {


    /**
     * Relative folder for built-in materials; it prefixes internal config paths and is also the
     * folder in the asset thumbnail URI.
     */
    private static  final  String MAKEUP_DIR = "camera_makeup";

    /**
     * The version checks below also accept apply model 4, which has no constant here, and
     * filterByType keeps 0 under every mode.
     */
    public static final int APPLY_MODEL_ALL = 0;
    public static final int APPLY_MODEL_NEW = 1;
    public static final int APPLY_MODEL_LEGACY = 2;

    // lipstick, eyebrow, eye shadow, blush, hair
    public static final int MAKEUP_TYPES[] = {
            3, 4, 22, 10, 14
    };
    private static final String CONFIG_FILE_NAME = "configuration.plist";

    /**
     * Created on the first getDefaultEntity call and shared afterwards, so any caller's change to
     * it is seen by all.
     */
    private static MakeupEntity defaultEntity;

    /**
     * The map key and MakeupParam type come from the type argument, while the eye shadow branch
     * for downloaded entries is chosen by makeup.getType(). Internal example: id 3500001 with type
     * 22 gives one entry keyed 7, with path camera_makeup/3500001/ar/7/configuration.plist and
     * alpha 0.8f from 80. Downloaded entries use the absolute resource directory instead.
     */
    public static HashMap<Integer, MakeupParam> createMakeupParams(int type, MakeupEntity makeup) {
        HashMap<Integer, MakeupParam> params = new HashMap<>(16);

        if (makeup.isInternal()) {
            // built-in eye shadow is applied as the single eye shadow type
            if (type == 22) {
                type = 7;
            }
            MakeupParam makeupParam = new MakeupParam();
            makeupParam.setId(makeup.getId());
            makeupParam.setMakeupType(type);
            makeupParam.setAlpha(makeup.getAlpha() / 100.0f);
            makeupParam.setPlistPath(MAKEUP_DIR + File.separator + makeup.getId() + "/ar/" + type + File.separator + CONFIG_FILE_NAME);
            params.put(type, makeupParam);
        } else {
            if (makeup.getType() != 22) {
                MakeupParam makeupParam = new MakeupParam();
                makeupParam.setId(makeup.getId());
                makeupParam.setMakeupType(type);
                makeupParam.setAlpha(makeup.getAlpha() / 100.0f);
                makeupParam.setPlistPath(getResourceDir(makeup) + "/ar/" + type + File.separator + CONFIG_FILE_NAME);
                params.put(type, makeupParam);
            }else{
                // eye shadow may contain one sub folder per sub type
                String parent = getResourceDir(makeup) + File.separator + "ar";
                // Adds one parameter per sub folder name under ar, parsed to an int that serves as
                // both key and makeup type; a missing or empty folder leaves the map empty.
                String [] arTypes = FileUtils.listFileNames(parent);
                if(arTypes != null && arTypes.length > 0){
                    for (int i = 0; i < arTypes.length; i++) {
                        int arType = MathUtils.parseIntOrMinusOne(arTypes[i]);
                        MakeupParam makeupParam = new MakeupParam();
                        makeupParam.setId(makeup.getId());
                        makeupParam.setPlistPath(parent+File.separator+arType+File.separator+CONFIG_FILE_NAME);
                        makeupParam.setMakeupType(arType);
                        makeupParam.setAlpha(makeup.getAlpha() / 100.0f);
                        params.put(arType,makeupParam);
                    }
                }
            }
        }

        return params;
    }

    /**
     * Folder named by the entity id inside the makeup storage directory; getZipPath names the
     * archive beside it as the id plus ".zip".
     */
    public static String getResourceDir(MakeupEntity innerMakeup) {
        return StoragePaths.getCameraMakeupDir(BaseApplication.getApplication()) + File.separator + innerMakeup.getId();
    }

    public static String getZipPath(MakeupEntity innerMakeup) {
        return StoragePaths.getCameraMakeupDir(BaseApplication.getApplication()) + File.separator + innerMakeup.getId() + ".zip";
    }


    /**
     * Internal entities point to a bundled asset JPEG named from the id; other entities return the
     * icon field as is, null if it was never set.
     */
    public static String getThumbnailUrl(@NonNull MakeupEntity makeup) {
        if (makeup.isInternal()) {
            return "file:///android_asset/camera_makeup" + File.separator + makeup.getId() + "/thumb_" + makeup.getId() + ".jpg";
        } else {
            return makeup.getIcon();
        }
    }


    public static boolean isAssetOnly(MakeupEntity makeup) {
        return makeup != null && makeup.isAsset() && !makeup.isDownloaded() && !makeup.isInternal();
    }

    /**
     * minVersion is parsed with 0 passed as the fallback. Together with isNewVersion, model 4
     * lands on exactly one side of 70190: minVersion "70000" makes it legacy, "70191" makes it
     * new. Model 2 can only be legacy and model 1 only new.
     */
    public static boolean isLegacyVersion(int apply_model, String minVersion) {
        int minVersionCode = MathUtils.parseIntOrDefault(minVersion,0);
        return (apply_model == 2 || apply_model == 4) && minVersionCode <= 70190;
    }

    public static MakeupEntity getDefaultEntity(){
        if(defaultEntity == null){
            defaultEntity = new MakeupEntity(0);
        }
        return defaultEntity;
    }

    /**
     * Eye shadow is stored under sub type keys rather than 22 (internal ones under 7), so removing
     * 22 clears keys 5 to 9; any other type removes its own key. A null map is ignored.
     */
    public static void removeMakeupParam(HashMap<Integer, MakeupParam> params, int makeupType) {
        if(params == null){
            return;
        }
        if(makeupType == 22){
            params.remove(5);
            params.remove(9);
            params.remove(8);
            params.remove(7);
            params.remove(6);
        }else{
            params.remove(makeupType);
        }
    }

    /**
     * Builds a new merged list and mutates both inputs, removing what it consumes; a null input
     * gives an empty list. Example: assets [A (id 1, internal), B (id 2, downloaded)] and
     * downloaded [B2 (id 2, same content), C (id 3)] give [B, A, C] and leave only C in the
     * downloaded list.
     */
    public static List<MakeupEntity> mergeMakeupList(List<MakeupEntity> downloadedMakeups, List<MakeupEntity> assetMakeups) {
        List<MakeupEntity> downloadEntities = new ArrayList<>();
        if(downloadedMakeups == null || assetMakeups == null){
            return downloadEntities;
        }
        int len = assetMakeups.size() - 1;

        // Walks backward so remove(i) does not shift the indices still to be visited.
        for (int i = len; i > -1; i--) {
            MakeupEntity makeup = assetMakeups.get(i);
            // 内置
            if(makeup.isInternal()){
                downloadEntities.add(makeup);
                assetMakeups.remove(i);
            }
            int anotherIndex = downloadedMakeups.indexOf(makeup);
            if(anotherIndex>-1){
                MakeupEntity another = downloadedMakeups.get(anotherIndex);
                // Same content, or a built-in entry: the downloaded copy is dropped in favour of
                // the asset one, and internal entries were already added above.
                if(makeup.isInternal() || makeup.isContentEqual(another)){
                    downloadedMakeups.remove(another);

                    if(!makeup.isInternal()){
                        downloadEntities.add(makeup);
                    }
                }else if(NullSafeStrings.equalsNullSafe(makeup.getFile(),another.getFile())){
                    another.setDownloaded(makeup.isDownloaded());
                    another.setAlpha(makeup.getAlpha());
                    downloadEntities.add(another);
                }
                if(!makeup.isInternal()){
                    assetMakeups.remove(i);
                }
            }else if(makeup.isDownloaded()){
                downloadEntities.add(makeup);
                assetMakeups.remove(i);
            }
        }

        // Appends leftover downloaded entries; the id check skips those already added by the
        // same-file branch.
        for (MakeupEntity entity : downloadedMakeups) {
            if(downloadEntities.indexOf(entity)<0){
                downloadEntities.add(entity);
            }
        }
        return downloadEntities;
    }

    public static void resetAlphas(@NonNull List<MakeupEntity> entities) {
        for (MakeupEntity entity : entities) {
            entity.setAlpha(entity.getDefaultAlpha());
        }
    }

    /**
     * Builds a new list on each call; ids are unique, but names repeat across types, such as BR01
     * for eyebrow, hair and eye shadow.
     */
    public static List<MakeupEntity> getPresetList() {
        ArrayList<MakeupEntity> presets = new ArrayList<>();
        presets.add(new MakeupEntity(3100001, 3, 80, true, "RD01", 2));
        presets.add(new MakeupEntity(3100002, 3, 30, true, "PK01", 1));
        presets.add(new MakeupEntity(3200001, 4, 70, true, "BR01", 2));
        presets.add(new MakeupEntity(3200002, 4, 70, true, "BL01", 1));
        presets.add(new MakeupEntity(3300005, 10, 20, true, "OR00", 1));
        presets.add(new MakeupEntity(3300002, 10, 50, true, "OR01", 2));
        presets.add(new MakeupEntity(3300004, 10, 50, true, "PL01", 3));
        presets.add(new MakeupEntity(3400001, 14, 80, true, "BR01", 1));
        presets.add(new MakeupEntity(3400004, 14, 80, true, "BL01", 2));
        presets.add(new MakeupEntity(3500001, 22, 80, true, "PL01", 1));
        presets.add(new MakeupEntity(3500002, 22, 50, true, "BR01", 2));
        return presets;
    }


    /**
     * @param apply_model  适用模式
     * @param minVersion    素材最低适用版本
     */
    public static boolean isNewVersion(int apply_model, String minVersion) {
        int minVersionCode = MathUtils.parseIntOrDefault(minVersion,0);
        return (apply_model == 1 || apply_model == 4) && minVersionCode > 70190;
    }


    // Keeps the entities whose apply model matches the given mode or is 0.
    public static SparseArray<List<MakeupEntity>> filterByType(SparseArray<List<MakeupEntity>> category, int mode) {
        if(category == null){
            return null;
        }
        SparseArray<List<MakeupEntity>> filterCategory = new SparseArray<>();
        for (int i = category.size()-1; i >=0; i--) {
            List<MakeupEntity> souce = category.valueAt(i);
            if(souce != null){
                souce = new ArrayList<>(souce);
                for (int j = souce.size()-1; j >= 0 ; j--) {
                    MakeupEntity makeup = souce.get(j);
                    if(makeup.getApplyModel() != mode && makeup.getApplyModel() != 0){
                        souce.remove(j);
                    }
                }
                filterCategory.put(category.keyAt(i),souce);
            }
        }
        return filterCategory;
    }

    /**
     * @param els 选中的片段素材信息, 每个片段素材可能包含多种类型的美妆
     */
    public static Map<String,String> buildSelectedIdMap(SparseArray<SparseArray<MakeupEntity>> els) {
        if(els == null){
            return null;
        }
        Map<String,String> result = new HashMap<>(8);
        SparseArray<List<Integer>> mixedIdArray = new SparseArray<List<Integer>>();
        List<Integer> mixedIds = null;
        // 收集各个美妆类型下片段素材
        for (int i = 0; i < els.size(); i++) {
            SparseArray<MakeupEntity> element = els.valueAt(i);
            if(element == null){
                continue;
            }
            for (int j = 0; j < element.size(); j++) {
                mixedIds = mixedIdArray.get(element.keyAt(j));
                if(mixedIds == null){
                    mixedIds = new LinkedList<>();
                    mixedIdArray.put(element.keyAt(j),mixedIds);
                }
                // Null entities are skipped, but the empty list created above still gives that
                // type the placeholder.
                if(element.valueAt(j) != null && !mixedIds.contains(element.valueAt(j).getId())){
                    mixedIds.add(element.valueAt(j).getId());
                }
            }
        }
        int _mixedId = -1;
        // 完成按类型分类
        for (int i : MAKEUP_TYPES) {
            mixedIds = mixedIdArray.get(i);
            if(mixedIds != null && !mixedIds.isEmpty()){
                Collections.sort(mixedIds, (o1, o2) -> {
                    if(o1.equals(o2)){
                        return 0;
                    }else {
                        return o1 < o2 ? -1 : 1;
                    }
                });
                StringBuilder mixedIdsBuilder = new StringBuilder();
                for (int j = 0; j < mixedIds.size(); j++) {
                    _mixedId = mixedIds.get(j);
                    mixedIdsBuilder.append(_mixedId);
                    if(j != mixedIds.size() - 1){
                        mixedIdsBuilder.append(",");
                    }
                }
                result.put(getMaterialIdLabel(i), mixedIdsBuilder.toString());
            }else{
                result.put(getMaterialIdLabel(i),"未使用");
            }
        }
        return result;
    }

    // Eye shadow sub types 5 to 9
    public static boolean isEyeShadowSubtype(int makeupType){
        return 5 == makeupType
                || 9 == makeupType
                || 8 == makeupType
                || 7 == makeupType
                || 6 == makeupType;
    }

    /**
     * True only for a non-null entity that is not downloaded, not built in and not flagged as an
     * asset.
     */
    public static boolean isSelectable(MakeupEntity entity) {
        return  entity != null && !entity.isDownloaded() && !entity.isInternal() && !entity.isAsset();
    }

    /**
     * Unknown types fall back to the lipstick label, the same string as type 3; getTypeLabel below
     * follows the same rule.
     */
    public static String getMaterialIdLabel(int type) {
        switch (type) {
            case 3:
                return "口红素材ID";
            case 14:
                return "染发素材ID";
            case 22:
                return "眼妆素材ID";
            case 10:
                return "腮红素材ID";
            case 4:
                return "眉毛素材ID";
            default:
                return "口红素材ID";
        }
    }

    public static String getTypeLabel(int type) {

        switch (type) {
            case 3:
                return "口红";
            case 14:
                return "染发";
            case 22:
                return "眼妆";
            case 10:
                return "腮红";
            case 4:
                return "眉毛";
            default:
                return "口红";
        }
    }

}
