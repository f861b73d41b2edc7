/*
 * Stores the default-config entries in one SpManager store that getPrefs creates lazily: an
 * all-country value, default and NOAGE values, values under caller-chosen keys, a use state, a
 * changed flag, the last version and a user-recognized flag. Every static accessor goes through
 * that one shared instance. Most accessors return a fixed fallback, or do nothing, when the
 * context is null. The recognized flag is also cached in a static field that only
 * loadUserRecognized refreshes. The trailing methods forward to the accessors under the names
 * other callers use.
 */
package app.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.norsato.util.common.SpManager;

/**
 * 记录默认参数
 */
public class DefaultConfig extends SpManager {

    /**
     * APP是否是识别、
     */
    private static boolean userRecognized;

    /**
     * 默认参数没使用
     */
    public static final String DEFAULT_CONFIG_NOT_USED = "DEFAULT_CONFIG_NOT_USED";

    /**
     * 未保存使用状态时的默认值
     */
    public static final String KEY_DEFAULT_CONFIG_UNUSE = "KEY_DEFAULT_CONFIG_UNUSE";

    /**
     * 默认参数使用中
     */
    public static final String DEFAULT_CONFIG_USING = "DEFAULT_CONFIG_USING";

    /**
     * 默认参数已匹配
     */
    public static final String DEFAULT_CONFIG_MATCHED = "DEFAULT_CONFIG_MACTHED";

    /**
     * 默认参数已使用
     */
    public static final String DEFAULT_CONFIG_USED = "DEFAULT_CONFIG_USED";

    /**
     * 默认参数丢弃
     */
    public static final String DEFAULT_CONFIG_DISCARD = "DEFAULT_CONFIG_DISCARD";
    /**
     * 默认参数使用状态的key
     */
    private static final String KEY_DEFAULT_CONFIG_USE = "KEY_DEFAULT_CONFIGUSE";
    /**
     * 默认配置保存的xml名称
     */
    private static final String SP_NAME = " BEAUTYDEFAULTCONFIG";

    /**用户是否被识别的key*/
    private static final String KEY_USER_RECOGNIZED = " USER_IS_RECONIZED";

    /**
     * Single shared store, built by the first getPrefs call with that call's context; contexts
     * passed on later calls are not used to build anything.
     */
    private static DefaultConfig instance;

    /**全国统一配置key*/
    private static final String KEY_ALL_COUNTRY = "default_config_all_country";
    /**默认配置key前缀*/
    public static final String KEY_PREFIX = "default_config_";
    public static final String KEY_DEFAULT_CONFIG_KEY = "KEY_DEFAULT_CONFIG_KEY";
    public static final String KEY_DEFAULT_CONFIG_NOAGE_KEY = "KEY_DEFAULT_CONFIG_NOAGE_KEY";
    /**默认配置是否改变过*/
    public static final String KEY_CHANGE_DEFAULT_CONFIG = "KEY_CHANGE_DEFAULT_CONFIG";
    /**记录下最后一次参数的版本*/
    public static final String KEY_LOG_LAST_VERSION_DEFAULT_CONFIG = "KEY_LOG_LAST_VERSION_DEFAULT_CONFIG";

    public DefaultConfig(Context context, String spName) {
        super(context, spName);
    }

    /**
     *  清除所有数据
     */
    public static void clearAll(Context context) {
        // Clears every key in the store, including the use state, version and recognized flag; the
        // cached userRecognized field keeps its value until loadUserRecognized runs again.
        getPrefs(context).clear();
    }

    /**
     * 设置全国统一的默认参数
     */
    public static void setAllCountryConfig(Context context, String url) {
        if (context == null) return;
        getPrefs(context).putString(KEY_ALL_COUNTRY,url);
    }

    /**
     * 设置默认参数
     */
    public static void setDefaultConfig(Context context, String url) {
        if (context == null) return;
        getPrefs(context).putString(KEY_DEFAULT_CONFIG_KEY,url);
    }

    /**
     * 设置 NOAGE key 下的默认参数
     */
    public static void setNoAgeConfig(Context context, String url) {
        if (context == null) return;
        getPrefs(context).putString(KEY_DEFAULT_CONFIG_NOAGE_KEY,url);
    }

    /**
     * 设置当前使用参数
     */
    public static void setConfigUse(Context context, String use) {
        if (context == null) return;
        getPrefs(context).putString(KEY_DEFAULT_CONFIG_USE, use);
    }

    /**
     * 获取当前使用参数
     */
    public static String getConfigUse(Context context) {
        // A null context yields DEFAULT_CONFIG_NOT_USED, while a never-stored value yields
        // KEY_DEFAULT_CONFIG_UNUSE, so a caller testing for the unused state must check both
        // strings.
        if (context == null) return DEFAULT_CONFIG_NOT_USED;
        return getPrefs(context).getString(KEY_DEFAULT_CONFIG_USE,KEY_DEFAULT_CONFIG_UNUSE);
    }

