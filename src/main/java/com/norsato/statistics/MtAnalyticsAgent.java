/*
 * Main event entry point. Most public methods return first for users that EuroAreaChecker places
 * in the euro area, then when the enabled flag is off or the names are empty. They then build a
 * Bundle from the event's parameters plus the session id and the cached A/B summary from
 * ABTestUtils, and pass it to FirebaseAnalyticsAgent under the event name with _bd appended.
 * Map-based calls go through logEventWithParams, which falls back to logEvent for a null map.
 * logEventSimple, logEventPair and logEventWithContext chain down into it. The sessionId field is
 * package state written by SessionIdHolder.
 */
package com.norsato.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppPrefs;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类
 */
public class MtAnalyticsAgent {

    public static final String TAG = "MTAnalyticsAgent";

    public static final String NEW_USER_PREFIX = "NT";
    public final static String ONLINE_PREFIX = "OL";
    /**
     * Events whose names start with this prefix can reach logDebug but are never forwarded to
     * FirebaseAnalyticsAgent.
     */
    private static final String AD_EVENT_PREFIX = "ad_";

    /**
     * 事件附带的sessionId
     */
    static String sessionId;
    /**
     * Gate for the logging methods: while it is false they return before building any Bundle.
     */
    private static boolean enabled = false;

    /**
     * Used only by fillBundle, to recognise save events and fill their bundles.
     */
    private static BeautyStatisticsParams bundleHelper = new BeautyStatisticsParams();

