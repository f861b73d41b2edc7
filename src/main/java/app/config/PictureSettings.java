/*
 * Chooses picture sizes from a stored quality setting and a device class. getDeviceLevel classes
 * the device from 0 to 3 using total memory and CPU frequency. getPictureQuality uses that class
 * only to pick the default when no quality is stored. getSizeForLevel then turns a quality into a
 * long-side size, and getMaxEditSide bounds the edit side by memory and screen width. The trailing
 * methods are aliases for these results.
 */
package app.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import com.norsato.util.common.SpManager;
import com.renvozo.library.device.info.DensityUtil;

public class PictureSettings extends SpManager {
    /**配置文件名 */
    public static final String SP_NAME = "SETTING_INFO";
    /**图片清晰度 */
    public static final String KEY_PICTURE_QUALITY = "PICTURE_QUALITY";
    /**低配*/
    public static final int QUALITY_LOW = 0;
    /**中配*/
    public static final int QUALITY_MEDIUM = 1;
    /**高配*/
    public static final int QUALITY_HIGH = 2;
    /**最高配*/
    public static final int QUALITY_ULTRA = 3;
    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MEDIUM = 1;
    public static final int DEVICE_LEVEL_HIGH = 2;
    public static final int DEVICE_LEVEL_ULTRA = 3;

    public static final int SIZE_LOW = 1280;
    public static final int SIZE_MEDIUM = 1600;
    public static final int SIZE_HIGH = 1920;
    public static final int SIZE_ULTRA = 4032;

    public static final int EDIT_SIDE_SMALL = 960;
    public static final int EDIT_SIDE_LARGE = 1280;
    public static final int SMALL_SIZE = 400;

    private static PictureSettings instance;

    public PictureSettings(Context context, String spName) {
        super(context, spName);
    }

    /**
     * 设置图片质量
     */
    public static void setPictureQuality(Context context, int quality) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_PICTURE_QUALITY, quality);
    }

    /**
     * 获取当前的图片质量配置，默认值取决于设备等级
     */
    public static int getPictureQuality(Context context) {
        int result ;
        if (context == null) return QUALITY_LOW;
        int level = getDeviceLevel();
        // Fallback when no quality is stored: class 0 gives QUALITY_LOW, class 2 or 3 gives
        // QUALITY_HIGH, class 1 gives QUALITY_MEDIUM; a stored value always wins.
        // getDefaultQuality maps class 2 to QUALITY_MEDIUM instead.
        if(level == 0){
            result = getPrefs(context).getInt(KEY_PICTURE_QUALITY, QUALITY_LOW);
        }else if(level == 3 || level == 2) {
            result = getPrefs(context).getInt(KEY_PICTURE_QUALITY, QUALITY_HIGH);
        }else{
            result = getPrefs(context).getInt(KEY_PICTURE_QUALITY, QUALITY_MEDIUM);
        }

        return result;
    }

    private static synchronized SpManager getPrefs(Context context) {
        if (instance == null) {
            instance = new PictureSettings(context, SP_NAME);
        }
        return instance;
    }

    public static int getMaxEditSide() {
        int maxEditSide = EDIT_SIDE_SMALL;
        // Example: memory 2048 with width 1080 raises the cap to 1280, and min(1080, 1280) returns
        // 1080; width 720 keeps 960 and returns 720.
        if (DensityUtil.getTotalMemory() > 1024 && DensityUtil.getScreenWidth() >= 1080) {
            maxEditSide = EDIT_SIDE_LARGE;
        }
        return Math.min(DensityUtil.getScreenWidth(), maxEditSide);
    }

    public static int getPictureSize(Context context){
        return getSizeForLevel(getPictureQuality(context));
    }

    /**
     * 根据内存和处理器频率把设备分为4类
     *
     * @return 0 ~ 3
     */
    public static int getDeviceLevel() {

        long mMemory = DensityUtil.getTotalMemory();
        // The frequency reading is divided by 1,000,000, e.g. 1800000 becomes 1.8.
        float mCPUClock = DensityUtil.getCpuFrequency() * 1.0f / 1000000f;

        // Checks run top down: memory 2500 with clock 1.8 gives 2, with clock 1.5 gives 1; memory
        // 900 gives 0; memory exactly 3684 is not above 3684 but is above 3174, so it gives 2.
        if (mMemory > 3684) {
            return 3;
        } else if ((mMemory > 3174)
                || (mMemory > 2048 && mCPUClock > 1.7f)) {
            return 2;
        } else if (mMemory < 1024) {
            return 0;
        } else {
            return 1;
        }
    }

    public static int getDefaultQuality() {
        int level = getDeviceLevel();
        return level == 3 ? QUALITY_HIGH : (level == 1 || level == 2) ? QUALITY_MEDIUM : QUALITY_LOW;
    }

    /**
     * Takes a quality constant; any value outside 0 to 3 keeps SIZE_LOW, e.g. 7 gives 1280.
     */
    public static int getSizeForLevel(int quality) {
        int size = SIZE_LOW ;
        switch (quality){
            case QUALITY_LOW:
                size = SIZE_LOW ;
                break;
            case QUALITY_MEDIUM:
                size = SIZE_MEDIUM ;
                break;
            case QUALITY_HIGH:
                size = SIZE_HIGH ;
                break;
            case QUALITY_ULTRA:
                size = SIZE_ULTRA ;
                break;
            default:
                break;
        }
        return size;
    }

    // Callers name these sizes this way.

    /** The long side pictures are saved and loaded with, by the quality setting. */
    public static int getMaxImageSize() {
        // Uses the application context, so it follows the same stored quality as the context
        // overloads.
        return getPictureSize(BaseApplication.getApplication());
    }

    public static int getMaxImageSize(Context context) {
        return getPictureSize(context);
    }

    public static int getImageMaxSize(Context context) {
        return getPictureSize(context);
    }

    public static int getMaxPictureSize(Context context) {
        return getPictureSize(context);
    }

    /** The size of the skin mask drawn for a picture (the picture size). */
    public static int getSkinMaskMode() {
        return getMaxImageSize();
    }

    /** The long side of a picture while it is edited (GL texture). */
    public static int getMaxTextureSize(Context context) {
        // The context is ignored; the result depends only on memory and screen width.
        return getMaxEditSide();
    }

    /** The device's class, 0 (low end) to 3. */
    public static int getQualityTier() {
        // Returns the raw device class, not a quality setting, though both use 0 to 3.
        return getDeviceLevel();
    }
}
