// Stand-in for the maker's SDK class com.renvozo.library.helper.net.NetUtils: the same helpers as
// com.renvozo.library.util.net.NetworkUtils.
package com.renvozo.library.helper.net;

import android.content.Context;

public class NetUtils extends com.renvozo.library.util.net.NetworkUtils {
    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }
}
