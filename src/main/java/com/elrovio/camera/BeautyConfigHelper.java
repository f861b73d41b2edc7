/*
 * Maps the int beauty types used by the camera to labels, default slider levels and native effect
 * codes, and resets or rescales the per-type slider values stored in CameraConfig2. Default levels
 * come from getBeautyDefaultValue, which prefers a loaded BeautyDefaultConfigVaule when
 * hasCustomConfig accepts it and otherwise falls back to fixed constants or to region and
 * smoothing rules. isDefaultConfig, saveBeautyAlpha and isMatchingDefault all compare against or
 * write these defaults, so changing a default changes what counts as the default look. Values are
 * 0 to 100 slider levels, and the chin is centered on 50.
 */
package com.elrovio.camera;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.norsato.util.DeviceLevelUtil;
import com.norsato.util.LocationUtils;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.elrovio.camera.mvp.SmoothLevelHelper;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.DefaultConfig;

/**
 * ================================================
 * Class for common Beauty part to reuse
 * ================================================
 */
public class BeautyConfigHelper {

    /**
     * Marker for int parameters that hold one of the TYPE_ constants; it declares no values, so
     * the compiler checks nothing.
     */
    public @interface BeautyType {
    }

    /**
     * Marker for face-lift slider types (ArRenderComponent.setFaceLiftValue); it performs no checks.
     */
    public @interface FaceLiftType {
    }

    /**
     * Type ids double as slider indexes: isMatchingDefault reads values[TYPE_SLIM] and so on,
     * while reportSelfieSliders reads literal indexes 0 to 3, so TYPE_SLIM through TYPE_NOSE_WING
     * must keep the values 0 to 3.
     */
    public final static int TYPE_SLIM = 0;
    public final static int TYPE_CHIN = 1;
    public final static int TYPE_ENLARGE_EYES = 2;
    public final static int TYPE_NOSE_WING = 3;
    public final static int TYPE_SMOOTH = 4;
    /**
     * TYPE_SOFT_HAIR and TYPE_SOFT_HAIR_LEGACY share 8, and TYPE_CONTOUR and TYPE_CONTOUR_LEGACY
     * share 9, so comparisons cannot tell either pair apart and a switch can list only one name
     * from each pair.
     */
    public final static int TYPE_SOFT_HAIR = 8;
    public final static int TYPE_SOFT_HAIR_LEGACY = 8;          //柔发亮肤
    public final static int TYPE_MOUTH = 10;                    //嘴形
    public final static int TYPE_NOSE = 11;                     //鼻子
    public final static int TYPE_BEAUTY_SKIN = 12;                     //美肤
    public final static int TYPE_CONTOUR = 9;                   //轮廓(立体)
    public final static int TYPE_CONTOUR_LEGACY = 9;            //轮廓（立体）


    public final static int TYPE_SLIMMING = 5;                  //瘦身
    public final static int TYPE_LONG_LEGS = 6;                 //长腿
    public final static int TYPE_SMALL_HEAD = 7;                //小头

    public static final int DEFAULT_SKIN_LEVEL = 60;
    public static final int DEFAULT_LEVEL_45 = 45;          // 瘦脸、瘦身默认值
    public static final int DEFAULT_CENTER = 50;            // 下巴默认值
    public static final int DEFAULT_LEVEL_40 = 40;
    public static final int DEFAULT_LOW_LEVEL = 20;         // 北美瘦脸默认值
    public static final int DEFAULT_LEVEL_45_ALT = 45;
    public static final int DEFAULT_MID_LEVEL = 50;
    public static final int DEFAULT_LEVEL_35 = 35;          // 大眼默认值
    public static final int DEFAULT_NOSE_LEVEL = 40;
    public static final int DEFAULT_NOSE_WIDTH = 36;        // 鼻子宽度默认值
    public static final int DEFAULT_SLIM_LEVEL = 45;
    public static final int DEFAULT_SMOOTH_LEVEL = 60;
    public static final int DEFAULT_MAX_LEVEL = 60;
    public static final int DEFAULT_LEVEL_55 = 55;
    public static final int DEFAULT_LEVEL_35_ALT = 35;
    public static final int DEFAULT_LEVEL_40_ALT = 40;
    public static final int DEFAULT_NONE = 0;

