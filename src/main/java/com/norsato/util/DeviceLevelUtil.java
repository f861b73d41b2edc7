/*
 * Works out a device tier from 0 to 3 through DeviceLevelConfig.levelHelper, then answers tier
 * checks and gives a display name from it. The helper is initialized once under a lock before the
 * first resolve. The tier is cached in a static field, where -1 means not yet resolved.
 */
package com.norsato.util;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.devicelevel.DeviceLevelConfig;
import com.renvozo.library.devicelevel.FilterPolicy;
import com.renvozo.library.tools.device.DensityUtil;

/**
 * 获取设备分级
 */
public class DeviceLevelUtil {
    /**
     * -1: 未初始化
     * 0：低端机
     * 1：中端机
     * 2：高端机
     * 3：超高端机
     */
    private static int level = -1;

    /**
     * Set only inside the synchronized ensureInit, after initLevel returns, so initLevel runs once
     * unless it throws.
     */
    private static boolean initialized;

    public static String getLevelName() {
        if (level == -1) {
            level = getLevel();
        }
        switch (level) {
            case 0:
                return "低端机";
            case 1:
                return "中端机";
            case 2:
                return "高端机";
            case 3:
                return "超高端机";
            // Any tier outside 0 to 3, including a -1 that resolve might return, maps to the
            // unknown label.
            default:
                return "未知";
        }
    }

    public static void init() {
        ensureInit();
    }

    public static boolean isHighEnd() {
        return getLevel() == 2;
    }

    public static boolean isLowEnd() {
        return getLevel() == 0;
    }

    public static boolean isMidEnd() {
        return getLevel() == 1;
    }

    public static boolean isTopEnd() {
        return getLevel() == 3;
    }

    /**
     * Returns the cached tier when it is set; otherwise it initializes the helper and resolves. If
     * resolve returns -1 the cache stays unset and the next call resolves again. The check is not
     * locked, so concurrent first calls may each resolve.
     */
    private static int getLevel() {
        if (level != -1) {
            return level;
        }
        ensureInit();
        level = DeviceLevelConfig.levelHelper.resolve(
                BaseApplication.getApplication(),
                new DeviceLevelResolver()
        );
        return level;
    }

    public static String strategyName = "新策略";

    private static synchronized void ensureInit() {
        if (!initialized) {
            DeviceLevelConfig.levelHelper.initLevel(BaseApplication.getApplication());
            initialized = true;
        }
    }

    public static class DeviceLevelResolver implements FilterPolicy {
        @Override
        public int resolveLevel(Context context) {
            // Runs only if the helper calls this policy. It then overwrites strategyName with the
            // old-strategy label, which stays set afterwards.
            strategyName = "旧策略";
            return DensityUtil.getDeviceLevel();
        }
    }
}
