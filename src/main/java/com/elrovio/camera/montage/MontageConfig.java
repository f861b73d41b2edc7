package com.elrovio.camera.montage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.IntDef;

import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;
import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Montage (dress-up) settings: the part types and their names, the folders of the montage
 * materials, the server URLs (under the montage_api_url setting), the adjust ranges of each part, and the values kept in the
 * "montage_config" preferences (update hashes, prompt flags, per-material config and state).
 */
public final class MontageConfig {
    private static final String PREFS = "montage_config";

    /** Part types: 0 face, 1 hair, 2 eyebrow, 3 eye, 4 nose, 5 mouth, 6 beard, 7 accessory, 8 skin. */
    @IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PartType {
    }

    /** The skin tone levels 0..5. */
    @IntDef({0, 1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NumberIndex {
    }

    /**
     * Indexed by PartType, so the order must follow the numbers 0..8. These names end up in the
     * clear chart paths.
     */
    private static final String[] PART_TYPE_NAMES = {"FACE", "HAIR", "EYEBROW", "EYE", "NOSE", "MOUTH", "BEARD", "ACCESSORY", "SKIN"};
    /**
     * Indexed by accessory type 0..3; any other type has no name.
     */
    private static final String[] ACCESSORY_TYPE_NAMES = {"GLASSES", "HAT", "EARRING", "MASK"};
    /**
     * Indexed by tone level 0..5; getToneName clamps other levels into that range.
     */
    private static final String[] TONE_NAMES = {"tone0", "tone1", "tone2", "tone3", "tone4", "tone5"};
    private static final int[] DEFAULT_PART_IDS = {1, 2, 3, 4, 5, 6};

    /** The three sliders of a part's adjust page: titles, ranges and steps. */
    public static class AdjustParams {
        public String titleFirst;
        public String titleSecond;
        public String titleThird;
        /**
         * Defaults shared by every part: the first slider runs 50..150, the other two -50..50.
         */
        public int[] rangeFirst = {50, 150};
        public int[] rangeSecond = {-50, 50};
        public int[] rangeThird = {-50, 50};
        public int stepSecond = 100;
        public int stepThird = 100;

        AdjustParams(String first, String second, String third) {
            this.titleFirst = first;
            this.titleSecond = second;
            this.titleThird = third;
        }
    }

    /** A montage AR material's version and gender, read from its files when first used. */
    public static class MaterialData {
        public final float version;
        public final int gender;

        public MaterialData(float version, int gender) {
            this.version = version;
            this.gender = gender;
        }
    }

    private MontageConfig() {
    }

    /**
     * Opened on each call. The setters use apply(), so later reads see a write at once while the
     * disk write happens in the background.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String baseDir() {
        return BaseApplication.getApplication().getFilesDir().getAbsolutePath() + File.separator + "montage" + File.separator;
    }

    public static String getSingleMaterialDir() {
        return baseDir() + "single" + File.separator;
    }

    public static String getSuitMaterialDir() {
        return baseDir() + "suit" + File.separator;
    }

    /** Folder of the built-in default single material (also where a cropped background goes). */
    public static String getDefaultSingleMaterialPath() {
        return getSingleMaterialDir() + "default";
    }

    public static String getClearChartPath(int partType) {
        // Example: part 1 gives .../single/default/clear_HAIR. An unknown part gives a path ending
        // in "clear_".
        return getDefaultSingleMaterialPath() + File.separator + "clear_" + getPartTypeName(partType);
    }

    public static String getAccessoryClearChartPath(int accessoryType) {
        return getDefaultSingleMaterialPath() + File.separator + "clear_" + getAccessoryTypeName(accessoryType);
    }

    /** Folder of the skin tone chart for a tone level. */
    public static String getNumChartPath(int level) {
        return getDefaultSingleMaterialPath() + File.separator + getToneName(level);
    }

    public static String getPartTypeName(Integer partType) {
        // A null or out-of-range type gives an empty name instead of failing.
        return partType != null && partType >= 0 && partType < PART_TYPE_NAMES.length ? PART_TYPE_NAMES[partType] : "";
    }

    public static String getAccessoryTypeName(int accessoryType) {
        return accessoryType >= 0 && accessoryType < ACCESSORY_TYPE_NAMES.length ? ACCESSORY_TYPE_NAMES[accessoryType] : "";
    }

    public static String getToneName(int level) {
        // Clamped: -1 gives tone0 and 9 gives tone5.
        return TONE_NAMES[Math.max(0, Math.min(TONE_NAMES.length - 1, level))];
    }

    /** The two-digit group id of a part, used in the montage long id. */
    public static String getPartGroupId(int partType) {
        // Part 0 gives 10 and part 8 gives 18, so every part type keeps two digits.
        return String.valueOf(partType + 10);
    }

    public static int[] getDefaultPartIds() {
        // Returns a copy, so callers cannot change the defaults.
        return DEFAULT_PART_IDS.clone();
    }

    /** Face, hair and skin shape the head; the others sit on it. */
    public static boolean isHeadPart(int partType) {
        return partType == 0 || partType == 1 || partType == 8;
    }

    public static AdjustParams getAdjustConfig(int partType) {
        // Face has Width and Height. Eyebrow and eye add a third Spacing slider. Every other part
        // gets Size and Height only.
        switch (partType) {
            case 0:
                return new AdjustParams("Width", "Height", null);
            case 2:
            case 3:
                return new AdjustParams("Size", "Height", "Spacing");
            default:
                return new AdjustParams("Size", "Height", null);
        }
    }

    public static String buildCategoryUrl() {
        // Only the path name is appended, so the montage_api_url setting must end with a
        // separator.
        return ResourceUtils.getSetting(R.string.montage_api_url) + "category";
    }

    public static String buildMaterialUrl() {
        return ResourceUtils.getSetting(R.string.montage_api_url) + "material";
    }

    public static String getGroupsUpdateMd5() {
        // Empty until the first sync stores a hash, so any hash from the server differs from it.
        return prefs().getString("groups_md5", "");
    }

    public static void setGroupsUpdateMd5(String md5) {
        prefs().edit().putString("groups_md5", md5).apply();
    }

    public static String getMaterialUpdateMd5() {
        return prefs().getString("materials_md5", "");
    }

    public static void setMaterialUpdateMd5(String md5) {
        prefs().edit().putString("materials_md5", md5).apply();
    }

    /** Whether the dress-up prompt was entered (seen) for a gender (1, 2 or 3). */
    public static boolean isPromptEntered(int gender) {
        // A gender never stored counts as not entered.
        return prefs().getBoolean("prompt_" + gender, false);
    }

    public static void setPromptEntered(int gender, boolean entered) {
        prefs().edit().putBoolean("prompt_" + gender, entered).apply();
    }

    public static String getMaterialConfig(String materialId) {
        // Null when nothing is stored for the material.
        return prefs().getString("config_" + materialId, null);
    }

    public static void setMaterialConfig(String materialId, String config) {
        // Null removes the key, so getMaterialConfig returns null again.
        if (config == null) {
            prefs().edit().remove("config_" + materialId).apply();
        } else {
            prefs().edit().putString("config_" + materialId, config).apply();
        }
    }

    public static void setMaterialState(String materialId, int state) {
        prefs().edit().putInt("state_" + materialId, state).apply();
    }

    /** Stores (or with null, forgets) a montage AR material's version and gender. */
    public static void setMaterialData(Long materialId, MaterialData data) {
        SharedPreferences.Editor editor = prefs().edit();
        if (data == null) {
            // Both keys are removed, so the getters fall back to -1 and 3.
            editor.remove("version_" + materialId).remove("gender_" + materialId);
        } else {
            editor.putFloat("version_" + materialId, data.version).putInt("gender_" + materialId, data.gender);
        }
        editor.apply();
    }

    /** The stored AR version of a montage material, -1 when not read yet. */
    public static float getArVersion(Long materialId) {
        // A null id gives the same -1 as a missing entry.
        return materialId == null ? -1 : prefs().getFloat("version_" + materialId, -1);
    }

    /** The stored gender of a montage material (1 male, 2 female, 3 both), 3 when not read yet. */
    public static int getMontageGender(Long materialId) {
        // A null id or a missing entry both give 3 (both genders).
        return materialId == null ? 3 : prefs().getInt("gender_" + materialId, 3);
    }

    /** The "take a picture" hint on the confirm page shows once. */
    public static boolean shouldShowTakeHint(SelfieConfirmActivity activity) {
        SharedPreferences p = prefs();
        // Check, then mark: the first call returns true and records the hint as shown; every later
        // call returns false.
        if (p.getBoolean("take_hint_shown", false)) {
            return false;
        }
        p.edit().putBoolean("take_hint_shown", true).apply();
        return true;
    }
}