    public static final float DEFAULT_ASPECT_RATIO = 1.2222223F;
    /**
     * One more than the largest type id, 12; isMatchingDefault treats any shorter slider array as
     * matching the defaults.
     */
    public static final int BEAUTY_TYPE_COUNT = 13;

    /**
     * Lists the same five types that isDefaultConfig compares and resetBeautyValues clears, with
     * smoothing first.
     */
    public static final int[] TYPE_ORDER = new int[]{TYPE_SMOOTH, TYPE_SLIM, TYPE_CHIN, TYPE_ENLARGE_EYES, TYPE_NOSE_WING};


    /**
     * Resolves a display string for each type. Legacy constants with shared values fall into the
     * same case, and any id without a case, such as -1 from fromNativeBeautyType, gets the generic
     * beauty level tip.
     */
    public static String getBeautyLabel(Context context, @BeautyType int type) {
        String label;
        switch (type) {
            case TYPE_CHIN:
                label = context.getString(R.string.chin);
                break;
            case TYPE_SLIM:
                label = context.getString(R.string.slim);
                break;
            case TYPE_ENLARGE_EYES:
                label = context.getString(R.string.enlarge_eyes);
                break;
            case TYPE_NOSE_WING:
                label = context.getString(R.string.nose_wing);
                break;
            case TYPE_SMOOTH:
                label = context.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ListView);
                break;
            case TYPE_LONG_LEGS:
                label = context.getString(R.string.long_legs);
                break;
            case TYPE_SLIMMING:
                label = context.getString(R.string.slimming);
                break;
            case TYPE_SMALL_HEAD:
                label = context.getString(R.string.small_head);
                break;
            case TYPE_SOFT_HAIR:
                label = context.getString(R.string.soft_hair);
                break;
            case TYPE_CONTOUR:
                label = context.getString(R.string.contour);
                break;
            case TYPE_MOUTH:
                label = context.getString(R.string.mouth);
                break;
            case TYPE_NOSE:
                label = context.getString(R.string.nose);
                break;
            case TYPE_BEAUTY_SKIN:
                label = context.getString(R.string.beauty_skin);
                break;
            default:
                label = context.getString(R.string.camera_beauty_level_tips);
                break;
        }
        return label;
    }

    /**
     * Returns the default 0 to 100 slider level for a type. For the face types a usable config
     * wins: its float is scaled by 100 and truncated, so a thin-face value of 0.5 gives 50, and
     * the chin adds the 50 center, so a jaw value of 0.25 gives 75. Without a usable config, slim
     * is 20 in North America and 45 elsewhere, eyes are 35, nose wing is 36 and chin is 50.
     */
    public static int getBeautyDefaultValue(Context context, int beautyId) {
        // Only the mouth and nose cases read this flag, which raises their default from 50 to 60.
        boolean isDisabled = BeautyPrefs.isFeatureDisabled(context);
        // Requested on every call, even for types that ignore it.
        BeautyDefaultConfigVaule c = BeautyConfigManager.loadDefaultConfig(context);
        switch (beautyId) {
            case TYPE_SMOOTH: {
                // Without a usable config, the smooth default is derived by SmoothLevelHelper from
                // a clip limit for the device's country.
                int clipLimit = CountryClipLimits.getClipLimit(context);
                return hasCustomConfig(c) ? (int) (c.smooth.getAlpha() * 100) : SmoothLevelHelper.getDefaultSmoothLevel(clipLimit);
            }
            case TYPE_SLIM:
                return hasCustomConfig(c) ? (int) (c.face.getThinFaceValue() * 100) : LocationUtils.isNorthAmerica(context) ? DEFAULT_LOW_LEVEL : DEFAULT_LEVEL_45;
            case TYPE_CHIN:
                return hasCustomConfig(c) ? (int) (c.face.getJawValue() * 100 + DEFAULT_CENTER) : DEFAULT_CENTER;
            case TYPE_ENLARGE_EYES:
                return hasCustomConfig(c) ? (int) (c.face.getBigEyeValue() * 100) : DEFAULT_LEVEL_35;
            case TYPE_NOSE_WING:
                return hasCustomConfig(c) ? (int) (c.face.getNoseWidthValue() * 100) : DEFAULT_NOSE_WIDTH;
            case TYPE_SLIMMING:
                return DEFAULT_LEVEL_45;
            case TYPE_BEAUTY_SKIN:
                // The skin-light alpha is scaled to 0 to 100 and then converted by
                // MovingAverageController.toSliderValue; without a config the slider sits at the
                // 50 center.
                return hasCustomConfig(c) ? MovingAverageController.toSliderValue((int) (c.skinColorLight.getAlpha() * 100)) : DEFAULT_CENTER;
            case TYPE_SMALL_HEAD:
            case TYPE_SOFT_HAIR:
            case TYPE_CONTOUR:
                return 0;
            case TYPE_MOUTH:
                //嘴形
                return isDisabled ? DEFAULT_MAX_LEVEL : DEFAULT_MID_LEVEL;
            case TYPE_NOSE:
                //美鼻
                return isDisabled ? DEFAULT_MAX_LEVEL : DEFAULT_MID_LEVEL;
        }
        // Reached for TYPE_LONG_LEGS and for any id with no case.
        return 0;


    }


    /**
     * 检查是否存在可用的美颜参数默认配置
     * 开启实验或低端机时：配置为空、DefaultConfig.wasUserRecognized()为false、是DEFAULT_CONFIG_DISCARD、
     * 或是KEY_DEFAULT_CONFIG_UNUSE并且已经手动修改过，都认为没有默认配置，返回false
     */
    private static boolean hasCustomConfig(BeautyDefaultConfigVaule c) {
        if (ABTestUtils.isRemoveFrEnabled() || DeviceLevelUtil.isLowEnd()) {
            return !(c == null
                    || !DefaultConfig.wasUserRecognized()
                    || "DEFAULT_CONFIG_DISCARD".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))
                    || ("KEY_DEFAULT_CONFIG_UNUSE".equals(DefaultConfig.getUseConfigState(BaseApplication.getApplication()))
                    && DefaultConfig.isConfigChanged(BaseApplication.getApplication())));
        } else {
            // Outside the experiment and the low-end path, a non-null config is used whatever its
            // recognition or use state.
            return !(c == null);
        }
    }

    /**
     * 判断当前是否使用的是默认效果
     */
    public static boolean isDefaultConfig() {
        Application application = BaseApplication.getApplication();
        // Each stored value must equal its current default exactly. Defaults depend on region,
        // config state and device tier, so a change in any of these can make the same stored
        // values stop counting as default. The result is also false once DefaultConfig reports a
        // change.
        return CameraConfig2.getBeautyTypeAlpha(BeautyConfigHelper.TYPE_SMOOTH) == BeautyConfigHelper.getBeautyDefaultValue(application, BeautyConfigHelper.TYPE_SMOOTH)
                && CameraConfig2.getBeautyTypeAlpha(BeautyConfigHelper.TYPE_SLIM) == BeautyConfigHelper.getBeautyDefaultValue(application, BeautyConfigHelper.TYPE_SLIM)
                && CameraConfig2.getBeautyTypeAlpha(BeautyConfigHelper.TYPE_CHIN) == BeautyConfigHelper.getBeautyDefaultValue(application, BeautyConfigHelper.TYPE_CHIN)
                && CameraConfig2.getBeautyTypeAlpha(BeautyConfigHelper.TYPE_ENLARGE_EYES) == BeautyConfigHelper.getBeautyDefaultValue(application, BeautyConfigHelper.TYPE_ENLARGE_EYES)
                && CameraConfig2.getBeautyTypeAlpha(BeautyConfigHelper.TYPE_NOSE_WING) == BeautyConfigHelper.getBeautyDefaultValue(application, BeautyConfigHelper.TYPE_NOSE_WING)
                && !DefaultConfig.isConfigChanged(BaseApplication.getApplication());
    }

    /**
     * 按当前美颜项构建统计参数（参数未被发送）
     */
    public static void reportBeautyChange(Context context, boolean enter, @BeautyType int beautyType) {
        Bundle bundle = new Bundle();
        //把用户本次更改的美颜参数对应的 key 设为 yes
        bundle.putString("face", beautyType == BeautyConfigHelper.TYPE_SLIM ? "yes" : "no");
        bundle.putString("chin", beautyType == BeautyConfigHelper.TYPE_CHIN ? "yes" : "no");
        bundle.putString("eye", beautyType == BeautyConfigHelper.TYPE_ENLARGE_EYES ? "yes" : "no");
        bundle.putString("nose", beautyType == BeautyConfigHelper.TYPE_NOSE_WING ? "yes" : "no");
    }

    /**
     * 已存储过值的大眼、鼻翼、瘦脸、下巴重置为默认值
     */
    private static void saveBeautyAlpha(Context context) {
        // Only values that are already stored get overwritten, so types with no stored value stay
        // unstored. The key is the prefix plus the type number, e.g. BEAUTY_TYPE_ALPHA_2 for eyes.
        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_ENLARGE_EYES)) {
            CameraConfig2.setBeautyTypeAlpha(TYPE_ENLARGE_EYES, getBeautyDefaultValue(context, TYPE_ENLARGE_EYES));
        }

        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_NOSE_WING)) {
            CameraConfig2.setBeautyTypeAlpha(TYPE_NOSE_WING, getBeautyDefaultValue(context, TYPE_NOSE_WING));
        }

        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_SLIM)) {
            CameraConfig2.setBeautyTypeAlpha(TYPE_SLIM, getBeautyDefaultValue(context, TYPE_SLIM));
        }

        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_CHIN)) {
            CameraConfig2.setBeautyTypeAlpha(TYPE_CHIN, getBeautyDefaultValue(context, TYPE_CHIN));
        }
    }

    /**
     * 自拍未使用AR素材且滑竿值与默认值不同时，构建滑竿统计参数（参数未被发送）
     */
    public static void reportSelfieSliders(Context context, SelfiePhotoData selfiePhotoData, boolean isRedCar) {
        // Both -1 and 0 count as no AR material. A null selfie, or a slider array that
        // isMatchingDefault accepts, skips the bundle entirely.
        if (selfiePhotoData != null
                && (selfiePhotoData.getmArMaterialId() == -1 || selfiePhotoData.getmArMaterialId() == 0)
                && !isMatchingDefault(selfiePhotoData.getMkingAlpha())) {
            Bundle bundle = new Bundle();
            // Indexes 0 to 3 match the slim, chin, eye and nose wing type ids.
            bundle.putInt("face_slider", selfiePhotoData.getMkingAlpha()[0]);
            // Chin is stored relative to its 50 center, so a slider at 30 becomes -20.
            bundle.putInt("chin_slider", selfiePhotoData.getMkingAlpha()[1] - 50);
            bundle.putInt("eye_slider", selfiePhotoData.getMkingAlpha()[2]);
            bundle.putInt("nose_slider", selfiePhotoData.getMkingAlpha()[3]);
        }
    }

    /**
     * 数组为空、长度不足，或瘦脸、下巴、大眼、鼻翼的值都和默认值一致时返回true
     */
    private static boolean isMatchingDefault(int[] values) {
        Application application = BaseApplication.getApplication();
        // The length check guards the indexed reads below: an array shorter than 13 is treated as
        // default instead of throwing.
        return values == null || values.length < BEAUTY_TYPE_COUNT
                || (values[TYPE_SLIM] == getBeautyDefaultValue(application, TYPE_SLIM)
                && values[TYPE_CHIN] == getBeautyDefaultValue(application, TYPE_CHIN)
                && values[TYPE_ENLARGE_EYES] == getBeautyDefaultValue(application, TYPE_ENLARGE_EYES)
                && values[TYPE_NOSE_WING] == getBeautyDefaultValue(application, TYPE_NOSE_WING));
    }

    /**
     * 清除用户存储的美颜值
     */
    public static void resetBeautyValues() {
        // Only smoothing and the four face sliders are removed; other types keep their stored
        // values.
        CameraConfig2.removeBeautyTypeAlpha(TYPE_SMOOTH);
        CameraConfig2.removeBeautyTypeAlpha(TYPE_SLIM);
        CameraConfig2.removeBeautyTypeAlpha(TYPE_CHIN);
        CameraConfig2.removeBeautyTypeAlpha(TYPE_ENLARGE_EYES);
        CameraConfig2.removeBeautyTypeAlpha(TYPE_NOSE_WING);
    }
    /**
     * 重置美颜
     */
    public static void resetBeauty(Context context) {
        // Turns off the facelift flag, then overwrites the stored face sliders with their
        // defaults. Unlike resetBeautyValues, this leaves smoothing untouched.
        CameraConfig2.setShouldSetFacelift(context, false);
        saveBeautyAlpha(context);
    }

    /**
     * 按比例换算已存储的鼻翼、瘦脸、下巴滑竿值，结果限制在0~100
     */
    private static void adjustBeautyAlphas(Context context, boolean isEnlarge) {
        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_NOSE_WING)) {
            int val = CameraConfig2.getBeautyTypeAlpha(TYPE_NOSE_WING);
            // Nose wing scales by 0.9 in one direction and by 1/0.9 in the other, rounding half
            // up: 50 becomes 45 when isEnlarge is true and 56 otherwise. Results above 100 are
            // capped.
            val = (int) ((isEnlarge ? val * .9f / 1f : val * 1f / .9f) + .5f);
            CameraConfig2.setBeautyTypeAlpha(TYPE_NOSE_WING, val > 100 ? 100 : val);
        }


        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_SLIM)) {
            int val = CameraConfig2.getBeautyTypeAlpha(TYPE_SLIM);
            // Slim converts between the 0.45 and 0.7 scales, so 70 becomes 45 with isEnlarge and
            // 45 becomes 70 without; the two directions undo each other up to rounding.
            val = (int) ((isEnlarge ? val * .45f / .7f : val * .7f / .45f) + .5f);
            CameraConfig2.setBeautyTypeAlpha(TYPE_SLIM, val > 100 ? 100 : val);
        }
        if (CameraConfig2.hasPreference(context, "BEAUTY_TYPE_ALPHA_" + TYPE_CHIN)) {
            int val = CameraConfig2.getBeautyTypeAlpha(TYPE_CHIN);
            // 下巴以50为中点，两侧使用不同的系数
            if (val > 50) {
                // Above 50, e.g. 80: isEnlarge gives 50 + 30 × 0.65 = 69, and otherwise 50 + 30 /
                // 0.65 = 96. The result is truncated, not rounded.
                val = (int) ((isEnlarge ? (val - 50) * .65f : (val - 50) * 1f / .65f) + 50);
            } else {
                // At or below 50, e.g. 20: isEnlarge gives 50 − 30 × 0.6 = 32, and otherwise 50 −
                // 30 / 0.6 = 0. Without isEnlarge, inputs under 20 go negative, e.g. 0 gives −33.
                val = (int) (isEnlarge ? 50 - (50 - val) * .6f : 50 + (val - 50) * 1f / .6f);
            }
            // Unlike the other two sliders, the chin is clamped at both ends because the
            // below-center formula can go negative.
            val = (val > 100) ? 100 : val < 0 ? 0 : val;
            CameraConfig2.setBeautyTypeAlpha(TYPE_CHIN, val);
        }
    }

    /**
     * True only for TYPE_ENLARGE_EYES and TYPE_CHIN.
     */
    public static boolean isFaceOrChinType(int type) {
        return type == TYPE_ENLARGE_EYES || type == TYPE_CHIN;
    }


    /**
     * The eight listed types map one-to-one with fromNativeBeautyType. Every other type, including
     * TYPE_SMOOTH and TYPE_SLIMMING, falls to the default 4103, which fromNativeBeautyType turns
     * back into TYPE_SLIMMING.
     */
    public static int toNativeBeautyType(@BeautyType int beautyType) {
        switch (beautyType) {
            case TYPE_ENLARGE_EYES:
                return 4097;
            case TYPE_MOUTH:
                return 4101;
            case TYPE_CHIN:
                return 4099;
            case TYPE_SMALL_HEAD:
                return 4104;
            case TYPE_SLIM:
                return 4098;
            case TYPE_NOSE_WING:
                return 4100;
            case TYPE_NOSE:
                return 4111;
            case TYPE_LONG_LEGS:
                return 4105;
            default:
                return 4103;

        }
    }

    /**
     * Any code not listed returns -1, which getBeautyLabel shows as the generic tip.
     */
    public static int fromNativeBeautyType(int type) {
        switch (type) {
            case 4097:
                return TYPE_ENLARGE_EYES;
            case 4101:
                return TYPE_MOUTH;
            case 4103:
                return TYPE_SLIMMING;
            case 4099:
                return TYPE_CHIN;
            case 4104:
                return TYPE_SMALL_HEAD;
            case 4098:
                return TYPE_SLIM;
            case 4100:
                return TYPE_NOSE_WING;
            case 4111:
                return TYPE_NOSE;
            case 4105:
                return TYPE_LONG_LEGS;
            default:
                return -1;

        }
    }


}
