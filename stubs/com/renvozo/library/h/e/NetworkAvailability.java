// Stand-in for the maker's SDK class com.renvozo.library.h.e.NetworkAvailability (the network helper):
// a = network usable, b = state code (1 usable, -1 none), from com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.h.e;

import android.content.Context;

public class NetworkAvailability extends com.renvozo.library.util.net.NetworkUtils {
    public static boolean a(Context context) {
        return isNetworkAvailable(context);
    }

    public static int b(Context context) {
        return getNetworkType(context);
    }
}
