/*
 * Reports whether Google Play services are usable on this device; a result of 0,
 * ConnectionResult.SUCCESS, means ready.
 */
package com.norsato.util;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayUtils {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }
}
