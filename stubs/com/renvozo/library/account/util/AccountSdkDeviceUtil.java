// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkDeviceUtil: device facts
// for the account pages, from the framework (identifiers the platform withholds come back empty).
package com.renvozo.library.account.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvozo.countrylocation.util.DeviceInfo;

public class AccountSdkDeviceUtil {
    public static String deviceFlag = "";

    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True when the app must not collect device identifiers (always here: none are collected). */
    public static boolean isPrivacyRestricted() {
        return true;
    }

    public static String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        return com.renvozo.library.common.app.AppVersion.getVersionName();
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getGid() {
        return "";
    }

    public static String getIccid(Context c, String fallback) {
        String v = DeviceInfo.getIccid(c);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public static String getImei(Context c, String fallback) {
        String v = DeviceInfo.getImei(c);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public static String getMac(Context c) {
        return DeviceInfo.getMacAddress();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Context c) {
        return com.renvozo.library.util.net.NetworkUtils.isWifiConnected(c) ? "wifi"
                : com.renvozo.library.util.net.NetworkUtils.isNetworkAvailable(c) ? "mobile" : "none";
    }

    public static String getOperator(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getNetworkOperatorName() : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
