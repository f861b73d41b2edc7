// Stands in for the app's settings class app.core.config.CameraConfig (not in the sources); the
// values it shares with app.config.CameraConfig2 are read and written there.
package app.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;

import app.config.CameraConfig2;

public class CameraConfig {

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(CameraConfig2.prefName, Context.MODE_PRIVATE);
    }

    public static int getBeautifyChosenTheme(Context context) {
        return CameraConfig2.getBeautifyChosenTheme(context);
    }

    public static void setBeautifyChosenTheme(Context context, int theme) {
        CameraConfig2.setBeautifyChosenTheme(context, theme);
    }

    public static void setBeautifyFinalUsedTheme(Context context, int theme) {
        CameraConfig2.setBeautifyFinalUsedTheme(context, theme);
    }

    public static void setBeautifyFinalUsedFilter(Context context, int filterId) {
        CameraConfig2.setBeautifyFinalUsedFilter(context, filterId);
    }

    public static boolean isBeautifyShowFilterAnimation(Context context) {
        return context.getSharedPreferences(CameraConfig2.prefName, Context.MODE_PRIVATE)
                .getBoolean("BEAUTIFY_SHOW_FILTER_ANIMATION", true);
    }

    public static int getBeautifyFilterDegree(Filter filter) {
        return CameraConfig2.getFilterDegree(filter);
    }

    public static boolean isRemoveBeverageAcneSwitch(Context context) {
        return CameraConfig2.isRemoveBeverageAcneSwitch(context);
    }

    public static boolean isSaveCountDisabled() {
        return CameraConfig2.isSaveCountLocked();
    }

    public static int getArGroupSaveCount() {
        return prefs().getInt("AR_GROUP_SAVE_COUNT", 0);
    }

    public static void setArGroupSaveCount(int count) {
        prefs().edit().putInt("AR_GROUP_SAVE_COUNT", count).apply();
    }

    public static int getPictureSaveCount() {
        return CameraConfig2.getPictureSaveCount();
    }

    public static void setPictureSaveCount(int count) {
        CameraConfig2.setPictureSaveCount(count);
    }

    public static boolean isRefreshMakeupData() {
        return prefs().getBoolean("REFRESH_MAKEUP_DATA", false);
    }

    public static void setRefreshMakeupData(boolean refresh) {
        prefs().edit().putBoolean("REFRESH_MAKEUP_DATA", refresh).apply();
    }
}
