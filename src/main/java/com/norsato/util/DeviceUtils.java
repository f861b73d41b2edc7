package com.norsato.util;

import android.content.Context;
import android.os.Build;

/**
 * Whether the shutter sound can't be turned off, by device or by region.
 */
public class DeviceUtils {

    /** Devices whose camera always plays the shutter sound. */
    public static boolean isShutterSoundForced(Context context) {
        // Both must hold: other manufacturers give false even in Japan or Korea, and a samsung
        // phone elsewhere gives false too.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && isShutterSoundForcedByRegion(context);
    }

    /** Japan and Korea require the shutter sound. */
    public static boolean isShutterSoundForcedByRegion(Context context) {
        return LocationUtils.isJapan(context) || LocationUtils.isKorea(context);
    }
}
