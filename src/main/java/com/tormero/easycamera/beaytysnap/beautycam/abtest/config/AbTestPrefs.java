/*
 * Static access to one lazily created SpManager store named by PREF_NAME, holding A/B test flags,
 * ints and the raw JSON that AbTestApi caches. Each accessor treats a null Context as a no-op:
 * writes are skipped and reads return false, 0 or an empty string.
 */
package com.tormero.easycamera.beaytysnap.beautycam.abtest.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class AbTestPrefs extends SpManager {
  public static final String PREF_NAME = "ABTEST_INFO";
  private static final String SHOW_BEAUTY_AI_KEY = "KEY_SHOW_BEAUTY_AI";
  private static final String ABTEST_DATA_KEY = "data_online_abtest";
  private static AbTestPrefs instance;

  private AbTestPrefs(Context context, String name) {
    super(context, name);
  }

  public static void setBoolean(Context context, final String key, final boolean value) {
    if (context == null) return;
    getPrefs(context).putBoolean(key, value);
  }

  public static boolean getBoolean(Context context, final String key) {
    return context != null && getPrefs(context).getBoolean(key, false);
  }

  /**
   * 设置Int值
   */
  public static void setInt(Context context, final String key, final int value) {
    if (context == null) return;
    getPrefs(context).putInt(key, value);
  }

  public static int getInt(Context context, final String key) {
    return context != null ? getPrefs(context).getInt(key, 0) : 0;
  }

  /**
   * Synchronized so concurrent first calls build only one instance; the Context passed on that
   * first call is the one the store is created with, and later contexts are ignored.
   */
  private synchronized static SpManager getPrefs(Context context) {
    if (instance == null) {
      instance = new AbTestPrefs(context, PREF_NAME);
    }
    return instance;
  }

  public static int getShowBeautyAi(Context context) {
    return context != null ? getPrefs(context).getInt(SHOW_BEAUTY_AI_KEY, 0) : 0;
  }

  public static void setShowBeautyAi(Context context, final int value) {
    if (context == null) return;
    getPrefs(context).putInt(SHOW_BEAUTY_AI_KEY, value);
  }

  public static void setAbTestData(Context context, final String dataJson) {
    if (context == null) return;
    getPrefs(context).putString(ABTEST_DATA_KEY, dataJson);
  }

  public static String getAbTestData(Context context) {
    // An empty result also comes back when nothing was saved yet, which AbTestApi treats as no
    // cache.
    return context != null ? getPrefs(context).getString(ABTEST_DATA_KEY, "") : "";
  }
}
