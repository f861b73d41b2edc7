// Stands in for the app's editor settings class app.core.config.SaveUtility (not in the sources):
// the last one-tap beauty level.
package app.core.config;

import android.content.Context;

public class SaveUtility {

    private static final String prefName = "SaveUtility";
    private static final String KEY_SIMPLE_BEAUTY = "SIMPLE_BEAUTY_LEVEL";

    /** The stored level, or the given default when none was saved. */
    public static int getSimpleBeautyFlag(Context context, int defaultLevel) {
        if (context == null) {
            return defaultLevel;
        }
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(KEY_SIMPLE_BEAUTY, defaultLevel);
    }

    public static void setSimpleBeautyFlag(Context context, int level) {
        if (context != null) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(KEY_SIMPLE_BEAUTY, level).apply();
        }
    }
}
