/*
 * Keeps two things in a lazily created SpManager store: a per-filter count keyed by the filter id,
 * and a flag for whether the collect dialog was shown. A null context makes the getters return 0
 * or false and makes the setters do nothing.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class FilterPrefs extends SpManager {
    /**配置文件名*/
    private static final String SP_NAME = "FILTER_SAVE_TIME";
    /**标记是否弹出过收藏列表*/
    private static final String KEY_SHOW_COLLECT_DIALOG = "KEY_SHOW_COLLECT_DIALOG";

    private static FilterPrefs instance;

    public FilterPrefs(Context context, String spName) {
        super(context, spName);
    }

    /**
     * 获得频率计数
     */
    public static int getCount(Context context, int id) {
        if (context == null) return 0;
        // The int id becomes its decimal string as the key, so id 12 reads key "12", the same key
        // saveCount writes.
        return getPrefs(context).getInt("" + id, 0);
    }

    /**
     * 获取记录滤镜像私有配置文件
     */
    private static synchronized FilterPrefs getPrefs(Context context) {
        if (instance == null) {
            instance = new FilterPrefs(context, SP_NAME);
        }
        return instance;
    }

    /**
     * 保存进入滤镜次数统计
     */
    public static void saveCount(Context context, int id, int count) {
        if (context == null) return;
        getPrefs(context).putInt("" + id, count);
    }

    /**
     * 保存是否曾经弹出滤镜收藏列表过
     */
    public static void setCollectDialogShown(Context context, boolean isShow) {
        if (context == null) return;
        getPrefs(context).putBoolean(KEY_SHOW_COLLECT_DIALOG, isShow);
    }

    /**
     * 是否曾经弹出滤镜收藏列表过
     */
    public static boolean isCollectDialogShown(Context context) {
        if (context == null) return false;
        return getPrefs(context).getBoolean(KEY_SHOW_COLLECT_DIALOG, false);
    }
}
