package com.norsato.util;

import android.content.Context;

import com.teldalio.android.gms.common.d_2;

public class GooglePlayUtils {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Only a result of 0 counts as available.
        return d_2.a().d(context) == 0;
    }
}
