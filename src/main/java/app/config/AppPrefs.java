/*
 * Keeps the app's persistent settings in one key-value store backed by the file SETTING_INFO and
 * exposes them through static getters and setters. Every stored value is reached through
 * getSettingsStore, which builds one BeautyPrefs on the first context it receives and hands the
 * same object to all later calls. Most accessors return a fixed fallback when the context is null
 * and otherwise read their key with a per-key default, and these defaults differ from key to key.
 * A few values live only in static fields and start over in each process. Some answers combine a
 * stored flag with checks from other classes, and the methods near the end are alternate names
 * that forward to the typed accessors.
 */
package app.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.common.SpManager;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.core.realtimesegment.MTRealtimeSegmentGPU;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.renvozo.webview.utils.GsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.data.CacheInfo;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The constructor only forwards the context and file name to SpManager. Every accessor below is
 * static and works on the object from getSettingsStore, never on an AppPrefs instance, so building
 * an AppPrefs does not change what those accessors read or write.
 */
public class AppPrefs                                                             extends SpManager {

    public AppPrefs(Context context, String fileName) {                   super(context, fileName);
    }

    /**
     * File name passed to BeautyPrefs when getSettingsStore first builds the store. Changing it
     * points every accessor at a different file, and values already saved under the old name are
     * then no longer read.
     */
    public final static String settingInfoName = "SETTING_INFO";

    public final static String serviceApiKey = "YOUR_API_KEY";

    public final static String serviceApiSecret = "YOUR_API_SECRET";

    public final static String onlineVersionKey = "KEY_ONLINE_VERSION";
    /**
     * Read with default 1 by getOnlineDeviceLevel, and through it by getAppChannel, so an unset
     * level and a stored 1 look the same to callers.
     */
    private final static String onlineDeviceLevelKey = "ONLINE_DEVICE_LEVEL";

    /**
     * shouldResetOnlineData reads this key with default true, so the flag counts as set until
     * setNeedResetOnlineData(ctx, false) writes a value.
     */
    private final static String needResetOnlineDataKey = "NEED_RESET_ONLINE_DATA";

    public final static String lastPushResIdKey = "LAST_PUSH_RES_ID";

    private static String dfpSwitchOpenKey = "IS_DFP_SWITCH_OPEN";

    public final static String unifiedPushTokenKey = "UNIFIED_PUSH_TOKEN";

    private static String iapManagementOpenKey = "IS_IAP_MANAGEMENT_OPEN";

    public final static String gcmTokenKey = "GCM_TOKEN";

    public static final int STATUS_ZERO = 0;
    private final static String cameraStartupKey = "IS_CAMERA_STARTUP";
    public final static int STATUS_ONE = 1;
    private final static String firstTimeShowHomeKey = "FIRST_TIME_SHOW_HOME";
    public final static int STATUS_TWO = 2;
    /**
     * STATUS_ONE_ALT and STATUS_TWO_ALT hold the same numbers as STATUS_ONE and STATUS_TWO (1 and
     * 2), so a comparison against either name matches the same stored values.
     */
    public final static int STATUS_ONE_ALT = 1;
    public final static int STATUS_TWO_ALT = 2;
    public final static String saveAndBackKey = "SAVE_AND_BACK";

    private final static String cameraStartupTestUserKey = "IS_CAMERA_STARTUP_TEST_USER";

    public final static String saveAndShareKey = "SAVE_AND_SHARE";
    private final static String firstShowHomeKey = "IS_FIRST_SHOW_HOME";

    public final static String locationBeanKey = "LOCATION_BEAN";

    public final static String filterTestNewUserKey = "IS_FILTER_TEST_NEW_USER";

    public final static String locationTypeKey = "LOCATION_TYPE";

    public final static String filterTestJudgedKey = "IS_FILTER_TEST_JUDGED";

    public final static String skinColourKey = "SKIN_COLOUR";

    public final static String filterTestValidUserKey = "IS_FILTER_TEST_VALID_USER";
    /**
     * Used as a prefix rather than a whole key: markReenterTest and isReenterTestDone append an
     * A/B code to it, which gives one boolean entry per code in the store.
     */
    public final static String reenterTestKey = "KEY_REROPT_OF_ENTER_TEST";

    public final static String settingAbCodeKey = "IS_SETTING_ABCODE";
    public final static String showHomeNewSoftwareFlagKey = "SHOW_HOME_NEW_SOFTWARE_FLAG";

    public final static String startAppCountKey = "key_start_app_count";

    public final static String showHomeNewFeedbackFlagKey = "SHOW_HOME_NEW_FEEDBACK_FLAG";

    public final static String hasStatisticsInputFpsKey = "has_statistics_input_fps";

    public final static String beautyMainSimpleBeautyFlagKey = "BEAUTY_MAIN_SIMPLE_BEAUTY_FLAG";

    public final static String inputTotalFpsKey = "input_total_fps";

    /**
     * The single shared store for the whole process. It stays null until the first call to
     * getSettingsStore, and that synchronized method is the only place that assigns it.
     */
    private static BeautyPrefs settingsStore;

    public final static String inputTotalCountKey = "input_total_count";

    private final static String hasImageEditKey = "SP_KEY_HAS_IMAGE_EDIT";

    public final static String timeConsumingMapKey = "time_consuming_map";

    private final static String makeupUpdateStringKey = "MAKEUP_UPDATE_STRING";

    private final static String hasFeedbackEditKey = "SP_KEY_HAS_FEEDBACK_EDIT";

    private final static String praiseSwitchKey = "SP_KEY_PRAISE_SWITCH";

    public final static String hasStatisticsOutputFpsKey = "has_statistics_output_fps";

    public final static String outputTotalFpsKey = "output_total_fps";

    private final static String firstRunTimeKey = "FIRST_RUN_TIME";

    public final static String outputTotalCountKey = "output_total_count";

    private final static String hasTrack3LoyalAchievedKey = "HAS_TRACK_3LOYAL_ACHIEVED";

    public final static String timeConsumingMapOutKey = "time_consuming_map_out";

    private final static String simKey = "SP_KEY_SIM";

    public final static String deviceInfoKey = "key_device_info";
    private final static String movieBlurRedKey = "MOVIE_BLUR_RED";

    public final static String activeUserStartupCacheKey = "KEY_ACTIVE_USER_STARTUP_CACHE";
    private final static String beautyActivityGuideTipsTimesKey = "BEAUTY_ACTIVITY_GUIDE_TIPS_TIMES";

    public final static String activeUserSaveCacheKey = "KEY_ACTIVE_USER_SAVE_CACHE";
    private final static String waterMarkGuideClickTipsKey = "WATER_MARK_GUIDE_CLICK_TIPS";

    public final static String activeUser1DaySaveCacheKey = "KEY_1DAY_ACTIVE_USER_SAVE_CACHE";
    private static final String permissionTipKey = "PERMISSION_TIP";

    public static final String showHomeTimesKey = "KEY_SHOW_HOME_TIMES";
    private static String showBeautyTipKey = "SHOW_BEAUTY_TIP";

    public final static String purchaseTimesKey = "KEY_PURCHASE_TIMES";
    public final static String homeDurationKey = "KEY_HOME_DURATION";
    private static String needCollectDataKey = "IS_NEED_COLLECT_DATA";
    public static final String printFaceInfosKey = "KEY_PRINT_FACEINFOS";

