// Stand-in for the maker's camera SDK class com.renvozo.library.camera.util.MirrorPreference (MirrorConfig):
// e(context) = isMirrorEnabled, a(context, enabled) = setMirrorEnabled.
package com.renvozo.library.camera.util;

import android.content.Context;

public class MirrorPreference extends MirrorConfig {
    public static boolean e(Context context) {
        return isMirrorEnabled(context);
    }

    public static void a(Context context, boolean enabled) {
        setMirrorEnabled(context, enabled);
    }
}
