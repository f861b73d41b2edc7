// Stands in for the app's class app.core.prefs.ShareAdPrefs (not in the sources): how many saves
// happened today and whether the save ad was shown today.
package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareAdPrefs {

    private static final String prefName = "ShareAdPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static int getSaveCount(Context context) {
        return prefs(context).getInt("SAVE_COUNT", 0);
    }

    public static void setSaveCount(Context context, int count) {
        prefs(context).edit().putInt("SAVE_COUNT", count).apply();
    }

    public static boolean isShownToday(Context context) {
        return prefs(context).getBoolean("SHOWN_TODAY", false);
    }

    public static void setShownToday(Context context, boolean shown) {
        prefs(context).edit().putBoolean("SHOWN_TODAY", shown).apply();
    }

    public static String getLastDate(Context context) {
        return prefs(context).getString("LAST_DATE", null);
    }

    public static void setLastDate(Context context, String date) {
        prefs(context).edit().putString("LAST_DATE", date).apply();
    }

    /** Saves between two save ads; -1 (no ad) unless the ad setting stored one. */
    public static int getAdInterval(Context context) {
        return prefs(context).getInt("AD_INTERVAL", -1);
    }
}
