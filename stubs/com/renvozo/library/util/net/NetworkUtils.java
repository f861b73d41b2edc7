// Stand-in for the maker's SDK class com.renvozo.library.util.net.NetworkUtils: network state read from
// ConnectivityManager. The network helpers of the other SDK packages extend it.
package com.renvozo.library.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** State code: the network is usable. */
    public static final int NETWORK_OK = 1;
    /** State code: no usable network. */
    public static final int NETWORK_NONE = -1;

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 1 when the network is usable, -1 otherwise. */
    public static int getNetworkType(Context context) {
        return isNetworkAvailable(context) ? NETWORK_OK : NETWORK_NONE;
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    public static int getNetState(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkStatus(Context context) {
        return getNetworkType(context);
    }

    /** True when only a metered mobile network is up and background data is restricted. */
    public static boolean isMobileRestricted(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered()
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
