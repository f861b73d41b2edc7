/*
 * Stores the beauty editor's on/off switches, counters and one string in a single preferences
 * store named by settingInfoName, and answers A/B-test group questions. Every stored accessor
 * reaches that store through getSettings, which creates one shared BeautyPrefs on its first call
 * and keeps it for the life of the process, so the context passed on that first call is the one
 * that builds the store. Most getters return a fixed fallback for a null context and otherwise
 * read with a default chosen per key, and most setters then store nothing. Many later methods are
 * aliases that forward to an earlier method, so both names read or write the same key. Group
 * answers come from ABTestUtils, mostly against the application context.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

/**
 * Subclassing SpManager gives each instance its
 * getBoolean2/putBoolean2/getInt3/putInt2/getString3/putString2 calls; the static methods here
 * reach the one shared instance through getSettings rather than building their own.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "UnusedReturnValue", "unused"})
public class BeautyPrefs extends SpManager {
    // Public so other classes can hand these names to the generic key-taking accessors below. The
    // string values are what ends up stored on devices, so changing a value leaves the previously
    // saved entry unread and the flag falls back to its default.
    public static final String showDarkCirclesVideoKey = "SP_KEY_SHOW_DARK_CIRCLES_VIDEO";
    public static final String showTeethWhitenVideoKey = "SP_KEY_SHOW_TEETH_WRITEN_VIDEO";
    public static final String showTallerVideoKey = "SP_KEY_SHOW_TALLER_VIDEO";
    public static final String showWrinkleVideoKey = "SP_KEY_SHOW_WRINKLE_VIDEO";
    public static final String showRemoldVideoKey = "SP_KEY_SHOW_REMOLD_VIDEO";
    public static final String showToneVideoKey = "SP_KEY_SHOW_TONE_VIDEO";
    public static final String showContouringVideoKey = "SP_KEY_SHOW_COUNTOURING_VIDEO";
    public static final String showNarrowNoseVideoKey = "SP_KEY_SHOW_NARROW_NOSE_VIDEO";
    public static final String showSoftFocusVideoKey = "SP_KEY_SHOW_SOFT_FOCUS_VIDEO";
    // A prefix rather than a full key: isShowSubmoduleNew and setShowSubmoduleNew append the
    // filter number, giving one flag per filter.
    public static final String submoduleNewKey = "SP_KEY_SHOW_SUBMODULE_NEW";
    public static final String removeWrinklePurchaseKey = "IS_REMOVE_WRINKLE_PURCHASE";
    public static final String removeWrinkleLookVideoKey = "IS_REMOVE_WRINKLE_LOOK_VIDEO";
    public static final String remoldPurchaseKey = "IS_REMOLD_PURCHASE";
    public static final String fromGuideKey = "FROM_GUIDE";
    public static final String softHairKey = "key_soft_hair";
    public static final String softHairVersionKey = "key_soft_hair_version";
    public static final String firstUseAienhanceKey = "SP_KEY_FIRST_USE_AIENHANCE";
    public static final String firstRunGotoMakeupKey = "FIRST_RUN_GOTO_MAKEUP";
    public static final String firstRunGotoMtxxKey = "FIRST_RUN_GOTO_MTXX";
    public static final String showSmoothVideoKey = "SP_KEY_SHOW_SMOOTH_VIDEO";
    public static final String showAcneVideoKey = "SP_KEY_SHOW_ACNE_VIDEO";
    public static final String showSlimVideoKey = "SP_KEY_SHOW_SLIM_VIDEO";
    public static final String showEyesEnlargeVideoKey = "SP_KEY_SHOW_EYES_ENLARGE_VIDEO";
    public static final String showEyesBrightenVideoKey = "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO";

    // Set once by getSettings and never cleared; only read or written inside that synchronized
    // method.
    private static BeautyPrefs instance;
    // Holds a level that setFilterEffectsBeautyLevel only ever stores when it lies between 0 and
    // 100.
    private static final String filterEffectsBeautyLevelKey = "SP_KEY_FILTER_EFFECTS_BEAUTY_LEVEL";
    private static String blurDarkTipsKey = "SHOW_BLUR_DARK_TIPS";
    private static final String beautyfyNewKey = "KEY_BEAUTYFY_NEW";
    private static final String magicNewKey = "KEY_MAGIC_NEW";
    private static final String showRelightGuideKey = "KEY_SHOW_RELIGHT_GUIDE";

    private static final String relightMaterialDownloadKey = "KEY_RELIGHT_MATERIAL_DOWNLOAD";
    private static final String beautyViTipsKey = "SP_KEY_BEAUTY_VI_TIPS";
    private static final String showAdjustDialogKey = "KEY_SHOW_ADJUST_DIALOG";
    private static String showAlbumPuzzleKey = "KEY_SHOW_ALBUM_PUZZLE";
    private static String showPuzzleGuideKey = "KEY_SHOW_PUZZLE_GUIDE";
    // A use counter; isIntuitiveUseCountBelowLimit compares it with 3 and
    // increaseIntuitiveUseCount adds one per call.
    private static final String intuitiveUseCountKey = "KEY_INTUITIVE_USE_COUNT";
    private static final String showBeautyMainGestureTipKey = "SP_KEY_SHOW_BEAUTY_MAIN_GESTURE_TIP";
    private static final String showBeautyFilterFlingTipKey = "SP_KEY_SHOW_BEAUTY_FILTER_FLING_TIP";

    // The settingName goes to SpManager as given; getSettings always passes settingInfoName, so
    // the shared instance uses that store name.
    public BeautyPrefs(Context context, String settingName) {
        super(context, settingName);
    }

    // Synchronized so two threads calling at once cannot each build an instance. The first
    // non-null context wins; later calls ignore their argument and return the existing instance,
    // so callers may pass any context once the store exists.
    private static synchronized SpManager getSettings(Context context) {
        if (instance == null) {
            instance = new BeautyPrefs(context, BeautyPrefs.settingInfoName);
        }
        return instance;
    }

    // Reads true until setShowRelightGuide stores false; a null context gives false rather than
    // that default.
    public static boolean isShowRelightGuide(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(showRelightGuideKey, true);
    }

    // The stored count starts at 0 when absent. With stored values 0, 1 or 2 this returns true; at
    // 3 or more it returns false. A null context also gives false.
    public static boolean isIntuitiveUseCountBelowLimit(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getInt3(intuitiveUseCountKey, 0) < 3;
    }

    public static final String blurOnOffAreaKey = "SP_KEY_BLUR_ON_OFF_AREA";
    public static final String darkOnOffAreaKey = "SP_KEY_DARK_ON_OFF_AREA";


    // Reads the same way as isEnabled, with default false; the two differ only by name.
    public static boolean getFlag(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(key, false);
    }

    // setFlag, setEnabled and setFlagDefaultTrue all store through putBoolean2 with the caller's
    // key, so any of them can write a key the others read.
    public static void setFlag(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(key, value);
    }

    public static boolean isEnabled(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(key, false);
    }

    public static void setEnabled(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(key, value);
    }

    // Differs from getFlag only in the fallback: an absent key and a null context both give true.
    public static boolean getFlagDefaultTrue(Context context, String key) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(key, true);
    }

    public static void setFlagDefaultTrue(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(key, value);
    }

    private static final String beautySoftHairTagKey = "beauty_soft_hair_tag";


    // filterRecommendKey is a static field declared further down; class initialisation assigns it
    // before any method can run, so the forward reference is fine. Absent values read as true.
    public static boolean isFilterRecommendEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(filterRecommendKey, true);
    }

    public static void setFilterRecommendEnabled(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(filterRecommendKey, value);
    }

    // The soft-hair accessors use three separate keys: a boolean state, an int version defaulting
    // to 0, and a tag boolean defaulting to false.
    private static boolean isSoftHair(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(softHairKey, false);
    }

    private static void setSoftHair(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(softHairKey, value);
    }

    private static int getSoftHairVersion(Context context) {
        if (context == null) {
            return 0;
        }
        return getSettings(context).getInt3(softHairVersionKey, 0);
    }

    private static void setSoftHairVersion(Context context, int i) {
        if (context == null) {
            return;
        }
        getSettings(context).putInt2(softHairVersionKey, i);
    }

    private static boolean hasBeautySoftHairTag(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(beautySoftHairTagKey, false);
    }

    private static void setBeautySoftHairTag(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(beautySoftHairTagKey, value);
    }

    private static final String enterAienhanceKey = "KEY_ENTER_AIENHANCE";

    // For filter 7 the key is SP_KEY_SHOW_SUBMODULE_NEW7. Each filter reads true until its own key
    // is set false, and a null context also gives true.
    public static boolean isShowSubmoduleNew(Context context, int filter) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(submoduleNewKey + filter, true);
    }

    public static void setShowSubmoduleNew(Context context, int filter, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(submoduleNewKey + filter, value);
    }

    public static final String beautyAdvanceEditAutoScrollKey = "SP_KEY_BEAUTY_ADVANCE_EDIT_AUTO_SCROLL";

    // An absent key reads true, but a null context gives false.
    public static boolean isMagicNew(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(magicNewKey, true);
    }

    // Both the absent key and the null context give true, so the tip counts as due until
    // setShowBeautyFilterFlingTip stores false.
    public static boolean isShowBeautyFilterFlingTip(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(showBeautyFilterFlingTipKey, true);
    }

    public static void setShowBeautyFilterFlingTip(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showBeautyFilterFlingTipKey, value);
    }

    // Same pattern as the fling tip: true for an absent key or a null context.
    public static boolean isShowBeautyMainGestureTip(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(showBeautyMainGestureTipKey, true);
    }

    public static void setShowBeautyMainGestureTip(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showBeautyMainGestureTipKey, value);
    }

    // Defaults to false; only an explicit setBeautyAdvanceEditAutoScroll(true) turns it on.
    public static boolean isBeautyAdvanceEditAutoScroll(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(beautyAdvanceEditAutoScrollKey, false);
    }

    public static void setBeautyAdvanceEditAutoScroll(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(beautyAdvanceEditAutoScrollKey, value);
    }

    public static void setMagicNew(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(magicNewKey, value);
    }

    public static void setRelightMaterialDownloaded(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(relightMaterialDownloadKey, value);
    }

    public static boolean isRelightMaterialDownloaded(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(relightMaterialDownloadKey, false);
    }

    // The stored flag is OR-ed with PreReleaseConfig.isIapEnabled(), so when that call returns
    // true this returns true whatever setRemoveWrinkleVideoWatched stored. The check happens on
    // every call, not once.
    public static boolean isRemoveWrinkleVideoWatched(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(removeWrinkleLookVideoKey, false) || PreReleaseConfig.isIapEnabled();
    }

    public static void setRemoveWrinkleVideoWatched(Context context, boolean z) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(removeWrinkleLookVideoKey, z);
    }

    // Same shape as the video check: the stored purchase flag or PreReleaseConfig.isIapEnabled(),
    // whichever is true first; the setter cannot make it false while the second holds.
    public static boolean isRemoveWrinklePurchased(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(removeWrinklePurchaseKey, false) || PreReleaseConfig.isIapEnabled();
    }

    public static void setRemoveWrinklePurchased(Context context, boolean z) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(removeWrinklePurchaseKey, z);
    }

    // Defaults to false, so the tip appears only after setShowBlurDarkTips(true).
    public static boolean isShowBlurDarkTips(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(blurDarkTipsKey, false);
    }

    public static void setShowBlurDarkTips(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(blurDarkTipsKey, value);
    }

    public static void setShowRelightGuide(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showRelightGuideKey, value);
    }

    // Reads true until setFirstRunGotoMtxx stores false; a null context also gives true.
    public static boolean isFirstRunGotoMtxx(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(BeautyPrefs.firstRunGotoMtxxKey, true);
    }

    public static void setFirstRunGotoMtxx(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(BeautyPrefs.firstRunGotoMtxxKey, value);
    }

    // Same defaults as the other first-run flag, on its own key.
    public static boolean isFirstRunGotoMakeup(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(BeautyPrefs.firstRunGotoMakeupKey, true);
    }

    public static void setFirstRunGotoMakeup(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(BeautyPrefs.firstRunGotoMakeupKey, value);
    }

    // Passes both the test and reference group codes; ABTestUtils decides the answer, nothing here
    // is stored.
    public static boolean isArSearchTest(Context context) {
        return ABTestUtils.isAbEnabledWithOverride(context, ABTestDataEnum.AR_SEARCH_TEST.getCode(), ABTestDataEnum.AR_SEARCH_REF.getCode());
    }

    // Only checked on the first home display and when the device value exceeds 2048
    public static boolean isFeatureDisabledForDevice(Context context) {
        // The first-home check comes first, so after the first home display the memory value is
        // not read at all.
        if (!AppPrefs.isFirstShowHome(context)) {
            return false;
        }
        if (DensityUtil.getTotalMemory() <= 2048L) {
            return false;
        }
        return isFeatureDisabled(context);
    }

    public static boolean isFeatureDisabled(Context context) {
        return false;
    }

    public static boolean isExtraFeatureEnabled(Context context) {
        return false;
    }

    // Same pattern as isArSearchTest with the beauty-adjust test and reference codes.
    public static boolean isBeautyAdjustTest(Context context) {
        return ABTestUtils.isAbEnabledWithOverride(context, ABTestDataEnum.BEAUTY_ADJUST_TEST.getCode(), ABTestDataEnum.BEAUTY_ADJUST_REF.getCode());
    }

    public static void setShowAdjustDialog(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showAdjustDialogKey, value);
    }

    // An absent key reads true, so the dialog counts as due until setShowAdjustDialog(false); a
    // null context gives false.
    public static boolean isShowAdjustDialog(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(showAdjustDialogKey, true);
    }

    public static void setShowAlbumPuzzle(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showAlbumPuzzleKey, value);
    }

    // Defaults to false for both an absent key and a null context.
    public static boolean isShowAlbumPuzzle(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(showAlbumPuzzleKey, false);
    }

    public static void setShowPuzzleGuide(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(showPuzzleGuideKey, value);
    }

    // Same as the album-puzzle flag: false until setShowPuzzleGuide(true).
    public static boolean isShowPuzzleGuide(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(showPuzzleGuideKey, false);
    }

    // True when ABTestUtils places the application in any of the 21B, 21C or 21D groups; the ||
    // chain stops at the first true, so later groups are not queried.
    public static boolean isIntuitiveUi21BCD() {
        return ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    // Widens the 21B–21D check to five groups by adding 20 and 21A.
    public static boolean isIntuitiveUiTest() {
        return ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    // The four 21-series groups A to D, without 20.
    public static boolean isIntuitiveUi21() {
        return ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode());
    }

    // The five test groups plus the reference group, so a device in the control arm also answers
    // true here.
    public static boolean isInIntuitiveUiGroup() {
        return ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.INTUITIVE_UI_REF.getCode());
    }

    // Uses the application context, so it needs no argument and has no null case.
    public static boolean isPredictSpendTest() {
        return ABTestUtils.isAbEnabledWithOverride(BaseApplication.getApplication(), ABTestDataEnum.PREDICT_SPEND_TEST.getCode(), ABTestDataEnum.PREDICT_SPEND_REF.getCode());
    }

    private static final String aienhanceFreeTimeKey = "AIENHANCE_FREE_TIME";
    // Public for callers to compare with getAiEnhanceFreeTime; no method in this class checks the
    // counter against it.
    public static final int aienhanceFreeLimit = 3;

    // Absent counter reads 0. No context argument: the application context is always used.
    public static int getAiEnhanceFreeTime() {
        return getSettings(BaseApplication.getApplication()).getInt3(aienhanceFreeTimeKey, 0);
    }

    // Read then write: a stored 1 becomes 2, an absent key becomes 1. Nothing stops it passing
    // aienhanceFreeLimit.
    public static void increaseAiEnhanceFreeTime() {
        int oldTime = getAiEnhanceFreeTime();
        getSettings(BaseApplication.getApplication()).putInt2(aienhanceFreeTimeKey, oldTime + 1);
    }

    public static boolean isEnterAiEnhance(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(enterAienhanceKey, false);
    }

    public static void setEnterAiEnhance(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(enterAienhanceKey, value);
    }

    // True for an absent key and for a null context, so the first use is assumed until
    // setFirstUseAiEnhance(false).
    public static boolean isFirstUseAiEnhance(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(firstUseAienhanceKey, true);
    }

    public static void setFirstUseAiEnhance(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(firstUseAienhanceKey, value);
    }

    public static void setFromGuide(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(fromGuideKey, value);
    }

    public static boolean isFromGuide(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(fromGuideKey, false);
    }

    // A null context gives true, while an absent key reads false.
    public static boolean isBeautyViTips(Context context) {
        if (context == null) {
            return true;
        }
        return getSettings(context).getBoolean2(beautyViTipsKey, false);
    }

    public static void setBeautyViTips(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(beautyViTipsKey, value);
    }

    public static final String softFocusTypeKey = "KEY_SOFT_FOCUS_TYPE";

    // Public key and limit with no accessor of their own; the generic getCount and increaseCount
    // accept any such key.
    public static final String eliminationPenFreeTimeKey = "ELIMINATIONPEN_FREE_TIME";
    public static final int eliminationPenFreeLimit = 3;
    public static final String hasShowMakeupMultiFaceTipsKey = "HAS_SHOW_MAKEUP_MULTI_FACE_TIPS";

    // Absent key reads false, so the tips count as not yet shown until
    // setHasShowMakeupMultiFaceTips(true).
    public static boolean hasShowMakeupMultiFaceTips() {
        return getSettings(BaseApplication.getApplication()).getBoolean2(hasShowMakeupMultiFaceTipsKey, false);
    }

    public static void setHasShowMakeupMultiFaceTips(boolean value) {
        getSettings(BaseApplication.getApplication()).putBoolean2(hasShowMakeupMultiFaceTipsKey, value);
    }

    public static boolean isBeautyfyNew(Context context) {
        if (context == null) {
            return false;
        }
        return getSettings(context).getBoolean2(beautyfyNewKey, true);
    }

    public static void setBeautyfyNew(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getSettings(context).putBoolean2(beautyfyNewKey, value);
    }

    public static final String showMakeupNewIconKey = "SHOW_MAKEUP_NEW_ICON";

    // Reads true until setShowMakeupNewIcon(false); uses the application context.
    public static boolean isShowMakeupNewIcon() {
        return getSettings(BaseApplication.getApplication()).getBoolean2(showMakeupNewIconKey, true);
    }

    public static void setShowMakeupNewIcon(boolean value) {
        getSettings(BaseApplication.getApplication()).putBoolean2(showMakeupNewIconKey, value);
    }

    // Returns -1, the same number as the noValue constant below.
    public static int getUnsetValue() {
        return -1;
    }

    // A null context gives 5 rather than reading the store, which is above the limit of 3 used by
    // isIntuitiveUseCountBelowLimit. Otherwise absent reads 0.
    public static int getIntuitiveUseCount(Context context) {
        if (context == null) {
            return 5;
        }
        return getSettings(context).getInt3(intuitiveUseCountKey, 0);
    }

    public static final int noValue = -1;
    private static String beautySortCountryKey = "KEY_BEAUTY_SORT_COUNTRY";

    // Works for any key: absent reads 0 and is stored as 1, a stored 4 becomes 5. Always through
    // the application context.
    public static void increaseCount(String memKey) {
        int oldCount = getCount(memKey);
        int newCount = oldCount + 1;
        getSettings(BaseApplication.getApplication()).putInt2(memKey, newCount);
    }

    public static int getCount(String memKey) {
        return getSettings(BaseApplication.getApplication()).getInt3(memKey, 0);
    }

    // Reads through getIntuitiveUseCount, then stores one more; after three calls from nothing the
    // count is 3 and isIntuitiveUseCountBelowLimit turns false.
    public static void increaseIntuitiveUseCount(Context context) {
        if (context == null) {
            return;
        }
        int oldTime = getIntuitiveUseCount(context);
        getSettings(context).putInt2(intuitiveUseCountKey, oldTime + 1);
    }

    // Overwrites the counter outright; storing 0 makes isIntuitiveUseCountBelowLimit true again,
    // storing 3 makes it false.
    public static void setIntuitiveUseCount(Context context, int i) {
        getSettings(context).putInt2(intuitiveUseCountKey, i);
    }

    // Null context stores nothing; any string, including null, is handed to putString2 unchanged.
    public static void setBeautySortCountry(Context context, String str) {
        if (context == null) {
            return;
        }

        getSettings(context).putString2(beautySortCountryKey, str);
    }

    // Absent key reads as the empty string passed as default.
    public static String getBeautySortCountry(Context context) {
        return getSettings(context).getString3(beautySortCountryKey, "");
    }

    // Store name handed to the constructor by getSettings; a compile-time constant, so its
    // position after that use does not matter.
    public static final String settingInfoName = "SETTING_INFO";

    private static String filterRecommendKey = "KEY_FILTER_RECOMMEND";

    // Accepts 0 to 100 inclusive; -1 or 101 returns without storing, so the previous level stays.
    public static void setFilterEffectsBeautyLevel(int level) {
        if (level < 0) {
            return;
        }

        if (level > 100) {
            return;
        }

        getSettings(BaseApplication.getApplication()).putInt2(filterEffectsBeautyLevelKey, level);
    }

    // Absent key reads 0.
    public static int getFilterEffectsBeautyLevel() {
        return getSettings(BaseApplication.getApplication()).getInt3(filterEffectsBeautyLevelKey, 0);
    }


    // Null context or null/empty key stores nothing.
    public static void putIntValue(Context context, String key, int value) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }
        getSettings(context).putInt2(key, value);
    }

    // Null context or null/empty key returns 0, not defValue: getIntValue(ctx, "", 7) gives 0,
    // while an absent but non-empty key gives 7.
    public static int getIntValue(Context context, String key, int defValue) {
        if (context == null) {
            return 0;
        }

        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return getSettings(context).getInt3(key, defValue);
    }

    // The editor screens name these settings this way.

    public static int getAienhanceFreeTime() {
        return getAiEnhanceFreeTime();
    }

    public static void incrementAienhanceFreeTime() {
        increaseAiEnhanceFreeTime();
    }

    public static int getDefaultNoValue() {
        return getUnsetValue();
    }

    // Same as getCount: application context, default 0.
    public static int getIntSetting(String key) {
        return getCount(key);
    }

    public static void incrementCounter(String key) {
        increaseCount(key);
    }

    // Inherits getIntValue's rule that a null context or empty key gives 0 instead of defValue.
    public static int getIntSettingForContext(Context context, String key, int defValue) {
        return getIntValue(context, key, defValue);
    }

    public static void setIntSetting(Context context, String key, int value) {
        putIntValue(context, key, value);
    }

    public static boolean hasShownMakeupMultiFaceTips() {
        return hasShowMakeupMultiFaceTips();
    }

    public static void setHasShownMakeupMultiFaceTips(boolean shown) {
        setHasShowMakeupMultiFaceTips(shown);
    }

    public static void incrementIntuitiveUseCount(Context context) {
        increaseIntuitiveUseCount(context);
    }

    // True while the intuitive use counter is below 3.
    public static boolean shouldShowIntuitiveGuide(Context context) {
        return isIntuitiveUseCountBelowLimit(context);
    }

    // Returns the should-show flag, which reads true until setShowAdjustDialog(false).
    public static boolean isAdjustDialogShown(Context context) {
        return isShowAdjustDialog(context);
    }

    public static boolean isArSearchTestEnabled(Context context) {
        return isArSearchTest(context);
    }

    public static boolean isBeautyAdjustTestEnabled(Context context) {
        return isBeautyAdjustTest(context);
    }

    // Returns the should-show flag, true for an absent key or null context.
    public static boolean isBeautyMainGestureTipShown(Context context) {
        return isShowBeautyMainGestureTip(context);
    }

    public static void setBeautyMainGestureTip(Context context, boolean show) {
        setShowBeautyMainGestureTip(context, show);
    }

    public static boolean isBeautyViTipsShown(Context context) {
        return isBeautyViTips(context);
    }

    public static boolean isEnterAienhance(Context context) {
        return isEnterAiEnhance(context);
    }

    public static void setEnterAienhance(Context context, boolean entered) {
        setEnterAiEnhance(context, entered);
    }

    public static boolean isFlagEnabled(Context context, String key) {
        return isEnabled(context, key);
    }

    // Reads with default true; persistFlag and saveFlag write the same key the same way, only the
    // getters differ in default.
    public static boolean isFlagEnabledByDefault(Context context, String key) {
        return getFlagDefaultTrue(context, key);
    }

    public static void persistFlag(Context context, String key, boolean value) {
        setFlagDefaultTrue(context, key, value);
    }

    public static boolean isFlagSet(Context context, String key) {
        return getFlag(context, key);
    }

    public static void saveFlag(Context context, String key, boolean value) {
        setFlag(context, key, value);
    }

    // Covers the 20 and 21A–21D groups, not the reference group.
    public static boolean isIntuitiveUi20To21DEnabled() {
        return isIntuitiveUiTest();
    }

    public static boolean isIntuitiveUi21AToDEnabled() {
        return isIntuitiveUi21();
    }

    public static boolean isIntuitiveUi21BToDEnabled() {
        return isIntuitiveUi21BCD();
    }

    public static boolean isMakeupNew() {
        return isShowMakeupNewIcon();
    }

    public static void setMakeupNew(boolean isNew) {
        setShowMakeupNewIcon(isNew);
    }

    public static boolean isPredictSpendTestEnabled() {
        return isPredictSpendTest();
    }

    public static boolean isRelightGuideShown(Context context) {
        // Forwards to isShowRelightGuide, so an absent key reads true.
        return isShowRelightGuide(context);
    }

    public static void setRelightGuide(Context context, boolean show) {
        setShowRelightGuide(context, show);
    }

    public static boolean isRelightMaterialDownload(Context context) {
        return isRelightMaterialDownloaded(context);
    }

    public static void setRelightMaterialDownload(Context context, boolean downloaded) {
        setRelightMaterialDownloaded(context, downloaded);
    }

    /** The remove-wrinkle tool unlocked by its reward video. */
    public static boolean isRemoveWrinkleLookVideoUnlocked(Context context) {
        // Forwarding means this also returns true whenever PreReleaseConfig.isIapEnabled() does.
        return isRemoveWrinkleVideoWatched(context);
    }

    public static void setRemoveWrinklePurchase(Context context, boolean purchased) {
        setRemoveWrinklePurchased(context, purchased);
    }

    /** The remove-wrinkle tool is bought. */
    public static boolean isWrinkleUnlocked(Context context) {
        // Also true whenever PreReleaseConfig.isIapEnabled() is true.
        return isRemoveWrinklePurchased(context);
    }

    public static boolean isSubmoduleNew(Context context, int filter) {
        return isShowSubmoduleNew(context, filter);
    }

    public static void setSubmoduleNew(Context context, int filter, boolean isNew) {
        setShowSubmoduleNew(context, filter, isNew);
    }

    // ---- The editor and camera screens name these settings this way ----

    private static boolean tapEditEnabled;

    /** Reads the tap-to-edit switch once per editor session. */
    public static void initTapEditConfig() {
        // Until this runs the cached value is the Java default false; a later write to
        // KEY_TAP_EDIT_ENABLED is not seen until it runs again.
        tapEditEnabled = getFlag(BaseApplication.getApplication(), "KEY_TAP_EDIT_ENABLED");
    }

    // Returns the cached field, not the store.
    public static boolean isTapEditEnabled() {
        return tapEditEnabled;
    }

    /** Touching a face part selects it only in tap-to-edit mode. */
    public static boolean isTouchEnabled() {
        return isTapEditEnabled();
    }

    public static boolean isFaceZoomEnabled() {
        // Entirely decided by ABTestUtils; nothing stored here.
        return ABTestUtils.useFaceZoomAnimation();
    }

    /** The click tips show until they have been shown 5 times. */
    public static boolean isClickTipsEnabled(Context context) {
        // A stored 4 gives true, 5 gives false. Through getIntValue a null context reads 0, so it
        // gives true.
        return getIntValue(context, "KEY_CLICK_TIPS_COUNT", 0) < 5;
    }

    // Overwrites the count, so setting 0 brings the tips back and 5 stops them.
    public static void setClickTipsCount(Context context, int count) {
        putIntValue(context, "KEY_CLICK_TIPS_COUNT", count);
    }

    public static boolean isGuideShown(Context context) {
        // Reads false until markGuideShown stores true.
        return getFlag(context, "KEY_EDIT_GUIDE_SHOWN");
    }

    public static void markGuideShown(Context context) {
        setFlag(context, "KEY_EDIT_GUIDE_SHOWN", true);
    }

    // This and the next three setters store through setFlag, so a null context stores nothing.
    public static void markTabTitlesShown(Context context) {
        setFlag(context, "KEY_TAB_TITLES_SHOWN", true);
    }

    public static void setPrivacyDialogEnabled(Context context, boolean enabled) {
        setFlag(context, "KEY_PRIVACY_DIALOG_ENABLED", enabled);
    }

    public static void setFeatureUnlocked(Context context, boolean unlocked) {
        setFlag(context, "KEY_FEATURE_UNLOCKED", unlocked);
    }

    public static void setEditorActive(Context context, boolean active) {
        setFlag(context, "KEY_EDITOR_ACTIVE", active);
    }

    // True for an absent key or a null context.
    public static boolean shouldShowXiuxiuDialog(Context context) {
        return getFlagDefaultTrue(context, "KEY_SHOW_XIUXIU_DIALOG");
    }

    public static void setShowXiuxiuDialog(Context context, boolean show) {
        setFlagDefaultTrue(context, "KEY_SHOW_XIUXIU_DIALOG", show);
    }

    // Same key as isRelightMaterialDownloaded, so both names answer alike.
    public static boolean isRelightModelReady(Context context) {
        return isRelightMaterialDownloaded(context);
    }

    public static void setRelightMaterialReady(Context context, boolean ready) {
        setRelightMaterialDownloaded(context, ready);
    }

    // Reads true until setFirstShowHelpTip(false).
    public static boolean isFirstShowHelpTip(Context context) {
        return getFlagDefaultTrue(context, "KEY_FIRST_SHOW_HELP_TIP");
    }

    public static void setFirstShowHelpTip(Context context, boolean first) {
        setFlagDefaultTrue(context, "KEY_FIRST_SHOW_HELP_TIP", first);
    }

    public static void setShowTipDialog(Context context, boolean show) {
        setFlag(context, "KEY_SHOW_TIP_DIALOG", show);
    }

    /** No free trial of paid features is offered unless switched on. */
    public static boolean isTrialEnabled() {
        // Application context and default false, so an absent key means no trial.
        return getFlag(BaseApplication.getApplication(), "KEY_TRIAL_ENABLED");
    }

    public static boolean isSubscribeGuideEnabled(Context context) {
        return getFlag(context, "KEY_SUBSCRIBE_GUIDE_ENABLED");
    }

    public static boolean isEditGuideEnabled() {
        return getFlag(BaseApplication.getApplication(), "KEY_EDIT_GUIDE_ENABLED");
    }

    public static boolean isFaceStatEnabled() {
        return getFlag(BaseApplication.getApplication(), "KEY_FACE_STAT_ENABLED");
    }

    // Default false for absent key and null context.
    public static boolean isBackgroundBlurEnabled(Context context) {
        return getFlag(context, "KEY_BACKGROUND_BLUR_ENABLED");
    }

    public static boolean isDyeHairEnabled(Context context) {
        return getFlag(context, "KEY_DYE_HAIR_ENABLED");
    }

    // Reads with the application context, defaulting to false.
    public static boolean useSlimTitle() {
        return getFlag(BaseApplication.getApplication(), "KEY_USE_SLIM_TITLE");
    }

    /** The extra selfie processing runs only with at least 50 MB free in the app's storage. */
    public static boolean isStorageSufficientAndEnabled(Context context) {
        // 50L * 1024 * 1024 is 52,428,800 bytes; the long literal keeps the multiplication in
        // long. A null context gives false before getFilesDir is called.
        return context != null && context.getFilesDir().getUsableSpace() >= 50L * 1024 * 1024;
    }

    /** The help-video flags (SP_KEY_SHOW_*_VIDEO) read true until the video has been shown. */
    public static boolean getBoolean(Context context, String key) {
        // A null context also gives true, through getFlagDefaultTrue.
        return isFlagEnabledByDefault(context, key);
    }
}
