/*
 * Holds the fixed settings for the beauty editor: integer code constants, the ordered lists of
 * sub-modules shown in the base and advanced edit panels, and the default strength for each
 * adjustment. Region checks run through LocationUtils against the application context. They choose
 * which module order and which defaults apply, and they run again on every call instead of being
 * cached. getBaseEditModules also writes into the shared Slim enum constant when a preference is
 * off, so calling it has an effect beyond its return value. The base module arrays are returned
 * without copying, so every caller sees the same list.
 */
package com.norsato.beautymain.data;

import app.config.BeautyPrefs;
import com.norsato.util.LocationUtils;
import com.renvozo.library.application.BaseApplication;

public class BeautyModuleConfig {

    /** Purchase state of a paid tool: 0 bought, 1 not bought with a trial left, 2 not bought. */
    public @interface PurchaseState {
        int PURCHASED = 0;
        int TRIAL = 1;
        int LOCKED = 2;
    }

    /**
     * Three mode values, 0 to 2. The annotation carries no retention or target of its own, so it
     * only groups the constants, and nothing here checks that an int belongs to it.
     */
    public @interface SubModuleMode {
        int MODE_0 = 0;
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * Several names share a value. CODE_1_F and CODE_1_X are both 1, and CODE_5_V, CODE_5_I and
     * CODE_5_JA are all 5. A switch over these codes can therefore have only one case per number,
     * and a stored value cannot tell the names apart. CODE_10020_U sits between 10 and 11 but
     * holds 10020, and CODE_22_U is a separate constant with value 22.
     */
    public static final int CODE_0_E = 0;
    public static final int CODE_1_F = 1;
    public static final int CODE_1_X = 1;
    public static final int CODE_2_Q = 2;
    public static final int CODE_2_HA = 2;
    public static final int CODE_3_L = 3;
    public static final int CODE_4_W = 4;
    public static final int CODE_4_IA = 4;
    public static final int CODE_5_V = 5;
    public static final int CODE_5_I = 5;
    public static final int CODE_5_JA = 5;
    public static final int CODE_6_M = 6;
    public static final int CODE_6_KA = 6;
    public static final int CODE_7_N = 7;
    public static final int CODE_7_LA = 7;
    public static final int CODE_8_G = 8;
    public static final int CODE_8_MA = 8;
    public static final int CODE_9_H = 9;
    public static final int CODE_10_J = 10;
    public static final int CODE_10020_U = 10020;
    public static final int CODE_11_K = 11;
    public static final int CODE_11_Y = 11;
    public static final int CODE_12_Z = 12;
    public static final int CODE_12_O = 12;
    public static final int CODE_13_AA = 13;
    public static final int CODE_13_P = 13;
    public static final int CODE_14_BA = 14;
    public static final int CODE_15_CA = 15;
    public static final int CODE_16_DA = 16;
    public static final int CODE_17_EA = 17;
    public static final int CODE_18_FA = 18;
    public static final int CODE_19_GA = 19;
    public static final int CODE_19_R = 19;
    public static final int CODE_20_S = 20;
    public static final int CODE_21_T = 21;
    public static final int CODE_22_U = 22;
    public static final int CODE_23_V = 23;
    public static final int CODE_24_W = 24;
    public static final int CODE_25_X = 25;
    public static final int CODE_26_Y = 26;
    public static final int CODE_27_Z = 27;
    public static final int CODE_28_A = 28;
    public static final int CODE_29_B = 29;
    public static final int CODE_30_C = 30;
    public static final int CODE_31_D = 31;
    public static final int CODE_32_E = 32;
    public static final int CODE_33_T = 33;
    public static final int CODE_34_F = 34;
    public static final int CODE_35_G = 35;
    public static final int CODE_36_H = 36;
    public static final int CODE_37_I = 37;
    public static final int CODE_38_J = 38;
    public static final int CODE_39_K = 39;
    public static final int CODE_40_L = 40;
    public static final int CODE_41_M = 41;
    public static final int CODE_42_N = 42;
    public static final int CODE_43_O = 43;
    public static final int CODE_44_P = 44;
    public static final int CODE_45_Q = 45;
    public static final int CODE_46_R = 46;
    public static final int CODE_47_S = 47;

