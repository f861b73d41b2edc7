// Stand-in for the location SDK's class com.renvozo.countrylocation.a.DeviceCountryHelper (the device helper):
// getCountryCode = the SIM's country code in upper case, or the locale's when there is no SIM.
package com.renvozo.countrylocation.a;

import android.content.Context;

import com.renvozo.countrylocation.util.DeviceInfo;

import java.util.Locale;

public class DeviceCountryHelper {
    public static String getCountryCode(Context context) {
        String code = DeviceInfo.getCountryCode(context);
        return code != null ? code : Locale.getDefault().getCountry();
    }
}
