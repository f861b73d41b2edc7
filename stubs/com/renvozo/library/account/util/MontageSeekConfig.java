// Stand-in for the maker's account SDK class com.renvozo.library.account.util.MontageSeekConfig: network state and
// whether the device is outside mainland China (SIM or locale country).
package com.renvozo.library.account.util;

import android.content.Context;

public class MontageSeekConfig extends com.renvozo.library.util.net.NetworkUtils {
    public static boolean isOverseas(Context context) {
        return !common.config.store.AppPreferences.isDomestic(context);
    }
}
