/*
 * Persists app settings in the preferences file "SETTING_INFO" through one lazily created
 * instance. The settings are the praise-dialog flag and time, save/share and image-save counters,
 * interstitial-ad date and shown flag, the ad image count, and an over-sea flag. Getters return a
 * fixed fallback both when the context is null and when the key is missing: false, 0, null, or -1
 * for the ad image count. Setters do nothing on a null context, except setOverSea.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

/**
 * Extends SpManager only so getInstance can hold a typed instance. All access goes through the
 * static methods.
 */
public class SettingStore extends SpManager {
    public final static String SETTING_NAME = "SETTING_INFO";
    public static final String NEED_SHOW_PRAISE_KEY = "IS_NEED_SHOW_PRAISE_DIALOG";
    public static final String PRAISE_DIALOG_TIME_KEY = "TIME_SHOW_PRAISE_DIALOG";
    public static final String SAVE_SHARE_COUNT_KEY = "OPEN_SAVE_AND_SHARE_COUNT";
    public static final String INTERSTITIAL_DATE_KEY = "SHOW_INTERSTITIAL_AD_DATE";
    public static final String IMAGE_SAVE_COUNT_KEY = "BEAUTY_IMAGE_SAVE_COUNT";
    public static final String INTERSTITIAL_SHOWN_KEY = "INTERSTITIAL_AD_HAS_SHOWN";
    public static final String IMAGE_COUNT_AD_KEY = "BEAUTY_IMAGE_COUNT_AD";

    public SettingStore(Context context, String storeName) {
        super(context, storeName);
    }

    /**
     * Synchronized lazy creation. The first non-null context passed in is the one the store keeps.
     */
    private static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingStore(context, SETTING_NAME);
        }
        return instance;
    }

    private static SettingStore instance;

    public static boolean isNeedShowPraiseDialog(Context context) {
        if (context == null) {
            return false;
        }
        SpManager instance = getInstance(context);
        boolean isNeedShowPraise = instance.getBoolean2(NEED_SHOW_PRAISE_KEY, false);
        return isNeedShowPraise;
    }

    public static void setNeedShowPraiseDialog(Context context, boolean isNeed) {
        if (context == null) {
            return;
        }
        SpManager instance = getInstance(context);
        instance.putBoolean2(NEED_SHOW_PRAISE_KEY, isNeed);
    }

    /**
     * Returns 0 both for a null context and for a time never stored, so 0 reads as "not recorded".
     */
    public static long getPraiseDialogTime(Context context) {
        if (context == null) {
            return 0;
        }
        long showPraiseDialogTime = getInstance(context).getLong3(PRAISE_DIALOG_TIME_KEY, 0);
        return showPraiseDialogTime;
    }

    public static void setPraiseDialogTime(Context context, long timeShowPraiseDialog) {
        if (context == null) {
            return;
        }
        getInstance(context).putLong2(PRAISE_DIALOG_TIME_KEY, timeShowPraiseDialog);
    }

    /**
     * Counters here are plain overwrites. Incrementing is a get followed by a set done by the
     * caller.
     */
    public static int getSaveAndShareCount(Context context) {
        if (context == null) {
            return 0;
        }
        int saveAndShareCount = getInstance(context).getInt3(SAVE_SHARE_COUNT_KEY, 0);
        return saveAndShareCount;
    }

    /**
     * 设置图片广告位展示计数
     */
    public static void setImageCountAd(Context context, int count) {
        if (context == null) {
            return;
        }
        getInstance(context).putInt2(IMAGE_COUNT_AD_KEY, count);
    }

    public static void setSaveAndShareCount(Context context, int saveAndShareCount) {
        if (context == null) {
            return;
        }
        SpManager instance = getInstance(context);
        instance.putInt2(SAVE_SHARE_COUNT_KEY, saveAndShareCount);
    }

    /**
     * The date is kept as whatever string the caller wrote. Null means unset or a null context.
     */
    public static String getInterstitialAdDate(Context context) {
        if (context == null) {
            return null;
        }
        String interstitialAdDate = getInstance(context).getString3(INTERSTITIAL_DATE_KEY, null);
        return interstitialAdDate;
    }

    public static void setInterstitialAdDate(Context context, String interstitialAdDate) {
        if (context == null) {
            return;
        }
        getInstance(context).putString2(INTERSTITIAL_DATE_KEY, interstitialAdDate);
    }

    public static boolean isInterstitialAdShown(Context context) {
        if (context == null) {
            return false;
        }
        boolean isInterstitialAdShown = getInstance(context).getBoolean2(INTERSTITIAL_SHOWN_KEY, false);
        return isInterstitialAdShown;
    }

    public static void setInterstitialAdShown(Context context, boolean isInterstitialAdShown) {
        if (context == null) {
            return;
        }
        getInstance(context).putBoolean2(INTERSTITIAL_SHOWN_KEY, isInterstitialAdShown);
    }

    public static int getImageSaveCount(Context context) {
        if (context == null) {
            return 0;
        }
        int imageSaveCount = getInstance(context).getInt3(IMAGE_SAVE_COUNT_KEY, 0);
        return imageSaveCount;
    }

    public static void setImageSaveCount(Context context, int imageSaveCount) {
        if (context == null) {
            return;
        }
        getInstance(context).putInt2(IMAGE_SAVE_COUNT_KEY, imageSaveCount);
    }

    /**
     * 获取图片广告位展示计数
     */
    public static int getImageCountAd(Context context) {
        // Uses -1 instead of 0 so a stored count of 0 can be told apart from "never set".
        if (context == null) {
            return -1;
        }
        int imageSaveCount = getInstance(context).getInt3(IMAGE_COUNT_AD_KEY, -1);
        return imageSaveCount;
    }

    /**
     * Unlike the other setters, this one has no null-context check, and its key "IS_OVER_SEA" is a
     * literal rather than a constant.
     */
    public static void setOverSea(Context context, boolean overSea) {
        getInstance(context).putBoolean2("IS_OVER_SEA", overSea);
    }
}
