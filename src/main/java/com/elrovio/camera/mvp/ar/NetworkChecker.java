/*
 * Static checks that combine the device language, region and CameraConfig2 switches.
 * needsUpdatePrompt is true when the device is in range and the version switch is off.
 * canCheckVersionInBackground needs the background check switch on, the first or second language,
 * and the version switch on. A matching region alone satisfies isInVersionCheckRange but not the
 * background check.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;

import app.config.CameraConfig2;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;

public class NetworkChecker {
    public static boolean needsUpdatePrompt(Context context) {
        if (isInVersionCheckRange(context) && !CameraConfig2.isVersionSwitchOn(context)) {
            return true;
        }
        return false;
    }

    public static boolean canCheckVersionInBackground(Context context) {
        if (CameraConfig2.isBackgroundCheckOn(context)
                && (LanguageHelper.isFirstLanguage(context) || LanguageHelper.isSecondLanguage(context))
                && CameraConfig2.isVersionSwitchOn(context)) {

            return true;
        }
        return false;
    }

    public static boolean isInVersionCheckRange(Context context) {
        if (LanguageHelper.isFirstLanguage(context) || LanguageHelper.isSecondLanguage(context) || LocationUtils.isInFirstRegion(context) || LocationUtils.isInSecondRegion(context)) {
            return true;
        }
        return false;
    }
}
