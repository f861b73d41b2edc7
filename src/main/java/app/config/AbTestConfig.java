/*
 * Keeps two A/B test settings: a flag for whether a local configuration is used, and the local
 * configuration string itself. Both are read and written through one shared SpManager instance
 * that is created on first use. Every accessor ignores a null context: setters then do nothing,
 * and getters return false or an empty string.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class AbTestConfig extends SpManager {

    private static final String prefName = "setting_abtest";
    /**
     * Volatile so that the double-checked creation in requireInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile AbTestConfig sPrefs;

    private static final String KEY_USE_LOCAL = "KEY_USE_LOCAL"; //是否使用本地配置
    private static final String KEY_LOCAL_CONFIG = "KEY_LOCAL_CONFIG"; //本地 ab 配置

    private AbTestConfig(Context context) {
        super(context, prefName);
    }

    public static void setUseLocal(Context context, boolean useLocal) {
        if (null == context) {
            return;
        }
        AbTestConfig prefs = requireInstance(context);

        prefs.putBoolean2(KEY_USE_LOCAL, useLocal);
    }

    public static boolean isUseLocal(Context context) {
        if (null == context) {
            return false;
        }
        AbTestConfig prefs = requireInstance(context);

        return prefs.getBoolean2(KEY_USE_LOCAL, false);
    }

    /**
     * Double-checked locking. The unlocked test skips the monitor once the instance exists, and
     * the locked retest stops two racing threads from both creating one. Only the context of the
     * first caller is kept.
     */
    private static AbTestConfig requireInstance(Context context) {
        if (null == sPrefs) {
            synchronized (AbTestConfig.class) {
                if (null == sPrefs) {
                    sPrefs = new AbTestConfig(context);
                }
            }
        }
        return sPrefs;
    }

    public static String getLocalConfig(Context context) {
        if (null == context) {
            return "";
        }
        AbTestConfig prefs = requireInstance(context);

        return prefs.getString3(KEY_LOCAL_CONFIG, "");
    }

    public static void setLocalConfig(Context context, String config) {
        if (null == context) {
            return;
        }
        AbTestConfig prefs = requireInstance(context);

        prefs.putString2(KEY_LOCAL_CONFIG, config);
    }
}
