// Stands in for the app's camera settings class app.camera.config.CameraConfig (not in the sources);
// the values it shares with app.config.CameraConfig2 are read and written there.
package app.camera.config;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import app.config.CameraConfig2;

public class CameraConfig {

    public static void setNeedMvRedDot(boolean show) {
        BaseApplication.getApplication().getSharedPreferences(CameraConfig2.prefName, Context.MODE_PRIVATE)
                .edit().putBoolean("NEED_MV_RED_DOT", show).apply();
    }

    public static int getPictureFilterId(Context context) {
        return CameraConfig2.getPictureFilterId(context);
    }

    public static void setPictureFilterId(Context context, int filterId) {
        CameraConfig2.setPictureFilterId(context, filterId);
    }

    public static void setBeautyTypeAlpha(int beautyType, int alpha) {
        CameraConfig2.setBeautyTypeAlpha(beautyType, alpha);
    }
}
