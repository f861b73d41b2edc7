/*
 * Answers device questions in two ways: by exact, case-sensitive Build.MODEL matches against fixed
 * model lists, and by flags of a statistics device config that initStatisticsConfig sets up.
 * Exceptions in either config method are logged and never thrown.
 */
package com.norsato.mtmvcore;

import android.os.Build;

import com.norsato.util.AppCommonUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

public class DeviceCompat {

    private final static String[] SAMSUNG_G532_MODELS = new String[]{
            "SM-G532G", "SM-G532F", "SM-G532M", "SM-G532MT"};

    private final static String[] ASUS_MODELS = new String[]{
            "ASUS_Z007", "ASUS_T00F", "ASUS_T00J", "ASUS_Z002", "ASUS_T00I"};

    private final static String[] SONY_MODELS = new String[]{
            "SO-01K", "SOV36", "SO-04J", "SO-02K", "701SO"};


    public static void initStatisticsConfig () {
        try {
            f.f.e.StatisticsDeviceConfig config = f.f.e.StatisticsDeviceConfig.a();
            config.a(AppCommonUtils.getCountryCode());
            config.a(60 * 60 * 1000L);
            config.a(104, false, BaseApplication.getApplication());
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Matching uses contentEquals, so "ASUS_Z007" matches but "asus_z007" or "ASUS_Z007A" does
     * not.
     */
    public static boolean isAsusDevice() {
        for(int i = 0; i < ASUS_MODELS.length; i++) {
            if (ASUS_MODELS[i].contentEquals(Build.MODEL)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false when config flag f or g is false, or when the model is in the Samsung list. An
     * exception is logged, and the device then counts as supported.
     */
    public static boolean isDeviceSupported() {
        try {
            f.f.e.StatisticsDeviceConfig config = f.f.e.StatisticsDeviceConfig.a();
            if (!config.f() || !config.g()) {
                return false;
            } else if (isSamsungG532()) {
                return false;
            } else if (isSonyExcluded()) {
                return false;
            }
        } catch (Exception e) {
            Debug.c(e);
        }

        return true;
    }

    /**
     * Uses the same exact-match rule as isAsusDevice, over the four SM-G532 models.
     */
    private static boolean isSamsungG532() {
        for(int i = 0; i < SAMSUNG_G532_MODELS.length; i++) {
            if (SAMSUNG_G532_MODELS[i].contentEquals(Build.MODEL)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isSonyExcluded () {
        return false;
    }
}
