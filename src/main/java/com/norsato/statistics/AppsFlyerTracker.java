/*
 * Sends analytics events only after a region check, a static `enabled` flag and a legacy-feature
 * flag have all passed. `trackEvent` and the two photo-save counters both lead into
 * `trackEventWithParams`, which logs the event name and values to the debug log. Each save counter
 * keeps a `CacheInfo` record (start time, count, analytics flag) as JSON in AppPrefs. It adds one
 * per save and fires a single event once the count reaches 3 inside its time window.
 */
package com.norsato.statistics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.data.CacheInfo;

import app.config.AppPrefs;

import java.util.Map;

public class AppsFlyerTracker {
    /**
     * Checked by `trackPhotoSaveWeekly`, `trackPhotoSaveDaily` and `trackEventWithParams`; while
     * it is false, each of them returns at that check.
     */
    private static boolean enabled = false;

    @SuppressLint("HardwareIds")
    public static void initialize(Application application) {
    }

    public static void trackEvent(Context context, String eventName) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        // Passes null values. `trackEventWithParams` repeats the region check and adds the
        // `enabled` and legacy-flag checks.
        trackEventWithParams(context, eventName, null);
    }


    /**
     * 7天内保存3次
     */
    public static void trackPhotoSaveWeekly(Context context) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        if (!enabled) {
            return;
        }

        // An empty string or JSON that fails to parse into `CacheInfo` starts a fresh record at
        // count 1, stamped with the current time.
        String cache = AppPrefs.getActiveUserSaveCache(context);
        CacheInfo cacheInfo;
        if (TextUtils.isEmpty(cache)) {
            //new
            cacheInfo = new CacheInfo();
            cacheInfo.cacheTime = System.currentTimeMillis();
            cacheInfo.count = 1;
            cacheInfo.analytics = false;
        } else {
            cacheInfo = (CacheInfo) com.renvozo.webview.utils.JsonHelper.fromJson(cache, CacheInfo.class);
            if (cacheInfo == null) {
                cacheInfo = new CacheInfo();
                cacheInfo.cacheTime = System.currentTimeMillis();
                cacheInfo.count = 1;
                cacheInfo.analytics = false;
            } else {
                // `cacheTime` is kept from the first save, so the window is measured from the
                // record's start, not from the latest save.
                cacheInfo.count = cacheInfo.count + 1;
            }
        }

        //7天
        long oneWeek = 7 * 24 * 60 * 60 * 1000L;

        //一周
        boolean inOneWeek = System.currentTimeMillis() - cacheInfo.cacheTime <= oneWeek;

        // Example: the first save is at day 0 and the third at day 8. Eight days is more than
        // 604800000 ms, so the record restarts at count 1 and no event fires.
        if (!inOneWeek) {
            cacheInfo = new CacheInfo();
            cacheInfo.cacheTime = System.currentTimeMillis();
            cacheInfo.count = 1;
            cacheInfo.analytics = false;
        } else {
            // The analytics flag limits the event to once per record. A fourth or later save in
            // the same window only raises the count.
            if (cacheInfo.count >= 3 && !cacheInfo.analytics) {
                trackEvent(context, "photo save 3 times_7days");
                cacheInfo.analytics = true;
            }
        }

        // The record is written back on every call that gets this far, including after a reset.
        // The Facebook event is logged on each such save.
        AppPrefs.setActiveUserSaveCache(context, cacheInfo);
        FacebookAnalyticsAgent.logEvent2(context, "fb_photo_save");
    }

    /**
     * 只在安装一天
     */
    public static void trackPhotoSaveDaily(Context context) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (context == null) return;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    // Despite the variable name, this is the first-install time, so the window
                    // below is the first 24 hours after install.
                    long lastUpdate = packageInfo.firstInstallTime;
                    //一天的时间
                    long oneDay = 24 * 60 * 60 * 1000L;
                    //一天
                    boolean oneDayActive = System.currentTimeMillis() - lastUpdate <= oneDay;
                    // After the first day, calls read and write nothing.
                    if (oneDayActive) {
                        //1天内保存次数记录
                        String cache = AppPrefs.getActiveUser1DaySaveCache(context);
                        CacheInfo cacheInfo;
                        // Same parse-or-create pattern as the weekly counter. There is no time
                        // reset here, so the count keeps growing for as long as the install window
                        // lasts.
                        if (TextUtils.isEmpty(cache)) {
                            //new
                            cacheInfo = new CacheInfo();
                            cacheInfo.cacheTime = System.currentTimeMillis();
                            cacheInfo.count = 1;
                            cacheInfo.analytics = false;
                        } else {
                            cacheInfo = (CacheInfo) com.renvozo.webview.utils.JsonHelper.fromJson(cache, CacheInfo.class);
                            if (cacheInfo == null) {
                                cacheInfo = new CacheInfo();
                                cacheInfo.cacheTime = System.currentTimeMillis();
                                cacheInfo.count = 1;
                                cacheInfo.analytics = false;
                            } else {
                                cacheInfo.count = cacheInfo.count + 1;
                            }
                        }

                        // Fires on the third save. Because the flag then stays true, later saves
                        // do not fire it again.
                        if (cacheInfo.count >= 3 && !cacheInfo.analytics) {
                            trackEvent(context, "photo save 3 times_1day");
                            cacheInfo.analytics = true;
                        }

                        AppPrefs.setActiveUser1DaySaveCache(context, cacheInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Catches `getPackageInfo` lookup failures and any exception from parsing or storage,
            // and prints the stack trace.
            Debug.printStackTrace(e);
        }

    }


    public static void trackEventWithParams(Context context, String eventName, Map<String, Object> eventValues) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Returns while `isLegacyFeatureDisabled` is false, so the log line is reached only when
        // it is true.
        if (!AppCommonUtils.isLegacyFeatureDisabled()) {
            return;
        }
        // Only writes a debug log line with the name and values; nothing else is sent from here.
        Debug.log("AppsFlyerController", eventName + ":" + eventValues);
    }
}
