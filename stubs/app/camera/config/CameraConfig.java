// Stands in for the app's camera settings class app.camera.config.CameraConfig (not in the sources);
// the values it shares with app.config.CameraPrefs are read and written there.
package app.camera.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import app.config.CameraPrefs;

public class CameraConfig {

    public static void setNeedMvRedDot(boolean show) {
        BaseApplication.getApplication().getSharedPreferences(CameraPrefs.prefName, Context.MODE_PRIVATE)
                .edit().putBoolean("NEED_MV_RED_DOT", show).apply();
    }

    public static int getPictureFilterId(Context context) {
        return CameraPrefs.getPictureFilterId(context);
    }

    public static void setPictureFilterId(Context context, int filterId) {
        CameraPrefs.setPictureFilterId(context, filterId);
    }

    public static void setBeautyTypeAlpha(int beautyType, int alpha) {
        CameraPrefs.setBeautyTypeAlpha(beautyType, alpha);
    }
}
