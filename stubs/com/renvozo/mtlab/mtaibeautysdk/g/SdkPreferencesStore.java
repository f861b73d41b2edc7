// Stand-in for the maker's SdkPreferencesStore (AI beauty SDK, not available here): the SDK's stored settings, kept in the app's
// SharedPreferences once init(Context) has run.
package com.renvozo.mtlab.mtaibeautysdk.g;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferencesStore {
    private static Context context;

    public static void init(Context a0) {
        context = a0 == null ? null : a0.getApplicationContext();
    }
    static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("mtaibeautysdk", Context.MODE_PRIVATE);
    }
    public static int get(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }
    public static long get(String key, long def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getLong(key, def);
    }
    public static String get(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }
}
