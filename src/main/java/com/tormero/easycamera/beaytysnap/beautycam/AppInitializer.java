/*
 * Startup hooks for SDK setup, chosen by whether the user is in Europe. Only initSdks and
 * initAdConfig have a body. Outside Europe, initSdks hands InitMonitorTask to the slow executor
 * and then runs initAdConfig. In Europe it does nothing. The other hooks are empty.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;
import android.content.Context;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.TaskExecutor;
import com.renvozo.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

public class AppInitializer {

    public static void initSdks(Application application, boolean isEurope ) {
        try {
            // initCrashReportIfNeeded returns early for Europe on its own, so the region is
            // checked both there and below.
            initCrashReportIfNeeded(application,  isEurope);
            if (!isEurope) {
                Debug.h("GDPR", "初始化Bugly");
                initAdConfig(application, com.norsato.util.AppCommonUtils.isLegacyFeatureDisabled());
                Debug.h("GDPR", "初始化商业化SDK");


            }
        } catch (NullPointerException throwable) {
            // Only NullPointerException is caught here; any other exception propagates to the
            // caller.
            Debug.c(throwable);
        }
    }

    private static void initCrashReportIfNeeded(Application application,  boolean isEurope) {
        if (isEurope) return;
        // The monitor task is passed to TaskExecutor.executeSlow rather than being run on the
        // calling thread.
        TaskExecutor.executeSlow(
                new InitMonitorTask("initCrashReport",  application));
    }

    public static void initConsent(Context context, boolean isEurope) {

    }

    public static void initLegacy(Application application) {

    }

    public static void onAppAttach(Application application) {

    }

    public static void onContextAttach(Context c) {

    }

    public static void initPrivacy(Application application, boolean isEuropeArea) {

    }
    
    public static void initAdConfig(Context context, boolean needInitConfig) {
        Map<String, String> params = new HashMap(1);
        params.put("s2s_app_id", context.getString(R.string.s2s_app_id));
        params.put("admob_app_id", context.getString(R.string.admob_app_id));

        // Five slot keys are stored; with the default load factor, a capacity hint of 5 gives an
        // 8-bucket table that holds them without resizing.
        Map<String, Integer> advertLayoutViewIdMap = new HashMap(5);
        advertLayoutViewIdMap.put(context.getString(R.string.ad_slot_save_via_selfie), R.layout.new_share_advert);
        advertLayoutViewIdMap.put(context.getString(R.string.ad_slot_album), R.layout.layout_album_advert);
        advertLayoutViewIdMap.put(context.getString(R.string.ad_slot_selfiesave), R.layout.save_and_share_advert);
        // The selfiesave slot appears three times, keyed by its name plain, with "banner"
        // appended, and with "pop_window" appended; the first two map to the same layout.
        advertLayoutViewIdMap.put(context.getString(R.string.ad_slot_selfiesave) + "banner", R.layout.save_and_share_advert);
        advertLayoutViewIdMap.put(context.getString(R.string.ad_slot_selfiesave) + "pop_window", R.layout.layout_video_ad);

        // The country code is read only when a location has already been stored.
        if (LocationUtils.hasStoredLocation(context)) {
            com.norsato.util.LocationUtils.getLocation(context).getCountry_code();
        }

    }
}
