/*
 * Process-wide record of the makeup effects currently selected and the MakeupParam objects that
 * render them. applyParam is the entry point: it keeps keys 13 and 14 from being combined, expands
 * a selection into per-type params by scanning the material's "ar" folder, and then either
 * switches off an identical earlier selection or stores the new one. activeIds maps each selected
 * key to its value, and makeupParams maps each detailed type to its param. Keys 21 and 2 are
 * groups that expand into several types, and getAllParams hands out the final set.
 */
package com.elrovio.camera.param;

import android.app.Application;
import android.content.Context;

import com.norsato.util.MakeupParamFactory;
import com.norsato.util.common.MathUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArDiyMaterialUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MakeupParamManager {
    /**
     * Double-checked locking relies on volatile so another thread never sees a partly built
     * instance.
     */
    private static volatile MakeupParamManager instance;
    private ConcurrentHashMap<Integer, MakeupParam> makeupParams;
    /**
     * 判断时候有效果被使用
     */
    private AtomicBoolean activeFlag = new AtomicBoolean(false);
    /**
     * 为true时视为已开启头发效果
     */
    private boolean forceEnabled = false;

    /**
     * Holds the selected value per effect key, and activeFlag is recomputed from it after each
     * applyParam.
     */
    private ConcurrentHashMap<Integer, Integer> activeIds;

    private MakeupParamManager() {
        makeupParams = new ConcurrentHashMap<>();
        activeIds = new ConcurrentHashMap<>();
    }


    public static MakeupParamManager getInstance() {
        if (instance == null) {
            synchronized (MakeupParamManager.class) {
                if (instance == null) {
                    instance = new MakeupParamManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only key 2 has an effect here: it removes keys 3 through 11 from both maps, so the new group
     * replaces earlier detailed picks.
     */
    private void clearMakeupRange(int makeupType) {
        if (makeupType == 2) {
            for (int i = 3; i <= 11; i++) {
                activeIds.remove(i);
                makeupParams.remove(i);
            }
        }
    }

    public void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    /**
     * Keys 13 and 14 exclude each other. A request for 13 is refused while hasHairFeature holds,
     * and a request for 14 while hasBackgroundFeature holds. When there is no Application, nothing
     * is refused.
     */
    private boolean isBlockedFeature(int effectId) {
        Application application = BaseApplication.getApplication();
        if (application == null) {
            return false;
        }
        boolean blocked = false;
        if (effectId == 13) {
            blocked |= hasHairFeature(application);

        }
        if (effectId == 14) {
            blocked |= hasBackgroundFeature(application);
        }
        return blocked;
    }

    /**
     * Only values above zero count, so an entry stored with 0 leaves the flag false.
     */
    private boolean hasAnyActive() {
        for (Map.Entry<Integer, Integer> entry : activeIds.entrySet()) {
            Integer effectId = entry.getKey();
            Integer value = entry.getValue();
            if (value != null && value > 0 && effectId != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a new selection is stored. Example: applyParam(21, 500) with entries
     * "3" and "5" in the material's ar folder wipes everything but key 12, records 21→500 and adds
     * params for types 3 and 5. Repeating the same call switches the selection off and returns
     * false.
     */
    public boolean applyParam(int effectId, int effectValue){
        if (isBlockedFeature(effectId)) {
            ToastUtil.showShortTipRes(BaseApplication.getApplication(), R.string.no_support_hair_and_background);
            return false;
        }

        HashMap<Integer, MakeupParam> allParams = buildParams(BaseApplication.getApplication(), effectId, effectValue);
        // Nothing can be applied, for instance when a group's folder is missing, and activeIds
        // stays unchanged.
        if (allParams == null || allParams.isEmpty()) {
            return false;
        }

        // Removing first gives both branches a map without the old entry, and a different value is
        // put back below.
        Integer previousValue = activeIds.remove(effectId);
        if (previousValue != null && previousValue == effectValue) {
            Set<Integer> keys = allParams.keySet();
            for (Integer key : keys) {
                //细分类别仍在使用时保留其参数
                Integer remains = activeIds.get(key);
                // A type whose own key is still selected with a positive value keeps its param.
                if (remains == null || remains <= 0) {
                    makeupParams.remove(key);
                }
            }

            //更新状态
            activeFlag.set(hasAnyActive());
            return false;
        }

        // These must run before the new entry and params are stored: the key 21 wipe or the key 2
        // range clear would otherwise erase what was just added.
        retainBaseParam(effectId);
        clearMakeupRange(effectId);

        activeIds.put(effectId, effectValue);
        makeupParams.putAll(allParams);

        //更新状态
        activeFlag.set(hasAnyActive());
        return true;
    }

    /**
     * 判断是否有ar效果
     *
     * @return 是否存在大ar特效
     */
    public boolean hasActiveMakeup() {
        // Tests only whether the key is present, not its value, so an entry stored with 0 still
        // counts.
        return activeIds.containsKey(21) ||
                activeIds.containsKey(2) ||
                activeIds.containsKey(3) ||
                activeIds.containsKey(4) ||
                activeIds.containsKey(10) ||
                activeIds.containsKey(14) ||
                activeIds.containsKey(22);
    }

    /**
     * Returns the live map, so changes made by callers alter this state without updating
     * activeFlag.
     */
    public ConcurrentHashMap<Integer, Integer> getActiveIds() {
        return activeIds;
    }

    public boolean isActive() {
        return activeFlag.get();
    }


    /**
     * Returns true when the material's ar folder has an entry named exactly typeId in decimal,
     * such as "13". A missing folder gives false.
     */
    private boolean containsItemId(Context context, int materialId, int typeId) {
        String path = ArDiyMaterialUtils.getMaterialPath(context, materialId);
        File file = new File(path);
        if (file.exists()) {
            File groupAr = new File(file, "ar");
            if (groupAr.exists()) {
                String[] names = com.renvozo.library.h.d.FilePathHelper.list(groupAr.getAbsolutePath());
                if (names != null && names.length > 0) {
                    for (String name : names) {
                        if (String.valueOf(typeId).equals(name)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * 改变大类别的包裹器
     * 这里唯一保留的就是瘦脸调节
     */
    private void retainBaseParam(int type) {
        // Key 12 survives a key 21 change only when both maps hold it; otherwise both maps end up
        // empty.
        if (type == 21) {
            Integer gearValue = activeIds.get(12);
            MakeupParam gearParam = makeupParams.get(12);

            activeIds.clear();
            makeupParams.clear();

            if (gearValue != null && gearParam != null) {
                activeIds.put(12, gearValue);
                makeupParams.put(12, gearParam);
            }
        }
    }

    /**
     * Changes only makeupParams; activeIds and activeFlag stay as they were.
     */
    public void removeParam(int type) {
        if (makeupParams != null) {
            makeupParams.remove(type);
        }
    }

    /**
     * True when key 13 holds a positive value or the group selected under 21 contains a "13"
     * entry.
     */
    public boolean hasBackgroundFeature(Context context) {
        Integer background = activeIds.get(13);
        boolean has = background != null && background > 0;
        Integer makeUpType = activeIds.get(21);
        if (makeUpType != null && makeUpType > 0) {
            has = has | containsItemId(context, makeUpType, 13);
        }
        return has;
    }


    /**
     * Applies the same test for key 14 and a "14" entry, and forceEnabled alone also makes the
     * result true.
     */
    private boolean hasHairFeature(Context context) {
        Integer type = activeIds.get(14);
        boolean has = type != null && type > 0;
        Integer makeUpType = activeIds.get(21);
        if (makeUpType != null && makeUpType > 0) {
            has = has | containsItemId(context, makeUpType, 14);
        }

        has = has | forceEnabled;

        return has;
    }

    /**
     * 获取排序后的已选值
     **/
    public List<Integer> getSortedActiveValues() {

        ConcurrentHashMap<Integer, Integer> activeMap = getActiveIds();
        if (activeMap == null) {
            return null;
        }

        // Sorts the selected values, not the keys, in ascending order, and equal values from
        // different keys are all kept. forceEnabled is not part of this, and clearAll leaves it
        // untouched too.
        Collection<Integer> values = getInstance().getActiveIds().values();
        List<Integer> presentOrderValues = new ArrayList<>(values);
        Collections.sort(presentOrderValues);
        return presentOrderValues;
    }

    public void clearAll() {
        activeIds.clear();
        makeupParams.clear();
        activeFlag.set(false);
    }

    /**
     * Builds a new map on each call. The default key 12 param goes in first, so a stored key 12
     * param replaces it, and the MakeupParam objects themselves are the stored ones.
     */
    public HashMap<Integer, MakeupParam> getAllParams(Context context, boolean faceliftEnable) {
        HashMap<Integer, MakeupParam> allParams = new HashMap<>(16);
        if (faceliftEnable) {
            MakeupParam defaultParam = MakeupParamFactory.buildFaceliftParam(context);
            allParams.put(12, defaultParam);
        }
        if (!makeupParams.isEmpty()) {
            allParams.putAll(makeupParams);
        }
        return allParams;
    }

    /**
     * 生成对应的配置类
     * 将大类别展开到细分类别
     */

    private HashMap<Integer, MakeupParam> buildParams(Context context, int key, int value) {
        HashMap<Integer, MakeupParam> paramHashMap = new HashMap<>(16);

        // Keys 21 and 2 expand into one param per folder entry. Any other key yields a single
        // param under that key with the value as its id, so (7, 42) gives {7: id 42}.
        if (key == 21) {
            //分割出对应details。这里我关联的是对应的id，所以需要重新扫描文件夹。来生成对应的param
            loadGroupParams(context, paramHashMap, value);
        } else if (key == 2) {
            loadGroupParams(context, paramHashMap, value);
        } else {
            MakeupParam param = new MakeupParam();
            param.setId(value);
            param.setMakeupType(key);
            String plistPath = getPlistPath(context, value);
            param.setPlistPath(plistPath);
            paramHashMap.put(key, param);
        }
        return paramHashMap;
    }

    /**
     * Uses the first entry the listing returns. An empty string means that entry has no
     * configuration.plist, or there is no folder or entry at all.
     */
    private String getPlistPath(Context context, int effectId) {
        String path = ArDiyMaterialUtils.getMaterialPath(context, effectId);
        File file = new File(path);
        if (file.exists()) {
            File groupAr = new File(file, "ar");
            if (groupAr.exists()) {
                String[] names = com.renvozo.library.h.d.FilePathHelper.list(groupAr.getAbsolutePath());
                if (names != null && names.length > 0) {
                    File details = new File(groupAr, names[0] + "/configuration.plist");
                    if (details.exists()) {
                        return details.getAbsolutePath();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Turns each entry of the material's ar folder into a param keyed by its parsed name, all
     * sharing the material id. For example, entries "3" and "7" give keys 3 and 7 with paths
     * ending ar/3/configuration.plist and ar/7/configuration.plist. When two entries parse to the
     * same type, the last one listed wins, and a missing or empty folder adds nothing.
     */
    private void loadGroupParams(Context context, HashMap<Integer, MakeupParam> paramHashMap, int value) {

        long id = value;

        String path = ArDiyMaterialUtils.getMaterialPath(context, id);
        File file = new File(path);
        if (file.exists()) {
            File groupAr = new File(file, "ar");
            if (groupAr.exists()) {
                String[] names = com.renvozo.library.h.d.FilePathHelper.list(groupAr.getAbsolutePath());
                if (names != null && names.length > 0) {
                    String plistPath;
                    for (int k = 0; k < names.length; k++) {
                        File details = new File(groupAr, names[k] + "/configuration.plist");
                        plistPath = details.getAbsolutePath();
                        if (!groupAr.exists()) {
                            continue;
                        }
                        MakeupParam param = new MakeupParam();
                        param.setId(id);
                        param.setPlistPath(plistPath);
                        int type = MathUtils.parseIntOrMinusOne(names[k]);
                        param.setMakeupType(type);
                        paramHashMap.put(type, param);
                    }
                }
            }
        }

    }


    public boolean hasActiveValue(int key) {
        return activeIds.contains(key);
    }
}
