/*
 * Answers whether the app is in given A/B-test groups and keeps a text summary of the codes it has
 * hit. Each check picks one of two sources. When AbTestConfig.isUseLocal and
 * AppCommonUtils.isLegacyFeatureDisabled both hold, it searches a locally stored config string
 * cached in cachedInfo. Otherwise it asks AbCodeManager and then rebuilds cachedSummary from
 * AbCodeManager.getAbInfo. isIntuitiveUi adds a face-3D-model gate for the intuitive-UI codes, and
 * the feature helpers at the end wrap these checks with fixed ABTestDataEnum codes on the
 * application context.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.text.TextUtils;

import app.config.AbTestConfig;
import app.config.BeautyPrefs;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.HighLightEffect;
import com.norsato.util.LocationUtils;
import com.renvozo.library.abtest.AbCodeManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.JsonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.data.AbConfig;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;

import java.util.List;

public class ABTestUtils {
    private static final String TAG = "f";
    /**
     * These are the return values of getAbTestStatus. The group of codes 1 and 3 ranks above the
     * group of codes 0 and 2 when both are hit.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SINGLE = 1;
    public static final int RESULT_DOUBLE = 2;


    /**
     * 判断ab-code是否命中，直觉化UI相关的code还需要3d模型可用
     */
    public static boolean isIntuitiveUi(Context context, int abtestCode) {
        // For the six intuitive-UI codes, an invalid face 3D model forces false before
        // AbCodeManager or the local config is consulted. No summary refresh happens on that
        // branch. Every other code goes straight to isAbEnabled.
        if (abtestCode == ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode()
                || abtestCode == ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode()
                || abtestCode == ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode()
                || abtestCode == ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode()
                || abtestCode == ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode()
                || abtestCode == ABTestDataEnum.INTUITIVE_UI_REF.getCode()) {

            if (!ImageSegmentExecutor.isFace3dModelValid()) {
                return false;
            } else {
                return isAbEnabled(context, abtestCode);
            }
        } else {
            return isAbEnabled(context, abtestCode);
        }
    }

    /**
     * Holds the concatenated formatted codes above 3600 that have a positive count, rebuilt by
     * refreshSummary. It is empty when none qualified or when it has not been built yet.
     */
    private static String cachedSummary;
    /**
     * Holds the local config text read by the local-mode checks. loadCachedInfo fills it lazily
     * and cacheInfo fills it unconditionally.
     */
    private static String cachedInfo;


    /**
     * 获取ab-code
     */
    public static String getCachedSummary(Context context) {
        // An empty summary is rebuilt on every call, including when the last rebuild found no
        // qualifying codes.
        if (TextUtils.isEmpty(cachedSummary)) {
            refreshSummary(context);
        }
        return cachedSummary;
    }


    /**
     * Reloads the local config and replaces any earlier cached copy, so later local checks see the
     * current stored value. A null context leaves the cache as it was.
     */
    public static void cacheInfo(Context context) {
        if (context == null) {
            return;
        }
        cachedInfo = AbTestConfig.getLocalConfig(context);
    }

    private static String loadCachedInfo(Context context) {

        // It is loaded once and reused while non-null, so changes to the stored config reach the
        // checks only after cacheInfo.
        if (cachedInfo == null) {
            cachedInfo = AbTestConfig.getLocalConfig(context);
        }
        return cachedInfo;
    }

    /**
     * Parses the AbCodeManager info JSON into AbConfig and keeps only codes above 3600 whose count
     * is positive. Example: codes 3500 (count 2), 3700 (count 0) and 3801 (count 1) leave just
     * HighLightEffect.format(3801). Empty info or an empty list gives an empty string.
     */
    private static void refreshSummary(Context context) {
        String info = AbCodeManager.getAbInfo(context);
        List<AbConfig.AbCode> abList = null;
        if (!TextUtils.isEmpty(info)) {
            AbConfig abConfig = JsonUtils.fromJson(info, AbConfig.class);
            abList = abConfig.getAbCodes();
        }

        StringBuilder sb = new StringBuilder();
        if (abList != null && !abList.isEmpty()) {
            for (int index = 0; index < abList.size(); ++index) {
                AbConfig.AbCode abcode = abList.get(index);
                if (abcode.getCode() > 3600) {
                    if (abcode.getCount() > 0) {
                        sb.append(HighLightEffect.format(abcode.getCode()));
                    }
                }
            }
         cachedSummary = sb.toString();
        }else {
            cachedSummary = "";
        }
    }

    /**
     * Parses the same info as refreshSummary, but returns the whole code list with no filter and
     * no caching. It returns null when the info is empty.
     */
    public static List<AbConfig.AbCode> getCachedSummaryList(Context context) {

        String info = AbCodeManager.getAbInfo(context);

        if (!TextUtils.isEmpty(info)) {
            AbConfig groupList = JsonUtils.fromJson(info, AbConfig.class);
            List<AbConfig.AbCode> abList = groupList.getAbCodes();
            return abList;
        }
        return null;
    }


    /**
     * Uses false as the default that is handed to AbCodeManager on the remote branch.
     */
    public static boolean isAbEnabled(Context context, int abtestCode) {
        return isAbEnabledWithDefault(context, abtestCode, false);
    }

    /**
     * A null context or any caught exception returns false, not defaultValue. defaultValue only
     * reaches AbCodeManager.isInAbTest.
     */
    public static boolean isAbEnabledWithDefault(Context context, int abtestCode, boolean defaultValue) {

        if (context == null) {
            return false;
        }

        try {
            boolean enabled;
            // Local mode needs both flags. The decision is then a plain substring test, so the
            // code's digits anywhere in the config text count as a hit.
            if (AbTestConfig.isUseLocal(context) && AppCommonUtils.isLegacyFeatureDisabled()) {
                String info = loadCachedInfo(context);
                enabled = false;
                if (!TextUtils.isEmpty(info)) {
                    if (info.contains(String.valueOf(abtestCode))) {
                        enabled = true;
                    }
                }
            } else {
                enabled = AbCodeManager.isInAbTest(context, abtestCode, defaultValue);
                // Each remote check also rebuilds cachedSummary, so getCachedSummary reflects the
                // latest query.
                refreshSummary(context);
            }
            return enabled;
        } catch (Exception e) {
            Debug.b(e);
        }
        return false;
    }

    /**
     * 返回0表示都未命中，1表示只命中第一组(0、2)，2表示命中第二组(1、3)
     */
    public static int getAbTestStatus(Context context, int abtestCodeArray0, int abtestCodeArray1, int abtestCodeArray2, int abtestCodeArray3) {
        if (context == null) {
            return RESULT_NONE;
        }

        // Starts as RESULT_NONE, so a caught exception yields none.
        int result = RESULT_NONE;
        try {
            boolean enabled0 = false;
            boolean enabled1 = false;
            if (AbTestConfig.isUseLocal(context) && AppCommonUtils.isLegacyFeatureDisabled()) {
                String info = loadCachedInfo(context);
                if (!TextUtils.isEmpty(info)) {
                    // In local mode, either code of a group appearing in the config text marks
                    // that group as hit.
                    enabled0 = (info.contains(String.valueOf(abtestCodeArray0)) || info.contains(String.valueOf(abtestCodeArray2)));
                    enabled1 = (info.contains(String.valueOf(abtestCodeArray1)) || info.contains(String.valueOf(abtestCodeArray3)));
                }
            } else {
                // The pair types give isInAbGroup the codes in reverse order, so here code 2 is
                // reported first and code 0 second.
                enabled0 = AbCodeManager.isInAbGroup(context, new SwappedIntPairA(abtestCodeArray0, abtestCodeArray2));
                enabled1 = AbCodeManager.isInAbGroup(context, new SwappedIntPairB(abtestCodeArray1, abtestCodeArray3));
                refreshSummary(context);
            }


            // The second group wins when both are hit. Example: enabled0 and enabled1 both true
            // give RESULT_DOUBLE, and only enabled0 true gives RESULT_SINGLE.
            if (enabled0 || enabled1) {
                result =  enabled1 ? RESULT_DOUBLE : RESULT_SINGLE;
            }


        } catch (Exception e) {
            Debug.b(e);
        }

        return result;
    }

    /**
     * Uses the same local/remote split and the same false-on-null-or-exception rule as
     * isAbEnabledWithDefault. In local mode overrideCode is never looked at.
     */
    public static boolean isAbEnabledWithOverride(Context context, int abtestCode, int overrideCode) {

        if (context == null) {
            return false;
        }

        try {
            boolean enabled;
            if (AbTestConfig.isUseLocal(context) && AppCommonUtils.isLegacyFeatureDisabled()) {
                String info = loadCachedInfo(context);
                enabled = false;
                if (!TextUtils.isEmpty(info)) {
                    if (info.contains(String.valueOf(abtestCode))) {
                        enabled = true;
                    }
                }
            } else {
                // The result of this query is discarded, and enabled comes only from abtestCode on
                // the next line.
                AbCodeManager.isInAbGroup(context, new SingleIntValueA(overrideCode));
                enabled = AbCodeManager.isInAbGroup(context, new SingleIntValueB(abtestCode));
                refreshSummary(context);
            }

            return enabled;
        } catch (Exception e) {
            Debug.b(e);
        }

        return false;
    }

    /**
     * Reads a stored preference from BeautyPrefs and makes no A/B query.
     */
    public static boolean isSpecialDevice() {
        return BeautyPrefs.isIntuitiveUi20To21DEnabled();
    }


    /**
     * Queries MOSAIC_NEW_REF as the override code and MOSAIC_NEW_TEST as the deciding code, using
     * the application context.
     */
    public static boolean isMosaicNewEnabled() {
        return isAbEnabledWithOverride(BaseApplication.getApplication() , ABTestDataEnum.MOSAIC_NEW_TEST.getCode(),ABTestDataEnum.MOSAIC_NEW_REF.getCode());
    }

    public static boolean isBgEnhanceEnabled() {
        boolean enabled = false;
        // These codes are not among the intuitive-UI set, so each call reduces to isAbEnabled.
        // Evaluation stops at the first of A, B or C that hits.
        enabled = isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.BG_ENHANCE_REF_TEST_A.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.BG_ENHANCE_REF_TEST_B.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.BG_ENHANCE_REF_TEST_C.getCode());
        return enabled;
    }


    public static boolean isRemoveFrEnabled() {
        boolean enabled = false;
        enabled = isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.REMOVE_FR_TEST.getCode());
        if (!enabled) {
            isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.REMOVE_FR_REF.getCode());
        }
        return enabled;
    }




    public static boolean isBeautyNewSkinEnabled() {

        boolean enabled = false;
        enabled = isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST.getCode());
        if (!enabled) {
            isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_REF.getCode());
        }
        return enabled;
    }

    /**
     * Checks 21A to 21D and then 20, stopping at the first hit. INTUITIVE_UI_REF is not among
     * them, and each code also needs a valid face 3D model through isIntuitiveUi.
     */
    public static boolean isIntuitiveUiAny() {
        return isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.INTUITIVE_UI_21A_TEST.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.INTUITIVE_UI_21B_TEST.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.INTUITIVE_UI_21C_TEST.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.INTUITIVE_UI_21D_TEST.getCode())
                || isIntuitiveUi(BaseApplication.getApplication() , ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode());
    }

    /**
     * Decided only by LocationUtils placing the device in Indonesia or Japan, with no A/B query.
     */
    public static boolean isDeviceLimited(Context context) {
        return LocationUtils.isIndonesia(context) || LocationUtils.isJapan(context);
    }

    /**
     * As written it returns false unconditionally.
     */
    public static boolean isDisabledByDefault() {
        return false;
    }

    /**
     * Delegates to isDisabledByDefault, so the result is false.
     */
    public static boolean isFeatureEnabled() {

        return isDisabledByDefault();
    }

    /** Whether the user is in the A/B group with this code (same check as isIntuitiveUi). */
    public static boolean isInGroup(Context context, int abtestCode) { return isIntuitiveUi(context, abtestCode); }
    /**
     * Gives the same result as isIntuitiveUi for the given code, including the face-3D gate.
     */
    public static boolean isInTestGroup(Context context, int abtestCode) { return isIntuitiveUi(context, abtestCode); }
    /** The recommended-filter statistics apply where the recommendation test runs (isDeviceLimited). */
    public static boolean isInTestGroup(Context context) { return isDeviceLimited(context); }
    /**
     * Gives the same result as isDeviceLimited, a location check only.
     */
    public static boolean isFilterRecommendTest(Context context) { return isDeviceLimited(context); }
    /** The new skin module joins smoothing, skin tone and acne in one panel. */
    public static boolean useCombinedModules() { return isBeautyNewSkinEnabled(); }
    /**
     * Gives the same result as isBeautyNewSkinEnabled.
     */
    public static boolean useNewTones() { return isBeautyNewSkinEnabled(); }
    /** Tap-to-edit (intuitive UI) zooms to the tapped face. */
    public static boolean useFaceZoomAnimation() { return isIntuitiveUiAny(); }
    /**
     * Gives the same result as isIntuitiveUi for the given code.
     */
    public static boolean isInTest(Context context, int abtestCode) { return isIntuitiveUi(context, abtestCode); }
    /**
     * Returns false through isFeatureEnabled.
     */
    public static boolean isTestEnabled() { return isFeatureEnabled(); }
    /** The face colour filter comes with the new skin module. */
    public static boolean useFaceColorFilter() { return isBeautyNewSkinEnabled(); }
}
