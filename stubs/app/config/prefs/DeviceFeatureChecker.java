// Stands in for the app's album setting class app.config.prefs.DeviceFeatureChecker (not in the
// sources): whether the album's folder tip is still to be shown.
package app.config.prefs;

import android.content.Context;

public class DeviceFeatureChecker {

    public static boolean isBucketTipEnabled(Context context) {
        return context.getSharedPreferences("AlbumConfig", Context.MODE_PRIVATE).getBoolean("BUCKET_TIP", true);
    }

    public static void setBucketTipEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("AlbumConfig", Context.MODE_PRIVATE).edit().putBoolean("BUCKET_TIP", enabled).apply();
    }
}
