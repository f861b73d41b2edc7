/*
 * Keeps an in-memory map from flow key to IntPoint3 group records for Firebase A/B tests, held
 * through a SoftReference so the garbage collector may drop it under memory pressure. setConfigs
 * installs the map. getConfig, getConfigs, isInTest and markAllGroups each call loadCache first
 * and then re-read the reference, because it can be cleared between calls. isInTest matches a test
 * enum by its flow key, then compares its group code with the record's Y value; on a match it sets
 * the record's Z to 1. markAllGroups sets Z to 1 on every record.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.bean.FireBaseABTestEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.bean.IntPoint3;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * FireBase ab test 工具类
 *
 */
public class AbTestCache {
    /**
     * Soft, so get() may return null at any time after setConfigs; readers must null-check get()
     * rather than only the reference itself.
     */
    private static SoftReference<Map<String, IntPoint3>> cachedConfigs;

    /**
     * 查看是否在某个ab test 实验中
     *
     */
    public static boolean isInTest(FireBaseABTestEnum fireBaseABTestEnum) {
        if (isFirstOpen()) {
            return false;
        }
        String abtest = "";
        if (!TextUtils.isEmpty(abtest)) {
            abtest = abtest.trim();
            String[] abtestArray = abtest.split(",");
            for (int i = 0; i < abtestArray.length; i++) {
                String[] abtestModule = abtestArray[i].split("_");
                if (fireBaseABTestEnum.getCode() == Integer.valueOf(abtestModule[0]) && fireBaseABTestEnum.getGroupCode() == Integer.valueOf(abtestModule[1])) {
                    return true;
                }
            }
        }
        loadCache();
        if (cachedConfigs == null || cachedConfigs.get() == null) {
            return false;
        }
        // Looks up by flow key, not by the numeric code, so the enum's flow key must match the
        // keys in the map given to setConfigs.
        IntPoint3 info = cachedConfigs.get().get(fireBaseABTestEnum.getFlowKey());
        if (info != null && fireBaseABTestEnum.getGroupCode() == info.getY()) {
            // Mutates the cached object in place, so a later getConfig or getConfigs for this key
            // sees Z equal to 1 as long as the soft reference is not cleared.
            info.setZ(1);
            GsonUtils.getGson().toJson(cachedConfigs.get());
            return true;
        }
        return false;
    }

    /**
     * 将所有缓存分组的值置为1
     */
    public static boolean markAllGroups() {
        loadCache();
        if (cachedConfigs == null || cachedConfigs.get() == null) {
            return false;
        }
        // Writes into the same IntPoint3 instances the map holds, so callers holding a record from
        // getConfig see the change.
        for (Map.Entry<String, IntPoint3> entry : cachedConfigs.get().entrySet()) {
            entry.getValue().setZ(1);
        }
        GsonUtils.getGson().toJson(cachedConfigs.get());
        return false;
    }

    /**
     * 获取缓存数据
     */
    private static void loadCache() {

        // Double-checked: the unlocked test skips the lock in the common case, and the test is
        // repeated inside the lock so two threads cannot both rebuild the cache.
        if (cachedConfigs == null || cachedConfigs.get() == null) {
            synchronized (AbTestCache.class) {
                if (cachedConfigs == null || cachedConfigs.get() == null) {
                    if (!TextUtils.isEmpty(null)) {
                        Map<String, IntPoint3> config = (Map<String, IntPoint3>) GsonUtils.fromJson(null, new BeanMapTypeToken().getType());
                        cachedConfigs = new SoftReference<>(config);
                    }
                }
            }
        }
    }

    /**
     * 获取对应的单个对象
     */
    public static IntPoint3 getConfig(String key) {
        loadCache();
        if (cachedConfigs != null && cachedConfigs.get() != null) {
            return cachedConfigs.get().get(key);
        }
        return null;
    }

    /**
     * 初始化或重置数据
     */
    public static void setConfigs(Map<String, IntPoint3> abTestConfigs) {
        // The caller's map is held only softly, so if no other strong reference to it remains, it
        // can be collected and later reads fall back to loadCache.
        cachedConfigs = new SoftReference<>(abTestConfigs);
    }

    /**
     * 获取数据缓存
     */
    public static Map<String, IntPoint3> getConfigs() {
        loadCache();
        if (cachedConfigs != null && cachedConfigs.get() != null) {
            return cachedConfigs.get();
        }
        return null;
    }

    private static boolean isFirstOpen() {
        BaseApplication.getApplication();
        return true;
    }
}
