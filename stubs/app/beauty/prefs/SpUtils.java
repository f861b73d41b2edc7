// Stands in for the app's preference helper app.beauty.prefs.SpUtils (not in the sources): reads
// the editor's flags (BeautyPrefs keys) from the default preference file of the app.
package app.beauty.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtils {

    public static boolean getBoolean(Context context, String key) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