    private static String collectDataSwitchOpenKey = "IS_COLLECT_DATA_SWITCH_OPEN";

    private final static String rewardedVideoFilterThemesKey = "REWARDED_VIDEO_FILTERTHEMES";

    public final static String arDownloadKey = "KEY_AR_DOWNLOAD";
    public static final String firstLaunchTimeStampKey = "FIRST_LAUNCH_TIME_STAMP";

    private final static String rewardedVideoArsKey = "REWARDED_VIDEO_ARS";

    public static final String passThreeDayTimeKey = "KEY_PASS_THREE_DAY_TIME";

    private static final String timeLastAnalyticsAlbumKey = "time_last_analytics_album";
    public final static String showDesktopRedPushKey = "KEY_SHOW_DESKTOP_RED_PUSH";

    private final static String rewardedVideoMovieBlurListKey = "REWARDED_VIDEO_MOVIE_BLUR_LIST";

    public final static String startIconRedKey = "KEY_START_ICON_RED";
    public final static String userSelectNoEuroAreaKey = "USER_SELECT_NO_EURO_AREA";

    /**
     * cachedString, cachedInt, testMode and the cachedFlag fields are only ever assigned in memory
     * and never written to the store. Each new process therefore starts with null, 0 or false,
     * whatever an earlier run set.
     */
    private static String cachedString;
    public static boolean testMode;

    private static int cachedInt;

    public final static String noSupportArCoreKey = "NO_SUPPORT_AR_CORE";

    public final static String restorePurchaseDateUploadedKey = "KEY_RESTORE_PURCHASE_DATE_UPLOADED";

    public final static String needRefreshMakeupListKey = "NEED_REFRESH_MAKEUP_LIST";

    public final static String purchaseInfoCollectedKey = "PURCHASE_INFO_COLLECTED";
    private static String hasPreviewKey = "KEY_HAS_PREVIEW";

    private static String iapPromotionsPurchaseKey = "IS_IAP_PROMOTIONS_PURCHASE";
    private static String adidKey = "ADID";

    /**
     * isAnyCachedFlag reads only the Na and Ma flags. The Oa flag is reached only through
     * setOaFlag and hasCachedFlagOa.
     */
    private static boolean cachedFlagNa;
    private static boolean cachedFlagOa;
    private static boolean cachedFlagMa;

    private final static String cameraAdOptTypeKey = "CAMERA_AD_OPT_TYPE";
    private final static String showBetaTipsKey = "KEY_SHOW_BETA_TIPS";
    private static final String agreeUserProtocolKey = "AGREE_USER_PROTOCOL";
    public final static String pushStateKey = "PUSH_STATE";
    private static final String agreeGdprProtocolKey = "AGREE_GDPR_PROTOCOL";
    public final static String pushTimeSaveKey = "PUSH_TIME_SAVE";
    private final static String promotionsAvailableKey = "PROMOTIONS_AVAILABLE";
    public final static String languagesGradeKey = "LANGUAGES_GRADE";
    private final static String promotionsFunSwitchKey = "PROMOTIONS_FUN_SWITCH";
    private final static String promotionsRedPointVisibilityKey = "PROMOTIONS_RED_POINT_VISIBILITY";
    private static final String promotionsMoreTestGeneratedKey = "PROMOTIONS_MORE_TEST_GENERATED";
    private final static String promotionsFunLogEventTimeKey = "PROMOTIONS_FUN_LOG_EVENT_TIME";
    private final static String settingLocationBeanKey = "KEY_SETTING_LOCATION_BEAN";
    public final static String isNewUserKey = "IS_NEW_USER";
    /**
     * Holds the current version code. setVersionCode first copies the old value into
     * lastVersionCodeKey and then overwrites this one, so the pair always describes the two most
     * recent calls.
     */
    private static final String versionCodeKey = "versioncode";
    private final static String lastVersionCodeKey = "LAST_VERSION_CODE";
    /**
     * Read by shouldResetOnlineData. getInstallVersionCode returns 0 when this key was never
     * written, and 0 is below the 6740 threshold used there.
     */
    private final static String installVersionCodeKey = "KEY_INSTALL_VERSION_CODE";
    private static final String newVersionFirstRunKey = "NEW_VERSION_FIRST_RUN";
    private static final String updateVersionFirstRunKey = "UPDATE_VERSION_FIRST_RUN";
    private final static String hasShowFunctionKey = "HAS_SHOW_FUNCTION";
    /**
     * shouldCheckGl3Key is read with default true and set to false after the first probe. From
     * then on gl3SupportKey alone answers isGl3Supported.
     */
    private final static String shouldCheckGl3Key = "KEY_SHOULD_CHECK_GL_3";
    private final static String gl3SupportKey = "KEY_GL_3_SUPPORT";
    private final static String updateSwitchKey = "UPDATE_SWITCH";
    private final static String appsflyerLoyalUser1DayKey = "IS_APPFSLYER_LOYAL_USER_1DAY";
    private final static String appsflyerLoyalUserAchievedKey = "IS_APPSFLYER_LOYAL_USER_ACHIEVED";
    private final static String useSettingLocationKey = "KEY_USE_SETTING_LOCATION";
    private static final String permissionTipInterruptedKey = "KEY_PERMISSION_TIP_INTERRUPTED";

    /**
     * Generic boolean read with a caller-chosen default. A null context returns that default
     * without touching the store. Unlike getBooleanByKeyValid, an empty key is not filtered out
     * and is passed to the store as is.
     */
    public static boolean getBooleanByKey(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(key, defValue);
    }