    /**
     * Public mutable array, also returned by getAdvanceEditModules(); a write through either changes it
     * for every caller.
     */
    public static final BeautySubModuleEnum[] ALL_SUB_MODULES = {
            BeautySubModuleEnum.AiEnhance, // AI画质增强
            BeautySubModuleEnum.DeFocus,   // AI模糊
            BeautySubModuleEnum.Dispersion, // AI色散
            BeautySubModuleEnum.Magic,     // AI魔法
            BeautySubModuleEnum.EliminationPen,     // 消除笔
            BeautySubModuleEnum.MosaicPen,     // 马赛克笔
            BeautySubModuleEnum.Frame,     // 相框
            BeautySubModuleEnum.Brightness,    // 亮度
            BeautySubModuleEnum.Particle, //粒子
            BeautySubModuleEnum.Contrast,  // 对比度
            BeautySubModuleEnum.Definition,    // 清晰度
            BeautySubModuleEnum.Saturation,    // 饱和度
            BeautySubModuleEnum.ColorTemperature,     // 色温
            BeautySubModuleEnum.Halation,
            BeautySubModuleEnum.FillLight,
            BeautySubModuleEnum.HighLight,
            BeautySubModuleEnum.Shadow,
            BeautySubModuleEnum.FadeColor,
    };

    /**
     * Default panel order, returned outside North America, with ten entries starting with
     * OneKeyBeauty and Smooth. The two ALT arrays hold the same ten modules in other orders, so a
     * change to the set of modules has to be made in all three.
     */
    public static final BeautySubModuleEnum[] BASE_BEAUTY_MODULES = {
            BeautySubModuleEnum.OneKeyBeauty, // 一键美颜
            BeautySubModuleEnum.Smooth,        // 磨皮
            BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold,
            BeautySubModuleEnum.Tones,
            BeautySubModuleEnum.NoseSwing,        // 瘦鼻
            BeautySubModuleEnum.TeethWhiten,       // 牙齿美白
            BeautySubModuleEnum.DarkCircles,       // 黑眼圈
            BeautySubModuleEnum.EyeBrightness,       // 眼睛增亮
            BeautySubModuleEnum.Taller,       // 长高
    };

    /**
     * Order used in North America when the China or Korea check also reports true. Tones comes
     * second and TeethWhiten moves to the end.
     */
    public static final BeautySubModuleEnum[] ALT_BEAUTY_MODULES_A = {
            BeautySubModuleEnum.OneKeyBeauty, // 一键美颜
            BeautySubModuleEnum.Tones,
            BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold,
            BeautySubModuleEnum.Smooth,        // 磨皮
            BeautySubModuleEnum.NoseSwing,        // 瘦鼻
            BeautySubModuleEnum.DarkCircles,       // 黑眼圈
            BeautySubModuleEnum.EyeBrightness,       // 眼睛增亮
            BeautySubModuleEnum.Taller,       // 长高
            BeautySubModuleEnum.TeethWhiten,       // 牙齿美白
    };
    /**
     * Order used in North America otherwise. Smooth stays second, EyeBrightness comes before
     * DarkCircles, and Taller is last.
     */
    public static final BeautySubModuleEnum[] ALT_BEAUTY_MODULES_B = {
            BeautySubModuleEnum.OneKeyBeauty, // 一键美颜
            BeautySubModuleEnum.Smooth,        // 磨皮
            BeautySubModuleEnum.Tones,
            BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold,
            BeautySubModuleEnum.NoseSwing,        // 瘦鼻
            BeautySubModuleEnum.EyeBrightness,       // 眼睛增亮
            BeautySubModuleEnum.DarkCircles,       // 黑眼圈
            BeautySubModuleEnum.TeethWhiten,       // 牙齿美白
            BeautySubModuleEnum.Taller,       // 长高
    };

