// Stand-in for the maker's device-id SDK class com.renvozo.library.eva.i_2: b = the device's ANDROID_ID.
package com.renvozo.library.eva;

import android.content.Context;
import android.provider.Settings;

public class i_2 {
    public static String b(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
