/*
 * Logs an analytics event, then checks whether a fixed external package can handle its
 * one-key-beauty action for images. If it can, the image path is sent to it; otherwise the package
 * is launched without the image.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppLaunchUtils;
import com.renvozo.library.h.a.AppVersionHelper;

public class MakeupAppLauncher {
    public static void launchMakeupApp(Activity context, String imagePath) {
        MtAnalyticsAgent.logEventKeyValue("selfietomplus", "", "自拍更多特效");
        if (AppLaunchUtils.canHandleIntent(context, "com.renvozo.makeup", "com.renvozo.makeup.intent.action.ONEKEYMAKEUPBEAUTY", "image/*")) {
            AppLaunchUtils.sendImageToApp(context,"com.renvozo.makeup","com.renvozo.makeup.intent.action.ONEKEYMAKEUPBEAUTY",imagePath);
        } else {
            AppVersionHelper.launchApp(context, "com.renvozo.makeup");
        }
    }
}
