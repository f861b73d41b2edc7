/*
 * Keeps AR material settings in a store named ArMaterialConfig, reached through a plain SpManager
 * that the synchronized requirePrefs creates once and every method shares. Most accessors take a
 * context and, when it is null, return a default or do nothing. The unlock list and montage
 * methods use the application from BaseApplication instead. Beyond booleans and strings, it stores
 * two objects as JSON through SharedGson: the AR button picture item and a SparseArray of unlocked
 * special ARs. The last group of methods are second names that forward to the accessors above, so
 * both names reach the same keys.
 */
package app.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norsato.push.bean.StringConfigItem;
import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.SharedGson;

/**
 * Unlike the other config classes here, which extend SpManager, this one holds an SpManager in a
 * static field.
 */
public class ArMaterialConfig {
    public static final String prefName = "ArMaterialConfig";
    /**
     * Set by requirePrefs. Many methods declare a local named prefs that shadows this field but
     * holds the same instance.
     */
    private static SpManager prefs;

    private static final String KEY_HTTP_DATA_UPDATE_TAG = "KEY_HTTP_DATA_UPDATE_TAG";

    //AR按钮图片Url
    private static final String KEY_AR_BUTTON_PICTURE = "KEY_AR_BUTTON_PICTURE";

    //新的AR按钮图片Url
    private static final String KEY_AR_BUTTON_PICTURE_NEW = "KEY_AR_BUTTON_PICTURE_NEW";

    /**
     * Holds the StringConfigItem as JSON; an empty string stands for no item.
     */
    private static final String KEY_AR_BUTTON_PICTURE_BEAN = "KEY_AR_BUTTON_PICTURE_BEAN";

    //AR素材分组序列
    private static final String KEY_AR_MATERIAL_GROUP_SEQUENCE = "KEY_AR_MATERIAL_GROUP_SEQUENCE";

    //热门AR素材序列
    private static final String KEY_HOT_AR_MATERIAL_SEQUENCE = "KEY_HOT_AR_MATERIAL_SEQUENCE";

    //AR素材在线开关
    private static final String KEY_PULL_AR_ON_OFF = "KEY_PULL_AR_ON_OFF";

    //AR素材是否拉取
    private static final String KEY_PULL_AR_MATERIAL = "KEY_PULL_AR_MATERIAL";

    //AR管理
    private static final String KEY_AR_DELETE = "KEY_AR_DELETE";
    //AR管理
    private static final String KEY_AR_DELETE_RED = "KEY_AR_DELETE_RED";

    //热门AR素材默认使用
    private static final String KEY_AR_HOt_DEFAULT_USE = "KEY_AR_HOt_DEFAULT_USE";

    //AR切换环境
    private static final String KEY_AR_SWITCH_ENVIRONMENT = "KEY_AR_SWITCH_ENVIRONMENT";

    //AR列表H5入口
    private static final String KEY_AR_LIST_H5_ENTRANCE = "KEY_AR_LIST_H5_ENTRANCE";

    //AR是否已使用
    private static final String KEY_TRAVEL_AR_USED = "KEY_TRAVEL_AR_USED_";

    //AR是否可分享
    private static final String KEY_TRAVEL_AR_SHARE = "KEY_TRAVEL_AR_SHARE";

    private static final String KEY_AR_ICON_GROUP_NUMBER = "KEY_AR_ICON_GROUP_NUMBER";

    //AR DIY的开关
    private static final String KEY_AR_DIY_SWITCH = "KEY_AR_DIY_SWITCH";

    private static final String KEY_AR_DIY_UPDATE_TAG = "KEY_AR_DIY_UPDATE_TAG";

    /**
     * Written by setArHotString and by its second name setHotRankJson, so both reach this one key.
     */
    private static final String KEY_AR_HOT_STRING = "KEY_AR_HOT_STRING";

    //Giphy图片的开关
    private static final String KEY_AR_GIPHY_SWITCH = "KEY_AR_GIPHY_SWITCH";

    //初次Giphy点击；
    private static final String KEY_AR_GIPHY_TAKEPICTURE = "KEY_AR_GIPHY_TAKEPICTURE";

    //SparseArray<String>
    private static final String KEY_UNLOCK_SPECIAL_ARS = "KEY_UNLOCK_SPECIAL_ARS";

