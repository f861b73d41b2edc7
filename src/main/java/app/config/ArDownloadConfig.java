/*
 * Keeps AR download bookkeeping in a store named ArDownLoadConfig. It holds a download count, an
 * AR DIY download time, an update tag, per-material show counts and several strings of AR and AR
 * DIY data. The methods without a context parameter use the application from BaseApplication.
 * Those that take a context return a default, or do nothing, when it is null. Every path goes
 * through the synchronized requirePrefs, which builds one shared instance from whichever context
 * reaches it first.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;

public class ArDownloadConfig extends SpManager {

    private static final String prefName = "ArDownLoadConfig";

    private static ArDownloadConfig sPrefs;

    public ArDownloadConfig(Context context, String prefName) {
        super(context, prefName);
    }

    private static final String AR_DOWNLOAD_TIME = "ar_download_time";
    /**
     * Prefix for per-material keys: the material id is appended, so material 42 uses
     * "showtimes_42".
     */
    private static final String KEY_SHOW_TIMES = "showtimes_";
    private static final String KEY_UPDATE_TAG = "update_tag";
    private static final String KEY_AR_DOWNLOAD_TAG = "KEY_AR_BUSINESS_DATA";
    private static final String KEY_AR_DIY_DOWNLOAD_TAG = "KEY_AR_DIY_BUSINESS_DATA";
    /**
     * Not final. setArDiyDownloadTime and getArDiyDownloadTime both read this field on each call,
     * so assigning a new value moves both of them to another key.
     */
    public static String ARDIY_DOWNLOAD_TIME_KEY = "KEY_ARDIY_DOWNLOAD_TIME";

    public static void setArDiyDownloadTime(long time) {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        prefs.putLong2(ARDIY_DOWNLOAD_TIME_KEY, time);
    }



    public static void setUpdateTag(String updateTag) {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        prefs.putString2(KEY_UPDATE_TAG, updateTag);
    }

    /**
     * Each material id gets its own entry. Ids are not checked, so id -1 gives the key
     * "showtimes_-1".
     */
    public static void setShowTimes(int materialId, int times) {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        prefs.putInt2(KEY_SHOW_TIMES + materialId, times);
    }

    /**
     * Stores the count exactly as given. Incrementing is up to callers, who read getDownloadTime
     * first.
     */
    public static void setDownloadTime(int times) {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        prefs.putInt2(AR_DOWNLOAD_TIME, times);
    }

    public static int getDownloadTime() {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        return prefs.getInt3(AR_DOWNLOAD_TIME, 0);
    }

    public static String getUpdateTag() {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        return prefs.getString3(KEY_UPDATE_TAG, "");
    }

    private static synchronized SpManager requirePrefs(Context context) {
        if (null == sPrefs) {
            sPrefs = new ArDownloadConfig(context, prefName);
        }
        return sPrefs;
    }

    /**
     * Returns 0 for any material whose count was never stored.
     */
    public static int getShowTimes(int materialId) {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        return prefs.getInt3(KEY_SHOW_TIMES + materialId, 0);
    }

    public static long getArDiyDownloadTime() {
        SpManager prefs = requirePrefs(BaseApplication.getApplication());
        return prefs.getLong3(ARDIY_DOWNLOAD_TIME_KEY, 0L);
    }

    public static void setArDiyBusinessData(Context context, String data) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putString2(KEY_AR_DIY_DOWNLOAD_TAG, data);
    }

    public static void setArBusinessData(Context context, String data) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putString2(KEY_AR_DOWNLOAD_TAG, data);
    }


    public static String getArDiyBusinessData(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_DIY_DOWNLOAD_TAG, "");
    }

    /**
     * DATA_ARDIY_KEY is a compile-time constant declared further down, and getDataArDiy reads the
     * same key.
     */
    public static void setDataArDiy(Context context, String data) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);
        prefs.putString2(DATA_ARDIY_KEY, data);
    }

    public static String getDataArDiy(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(DATA_ARDIY_KEY, "");
    }

    public static String getArBusinessData(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(KEY_AR_DOWNLOAD_TAG, "");
    }


    public static final String AR_PUSH_TAG_KEY = "AR_PUSH_TAG";

    /**
     * Key for getUpdateArDiy and setUpdateArDiy. It is separate from update_tag, which the
     * context-free update tag methods use.
     */
    public static final String UPDATE_ARDIY_KEY = "KEY_UPDATE_ARDIY";
    public static final String DATA_ARDIY_KEY = "KEY_DATA_ARDIY";

    public static String getUpdateArDiy(Context context){
        if(null == context) return "";
        SpManager prefs = requirePrefs(context);
        return prefs.getString3(UPDATE_ARDIY_KEY,"");
    }

    public static void setUpdateArDiy(Context context,String data){
        if(null == context) return;
        SpManager prefs = requirePrefs(context);
        prefs.putString2(UPDATE_ARDIY_KEY,data);

    }

}
