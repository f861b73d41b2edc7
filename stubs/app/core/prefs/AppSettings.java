// Stands in for the app's editor settings class app.core.prefs.AppSettings (not in the sources):
// flags of the current edit session and the save-click counter, in one preference file.
package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

public class AppSettings {

    private static final String prefName = "AppSettings";
    private static final String KEY_SAVE_CLICK_COUNT = "SAVE_CLICK_COUNT";
    private static final int SAVE_CLICK_LIMIT = 3;

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : BaseApplication.getApplication();
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(null).getBoolean(key, defValue);
    }

    /** Forgets the filter chosen in the last edit session. */
    public static void clearFilterState(Context context) {
        prefs(context).edit().remove("FILTER_STATE").apply();
    }

    /** Forgets the AR effect chosen in the last edit session. */
    public static void clearArState(Context context) {
        prefs(context).edit().remove("AR_STATE").apply();
    }

    public static int getSaveClickCount() {
        return prefs(null).getInt(KEY_SAVE_CLICK_COUNT, 0);
    }

    public static void setSaveClickCount(int count) {
        prefs(null).edit().putInt(KEY_SAVE_CLICK_COUNT, count).apply();
    }

    public static boolean isSaveCountLimitReached() {
        return getSaveClickCount() >= SAVE_CLICK_LIMIT;
    }

    public static void setEditorEntered(Context context, boolean entered) {
        prefs(context).edit().putBoolean("EDITOR_ENTERED", entered).apply();
    }
}