    /**
     * Writes without checking the key, so an empty key reaches putInt2 unchanged. putIntIfKeyValid
     * is the variant that drops empty keys.
     */
    public static void putIntByKey(Context context, String key, int value) {
        if (context == null) {

            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putInt2(key, value);
    }

    /**
     * Saves the map as JSON text built by org.json, and getMapByKey later parses that text back
     * with Gson. A null map returns early and leaves any earlier value in place, so it cannot
     * clear the entry. A null context is handled inside putStringByKey, which then writes nothing.
     */
    public static <K, V> void putMapByKey(Context context, String key, Map<K, V> map) {
        if (map == null) {
            return;
        }
        // The saved value is the string form of the JSONObject. For example, a map from "a" to 1
        // is stored as {"a":1}.
        JSONObject myJSONObject = new JSONObject(map);
        String base64St = myJSONObject.toString();
        putStringByKey(context, key, base64St);
    }

    public static void putStringByKey(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putString2(key, value);
    }

    /**
     * Returns a new empty HashMap when the key is missing, when the stored text is empty, or when
     * the context is null, because getString2 returns "" in that case. Callers therefore get no
     * null from those paths. Non-empty text is parsed by Gson into the type that MapTypeToken
     * supplies.
     */
    public static <K, V> Map<K, V> getMapByKey(Context context, String key) {
        String base64St = AppPrefs.getString2(context, key, "");
        if (!TextUtils.isEmpty(base64St)) {
            return GsonUtils.getGson().fromJson(base64St, new MapTypeToken().getType());
        }

        // Built new on every call, so changes to the returned map are not saved until it is passed
        // back to putMapByKey or putFpsMap.
        return new HashMap(16);
    }

    /**
     * Stricter than putIntByKey: a null or empty key is dropped here as well as a null context.
     */
    public static void putFloatByKey(Context context, String key, float value) {
        if (context == null) {

            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putFloat2(key, value);
    }

    /**
     * A missing key and a null context both give 0, so a stored 0 cannot be told apart from an
     * unset value.
     */
    public static int getIntByKey(Context context, String key) {
        if (context == null) {
            return 0;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getInt3(key, 0);
    }

    public static long getLongByKey(Context context, String key) {
        if (context == null) {
            return 0L;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getLong3(key, 0L);
    }

    /**
     * A null context returns "" rather than defValue, and defValue applies only to a key missing
     * from the store. getMapByKey depends on that "" to fall back to an empty map.
     */
    public static String getString2(Context context, String key, String defValue) {
        if (context == null) {
            return "";
        }

        SpManager settings = getSettingsStore(context);
        return settings.getString3(key, defValue);
    }

    public static float getFloatByKey(Context context, String key) {
        if (context == null) {

            return 0.0f;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getFloat3(key, 0.0f);
    }

    /**
     * Skips the empty-key check that putBooleanByKey makes, so any key, "" included, is written to
     * the store.
     */
    public static void putBooleanByKeyNoCheck(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(key, value);
    }

    public static void putLongByKey(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putLong2(key, value);
    }

    /**
     * Stores a count under hasImageEditKey. getImageEditCount reads it back and gives 0 when it
     * was never set.
     */
    public static void setHasImageEditCount(Context context, int count) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putInt2(hasImageEditKey, count);
    }

    public static void setNewUser(Context context, boolean isNew) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(isNewUserKey, isNew);
    }

    public static void setMakeupUpdateString(Context context, String value) {
        if (context == null) return;
        getSettingsStore(context).putString2(makeupUpdateStringKey, value);
    }

    public static void setHasFeedbackEdit(Context context, boolean hasEdit) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(hasFeedbackEditKey, hasEdit);
    }

    /**
     * The order of steps matters: the old code is read and saved as the last version before the
     * new one is written. For example, with 120 stored, setVersionCode(ctx, 121) leaves last = 120
     * and current = 121. Calling it again with 121 makes last = 121 too. On a first run, last
     * becomes 0.
     */
    public static void setVersionCode(Context context, int versionCode) {
        if (context == null) return;
        setLastVersionCode(context, getVersionCode(context));
        getSettingsStore(context).putInt2(versionCodeKey, versionCode);
    }

    /**
     * setVersionCode calls this too. Calling it directly afterwards overwrites the value that
     * setVersionCode just shifted into place.
     */
    public static void setLastVersionCode(Context context, int versionCode) {
        if (context == null) return;
        getSettingsStore(context).putInt2(lastVersionCodeKey, versionCode);
    }

    /**
     * Feeds shouldResetOnlineData, which compares the stored value against 6740.
     */
    public static void setInstallVersionCode(Context context, int versionCode) {
        if (context == null) return;
        getSettingsStore(context).putInt2(installVersionCodeKey, versionCode);
    }

    /**
     * Until this value is written, getFirstRunTime falls back to the current time, so each call
     * returns a different value.
     */
    public static void setFirstRunTime(Context context, long timeMillis) {
        if (context == null) return;
        getSettingsStore(context).putLong2(firstRunTimeKey, timeMillis);
    }

    public static void setShowHomeTimes(Context context, int showHomeTimes) {
        if (context == null) return;
        getSettingsStore(context).putInt2(showHomeTimesKey, showHomeTimes);
    }

    public static void setHasShowFunction(Context context, boolean hasShow) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(hasShowFunctionKey, hasShow);
    }

    public static void setUpdateSwitch(Context context, boolean value) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(updateSwitchKey, value);
    }

