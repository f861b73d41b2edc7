// Stand-in for the maker's camera SDK class com.renvozo.library.camera.util.MirrorConfig: the front camera mirror
// setting, a stored preference (off until set). MirrorPreference reads and sets it too.
package com.renvozo.library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MirrorConfig {
    private static final String PREFS_NAME = "CAMERA_MIRROR_CONFIG";
    private static final String MIRROR_KEY = "FRONT_CAMERA_MIRROR";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isMirrorEnabled(Context context) {
        return prefs(context).getBoolean(MIRROR_KEY, false);
    }

    public static void setMirrorEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(MIRROR_KEY, enabled).apply();
    }
}
