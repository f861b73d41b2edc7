package com.norsato.util;

import android.content.Context;

/**
 * Region checks of the device's location.
 */
public class DeviceUtil {

    public static boolean isNorthAmerica(Context context) {
        // Only the region check; the device model plays no part.
        return LocationUtils.isNorthAmerica(context);
    }
}