    public static void setFirstShowHome(Context context, boolean hasShow) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(firstShowHomeKey, hasShow);
    }

    public static void setFirstTimeShowHome(Context context, boolean hasShow) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(firstTimeShowHomeKey, hasShow);
    }

    public static void setCameraStartup(Context context, boolean isStartup) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(cameraStartupKey, isStartup);
    }

    public static void setCameraStartupTestUser(Context context, boolean isTestUser) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(cameraStartupTestUserKey, isTestUser);
    }

    public static void setAppsflyerLoyalUser1Day(Context context, boolean isOneDayUser) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(appsflyerLoyalUser1DayKey, isOneDayUser);
    }

    /**
     * Kept in memory only. isTestMode reads the same static field, and the field is false again in
     * every new process.
     */
    public static void setTestMode(boolean mode) {
        AppPrefs.testMode = mode;
    }

    public static void setAppsflyerLoyalUserAchieved(Context context, boolean loyalUserAchieved) {
        if (context == null) return;

        getSettingsStore(context).putBoolean2(appsflyerLoyalUserAchievedKey, loyalUserAchieved);
    }

    /**
     * Takes its context from BaseApplication.getApplication() instead of a parameter. If the
     * shared store has not been built yet, that is the context used to build it. Example: code
     * "15" sets the entry KEY_REROPT_OF_ENTER_TEST15 to true.
     */
    public static void markReenterTest(String key) {
        SpManager settings = getSettingsStore(BaseApplication.getApplication());

        settings.putBoolean2(reenterTestKey + key, true);
    }

    /**
     * False until markReenterTest has run for the same code string. Codes are joined to the prefix
     * as text, so "15" and "015" are separate entries.
     */
    public static boolean isReenterTestDone(String key) {
        SpManager settings = getSettingsStore(BaseApplication.getApplication());

        return settings.getBoolean2(reenterTestKey + key, false);
    }

    public static boolean isTestMode() {
        return AppPrefs.testMode;
    }

    // The GL3 check runs only once; its result is cached in the preferences.
    public synchronized static boolean isGl3Supported(Context context) {
        // A null context returns false before the probe runs, so neither flag is written in that
        // case.
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        // A fresh install or a cleared store has no entry, and the default of true makes the probe
        // run once.
        boolean shouldCheck = settings.getBoolean2(shouldCheckGl3Key, true);
        if (shouldCheck) {
            boolean gl3Support;
            // At JELLY_BEAN_MR2 (API 18) or below, the native check is never called and false is
            // stored as the result.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                gl3Support = false;
            } else {
                gl3Support = MTRealtimeSegmentGPU.checkGL3Support();
            }
            // Both writes happen inside the class-level lock, so two threads cannot run the probe
            // at the same time. The result is stored before the check flag is cleared, so a later
            // reader never sees the flag cleared without a result.
            getSettingsStore(context).putBoolean2(gl3SupportKey, gl3Support);
            getSettingsStore(context).putBoolean2(shouldCheckGl3Key, false);
        }
        // Returns the stored result rather than the local variable, so the first call and every
        // later call answer through the same read.
        return getSettingsStore(context).getBoolean2(gl3SupportKey, false);
    }

    /**
     * Returns true for any context, null included, and never reads the store.
     */
    public static boolean isOpenBackLoadAd(Context context) {
        return true;
    }

    public static boolean isUpdateSwitch(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(updateSwitchKey, false);
    }

    public static boolean isAppsflyerLoyalUser1Day(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(appsflyerLoyalUser1DayKey, false);
    }

    public static boolean isCameraStartupTestUser(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(cameraStartupTestUserKey, false);
    }

    public static boolean isCameraStartup(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(cameraStartupKey, false);
    }

    public static boolean isAgreeUserProtocol(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(agreeUserProtocolKey, false);
    }

    /**
     * An unset value counts as agreed (default true), unlike isAgreeUserProtocol, whose default is
     * false. A null context still returns false.
     */
    public static boolean isAgreeGdprProtocol(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(agreeGdprProtocolKey, true);
    }

    public static void setOaFlag(boolean flagOa) {
        AppPrefs.cachedFlagOa = flagOa;
    }

    public static boolean hasCachedFlagOa() {
        return cachedFlagOa;
    }

    /**
     * Reads with default true until setFirstShowHome writes a value. isFirstTimeShowHome uses a
     * separate key with default false, and neither method reads or writes the other's key.
     */
    public static boolean isFirstShowHome(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(firstShowHomeKey, true);
    }

    public static boolean isFirstTimeShowHome(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(firstTimeShowHomeKey, false);
    }

    public static int getVersionCode(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getInt3(versionCodeKey, 0);
    }

    public static int getShowHomeTimes(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getInt3(showHomeTimesKey, 0);
    }

    public static boolean hasShowFunction(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(hasShowFunctionKey, false);
    }

    /**
     * True while nothing has been written. isNewVersionFirstRun writes to the same key.
     */
    public static boolean hasNewVersionFirstRun(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(newVersionFirstRunKey, true);
    }

    /**
     * Writes flag to the same key that hasNewVersionFirstRun reads and returns whatever
     * putBoolean2 reports. A null context returns false and writes nothing.
     */
    public static boolean isNewVersionFirstRun(Context context, boolean flag) {
        if (context == null) return false;
        return getSettingsStore(context).putBoolean2(newVersionFirstRunKey, flag);
    }

    public static boolean hasUpdateVersionFirstRun(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(updateVersionFirstRunKey, true);
    }

    /**
     * Writer for the key that hasUpdateVersionFirstRun reads, which defaults to true. It returns
     * putBoolean2's result, or false without writing when the context is null.
     */
    public static boolean isUpdateVersionFirstRun(Context context, boolean flag) {
        if (context == null) return false;
        return getSettingsStore(context).putBoolean2(updateVersionFirstRunKey, flag);
    }

    public static boolean isAppsflyerLoyalUserAchieved(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(appsflyerLoyalUserAchievedKey, false);
    }

    /**
     * Lazily builds one BeautyPrefs for the SETTING_INFO file and returns it on every later call.
     * Because the method is static synchronized, two first callers cannot build two instances.
     * Only the context from the very first call is kept, and later contexts are ignored.
     * isGl3Supported holds the same class lock, so its nested calls re-enter the lock here without
     * blocking.
     */
    private synchronized static SpManager getSettingsStore(Context context) {
        if (settingsStore == null) {
            settingsStore = new BeautyPrefs(context, settingInfoName);
        }
        return settingsStore;
    }

    public static boolean hasFeedbackEdit(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(hasFeedbackEditKey, false);
    }

    public static int getImageEditCount(Context context) {
        if (context == null) return 0;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getInt3(hasImageEditKey, 0);
    }

    public static boolean isShowHomeNewFeedbackFlag(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(showHomeNewFeedbackFlagKey, false);
    }

    public static void setShowHomeNewFeedbackFlag(Context context, boolean flag) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(showHomeNewFeedbackFlagKey, flag);
    }

    public static boolean isShowHomeNewSoftwareFlag(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(showHomeNewSoftwareFlagKey, false);
    }

    public static void setShowHomeNewSoftwareFlag(Context context, boolean flag) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(showHomeNewSoftwareFlagKey, flag);
    }

    public static boolean hasTrack3LoyalAchieved(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(hasTrack3LoyalAchievedKey, false);
    }

    public static void setTrack3LoyalAchieved(Context context, boolean achieved) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(hasTrack3LoyalAchievedKey, achieved);
    }

    /**
     * A null context gives null, but an unset key gives "Cream", so callers see null only when
     * they have no context.
     */
    public static String getSkinColour(Context context) {
        if (context == null) return null;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getString3(skinColourKey, "Cream");
    }

    /**
     * Negates isAgreeUserProtocol, so a null context yields true here.
     */
    public static boolean isUserProtocolNotAgreed(Context context) {
        return !isAgreeUserProtocol(context);
    }

    public static void setPraiseSwitch(Context context, boolean switchX) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(praiseSwitchKey, switchX);
    }

    public static boolean isPraiseSwitch(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(praiseSwitchKey, false);
    }

    /**
     * An empty stored string is turned into null, so an unset value and an empty one reach callers
     * as the same null.
     */
    public static String getLocationType(Context context) {
        if (context == null) return null;
        SpManager settingsStore = getSettingsStore(context);
        String locationType = settingsStore.getString3(locationTypeKey, null);
        if (TextUtils.isEmpty(locationType)) {
            return null;
        }
        return locationType;
    }

    public static String getRewardedVideoArs(Context context) {
        if (context == null) return null;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getString3(rewardedVideoArsKey, null);
    }

    public static String getRewardedVideoFilterThemes(Context context) {
        if (context == null) return null;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getString3(rewardedVideoFilterThemesKey, null);
    }

    /**
     * Defaults to true until setNewUser writes a value, so a store that has never been written
     * reports a new user. A null context gives false.
     */
    public static boolean isNewUser(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(isNewUserKey, true);
    }

    public static boolean isNeedCollectData(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(needCollectDataKey, false);
    }

    public static void setNeedCollectData(Context context, boolean needCollect) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(needCollectDataKey, needCollect);
    }

    public static long getTimeLastAnalyticsAlbum(Context context) {
        if (context == null) return 0;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getLong3(timeLastAnalyticsAlbumKey, 0);
    }


    /**
     * All four conditions must hold: a context, the beta-tips flag unset or false,
     * AppCommonUtils.isFeatureDisabled(), and not EuroAreaChecker.isEuroArea(context). The &&
     * chain stops at the first false, so the area check runs only when the earlier ones pass. Once
     * setShowBetaTips(ctx, true) is stored, this method returns false from then on.
     */
    public static boolean shouldShowBetaTips(Context context) {
        return context != null && !getSettingsStore(context).getBoolean2(showBetaTipsKey, false) &&
                AppCommonUtils.isFeatureDisabled() && !EuroAreaChecker.isEuroArea(context);
    }

    public static boolean isPrintFaceInfos(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(printFaceInfosKey, false);
    }

    public static void setPrintFaceInfos(Context context, boolean print) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(printFaceInfosKey, print);
    }

    public static boolean isSimFlag(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(simKey, false);
    }

    public static void setSimFlag(Context context, boolean sim) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(simKey, sim);
    }

    /**
     * Both a null context and an unset key give true, so the answer stays true until
     * setMovieBlurRed(ctx, false) is stored. isBlurRedDotShown forwards here.
     */
    public static boolean isMovieBlurRed(Context context) {
        if (context == null) return true;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(movieBlurRedKey, true);
    }

    public static void setMovieBlurRed(Context context, boolean movieBlurRed) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(movieBlurRedKey, movieBlurRed);
    }

    /**
     * Like isMovieBlurRed, this is true without a context and true when the key is unset. Only a
     * stored false turns it off.
     */
    public static boolean isWaterMarkGuideClickTips(Context context) {
        if (context == null) return true;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(waterMarkGuideClickTipsKey, true);
    }

    public static void setWaterMarkGuideClickTips(Context context, boolean isGuide) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(waterMarkGuideClickTipsKey, isGuide);
    }

    public static boolean isShowDesktopRedPush(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(showDesktopRedPushKey, false);
    }

    public static void setShowDesktopRedPush(Context context, boolean flag) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(showDesktopRedPushKey, flag);
    }

    public static void setShowBeautyTip(Context context, boolean show) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(showBeautyTipKey, show);
    }

    /**
     * Defaults to true in both the null-context and unset cases. setShowBeautyTip is the only
     * writer of this key here.
     */
    public static boolean isShowBeautyTip(Context context) {
        if (context == null) return true;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(showBeautyTipKey, true);
    }

    /**
     * With no stored value the default is the current time, and a null context returns the current
     * time as well. Example: unset, calls at 5000 ms and 9000 ms return 5000 and 9000. Only after
     * setFirstRunTime does the answer stay fixed.
     */
    public static long getFirstRunTime(Context context) {
        long currentTime = System.currentTimeMillis();
        if (context == null) return currentTime;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getLong3(firstRunTimeKey, currentTime);
    }

    public static boolean isStartIconRed(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(startIconRedKey, false);
    }

    public static void setStartIconRed(Context context, boolean start) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(startIconRedKey, start);
    }

    /**
     * True without a context and true when nothing is stored. setPermissionTip stores whatever
     * boolean the caller passes, and its parameter is named hasShow.
     */
    public static boolean isPermissionTip(Context context) {
        if (context == null) return true;
        return getSettingsStore(context).getBoolean2(permissionTipKey, true);
    }

    public static void setPermissionTip(Context context, boolean hasShow) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(permissionTipKey, hasShow);
    }

    /**
     * Returns 1 both when the context is null and when nothing is stored. getAppChannel forwards
     * here.
     */
    public static int getOnlineDeviceLevel(Context context) {
        if (context == null) return 1;
        return getSettingsStore(context).getInt3(onlineDeviceLevelKey, 1);
    }

    public static void setOnlineDeviceLevel(Context context, int onlineLevel) {
        if (context == null) return;
        getSettingsStore(context).putInt2(onlineDeviceLevelKey, onlineLevel);
    }

    public static String getOnlineVersion(Context context) {
        if (context == null) return null;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getString3(onlineVersionKey, null);
    }

    public static void setOnlineVersion(Context context, String onlineVersion) {
        if (context == null) return;
        getSettingsStore(context).putString2(onlineVersionKey, onlineVersion);
    }

    // Reset is needed only while the flag is set and the install predates version code 6740.
    public static boolean shouldResetOnlineData(Context context) {
        // A null context answers true, so a caller without a context is told to reset.
        if (context == null) return true;
        SpManager settingsStore = getSettingsStore(context);
        // Examples: flag unset (so true) and install version 0, then 0 < 6740 and the answer is
        // true. Flag unset and install version 6740 gives false. A stored false flag gives false
        // whatever the version.
        return settingsStore.getBoolean2(needResetOnlineDataKey, true)
                && getInstallVersionCode(context) < 6740;
    }

    public static void setNeedResetOnlineData(Context context, boolean needReset) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(needResetOnlineDataKey, needReset);
    }

    public static long getPassThreeDayTime(Context context) {
        if (context == null) return 0;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getLong3(passThreeDayTimeKey, 0);
    }

    public static void setPassThreeDayTime(Context context, long time) {
        if (context == null) return;
        getSettingsStore(context).putLong2(passThreeDayTimeKey, time);
    }

    /**
     * Has a side effect: a true answer also stores the current time, so the next true comes only
     * three days later. With nothing stored, the saved time is 0, so the first call returns true
     * and stores the current time. A call one hour later returns false.
     */
    public static boolean isThreeDaysPassed(Context context) {
        if (context == null) return false;
        long present = System.currentTimeMillis();
        // The product 3*24*60*60*1000 is computed in int as 259,200,000, which is below
        // Integer.MAX_VALUE, and is then widened to long for the addition. Example: stored
        // 1,000,000 means true from 260,200,000 ms onward.
        if (present >= getPassThreeDayTime(context) + 3 * 24 * 60 * 60 * 1000) {
            setPassThreeDayTime(context, present);
            return true;
        }
        return false;
    }

    /**
     * Read under three names: this one, useOverrideLocation and isKeyUseSettingLocation. All three
     * return the same stored flag, which defaults to false.
     */
    public static boolean isUseSettingLocation(Context context) {
        if (context == null) return false;
        SpManager settingsStore = getSettingsStore(context);
        return settingsStore.getBoolean2(useSettingLocationKey, false);
    }

    public static void setUseSettingLocation(Context context, boolean use) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(useSettingLocationKey, use);
    }

    /**
     * Uses a key separate from setLocationBean, so the two location strings never overwrite each
     * other. putLocationBackup writes through here.
     */
    public static void setSettingLocationBean(Context context, String join) {
        if (context == null) return;
        getSettingsStore(context).putString2(settingLocationBeanKey, join);
    }

    /**
     * Like getLocationBean, this turns an empty stored string into null. getOverrideLocationJson
     * forwards here.
     */
    public static String getSettingLocationBean(Context context) {
        if (context == null) return null;
        String locationBean = getSettingsStore(context).getString3(settingLocationBeanKey, null);
        if (TextUtils.isEmpty(locationBean)) {
            return null;
        }
        return locationBean;
    }

    public static boolean isRestorePurchaseDateUploaded(Context context) {
        if ((context == null)) return false;
        return getSettingsStore(context).getBoolean2(restorePurchaseDateUploadedKey, false);
    }

    public static void setRestorePurchaseDateUploaded(Context context, boolean uploaded) {
        if ((context == null)) return;
        getSettingsStore(context).putBoolean2(restorePurchaseDateUploadedKey, uploaded);
    }

    public static boolean isPurchaseInfoCollected(Context context) {
        if ((context == null)) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(purchaseInfoCollectedKey, false);
    }

    public static void setPurchaseInfoCollected(Context context, boolean yes) {
        if ((context == null)) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(purchaseInfoCollectedKey, yes);
    }

    public static void setPromotionsAvailable(Context context, boolean promotionsAvailable) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(promotionsAvailableKey, promotionsAvailable);
    }

    public static void setLanguagesGrade(Context context, int languagesGrade) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putInt2(languagesGradeKey, languagesGrade);
    }

    private static boolean hasPreview(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(hasPreviewKey, false);
    }

    /**
     * Defaults to true when unset, but a null context gives false.
     */
    public static boolean isPromotionsAvailable(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(promotionsAvailableKey, true);
    }

    public static int getLanguagesGrade(Context context) {
        if (context == null) return 0;
        SpManager settings = getSettingsStore(context);
        return settings.getInt3(languagesGradeKey, 0);
    }

    public static boolean isPromotionsFunSwitch(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(promotionsFunSwitchKey, false);
    }

    public static void setPromotionsFunSwitch(Context context, boolean promotionsFunSwitch) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(promotionsFunSwitchKey, promotionsFunSwitch);
    }

    /**
     * Defaults to true until setPromotionsRedPointVisibility writes false. A null context returns
     * false.
     */
    public static boolean isPromotionsRedPointVisible(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(promotionsRedPointVisibilityKey, true);
    }

    public static void setPromotionsRedPointVisibility(Context context, boolean visible) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(promotionsRedPointVisibilityKey, visible);
    }


    public static boolean isPromotionsMoreTestGenerated(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(promotionsMoreTestGeneratedKey, false);
    }

    public static void setPromotionsMoreTestGenerated(Context context, boolean generated) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(promotionsMoreTestGeneratedKey, generated);
    }

    /**
     * Returns -1 both when unset and when the context is null, which lets a caller tell "never
     * stored" apart from a stored 0.
     */
    public static long getPromotionsFunLogEventTime(Context context) {
        if (context == null) return -1;
        SpManager settings = getSettingsStore(context);
        return settings.getLong3(promotionsFunLogEventTimeKey, -1);
    }

    public static void setPromotionsFunLogEventTime(Context context, long time) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putLong2(promotionsFunLogEventTimeKey, time);
    }

    public static void setCachedString(String string) {
        AppPrefs.cachedString = string;
    }

    public static String getCachedString() {
        return cachedString;
    }


    public static void setCachedInt(int value) {
        AppPrefs.cachedInt = value;
    }

    public static int getCachedInt() {
        return cachedInt;
    }

    public static void setCachedFlagNa(boolean cachedFlag) {
        AppPrefs.cachedFlagNa = cachedFlag;
    }


    public static boolean isCachedFlagNa() {
        return cachedFlagNa;
    }

    public static void setCachedFlagMa(boolean cachedFlag) {
        AppPrefs.cachedFlagMa = cachedFlag;
    }

    /**
     * cachedFlagOa plays no part here. Examples: Ma false and Na true gives true, while only Oa
     * set gives false.
     */
    public static boolean isAnyCachedFlag() {
        return cachedFlagMa || cachedFlagNa;
    }

    public static boolean isDfpSwitchOpen(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(dfpSwitchOpenKey, false);
    }

    public static void setDfpSwitchOpen(Context context, boolean open) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(dfpSwitchOpenKey, open);
    }

    public static boolean isCollectDataSwitchOpen(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(collectDataSwitchOpenKey, false);
    }

    public static void setCollectDataSwitchOpen(Context context, boolean open) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(collectDataSwitchOpenKey, open);
    }

    /**
     * Needs both the stored switch and LocationUtils.isUnitedStates(context). With the switch
     * unset or false, the && skips the region check entirely, and the stored switch alone is never
     * enough.
     */
    public static boolean isIapManagementOpen(Context context) {
        if (context == null) {
            return false;
        }
        SpManager settings = getSettingsStore(context);
        boolean iapManagementOpen = settings.getBoolean2(iapManagementOpenKey, false);
        return iapManagementOpen && LocationUtils.isUnitedStates(context);
    }

    public static void setIapManagementOpen(Context context, boolean open) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(iapManagementOpenKey, open);
    }

    /**
     * Writes -1 under cameraAdOptTypeKey rather than removing the key, so a later read sees -1 and
     * not the reader's default.
     */
    public static void resetCameraAdOptType(Context context) {
        if (context == null) return;
        getSettingsStore(context).putInt2(cameraAdOptTypeKey, -1);
    }

    public static int getLastPushResId(Context context) {
        if (context == null) return 0;
        SpManager settings = getSettingsStore(context);
        return settings.getInt3(lastPushResIdKey, 0);
    }

    public static void setLastPushResId(Context context, int resId) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putInt2(lastPushResIdKey, resId);
    }

    /**
     * Returns "" for a null context and for an unset key, matching the "" default of the paired
     * setter's key.
     */
    public static String getMakeupUpdateString(Context context) {
        if (context == null) return "";
        return getSettingsStore(context).getString3(makeupUpdateStringKey, "");
    }

    /**
     * True if either the stored flag or PreReleaseConfig.isIapEnabled() is true, and the || skips
     * the second call when the flag is set. Storing false through setIapPromotionsPurchase cannot
     * turn off the PreReleaseConfig side.
     */
    public static boolean isIapPromotionsPurchase(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(iapPromotionsPurchaseKey, false) || PreReleaseConfig.isIapEnabled();
    }

    public static void setIapPromotionsPurchase(Context context, boolean isIapPromotionsPurchase) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(iapPromotionsPurchaseKey, isIapPromotionsPurchase);
    }

    public static void setPurchaseTimes(Context context, int times) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putInt2(purchaseTimesKey, times);
    }

    public static int getPurchaseTimes(Context context) {
        if (context == null) return 0;
        SpManager settings = getSettingsStore(context);
        return settings.getInt3(purchaseTimesKey, 0);
    }

    public static void setHomeDuration(Context context, boolean isOverFiveSeconds) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(homeDurationKey, isOverFiveSeconds);
    }

    public static boolean isHomeDuration(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(homeDurationKey, false);
    }

    /**
     * The default depends on the case: 0 with a null context but 1 when the key is unset, so those
     * two situations return different numbers.
     */
    public static int getBeautyActivityGuideTipsTimes(Context context) {
        if (context == null) return 0;
        SpManager settings = getSettingsStore(context);
        return settings.getInt3(beautyActivityGuideTipsTimesKey, 1);
    }

    public static boolean isArDownload(Context context) {
        if (context == null) return false;
        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(arDownloadKey, false);
    }

    public static void setArDownload(Context context, boolean downloaded) {
        if (context == null) return;
        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(arDownloadKey, downloaded);
    }

    /**
     * Serializes the CacheInfo to JSON with Gson and stores the text. A null cacheInfo is ignored,
     * so this cannot clear the entry. The getter returns the raw JSON, which the caller has to
     * parse.
     */
    public static void setActiveUserStartupCache(Context context, CacheInfo cacheInfo) {
        if (context == null || cacheInfo == null) return;
        getSettingsStore(context).putString2(activeUserStartupCacheKey, GsonUtils.getGson().toJson(cacheInfo));
    }

    public static String getActiveUserStartupCache(Context context) {
        if (context == null) return null;
        return getSettingsStore(context).getString3(activeUserStartupCacheKey, null);
    }

    /**
     * Same pattern as the startup cache, under activeUserSaveCacheKey: null input is skipped and
     * the value is stored as Gson JSON text.
     */
    public static void setActiveUserSaveCache(Context context, CacheInfo cacheInfo) {
        if ((context == null) || (cacheInfo == null)) return;
        getSettingsStore(context).putString2(activeUserSaveCacheKey, GsonUtils.getGson().toJson(cacheInfo));
    }

    public static String getActiveUserSaveCache(Context context) {
        if (context == null) return null;
        return getSettingsStore(context).getString3(activeUserSaveCacheKey, null);
    }

    /**
     * Same Gson-JSON storage under activeUser1DaySaveCacheKey. getActiveUser1DaySaveCache returns
     * the text, or null when unset.
     */
    public static void setActiveUser1DaySaveCache(Context context, CacheInfo cacheInfo) {
        if ((context == null) || (cacheInfo == null)) return;
        getSettingsStore(context).putString2(activeUser1DaySaveCacheKey, GsonUtils.getGson().toJson(cacheInfo));
    }

    public static String getActiveUser1DaySaveCache(Context context) {
        if (context == null) return null;
        return getSettingsStore(context).getString3(activeUser1DaySaveCacheKey, null);
    }

    public static void setTimeLastAnalyticsAlbum(Context context, long value) {
        if (context == null) return;
        getSettingsStore(context).putLong2(timeLastAnalyticsAlbumKey, value);
    }

    /**
     * Returns "" when the context is null or nothing is stored, so callers test for emptiness
     * rather than null in those cases.
     */
    public static String getGcmToken(Context context) {
        return context == null ? "" : getSettingsStore(context).getString3(gcmTokenKey, "");
    }

    public static void setGcmToken(Context context, String gcmToken) {
        if (context == null) return;
        getSettingsStore(context).putString2(gcmTokenKey, gcmToken);
    }

    public static String getUnifiedPushToken(Context context) {
        return context == null ? "" : getSettingsStore(context).getString3(unifiedPushTokenKey, "");
    }

    public static void setUnifiedPushToken(Context context, String unifiedPushToken) {
        if (context == null) return;
        getSettingsStore(context).putString2(unifiedPushTokenKey, unifiedPushToken);
    }

    public static void setLocationBean(Context context, String join) {
        if (context == null) return;
        getSettingsStore(context).putString2(locationBeanKey, join);
    }

    /**
     * Turns an empty stored string into null. getLocationJson forwards here.
     */
    public static String getLocationBean(Context context) {
        if (context == null) return null;
        String locationBean = getSettingsStore(context).getString3(locationBeanKey, null);
        if (TextUtils.isEmpty(locationBean)) {
            return null;
        }
        return locationBean;
    }

    public static void setRewardedVideoArs(Context context, String json) {
        if (context == null) return;
        getSettingsStore(context).putString2(rewardedVideoArsKey, json);
    }

    public static void setRewardedVideoFilterThemes(Context context, String json) {
        if (context == null) return;
        getSettingsStore(context).putString2(rewardedVideoFilterThemesKey, json);
    }

    public static String getRewardedVideoMovieBlurList(Context context) {
        if (context == null) return null;
        return getSettingsStore(context).getString3(rewardedVideoMovieBlurListKey, null);
    }

    public static void setRewardedVideoMovieBlurList(Context context, String json) {
        if (context == null) {
            return;
        }
        SpManager settings = getSettingsStore(context);
        settings.putString2(rewardedVideoMovieBlurListKey, json);
    }

    public static void setLocationType(Context context, String type) {
        if (context == null) return;
        getSettingsStore(context).putString2(locationTypeKey, type);
    }

    public static void setPermissionTipInterrupted(Context context, boolean interrupted) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(permissionTipInterruptedKey, interrupted);
    }

    public static boolean isPermissionTipInterrupted(Context context) {
        if (context == null) return false;
        return getSettingsStore(context).getBoolean2(permissionTipInterruptedKey, false);
    }

    public static void setSimpleBeautyFlag(Context context, int simpleBeautyFlag) {
        if (context == null) return;
        getSettingsStore(context).putInt2(beautyMainSimpleBeautyFlagKey, simpleBeautyFlag);
    }

    /**
     * The caller's default is used both for a null context and for an unset key, so the two cases
     * cannot be told apart.
     */
    public static int getSimpleBeautyFlag(Context context, int defaultValue) {
        if (context == null) return defaultValue;
        return getSettingsStore(context).getInt3(beautyMainSimpleBeautyFlagKey, defaultValue);
    }

    public static int getLastVersionCode(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getInt3(lastVersionCodeKey, 0);
    }

    public static int getInstallVersionCode(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getInt3(installVersionCodeKey, 0);
    }

    /**
     * Gives 0 when unset, unlike getFirstRunTime, which falls back to the current time. The two
     * methods use different keys.
     */
    public static long getFirstLaunchTimeStamp(Context context) {
        return context == null ? 0 : getSettingsStore(context).getLong3(firstLaunchTimeStampKey, 0L);
    }

    public static void setFirstLaunchTimeStamp(Context context, long firstLaunchTimeStamp) {
        if (context == null) return;
        getSettingsStore(context).putLong2(firstLaunchTimeStampKey, firstLaunchTimeStamp);
    }

    public static void setAdid(Context context, String adid) {
        if (context == null) return;
        getSettingsStore(context).putString2(adidKey, adid);
    }

    public static String getAdid(Context context) {
        return context == null ? "" : getSettingsStore(context).getString3(adidKey, "");
    }

    public static void setShowBetaTips(Context context, boolean showBetaTips) {
        if (context == null) return;
        SpManager settingsStore = getSettingsStore(context);
        settingsStore.putBoolean2(showBetaTipsKey, showBetaTips);
    }

    /**
     * Same write as putIntByKey, except that a null or empty key is dropped instead of reaching
     * the store.
     */
    public static void putIntIfKeyValid(Context context, String key, int value) {
        if (context == null) return;
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putInt2(key, value);
    }

    /**
     * Returns false, not defValue, when the context is null or the key is empty. defValue applies
     * only to a key missing from the store. Example: getBooleanByKeyValid(ctx, "", true) gives
     * false, while getBooleanByKeyValid(ctx, "X", true) gives true if "X" was never set.
     */
    public static boolean getBooleanByKeyValid(Context context, String key, boolean defValue) {
        if (context == null) {

            return false;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(key, defValue);
    }

    /**
     * Same guards as getBooleanByKeyValid, with the store default fixed at false, so every
     * fallback path here returns false.
     */
    public static boolean getBooleanIfKeyValid(Context context, String key) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(key)) {
            return false;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getBoolean2(key, false);
    }

    /**
     * putBoolean and the literal-key setters below pass through here, so they all drop empty keys.
     */
    public static void putBooleanByKey(Context context, String key, boolean value) {
        if (context == null) return;
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SpManager settings = getSettingsStore(context);
        settings.putBoolean2(key, value);
    }

    /**
     * Returns 0 for a null context, an empty key or an unset key. Unlike getIntByKey, it never
     * passes an empty key to the store.
     */
    public static int getIntByKeyValid(Context context, String key) {
        if (context == null) {
            return 0;
        }

        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        SpManager settings = getSettingsStore(context);
        return settings.getInt3(key, 0);
    }

    /**
     * Read back by isAgreeUserProtocol, whose default is false, and by isUserProtocolNotAgreed,
     * which negates it.
     */
    public static void setAgreeUserProtocol(Context context, boolean agree) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(agreeUserProtocolKey, agree);
    }

    /**
     * Read back by isAgreeGdprProtocol, whose default is true, so only a stored false reports that
     * the user has not agreed.
     */
    public static void setAgreeGdprProtocol(Context context, boolean agree) {
        if (context == null) return;
        getSettingsStore(context).putBoolean2(agreeGdprProtocolKey, agree);
    }

    public static void setPushState(Context context, int state) {
        if (context == null) return;
        getSettingsStore(context).putInt2(pushStateKey, state);
    }

    /**
     * Returns 0 both when unset and with a null context, so a stored 0 looks the same as no state
     * at all.
     */
    public static int getPushState(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getInt3(pushStateKey, 0);
    }

    public static void setPushTimeSave(Context context, long chatTime) {
        if (context == null) return;
        getSettingsStore(context).putLong2(pushTimeSaveKey, chatTime);
    }

    public static long getPushTimeSave(Context context) {
        if (context == null) return 0;
        return getSettingsStore(context).getLong3(pushTimeSaveKey, 0);
    }

    // Takes the last A/B code the user is in and marks it as entered the first time it is seen.
    public static void reportAbTest(String eventId, ABTestDataEnum... abTestDataEnums) {
        // A null or empty argument list does nothing.
        if (abTestDataEnums != null && abTestDataEnums.length > 0) {
            String abCode = null;
            // Every entry is checked, and each enabled one overwrites abCode, so the result
            // depends on argument order. Example: codes 3, 5 and 7 with 3 and 7 enabled give "7",
            // and code 3 is not marked.
            for (ABTestDataEnum abTestDataEnum : abTestDataEnums) {
                if (ABTestUtils.isAbEnabled(BaseApplication.getApplication(), abTestDataEnum.getCode())) {
                    abCode = String.valueOf(abTestDataEnum.getCode());
                }
            }
            // When no entry is enabled, abCode stays null, which TextUtils.isEmpty treats as
            // empty, so nothing is marked. After markReenterTest runs, later calls with the same
            // enabled code skip this block.
            if (!TextUtils.isEmpty(abCode) && !isReenterTestDone(abCode)) {
                markReenterTest(abCode);
                Map map = new HashMap<>(4);
                map.put("abcode", abCode);
                map.put("event_id", eventId);
            }
        }
    }

    // Callers name these settings this way.

    public static String getLocationJson(Context context) {
        // Reads the main location entry, the same one that putLocationCache writes. An empty value
        // comes back as null.
        return getLocationBean(context);
    }

    /**
     * Writes the main location entry. putLocationBackup writes the separate setting-location entry
     * instead.
     */
    public static void putLocationCache(Context context, String json) {
        setLocationBean(context, json);
    }

    /**
     * Reads the stored location type, and an empty value comes back as null. putLocalizerType
     * writes the same key.
     */
    public static String getLocalizerType(Context context) {
        return getLocationType(context);
    }

    public static void putLocalizerType(Context context, String type) {
        setLocationType(context, type);
    }

    /**
     * Forwards to isUseSettingLocation, so a null context or an unset flag gives false.
     */
    public static boolean useOverrideLocation(Context context) {
        return isUseSettingLocation(context);
    }

    public static boolean isKeyUseSettingLocation(Context context) {
        return isUseSettingLocation(context);
    }

    /**
     * Reads the setting-location entry, the one that putLocationBackup writes, with empty text
     * turned into null.
     */
    public static String getOverrideLocationJson(Context context) {
        return getSettingLocationBean(context);
    }

    /**
     * Forwards to isMovieBlurRed, so this returns true until false is stored, and also with a null
     * context.
     */
    public static boolean isBlurRedDotShown(Context context) {
        return isMovieBlurRed(context);
    }

    /**
     * Goes through putBooleanByKey, so an empty key or a null context writes nothing.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        putBooleanByKey(context, key, value);
    }

    /**
     * Writes the setting-location entry, which getOverrideLocationJson and getSettingLocationBean
     * read back.
     */
    public static void putLocationBackup(Context context, String json) {
        setSettingLocationBean(context, json);
    }

    /** The app channel that pushes target is the device level the server assigned. */
    public static int getAppChannel(Context context) {
        // Returns 1 when nothing is stored or the context is null, through getOnlineDeviceLevel.
        return getOnlineDeviceLevel(context);
    }

    public static void setShowNewVersionTip(Context context, boolean show) {
        // The key is written inline here rather than kept in a constant, so any reader has to use
        // the exact same literal.
        putBooleanByKey(context, "KEY_SHOW_NEW_VERSION_TIP", show);
    }

    public static void setHomeCameraClicked(boolean clicked) {
        // Uses the application context from BaseApplication and takes no context parameter. That
        // context builds the shared store only if nothing has built it yet.
        putBooleanByKey(BaseApplication.getApplication(), "KEY_HOME_CAMERA_CLICKED", clicked);
    }

    public static boolean isStyleA(Context context) {
        // Reads a literal key with default false. No typed setter here writes "KEY_STYLE_A", so it
        // can be set only through the generic key-based putters.
        return getBooleanByKey(context, "KEY_STYLE_A", false);
    }

    public static boolean isSupported(Context context) {
        // Literal-key read with default false. A null context also gives false.
        return getBooleanByKey(context, "KEY_SILENT_CAPTURE_SUPPORTED", false);
    }

    public static <K, V> Map<K, V> getFpsMap(Context context, String key) {
        // Same JSON round trip as getMapByKey, so an unset key or a null context returns a new
        // empty map.
        return getMapByKey(context, key);
    }

    public static <K, V> void putFpsMap(Context context, String key, Map<K, V> map) {
        // Same as putMapByKey: the map is stored as org.json text, and a null map leaves the
        // earlier value untouched.
        putMapByKey(context, key, map);
    }

    public static void setCachedFlag(Context context, int flag) {
        // Ignores the context and sets only the in-memory cachedInt, so the value is not saved to
        // the store.
        setCachedInt(flag);
    }

    /** The AR 3D materials need the GL3 segment support. */
    public static boolean isAr3dEnabled(Context context) {
        // If no earlier call has done so, this may run the one-time native GL3 probe while holding
        // the class lock.
        return isGl3Supported(context);
    }

    public static boolean isAccountPurchaseEnabled(Context context) {
        // Literal-key read with default false. A null context also gives false.
        return getBooleanByKey(context, "KEY_ACCOUNT_PURCHASE_ENABLED", false);
    }

    public static boolean isArCheckDisabled() {
        // Uses the application context. The key is written inline and defaults to false.
        return getBooleanByKey(BaseApplication.getApplication(), "KEY_AR_CHECK_DISABLED", false);
    }

    public static boolean isArPartVisible(Context context) {
        // Literal-key read with default false. The same literal must be used wherever it is
        // written.
        return getBooleanByKey(context, "KEY_AR_PART_VISIBLE", false);
    }

    public static boolean isBeautyLocked() {
        // Uses the application context, with default false when the key is unset.
        return getBooleanByKey(BaseApplication.getApplication(), "KEY_BEAUTY_LOCKED", false);
    }

    public static boolean isDefaultMakeupEnabled(Context context) {
        // Literal-key read. Both the unset case and the null-context case give false.
        return getBooleanByKey(context, "KEY_DEFAULT_MAKEUP_ENABLED", false);
    }

    // The camera reads and writes its frame-rate statistics under these names.

    public static boolean getBoolean(Context context, String key) {
        // Forwards with a fixed default of false. An empty key is not filtered out here.
        return getBooleanByKey(context, key, false);
    }

    public static int getInt(Context context, String key) {
        // Forwards to getIntByKey, which gives 0 for an unset key or a null context and does not
        // check the key.
        return getIntByKey(context, key);
    }

    public static long getLong(Context context, String key) {
        // Forwards to getLongByKey, so 0 means either unset or stored as 0.
        return getLongByKey(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        // Forwards to putIntByKey, which checks only the context and writes even an empty key.
        putIntByKey(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        // Forwards to putLongByKey, which also writes without checking the key.
        putLongByKey(context, key, value);
    }
}
