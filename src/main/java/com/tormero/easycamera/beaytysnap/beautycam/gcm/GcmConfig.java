/*
 * Keeps the prompt state for the Play services dialog in one SpManager store: a first-time flag,
 * the first cancel time and a need-show flag. A lazily created shared instance backs every static
 * accessor. On a null context, the getters return a default and the setters do nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.gcm;

import android.content.Context;

import com.norsato.util.common.SpManager;

/**
 * description ： pref存储
 */

public class GcmConfig extends SpManager {


    /**
     * 是否已经弹过弹窗的key 是否第一次弹窗的key
     */
    private static final String FIRST_TIME_TP_KEY = "IS_FIRST_TIME_TP";
    /**
     * 首次取消的时间的key
     */
    private static final String FIRST_CANCEL_TIME_KEY = "FIRST_CANCEL_TIME";
    /**
     * Defaults to true. GooglePlayServiceChecker sets it to false after showing the delayed
     * dialog, which stops all further prompts.
     */
    private static final String NEED_SHOW_DIALOG_KEY = "IS_NEED_SHOW_DIALOG";


    /**
     * The name of the preferences file that holds all three keys.
     */
    private static final String CONFIG_NAME = "GCM_CONFIG";

    /**
     * Created from the first context passed in, and later contexts are ignored. Creation is not
     * synchronized.
     */
    private static GcmConfig instance;

    public GcmConfig(Context context, String configName) {
        super(context, configName);
    }

    /**
     * 弹过一次弹窗后就为false
     */
    public static void setFirstTimeTp(Context context, boolean isFirst) {
        if(context == null) return;
        getPrefs(context).putBoolean(FIRST_TIME_TP_KEY, isFirst);
    }

    public static boolean isFirstTimeTp(Context context) {
        if(context == null) return false;
        // Defaults to true, so a fresh install counts as the first time until
        // setFirstTimeTp(false) is called.
        return getPrefs(context).getBoolean(FIRST_TIME_TP_KEY, true);
    }

    public static boolean isNeedShowDialog(Context context) {
        if(context == null) return false;
        return getPrefs(context).getBoolean(NEED_SHOW_DIALOG_KEY, true);
    }

    /**
     * Every accessor goes through this method, so the first call with any context creates the
     * store.
     */
    private static SpManager getPrefs(Context context) {
        if (instance == null)
            instance = new GcmConfig(context, CONFIG_NAME);
        return instance;
    }

    /**
     * 记录取消的第一时间
     */
    public static void setFirstCancelTime(Context context, long millis) {
        if(context == null) return;
        getPrefs(context).putLong(FIRST_CANCEL_TIME_KEY, millis);
    }

    /**
     * 设置是否还需要弹窗
     */
    public static void setNeedShowDialog(Context context, boolean needDialog) {
        if(context == null) return;
        getPrefs(context).putBoolean(NEED_SHOW_DIALOG_KEY, needDialog);
    }

    public static long getFirstCancelTime(Context context) {
        if(context == null) return 0;
        // 0 means no dismissal has been recorded, and the checker treats it that way.
        return getPrefs(context).getLong(FIRST_CANCEL_TIME_KEY, 0L);
    }
}
