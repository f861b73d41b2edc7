// Stands in for the app's settings class app.core.config.CameraConfig (not in the sources); the
// values it shares with app.config.CameraPrefs are read and written there.
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;

import app.config.CameraPrefs;

public class CameraConfig {

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(CameraPrefs.prefName, Context.MODE_PRIVATE);
    }

    public static int getBeautifyChosenTheme(Context context) {
        return CameraPrefs.getBeautifyChosenTheme(context);
    }

    public static void setBeautifyChosenTheme(Context context, int theme) {
        CameraPrefs.setBeautifyChosenTheme(context, theme);
    }

    public static void setBeautifyFinalUsedTheme(Context context, int theme) {
        CameraPrefs.setBeautifyFinalUsedTheme(context, theme);
    }

    public static void setBeautifyFinalUsedFilter(Context context, int filterId) {
        CameraPrefs.setBeautifyFinalUsedFilter(context, filterId);
    }

    public static boolean isBeautifyShowFilterAnimation(Context context) {
        return context.getSharedPreferences(CameraPrefs.prefName, Context.MODE_PRIVATE)
                .getBoolean("BEAUTIFY_SHOW_FILTER_ANIMATION", true);
    }

    public static int getBeautifyFilterDegree(Filter filter) {
        return CameraPrefs.getFilterDegree(filter);
    }

    public static boolean isRemoveBeverageAcneSwitch(Context context) {
        return CameraPrefs.isRemoveBeverageAcneSwitch(context);
    }

    public static boolean isSaveCountDisabled() {
        return CameraPrefs.isSaveCountLocked();
    }

    public static int getArGroupSaveCount() {
        return prefs().getInt("AR_GROUP_SAVE_COUNT", 0);
    }

    public static void setArGroupSaveCount(int count) {
        prefs().edit().putInt("AR_GROUP_SAVE_COUNT", count).apply();
    }

    public static int getPictureSaveCount() {
        return CameraPrefs.getPictureSaveCount();
    }

    public static void setPictureSaveCount(int count) {
        CameraPrefs.setPictureSaveCount(count);
    }

    public static boolean isRefreshMakeupData() {
        return prefs().getBoolean("REFRESH_MAKEUP_DATA", false);
    }

    public static void setRefreshMakeupData(boolean refresh) {
        prefs().edit().putBoolean("REFRESH_MAKEUP_DATA", refresh).apply();
    }
}