    /**
     * Skipped for euro-area users. Otherwise it queues a CountryLocationTask named setAdId on
     * TaskExecutor, so the lookup and AppPrefs.setAdid run inside the task rather than in the
     * caller.
     */
    private static void loadAdId(Context context) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        TaskExecutor.executeFast(new CountryLocationTask("setAdId", context));
    }


    public static void setup(final Application application) {
    }

    public static void setupContext(Context context) {
    }

    public static void setupPair(Context context, String key, String value) {
    }

    /**
     * The checks run in this order: euro area, enabled flag and empty name, the optional logDebug,
     * then the ad_ prefix. Because of that order, ad_ events can still reach the debug log.
     */
    public static void logEvent(String eventName) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            logDebug(eventName, null);
        }
        if (eventName.startsWith(AD_EVENT_PREFIX)) {
            return;
        }

        // params stays null when there is neither a session id nor an A/B summary. For example,
        // event open with summary abc and no session id is sent as open_bd with only
        // meepo_abcode=abc.
        Bundle params;
        if (!TextUtils.isEmpty(sessionId)) {
            params = new Bundle();
            params.putString("sessionid", sessionId);
        } else {
            params = null;
        }
        String code = ABTestUtils.getCachedSummary(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(code)) {
            if (params == null) {
                params = new Bundle();
            }
            params.putString("meepo_abcode", code);
        }
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), eventName + "_bd", params);
    }

    public static void logPageStart(String s) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Only a debug line is written for page starts. Any Throwable from the feature check or
        // logDebug is caught and passed to Debug.c, so page callbacks cannot fail here.
        try {
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                logDebug("page:" + s + " start", null);
            }
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    /**
     * Same as logPageStart, with stop in the debug text.
     */
    public static void logPageStop(String s) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                logDebug("page:" + s + " stop", null);
            }
        } catch (Throwable t) {
            Debug.c(t);
        }
    }

    public static void clear() {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
    }


    public static void logEvent(String eventName, Map<String, String> params) {
        logEventWithParams(eventName, params);
    }

    /**
     * A null map defers to logEvent, so the session and A/B fields are added on both paths. All
     * work after the first checks is wrapped in a catch for Throwable that hands errors to Debug.c
     * instead of throwing.
     */
    public static void logEventWithParams(String eventName, Map<String, String> params) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            if (null == params) {
                logEvent(eventName);
                return;
            }
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                logDebug(eventName, params);
            }
            if (eventName.startsWith(AD_EVENT_PREFIX)) {
                return;
            }
            // fillBundle runs first, so a sessionid or meepo_abcode entry in the caller's map is
            // overwritten by the values set after it.
            Bundle bundle = new Bundle();
            fillBundle(bundle, eventName, params);
            if (!TextUtils.isEmpty(sessionId)) {
                bundle.putString("sessionid", sessionId);
            }
            String code = ABTestUtils.getCachedSummary(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(code)) {
                bundle.putString("meepo_abcode", code);
            }
            FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), eventName + "_bd", bundle);

        } catch (Throwable e) {
            Debug.c(e);
        }

    }

    public static void logEventKeyValue(String event, String key, String value) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        // Event, key and value must all be non-empty. Unlike logEvent, the logDebug call here is
        // unconditional and comes before the ad_ check.
        if (!enabled || TextUtils.isEmpty(event) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put(key, value);
        logDebug(event, map);
        if (event.startsWith(AD_EVENT_PREFIX)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (!TextUtils.isEmpty(sessionId)) {
            bundle.putString("sessionid", sessionId);
        }
        String code = ABTestUtils.getCachedSummary(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(code)) {
            bundle.putString("meepo_abcode", code);
        }
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), event + "_bd", bundle);
    }


    public static String getSessionId() {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return null;
        }
        if (!enabled) {
            return null;
        }
        return null;
    }


    static void recordCount(String s, int i) {

    }

    public static void recordPair(String s, String s2) {

    }

    public static void resume() {

    }

    /**
     * Passes one line per value to Debug.h: values a and b for event e and key k give e:k-a and
     * e:k-b. Nothing is forwarded to FirebaseAnalyticsAgent.
     */
    public static void logEventValues(String event, String key, String[] values) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (!enabled || TextUtils.isEmpty(event) || TextUtils.isEmpty(key) || values == null || values.length == 0) {
            return;
        }
        for (String value : values) {
            Debug.h(TAG, event + ":" + key + "-" + value);
        }
    }

    /**
     * Codes 1 to 6 map to the category names and are sent under 主题类型; for example, c = 3 sends 食物.
     * Any other code leaves keyValue null, so nothing is logged. The enabled and name checks
     * happen in logEventKeyValue.
     */
    public static void logThemeEvent(String eventName, int c) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        String keyValue = null;
        switch (c) {
            case 1:
                keyValue = "宠物";
                break;
            case 2:
                keyValue = "建筑风景";
                break;
            case 3:
                keyValue = "食物";
                break;
            case 4:
                keyValue = "自然风景";
                break;
            case 5:
                keyValue = "人像";
                break;
            case 6:
                keyValue = "其他静物";
                break;
        }
        if (!TextUtils.isEmpty(keyValue)) {
            logEventKeyValue(eventName, "主题类型", keyValue);
        }
    }

    /**
     * Goes through logItemEvent, so productId, sCate and goodsType are sent under ID, Item and
     * Source.
     */
    public static void logIapSuccess(String productId, String sCate, String goodsType) {
        logItemEvent("iap_success", productId, sCate, goodsType);
    }

    public static void flush() {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
    }

    /**
     * For save events that bundleHelper recognises, selfiesave, selfietakepic and beautifysave
     * each use their own BeautyStatisticsParams filler, and any other recognised name leaves the
     * bundle empty. All other events copy every map entry as a string.
     */
    private static void fillBundle(Bundle bundle, String eventName, Map<String, String> paramters) {
        if (bundleHelper.isSaveAction(eventName)) {
            if ("selfiesave".equals(eventName)) {
                bundleHelper.putBeautyParams(bundle, paramters);
            } else if ("selfietakepic".equals(eventName)) {
                bundleHelper.putSimpleParams(bundle, paramters);
            } else if ("beautifysave".equals(eventName)) {
                bundleHelper.putMakeupParams(bundle, paramters);
            }
        } else {
            for (Map.Entry<String, String> entry : paramters.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Returns early for a null context, a null map, the disabled flag or an empty event. Camera
     * startup test users send even an empty map down the Bundle path. For other users an empty map
     * becomes null, so logEventWithParams falls back to logEvent.
     */
    public static void logEventWithContext(Context context, String event, Map<String, String> params) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        if (context == null || params == null || !enabled || TextUtils.isEmpty(event)) {
            return;
        }
        if (AppPrefs.isCameraStartupTestUser(context)) {
            logEventWithParams(event, params);
        } else {
            if (!params.isEmpty()) {
                logEventWithParams(event, params);
            } else {
                logEventWithParams(event, null);
            }
        }
    }

    /**
     * The pair is added only when both key and value are non-empty. Otherwise an empty map goes
     * on, which logEventWithContext sends as a plain event for users who are not test users.
     */
    public static void logEventPair(Context context, String eventId, String key, String value) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        logEventWithContext(context, eventId, map);
    }



    /**
     * Equivalent to logEventPair with no key or value.
     */
    public static void logEventSimple(Context context, String eventId) {
        if (EuroAreaChecker.isEuroArea(context)) {
            return;
        }
        logEventPair(context, eventId, null, null);
    }

    /**
     * Passes event:map to Debug.h under TAG when parameters exist, and the bare event name
     * otherwise.
     */
    public static void logDebug(String event, Map<String, String> parameters) {
        if (EuroAreaChecker.isEuroArea(BaseApplication.getApplication())) {
            return;
        }
        if (parameters != null) {
            Debug.h(TAG, event + ":" + parameters);
        } else {
            Debug.h(TAG, event);
        }
    }

    /**
     * id is stored under ID, sCate under Item and item under Source. Null arguments stay in the
     * map as null values and follow the logEventWithParams path.
     */
    public static void logItemEvent(String event, String id, String sCate, String item) {
        Map<String, String> map = new HashMap<>(3);
        map.put("ID", id);
        map.put("Item", sCate);
        map.put("Source", item);
        MtAnalyticsAgent.logEventWithParams(event, map);
    }

    /**
     * Hidden groups are never reported. Types 0 to 3 map to ar_search, hot, new and my, and any
     * other type is sent as its number, so type 7 is sent as 7. isBeautyCameraAr selects the
     * beauty_ar_ event name.
     */
    public static void logArGroupShow(int type, boolean isBeautyCameraAr, boolean isHiddenGroup) {
        if (isHiddenGroup) {
            return;
        }
        String arGroupType = null;
        switch (type) {
            case 0:
                arGroupType = "ar_search";
                break;
            case 1:
                arGroupType = "hot";
                break;
            case 2:
                arGroupType = "new";
                break;
            case 3:
                arGroupType = "my";
                break;
            default:
                arGroupType = String.valueOf(type);
                break;

        }
        logEventKeyValue(isBeautyCameraAr ? "beauty_ar_groupshow" : "ar_groupshow", "ar_group", arGroupType);
    }

    /** An event with one key/value parameter (the name FilterStatistics uses). */
    public static void logEventWithParam(String event, String key, String value) {
        logEventKeyValue(event, key, value);
    }
}
