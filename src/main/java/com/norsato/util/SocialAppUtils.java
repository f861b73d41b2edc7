package com.norsato.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the Facebook or Twitter app when it is installed.
 */
public class SocialAppUtils {

    /** Opens Facebook when installed; false when it is not (the caller then opens the web page). */
    public static boolean isFacebookInstalled(Context context) {
        // Despite the name, this launches Facebook when it returns true.
        return openApp(context, "com.facebook.katana");
    }

    /** Opens Twitter when installed; false when it is not. */
    public static boolean isTwitterInstalled(Context context) {
        return openApp(context, "com.twitter.android");
    }

    private static boolean openApp(Context context, String packageName) {
        // A null context, like an app that is not installed, gives false with nothing started.
        if (context == null) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        // Needed when the context is not an Activity, e.g. the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