    /**
     * 默认配置是否改变
     */
    public static boolean isConfigChanged(Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_CHANGE_DEFAULT_CONFIG,false);
    }


    /**
     * 获取保存默认key的pref
     */
    private static synchronized SpManager getPrefs(Context context) {
        // Synchronized on the class so two threads cannot each build an instance on first use.
        if (instance == null) {
            instance = new DefaultConfig(context, SP_NAME);
        }
        return instance;
    }

    /**
     * 获得指定key保存的参数
     */
    public static String getConfig(Context context, String key) {
        if (context == null) return "";
        // The key is used exactly as given, the same way saveConfig writes it, so a value saved
        // under "x" is read back with getConfig(context, "x"); an unknown key gives an empty
        // string.
        return getPrefs(context).getString(key, "");
    }

    /**
     * 获得全国统一默认参数
     */
    public static String getAllCountryConfig(Context context) {
        if (context == null) return "";
        return getPrefs(context).getString(KEY_ALL_COUNTRY, "");
    }

    /**
     * 获得默认参数
     */
    public static String getDefaultConfig(Context context) {
        if (context == null) return "";
        return getPrefs(context).getString(KEY_DEFAULT_CONFIG_KEY, "");
    }

    /**
     * 获得 NOAGE key 下的默认参数
     */
    public static String getNoAgeConfig(Context context) {
        if (context == null) return "";
        return getPrefs(context).getString(KEY_DEFAULT_CONFIG_NOAGE_KEY, "");
    }

    /**
     * 获得上次记录的版本号
     */
    public static int getLastVersion(Context context) {
        if (context == null) return 0;
        // 0 stands for both a null context and a version never saved by setLastVersion.
        return getPrefs(context).getInt(KEY_LOG_LAST_VERSION_DEFAULT_CONFIG, 0);
    }

    /**
     * 保存指定key的参数
     */
    public static void saveConfig(Context context, String key, String url) {
        if (context == null) return;
        getPrefs(context).putString(key, url);
    }

    /**
     * 设置默认参数是否改变
     */
    public static void setConfigChanged(Context context, boolean change) {
        if (context == null) return;
        getPrefs(context).putBoolean(KEY_CHANGE_DEFAULT_CONFIG, change);
    }

    /**
     * 读取是否是识别用户
     */
    public static void loadUserRecognized() {
       // The static field starts false, so isUserRecognized reports the persisted state only after
       // this has run.
       userRecognized = readUserRecognized();
    }

    /**
     * 读取持久化的识别状态
     */
    public static boolean readUserRecognized() {
        // Reads through the application context, so it needs no caller context and has no
        // null-context fallback.
        return getPrefs(BaseApplication.getApplication()).getBoolean(KEY_USER_RECOGNIZED, false);
    }

    /**
     * APP用户是否识别
     */
    public static boolean isUserRecognized() {
        // Returns the cached field without touching the store.
        return userRecognized;
    }

    /**
     * 设置用户被识别
     */
    public static void setUserRecognized() {
        // Writes only true, and leaves the cached field unchanged, so isUserRecognized shows the
        // new value only after loadUserRecognized is called again; clearAll is the only way shown
        // here to remove it.
        getPrefs(BaseApplication.getApplication()).putBoolean(KEY_USER_RECOGNIZED, true);
    }

    /**
     * 保存最后一次版本数字到本地
     */
    public static void setLastVersion(Context context, int version) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_LOG_LAST_VERSION_DEFAULT_CONFIG, version);
    }

    // The beauty-config code names these entries this way.

    public static String getUseConfigState(Context context) {
        // getUseConfigState, setUseConfig and setFlag all read or write the single use-state key.
        return getConfigUse(context);
    }

    public static void setUseConfig(Context context, String use) {
        setConfigUse(context, use);
    }

    /**
     * The "config key" in these two aliases is the value stored under KEY_DEFAULT_CONFIG_KEY.
     */
    public static String getConfigKey(Context context) {
        return getDefaultConfig(context);
    }

    public static void setConfigKey(Context context, String key) {
        setDefaultConfig(context, key);
    }

    public static String getDefaultAllConfigKey(Context context) {
        return getAllCountryConfig(context);
    }

    public static void setDefaultAllConfigKey(Context context, String key) {
        setAllCountryConfig(context, key);
    }

    public static String getConfigData(Context context, String key) {
        return getConfig(context, key);
    }

    /**
     * Reads the changed flag, KEY_CHANGE_DEFAULT_CONFIG, under another name.
     */
    public static boolean isConfigFixed(Context context) {
        return isConfigChanged(context);
    }

    /**
     * initUserRecognized and wasUserRecognized are the load and cached read of the recognized
     * flag.
     */
    public static void initUserRecognized() {
        loadUserRecognized();
    }

    public static boolean wasUserRecognized() {
        return isUserRecognized();
    }

    public static void setFlag(Context context, String use) {
        setConfigUse(context, use);
    }

    /**
     * Returns the all-country value, the same string as getDefaultAllConfigKey.
     */
    public static String getConfigCountryCodes(Context context) {
        return getAllCountryConfig(context);
    }
}
