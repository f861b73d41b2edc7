// Stand-in for the maker's device-id SDK class com.renvozo.library.eva.AndroidIdReader: getAndroidId = the device's ANDROID_ID.
package com.renvozo.library.eva;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdReader {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
