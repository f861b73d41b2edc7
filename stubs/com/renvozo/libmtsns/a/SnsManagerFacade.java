// Stand-in for the SNS SDK's manager com.renvozo.libmtsns.a.SnsManagerFacade (see core.SnsManager):
// a(activity, class) = getPlatform, a(debug, cache) = configure, a(requestCode, resultCode, data) = onActivityResult.
package com.renvozo.libmtsns.a;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.libmtsns.core.SnsManager;
import com.renvozo.libmtsns.framwork.i.BaseSnsPlatform;

public class SnsManagerFacade extends SnsManager {
    public static <T extends BaseSnsPlatform> T a(Activity activity, Class<T> platformClass) {
        return getPlatform(activity, platformClass);
    }

    public static void a(boolean debugLog, boolean cache) {
        configure(debugLog, cache);
    }

    public static void a(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
