/*
 * Static accessors for two integer settings of the my-page album, the grid column count and a
 * layout-date value, kept in one lazily created preferences store named MY_PAGE. Each accessor
 * tolerates a null context: the setters do nothing and the getters return the defaults, 3 columns
 * and 0.
 */
package com.norsato.mypage;

import android.content.Context;

import com.norsato.util.common.SpManager;

import app.config.BeautyPrefs;

/**
 * Desc: 我的页面相册相关SharedPreferences保存参数
 */
public class MyPagePreferences {

    private static BeautyPrefs prefs;

    private static final String PREFS_NAME = "MY_PAGE";
    private static final String KEY_COL_COUNT = "ALBUM_COL_COUNT";
    private static final String KEY_LAYOUT_DATE = "ALBUM_LAYOUT_DATE";


    public static void setColumnCount(Context context, int count) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_COL_COUNT, count);
    }

    public static void setLayoutDate(Context context, int date) {
        if (context == null) {
            return;
        }
        getPrefs(context).putInt(KEY_LAYOUT_DATE, date);
    }

    /**
     * The store is built from the first non-null context passed in and reused for every later
     * call, whatever context those calls pass.
     */
    private static SpManager getPrefs(Context context) {
        if (prefs == null) {
            prefs = new BeautyPrefs(context, PREFS_NAME);
        }
        return prefs;
    }

    public static int getColumnCount(Context context) {
        if (context == null) {
            return 3;
        }
        return getPrefs(context).getInt(KEY_COL_COUNT, 3);
    }

    /**
     * @return 默认返回0
     */
    public static int getLayoutDate(Context context) {
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(KEY_LAYOUT_DATE, 0);
    }
}
