/*
 * Initializes app SDKs at start-up. AppInitializer.initLegacy runs first, and then initConsent
 * gets the application as a context together with whether the legacy feature is disabled.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norsato.util.AppCommonUtils;
import com.tormero.easycamera.beaytysnap.beautycam.AppInitializer;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class SdkInitHelper {

    /**
     * Legacy initialization runs before consent initialization, and consent receives the
     * legacy-feature-disabled flag.
     */
    public static void initSdk(Application application) {
        AppInitializer.initLegacy(application);
        AppInitializer.initConsent((Context) application, AppCommonUtils.isLegacyFeatureDisabled());
    }


    public static void checkAerServAppId(Activity activity) {
        String appId = activity.getString(R.string.aerserv_app_id);
    }

}