    /**
     * Returns one of the three shared arrays. Each call queries the region again, so the result
     * follows any change in the region checks between calls.
     */
    public static BeautySubModuleEnum[] getBaseEditModules() {
        if (LocationUtils.isNorthAmerica(BaseApplication.getApplication())) {
            // China and Korea are checked only inside the North America branch. When
            // isNorthAmerica is false, their answers never affect the result.
            boolean isChina = LocationUtils.isChina(BaseApplication.getApplication());
            boolean isKorea = LocationUtils.isKorea(BaseApplication.getApplication());
            return isChina || isKorea ? ALT_BEAUTY_MODULES_A : ALT_BEAUTY_MODULES_B;
        } else {
            // When the preference is off, the Slim constant's title id is replaced on every call.
            // The enum constant is shared across the whole process, so the new title stays for all
            // later users of Slim, and nothing here sets it back when the preference is on.
            if (!BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
                BeautySubModuleEnum.Slim.setTitleId(android.support.v7.appcompat.R.string.Widget_AppCompat_ListPopupWindow);
            }
            return BASE_BEAUTY_MODULES;
        }
    }

    /**
     * Fixed default of 60 with no region check, unlike the eye and dark-circle levels.
     */
    public static int getLevelB() {
        int value = 60;
        return value;
    }

    public static int getLevelC() {
        int value = 50;
        return value;
    }

    public static int getSmoothLevel() {
        int value = 50;
        return value;
    }

    /**
     * Fixed at 70, the highest default in this class.
     */
    public static int getTeethWhitenLevel() {
        int value = 70;
        return value;
    }

    /**
     * Default 50, raised to 60 in North America; getEyesEnlargeLevel swaps the same two numbers.
     */
    public static int getEyesBrightenLevel() {
        int value = 50;
        if (LocationUtils.isNorthAmerica(BaseApplication.getApplication())) {
            value = 60;
        }
        return value;
    }

    public static int getSlimLevel() {
        int value = 50;
        return value;
    }

    /**
     * Opposite direction to getEyesBrightenLevel: 60 by default, 50 in North America.
     */
    public static int getEyesEnlargeLevel() {
        int value = 60;
        if (LocationUtils.isNorthAmerica(BaseApplication.getApplication())) {
            value = 50;
        }
        return value;
    }

    /**
     * 40 by default, raised to 50 in North America; getDarkCirclesLevel uses the same pair.
     */
    public static int getLevelI() {
        int value = 40;
        if (LocationUtils.isNorthAmerica(BaseApplication.getApplication())) {
            value = 50;
        }
        return value;

    }

    /**
     * A separate copy of the getLevelI logic, so a change to one of the two does not carry over to
     * the other.
     */
    public static int getDarkCirclesLevel() {
        int value = 40;
        if (LocationUtils.isNorthAmerica(BaseApplication.getApplication())) {
            value = 50;
        }
        return value;
    }

    /**
     * The contouring, nose and nose-area defaults are all fixed at 50 with no region check.
     */
    public static int getContouringLevel() {
        int value = 50;
        return value;
    }

    public static int getDefaultNoseLevel() {
        int value = 50;
        return value;
    }

    public static int getDefaultNoseAreaLevel() {
        int value = 50;
        return value;
    }

    /**
     * Has no region check, so every region gets the same advanced list in the same order.
     */
    public static BeautySubModuleEnum[] getAdvanceEditModules() {
        return ALL_SUB_MODULES;
    }

    /**
     * Every listed case returns its own input and the default returns effectType unchanged, so the
     * result always equals the argument. For example, 3 falls to the default and gives 3, 19 hits
     * its case and gives 19, and negative values pass through too.
     */
    public static int normalizeEffectType(int effectType) {
        switch (effectType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            default:
                return effectType;
        }
    }
}
