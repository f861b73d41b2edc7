package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network type, as ConnectivityManager names it (TYPE_WIFI, TYPE_MOBILE, ...),
 * or -1 when there is no connection.
 */
public class NetworkStateUtils {

    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
