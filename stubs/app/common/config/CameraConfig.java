// Stands in for the app's settings class app.common.config.CameraConfig (not in the sources); the
// values it shares with app.config.CameraConfig2 are read there.
package app.common.config;

import android.content.Context;

import app.config.CameraConfig2;

public class CameraConfig {

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(CameraConfig2.prefName, Context.MODE_PRIVATE);
    }

    public static boolean isMovieBlurLovePurchased(Context context) {
        return CameraConfig2.isMovieBlurLovePurchased(context);
    }

    public static void setArBgmOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("AR_BGM_ON", on).apply();
    }

    public static void setSelfieViewIconLink(Context context, String link) {
        prefs(context).edit().putString("SELFIE_VIEW_ICON_LINK", link).apply();
    }

    public static void setSelfieViewLink(Context context, String link) {
        prefs(context).edit().putString("SELFIE_VIEW_LINK", link).apply();
    }

    public static boolean isShowSeekHint(Context context) {
        return prefs(context).getBoolean("SHOW_SEEK_HINT", true);
    }

    public static void setShowSeekHint(Context context, boolean show) {
        prefs(context).edit().putBoolean("SHOW_SEEK_HINT", show).apply();
    }

    /** The update marker of the last selfie config read; "" when none was read yet. */
    public static String getSelfieUpdateMd5(Context context) {
        return prefs(context).getString("SELFIE_UPDATE_MD5", "");
    }

    public static void setSelfieUpdateMd5(Context context, String md5) {
        prefs(context).edit().putString("SELFIE_UPDATE_MD5", md5).apply();
    }
}