    /**
     * The first context to arrive is kept inside the shared instance for all later calls.
     * Synchronization stops two first calls from building two instances.
     */
    private static synchronized SpManager requirePrefs(@NonNull Context context) {
        if (null == prefs) {
            prefs = new SpManager(context, prefName);
        }
        return prefs;
    }
    public static boolean setArButtonPicture(@NonNull Context context, @NonNull String picture) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putString2(KEY_AR_BUTTON_PICTURE, picture);
    }

    /**
     * Returns null both for a null context and when nothing is stored, unlike most getters here,
     * which default to an empty string.
     */
    public static String getArButtonPicture(@NonNull Context context) {
        if (null == context) {
            return null;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_BUTTON_PICTURE, null);
    }

    public static StringConfigItem getArButtonPictureBean(Context context) {
        if (null == context) {
            return null;
        }
        SpManager prefs = requirePrefs(context);

        // A missing entry and the empty string stored for a null item both skip parsing and return
        // null.
        String json = prefs.getString3(KEY_AR_BUTTON_PICTURE_BEAN, "");
        StringConfigItem bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = SharedGson.fromJson(json, StringConfigItem.class);
        }
        return bean;

    }

    /**
     * Constant false; it reads no stored value.
     */
    public static boolean isDefaultDisabled() {
        return false;
    }

    public static boolean setArDelete(@NonNull Context context, @NonNull boolean isArDelete) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putBoolean2(KEY_AR_DELETE, isArDelete);
    }

    public static boolean isArDelete(@NonNull Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_DELETE, false);
    }

    public static boolean setArDeleteRed(@NonNull Context context, @NonNull boolean isArDeleteRed) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putBoolean2(KEY_AR_DELETE_RED, isArDeleteRed);
    }

    /**
     * Defaults to true for both a null context and a missing key, so it reads true until
     * setArDeleteRed stores false.
     */
    public static boolean isArDeleteRed(@NonNull Context context) {
        if (null == context) {
            return true;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_DELETE_RED, true);
    }

    /**
     * Passes on the boolean from putString2. A null context returns false without touching the
     * store.
     */
    public static boolean setHttpDataUpdateTag(@NonNull Context context, @NonNull String updateTag) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putString2(KEY_HTTP_DATA_UPDATE_TAG, updateTag);
    }

    public static String getHttpDataUpdateTag(@NonNull Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_HTTP_DATA_UPDATE_TAG, "");
    }

    /**
     * Returns null both for a null context and for a missing entry, so callers handle null rather
     * than an empty string.
     */
    public static String getArMaterialGroupSequence(@NonNull Context context) {
        if (null == context) {
            return null;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_MATERIAL_GROUP_SEQUENCE, null);
    }

    public static String getHotArMaterialSequence(@NonNull Context context) {
        if (null == context) {
            return null;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_HOT_AR_MATERIAL_SEQUENCE, null);
    }

    public static void setArButtonPictureBean(Context context, StringConfigItem bean) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        // A null bean is stored as an empty string, which getArButtonPictureBean turns back into
        // null, so null survives a write and a read.
        if (bean == null) {
            prefs.putString2(KEY_AR_BUTTON_PICTURE_BEAN, "");
        } else {
            String json = SharedGson.gson().toJson(bean);
            prefs.putString2(KEY_AR_BUTTON_PICTURE_BEAN, json);

        }
    }


    public static boolean setPullArMaterial(@NonNull Context context, @NonNull boolean isPullArMaterial) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putBoolean2(KEY_PULL_AR_MATERIAL, isPullArMaterial);
    }

    public static boolean isPullArMaterial(@NonNull Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_PULL_AR_MATERIAL, false);
    }

    /**
     * Stored separately from KEY_PULL_AR_MATERIAL; both default to false.
     */
    public static boolean setPullArOnOff(@NonNull Context context, @NonNull boolean isPullArOnOff) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putBoolean2(KEY_PULL_AR_ON_OFF, isPullArOnOff);
    }

    public static boolean isPullArOnOff(@NonNull Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_PULL_AR_ON_OFF, false);
    }

    public static void setArIconGroupNumber(Context context,int arIconGroupNumber){
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putInt2(KEY_AR_ICON_GROUP_NUMBER, arIconGroupNumber);
    }

    /**
     * Reads as 1, not 0, both for a null context and for a missing key.
     */
    public static int getArIconGroupNumber(Context context){
        if (null == context){
            return 1;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getInt3(KEY_AR_ICON_GROUP_NUMBER,1);
    }

    public static void setArDiySwitch(Context context, boolean switchFlag) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_AR_DIY_SWITCH, switchFlag);
    }

    public static boolean isArDiySwitch(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_DIY_SWITCH, false);
    }

    public static boolean setArDiyUpdateTag(Context context, String updateTag) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putString2(KEY_AR_DIY_UPDATE_TAG, updateTag);
    }

    public static String getArDiyUpdateTag(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_DIY_UPDATE_TAG, "");
    }

    public static boolean setArHotString(Context context, String hotString) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.putString2(KEY_AR_HOT_STRING, hotString);
    }

    public static String getArHotString(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_HOT_STRING, "");
    }

    public static void setArGiphySwitch(Context context, boolean switchFlag) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_AR_GIPHY_SWITCH, switchFlag);
    }

    public static boolean isArGiphySwitch(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_GIPHY_SWITCH, false);
    }

    public static void setArGiphyTakePicture(Context context, boolean switchFlag) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_AR_GIPHY_TAKEPICTURE, switchFlag);
    }

    public static boolean isArGiphyTakePicture(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_GIPHY_TAKEPICTURE, false);
    }

    public static void setArHotDefaultUse(Context context, String data) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putString2(KEY_AR_HOt_DEFAULT_USE, data);
    }

    /**
     * A null context gives null, while a missing key gives an empty string.
     */
    public static String getArHotDefaultUse(Context context) {
        if (null == context) {
            return null;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_HOt_DEFAULT_USE, "");
    }

    public static void setArSwitchEnvironment(Context context, boolean isSwitch) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_AR_SWITCH_ENVIRONMENT, isSwitch);
    }

    public static boolean isArSwitchEnvironment(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_SWITCH_ENVIRONMENT, false);
    }

    public static void setArListH5Entrance(Context context, boolean isSwitch) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_AR_LIST_H5_ENTRANCE, isSwitch);
    }

    public static boolean isArListH5Entrance(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_AR_LIST_H5_ENTRANCE, false);
    }

    /**
     * One flag per AR id. The id is appended to the prefix, so id 7 uses the key
     * KEY_TRAVEL_AR_USED_7.
     */
    public static void setTravelArUsed(Context context, long arId, boolean enable) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_TRAVEL_AR_USED + arId, enable);
    }

    public static boolean isTravelArUsed(Context context, long arId) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_TRAVEL_AR_USED + arId, false);
    }

    /**
     * A single flag shared by all ARs, unlike the per-id used flags.
     */
    public static void setTravelArShare(Context context, boolean enable) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putBoolean2(KEY_TRAVEL_AR_SHARE, enable);
    }

    public static boolean isTravelArShare(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getBoolean2(KEY_TRAVEL_AR_SHARE, false);
    }



    /**
     * 已经解锁的特殊AR
     * SparseArray<String>
     */
    public static void setUnlockSpecialArs(SparseArray<String> arMaterials) {

        // Null and empty arrays are both stored as an empty string, which getUnlockSpecialArs
        // reads back as a new empty SparseArray.
        if (arMaterials == null || arMaterials.size() == 0) {
            requirePrefs(BaseApplication.getApplication()).putString2(
                    KEY_UNLOCK_SPECIAL_ARS,
                    "");
        } else {
            String value = SharedGson.gson().toJson(arMaterials);
            requirePrefs(BaseApplication.getApplication()).putString2(
                    KEY_UNLOCK_SPECIAL_ARS,
                    value);
        }
    }


    /**
     * Empty text and any exception thrown while parsing both give a new empty SparseArray, so an
     * unreadable entry raises no error to the caller.
     */
    public static SparseArray<String> getUnlockSpecialArs() {
        SpManager spManager = requirePrefs(BaseApplication.getApplication());
        String value = spManager.getString3(KEY_UNLOCK_SPECIAL_ARS, "");
        if (TextUtils.isEmpty(value)) {
            return new SparseArray<>();
        }
        SparseArray<String> arMaterials;
        try {
            // Parsed into SparseArray<String> using the Type from SparseArrayTypeToken, the
            // counterpart of the toJson call in setUnlockSpecialArs.
            arMaterials = SharedGson.gson().fromJson(
                    value,
                    new SparseArrayTypeToken().getType()
            );
        } catch (Exception e) {

            // The stored text is left as it is, so the next read parses it again and falls back
            // again.
            arMaterials = new SparseArray<>();
        }

        return arMaterials;
    }

    // Callers name these settings this way.

    /** The hash of the last synced AR material list is the list's update tag. */
    public static String getLastHash(Context context) {
        // Returns an empty string, not null, when nothing is stored or the context is null.
        return getHttpDataUpdateTag(context);
    }

    public static void setLastHash(Context context, String hash) {
        setHttpDataUpdateTag(context, hash);
    }

    /**
     * Writes KEY_PULL_AR_MATERIAL, the same flag that isPullArMaterial reads.
     */
    public static void setDataFetched(Context context, boolean fetched) {
        setPullArMaterial(context, fetched);
    }

    /**
     * Same entry as setArHotString, read back by getArHotString.
     */
    public static void setHotRankJson(Context context, String json) {
        setArHotString(context, json);
    }

    public static void setHotDefaultUse(Context context, String data) {
        setArHotDefaultUse(context, data);
    }

    /**
     * True exactly when the AR switch environment flag was stored as true; the default is false.
     */
    public static boolean isReleaseEnv(Context context) {
        return isArSwitchEnvironment(context);
    }

    /** The AR button icon is offered once its files are unpacked. */
    public static void markIconReady(Context context, StringConfigItem item) {
        // A null item stores an empty string, which makes getArButtonPictureBean return null
        // again.
        setArButtonPictureBean(context, item);
    }

    /**
     * Reads a key that is not among the constants above, from the shared store reached through the
     * application from BaseApplication. It reads false until something writes that key.
     */
    public static boolean isMontageSupported() {
        return requirePrefs(BaseApplication.getApplication()).getBoolean2("KEY_MONTAGE_SUPPORTED", false);
    }

    /**
     * Gives the same result as isMontageSupported; there is no separate enabled setting.
     */
    public static boolean isMontageEnabled() {
        return isMontageSupported();
    }
}
