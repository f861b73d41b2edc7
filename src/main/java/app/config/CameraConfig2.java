package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;

/**
 * Camera, capture and purchase-state settings, kept in one preference file. Calls without a
 * Context use the application. Buy and watch states are only what the purchase and reward flows
 * stored: nothing here grants them.
 */
public class CameraConfig2 {

    /**
     * Every key in this class lives in this one file, so key names must stay unique across all
     * sections.
     */
    public static final String prefName = "CAMERA_CONFIG";

    /**
     * Per-item keys are a prefix plus the id, e.g. beauty type 2 is stored under
     * BEAUTY_TYPE_ALPHA_2 and product x under BUY_STATUS_x.
     */
    private static final String beautyTypeAlphaKey = "BEAUTY_TYPE_ALPHA_";
    private static final String buyStatusKey = "BUY_STATUS_";
    private static final String watchStatusKey = "WATCH_STATUS_";
    private static final String freeTimeKey = "FREE_TIME_";
    private static final String filterAlphaKey = "FILTER_ALPHA_";
    private static final String frOperationIdsKey = "FR_OPERATION_IDS";

    private static final int defaultBeautyAlpha = 50;
    private static final int defaultFilterDegree = 70;

    private static SharedPreferences prefs(Context context) {
        // A null Context falls back to the application, and the file is always opened through the
        // application context, so the Context passed in is not held by this call.
        Context ctx = context != null ? context : BaseApplication.getApplication();
        return ctx.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(null);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background; a read right after in this process already
        // sees the new value, but a crash just after can lose it.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    // ---- generic preference access -------------------------------------------------------------

    public static boolean hasPreference(Context context, String key) {
        // True for any stored value, including a stored false.
        return prefs(context).contains(key);
    }

    public static boolean isPreferenceEnabled(Context context, String key) {
        // A key that was never stored reads as false.
        return getBoolean(context, key, false);
    }

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    // ---- beauty levels -------------------------------------------------------------------------

    public static int getBeautyTypeAlpha(int beautyType) {
        // Each beauty type keeps its own level, 50 until set; removeBeautyTypeAlpha brings back
        // the 50.
        return getInt(null, beautyTypeAlphaKey + beautyType, defaultBeautyAlpha);
    }

    public static void setBeautyTypeAlpha(int beautyType, int alpha) {
        putInt(null, beautyTypeAlphaKey + beautyType, alpha);
    }

    public static void removeBeautyTypeAlpha(int beautyType) {
        prefs().edit().remove(beautyTypeAlphaKey + beautyType).apply();
    }

    public static void setBeautyType(int beautyType) {
        // getFaceBeautyType and getBeautyTabType both read this one key, so they always return the
        // same value.
        putInt(null, "BEAUTY_TYPE", beautyType);
    }

    public static int getFaceBeautyType() {
        return getInt(null, "BEAUTY_TYPE", 0);
    }

    public static int getBeautyTabType() {
        return getInt(null, "BEAUTY_TYPE", 0);
    }

    public static int getAlphaBeautyLevelCameraBack(Context context) {
        return getInt(context, "ALPHA_BEAUTY_LEVEL_CAMERA_BACK", defaultBeautyAlpha);
    }

    public static void setAlphaBeautyLevelCameraBack(Context context, int level) {
        putInt(context, "ALPHA_BEAUTY_LEVEL_CAMERA_BACK", level);
    }

    /** The beauty level of versions before the alpha scale; read once when upgrading. */
    public static int getPictureBeautyLevel(Context context) {
        return getInt(context, "PICTURE_BEAUTY_LEVEL", 0);
    }

    public static int getBlurDegree(Context context) {
        return getInt(context, "BLUR_DEGREE", defaultBeautyAlpha);
    }

    public static void setBlurDegree(Context context, int degree) {
        putInt(context, "BLUR_DEGREE", degree);
    }

    // ---- filters -------------------------------------------------------------------------------

    /** The degree stored for this filter, or the filter's own alpha when none was stored. */
    public static int getFilterDegree(Filter filter) {
        // No filter or no id gives 70, never a stored value.
        if (filter == null || filter.getFilterId() == null) {
            return defaultFilterDegree;
        }
        // Example: filter 12 with alpha 80 and nothing stored gives 80; after saveFilterAlpha(12,
        // 40) or getRatio(12, 40) it gives 40.
        return getInt(null, filterAlphaKey + filter.getFilterId(), filter.getAlpha());
    }

    public static void saveFilterAlpha(Integer filterId, int alpha) {
        // A null id stores nothing, in line with the read side, which never looks up a null id.
        if (filterId != null) {
            putInt(null, filterAlphaKey + filterId, alpha);
        }
    }

    /** Stores the degree chosen for this filter and gives it back. */
    public static int getRatio(int filterId, int progress) {
        // Same key as saveFilterAlpha, so whichever of the two writes last wins.
        putInt(null, filterAlphaKey + filterId, progress);
        return progress;
    }

    public static int getPictureFilterId(Context context) {
        return getInt(context, "PICTURE_FILTER_ID", 0);
    }

    public static void setPictureFilterId(Context context, int filterId) {
        putInt(context, "PICTURE_FILTER_ID", filterId);
    }

    public static int getMovieFilterId(Context context) {
        return getInt(context, "MOVIE_FILTER_ID", 0);
    }

    public static void setMovieFilterId(Context context, int filterId) {
        putInt(context, "MOVIE_FILTER_ID", filterId);
    }

    public static int getChosenTheme(Context context) {
        return getInt(context, "CHOSEN_THEME", 0);
    }

    public static void setChosenTheme(Context context, int theme) {
        putInt(context, "CHOSEN_THEME", theme);
    }

    public static int getBeautifyChosenTheme(Context context) {
        return getInt(context, "BEAUTIFY_CHOSEN_THEME", 0);
    }

    public static void setBeautifyChosenTheme(Context context, int theme) {
        putInt(context, "BEAUTIFY_CHOSEN_THEME", theme);
    }

    public static void setBeautifyFinalUsedFilter(Context context, int filterId) {
        putInt(context, "BEAUTIFY_FINAL_USED_FILTER", filterId);
    }

    public static void setBeautifyFinalUsedTheme(Context context, int theme) {
        putInt(context, "BEAUTIFY_FINAL_USED_THEME", theme);
    }

    public static boolean isFilterBlur(Context context) {
        return getBoolean(context, "FILTER_BLUR", false);
    }

    public static void setFilterBlur(Context context, boolean on) {
        putBoolean(context, "FILTER_BLUR", on);
    }

    public static boolean isFilterDark(Context context) {
        return getBoolean(context, "FILTER_DARK", false);
    }

    public static void setFilterDark(Context context, boolean on) {
        putBoolean(context, "FILTER_DARK", on);
    }

    public static boolean isTagFoodFilterV2(Context context) {
        return getBoolean(context, "TAG_FOOD_FILTER_V2", true);
    }

    public static void setTagFoodFilterV2(Context context, boolean on) {
        putBoolean(context, "TAG_FOOD_FILTER_V2", on);
    }

    public static void setShowFilterUpdate(Context context, boolean show) {
        putBoolean(context, "SHOW_FILTER_UPDATE", show);
    }

    public static boolean isShowSeekBar(Context context) {
        return getBoolean(context, "SHOW_SEEK_BAR", true);
    }

    // ---- camera --------------------------------------------------------------------------------

    public static int getDefaultCameraId(Context context) {
        // Front camera until setFixedCameraId stores another facing; both use this key.
        return getInt(context, "DEFAULT_CAMERA_ID", Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static void setFixedCameraId(int cameraId) {
        putInt(null, "DEFAULT_CAMERA_ID", cameraId);
    }

    /** The stored facing, or the back camera when the front one is not to be used. */
    public static int resolveCameraId(Context context, boolean enableFront) {
        return enableFront ? getDefaultCameraId(context) : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public static int getCameraTakePhotoType(Context context) {
        return getInt(context, "CAMERA_TAKE_PHOTO_TYPE", 0);
    }

    public static void setCameraTakePhotoType(Context context, int type) {
        putInt(context, "CAMERA_TAKE_PHOTO_TYPE", type);
    }

    public static int getPictureRatio(Context context) {
        return getInt(context, "PICTURE_RATIO", 1);
    }

    public static boolean isFastCapture(Context context) {
        return getBoolean(context, "FAST_CAPTURE", false);
    }

    public static void setFastCapture(Context context, boolean on) {
        putBoolean(context, "FAST_CAPTURE", on);
    }

    public static boolean isHasAdjustFastCapture(Context context) {
        return getBoolean(context, "HAS_ADJUST_FAST_CAPTURE", false);
    }

    public static void setHasAdjustFastCapture(Context context, boolean adjusted) {
        putBoolean(context, "HAS_ADJUST_FAST_CAPTURE", adjusted);
    }

    public static boolean isSupportTouchTakePicture(Context context) {
        return getBoolean(context, "SUPPORT_TOUCH_TAKE_PICTURE", false);
    }

    public static void setSupportTouchTakePicture(Context context, boolean on) {
        putBoolean(context, "SUPPORT_TOUCH_TAKE_PICTURE", on);
    }

    public static boolean isSoundTakePictureOn(Context context) {
        return getBoolean(context, "SOUND_TAKE_PICTURE", true);
    }

    public static boolean isSoundSettingOn(Context context) {
        // Reads SOUND_TAKE_PICTURE; there is no separate sound-setting key.
        return isSoundTakePictureOn(context);
    }

    public static void setSoundTakePictureSetting(Context context, boolean on) {
        putBoolean(context, "SOUND_TAKE_PICTURE", on);
    }

    public static void setCameraMuteTips(Context context, boolean show) {
        putBoolean(context, "CAMERA_MUTE_TIPS", show);
    }

    public static boolean isWaterMarkOn(Context context) {
        return getBoolean(context, "WATER_MARK_ON", false);
    }

    public static void setWaterMarkOnOff(Context context, boolean on) {
        putBoolean(context, "WATER_MARK_ON", on);
    }

    public static int getWaterMarkId(Context context) {
        return getInt(context, "WATER_MARK_ID", 0);
    }

    public static int getWatermarkSetting(Context context) {
        // Same value as getWaterMarkId; there is no separate watermark-setting key.
        return getWaterMarkId(context);
    }

    public static void setWaterMarkId(Context context, int id) {
        putInt(context, "WATER_MARK_ID", id);
    }

    public static boolean isSaveOriginalImage(Context context) {
        return getBoolean(context, "SAVE_ORIGINAL_IMAGE", false);
    }

    public static boolean isSaveOriginal(Context context) {
        // Reads SAVE_ORIGINAL_IMAGE, the same key as isSaveOriginalImage.
        return isSaveOriginalImage(context);
    }

    public static void setSaveOriginalImage(Context context, boolean on) {
        putBoolean(context, "SAVE_ORIGINAL_IMAGE", on);
    }

    public static boolean isArSwitchOn(Context context) {
        return getBoolean(context, "AR_SWITCH", true);
    }

    public static void setArSwitch(Context context, boolean on) {
        putBoolean(context, "AR_SWITCH", on);
    }

    public static boolean isDefaultAr(Context context) {
        return getBoolean(context, "DEFAULT_AR", false);
    }

    public static void setDefaultAr(Context context, boolean on) {
        putBoolean(context, "DEFAULT_AR", on);
    }

    public static void setHotArId(Context context, Long arId) {
        // Stored as a long; a null id is stored as 0.
        prefs(context).edit().putLong("HOT_AR_ID", arId == null ? 0L : arId).apply();
    }

    public static boolean isNeedShowArDiyGuide(Context context) {
        return getBoolean(context, "NEED_SHOW_AR_DIY_GUIDE", true);
    }

    public static void setNeedShowArDiyGuide(Context context, boolean show) {
        putBoolean(context, "NEED_SHOW_AR_DIY_GUIDE", show);
    }

    public static void setShowCancelArTip(Context context, boolean show) {
        putBoolean(context, "SHOW_CANCEL_AR_TIP", show);
    }

    public static boolean hasShownArPreviewPrompt() {
        return getBoolean(null, "AR_PREVIEW_PROMPT_SHOWN", false);
    }

    public static void setArPreviewPromptShown(boolean shown) {
        putBoolean(null, "AR_PREVIEW_PROMPT_SHOWN", shown);
    }

    public static void setPreviewFlag(boolean flag) {
        putBoolean(null, "PREVIEW_FLAG", flag);
    }

    // ---- beauty switches -----------------------------------------------------------------------

    public static boolean isRemoveBeverageAcneSwitch(Context context) {
        // Most switches in this section read as on until a false is stored; VERSION_SWITCH,
        // FACELIFT_TEST_CODE_TWO and KEY_HAS_CLICK_HAIR read as off.
        return getBoolean(context, "REMOVE_BEVERAGE_ACNE", true);
    }

    public static void setRemoveBeverageAcneSwitch(Context context, boolean on) {
        putBoolean(context, "REMOVE_BEVERAGE_ACNE", on);
    }

    public static boolean isAcneSpotEnabled(Context context) {
        return getBoolean(context, "ACNE_SPOT", true);
    }

    public static void setAcneSpot(Context context, boolean on) {
        putBoolean(context, "ACNE_SPOT", on);
    }

    public static boolean isFleckCleanEnabled(Context context) {
        // Reads ACNE_SPOT, so setAcneSpot switches this as well.
        return isAcneSpotEnabled(context);
    }

    public static boolean isDesaltDarkCircleEnabled(Context context) {
        return getBoolean(context, "DESALT_DARK_CIRCLE", true);
    }

    public static void setDesaltDarkCircle(Context context, boolean on) {
        putBoolean(context, "DESALT_DARK_CIRCLE", on);
    }

    public static boolean isSkinWhiteningEnabled(Context context) {
        return getBoolean(context, "SKIN_WHITENING", true);
    }

    public static void setSkinWhitening(Context context, boolean on) {
        putBoolean(context, "SKIN_WHITENING", on);
    }

    public static boolean isSmartBeautyEnabled(Context context) {
        return getBoolean(context, "SMART_BEAUTY", true);
    }

    public static void setSmartBeauty(Context context, boolean on) {
        putBoolean(context, "SMART_BEAUTY", on);
    }

    public static boolean isSmartEmbellishLipEnabled(Context context) {
        return getBoolean(context, "SMART_EMBELLISH_LIP", true);
    }

    public static void setSmartEmbellishLip(Context context, boolean on) {
        putBoolean(context, "SMART_EMBELLISH_LIP", on);
    }

    public static boolean isSpecialEffectsEnabled(Context context) {
        return getBoolean(context, "SPECIAL_EFFECTS", true);
    }

    public static void setSpecialEffects(Context context, boolean on) {
        putBoolean(context, "SPECIAL_EFFECTS", on);
    }

    public static boolean isSelfieGenderSwitchOn(Context context) {
        return getBoolean(context, "SELFIE_GENDER_SWITCH", true);
    }

    public static void setSelfieGenderSwitch(Context context, boolean on) {
        putBoolean(context, "SELFIE_GENDER_SWITCH", on);
    }

    public static boolean isGenderDetectEnabled(Context context) {
        // Reads SELFIE_GENDER_SWITCH, so setSelfieGenderSwitch controls gender detection too.
        return isSelfieGenderSwitchOn(context);
    }

    public static boolean isBackgroundCheckOn(Context context) {
        return getBoolean(context, "BACKGROUND_CHECK", true);
    }

    public static boolean isVersionSwitchOn(Context context) {
        return getBoolean(context, "VERSION_SWITCH", false);
    }

    public static boolean isFaceliftTestCodeTwo(Context context) {
        return getBoolean(context, "FACELIFT_TEST_CODE_TWO", false);
    }

    public static void setShouldSetFacelift(Context context, boolean on) {
        putBoolean(context, "SHOULD_SET_FACELIFT", on);
    }

    public static void setShouldShowFaceliftDialog(Context context, boolean show) {
        putBoolean(context, "SHOULD_SHOW_FACELIFT_DIALOG", show);
    }

    public static boolean isHasClickHair(Context context) {
        return getBoolean(context, "KEY_HAS_CLICK_HAIR", false);
    }

    public static void setHasClickHair(Context context, boolean clicked) {
        putBoolean(context, "KEY_HAS_CLICK_HAIR", clicked);
    }

    public static boolean isFrAvailable(Context context) {
        return getBoolean(context, "FR_AVAILABLE", true);
    }

    public static void setFrAvailable(Context context, boolean on) {
        putBoolean(context, "FR_AVAILABLE", on);
    }

    public static void setFrShowState(boolean shown) {
        putBoolean(null, "FR_SHOW_STATE", shown);
    }

    /** The signed-in face-recognition user; the FR server is not reachable, so none is stored. */
    public static <T> T getFrUser() {
        return null;
    }

    /** The pending face-recognition operation; only the FR server delivers one, so none here. */
    public static <T> T getFrOperation() {
        return null;
    }

    /** Remembers that the operation with this id was shown. */
    public static void appendFrOperationId(Object id) {
        // Ids are kept as one comma-joined string in the order appended, e.g. appending 7 then 9
        // stores "7,9". A repeated id is appended again, and a null id is stored as the text
        // "null".
        String ids = prefs().getString(frOperationIdsKey, "");
        String value = String.valueOf(id);
        prefs().edit().putString(frOperationIdsKey, TextUtils.isEmpty(ids) ? value : ids + "," + value).apply();
    }

    public static boolean isBgEnhanceEnabled() {
        // Both must hold. ENABLE_BG_ENHANCE starts false and SETTING_ENABLE_BG_ENHANCE starts
        // true, so this stays off until setEnableBgEnhance(true), and the setting can then still
        // turn it off.
        return isEnableBgEnhance() && isSettingEnableBgEnhance();
    }

    public static boolean isEnableBgEnhance() {
        return getBoolean(null, "ENABLE_BG_ENHANCE", false);
    }

    public static void setEnableBgEnhance(boolean on) {
        putBoolean(null, "ENABLE_BG_ENHANCE", on);
    }

    public static boolean isSettingEnableBgEnhance() {
        return getBoolean(null, "SETTING_ENABLE_BG_ENHANCE", true);
    }

    public static void setSettingEnableBgEnhance(boolean on) {
        putBoolean(null, "SETTING_ENABLE_BG_ENHANCE", on);
    }

    public static boolean isMovingAverageEnabled() {
        return getBoolean(null, "ENTER_MOVING_AVERAGE", false);
    }

    public static void setEnterMovingAverage() {
        // One-way: nothing in this class stores false for this key.
        putBoolean(null, "ENTER_MOVING_AVERAGE", true);
    }

    public static boolean isExMovingAverageV2() {
        return getBoolean(null, "EX_MOVING_AVERAGE_V2", false);
    }

    public static void setExMovingAverageV2() {
        // One-way, like setEnterMovingAverage: only true is ever stored here.
        putBoolean(null, "EX_MOVING_AVERAGE_V2", true);
    }

    public static boolean isFirstUseDispersion() {
        // Reads true until setIsFirstUseDispersion(false) is stored.
        return getBoolean(null, "FIRST_USE_DISPERSION", true);
    }

    public static void setIsFirstUseDispersion(boolean first) {
        putBoolean(null, "FIRST_USE_DISPERSION", first);
    }

    // ---- flags ---------------------------------------------------------------------------------

    public static boolean getVbFlag() {
        // Reads the AB_FLAG key that setAbFlag writes.
        return getBoolean(null, "AB_FLAG", false);
    }

    public static void setAbFlag(boolean flag) {
        putBoolean(null, "AB_FLAG", flag);
    }

    public static boolean isAllowFlag() {
        return getBoolean(null, "ALLOW_FLAG", false);
    }

    public static void setAllowFlag(boolean flag) {
        putBoolean(null, "ALLOW_FLAG", flag);
    }

    public static boolean isSwitchFlagOn() {
        return getBoolean(null, "SWITCH_FLAG", false);
    }

    public static void setSwitchFlag(boolean flag) {
        putBoolean(null, "SWITCH_FLAG", flag);
    }

    public static boolean isShowReferral() {
        return getBoolean(null, "SHOW_REFERRAL", false);
    }

    public static void setShowReferral(boolean shown) {
        putBoolean(null, "SHOW_REFERRAL", shown);
    }

    // ---- save counts ---------------------------------------------------------------------------

    public static int getPictureSaveCount() {
        return getInt(null, "PICTURE_SAVE_COUNT", 0);
    }

    public static void setPictureSaveCount(int count) {
        putInt(null, "PICTURE_SAVE_COUNT", count);
    }

    public static int getPictureSaveCountMontage() {
        return getInt(null, "PICTURE_SAVE_COUNT_MONTAGE", 0);
    }

    public static void setPictureSaveCountMontage(int count) {
        putInt(null, "PICTURE_SAVE_COUNT_MONTAGE", count);
    }

    public static int getSaveCount() {
        return getInt(null, "SAVE_COUNT", 0);
    }

    /** Counting stops once the save count is locked. */
    public static void setSaveCount(int count) {
        // Once the stored count reaches 3, later calls are ignored and the value stays frozen.
        // Example: set 2, then 3, then 0 or 10 leaves 3; a single set of 5 from 0 stores 5 and
        // freezes there.
        if (!isSaveCountLocked()) {
            putInt(null, "SAVE_COUNT", count);
        }
    }

    public static boolean isSaveCountLocked() {
        return getSaveCount() >= 3;
    }

    public static int getGroupSixSaveCount() {
        return getInt(null, "GROUP_SIX_SAVE_COUNT", 0);
    }

    public static void setGroupSixSaveCount(int count) {
        putInt(null, "GROUP_SIX_SAVE_COUNT", count);
    }

    // ---- purchases, rewards and trials ---------------------------------------------------------

    public static void setBuyStatus(String productId, boolean bought) {
        // A null or empty product id stores nothing, and every read below answers false for it, so
        // no bare BUY_STATUS_ key is ever written.
        if (!TextUtils.isEmpty(productId)) {
            putBoolean(null, buyStatusKey + productId, bought);
        }
    }

    public static boolean getBuyStatus(String productId) {
        return !TextUtils.isEmpty(productId) && getBoolean(null, buyStatusKey + productId, false);
    }

    public static boolean consumeBuyStatus(String productId) {
        return getBuyStatus(productId);
    }

    public static boolean isPurchased(String productId) {
        return getBuyStatus(productId);
    }

    public static boolean isUnlocked(String productId) {
        // True when either a purchase or a watched reward was stored for the id.
        return getBuyStatus(productId) || consumeWatchStatus(productId);
    }

    public static boolean hasPurchaseRecord(String productId) {
        // Tells whether any buy status was ever stored, so a stored false counts here, unlike in
        // getBuyStatus.
        return !TextUtils.isEmpty(productId) && hasPreference(null, buyStatusKey + productId);
    }

    public static void setWatchFlag(String productId, boolean watched) {
        if (!TextUtils.isEmpty(productId)) {
            putBoolean(null, watchStatusKey + productId, watched);
        }
    }

    public static boolean consumeWatchStatus(String productId) {
        return !TextUtils.isEmpty(productId) && getBoolean(null, watchStatusKey + productId, false);
    }

    /** A material counts as bought when its id was stored as a bought product. */
    public static boolean isMaterialPurchased(String materialId) {
        // Material ids share the BUY_STATUS_ keys with product ids, so material "42" and product
        // "42" are one entry.
        return getBuyStatus(materialId);
    }

    public static boolean isMaterialPurchased(long materialId) {
        // The id is turned into its decimal string, so this matches the String overload for the
        // same id.
        return getBuyStatus(String.valueOf(materialId));
    }

    /** A material unlocked by a watched reward video. */
    public static boolean isMaterialUnlocked(String materialId) {
        // Material ids share the WATCH_STATUS_ keys with product ids, as for purchases.
        return consumeWatchStatus(materialId);
    }

    public static boolean isMaterialUnlocked(long materialId) {
        // Same decimal-string key as the String overload.
        return consumeWatchStatus(String.valueOf(materialId));
    }

    public static boolean isMovieBlurLovePurchased(Context context) {
        return getBoolean(context, "MOVIE_BLUR_LOVE_PURCHASE", false);
    }

    public static void setMovieBlurLovePurchase(Context context, boolean bought) {
        putBoolean(context, "MOVIE_BLUR_LOVE_PURCHASE", bought);
    }

    public static int getFreeTime(String key) {
        // The key is the prefix plus the caller's string as given, so different strings count
        // separately.
        return getInt(null, freeTimeKey + key, 0);
    }

    public static void incrementFreeTime(String key) {
        // Starts from 0, so the first call stores 1.
        putInt(null, freeTimeKey + key, getFreeTime(key) + 1);
    }
}
