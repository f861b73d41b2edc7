// Stand-in for the location SDK's helper com.renvozo.countrylocation.util.DeviceInfo: device facts from the
// framework. Identifiers the platform no longer hands to apps (IMEI, ICCID, MAC) come back empty.
package com.renvozo.countrylocation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;

public class DeviceInfo {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A request can go out when a network is connected. */
    public static boolean canRequest(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm != null ? tm.getDeviceId() : "";
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            return tm != null ? tm.getSimSerialNumber() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        return "";
    }

    /** The SIM's country (ISO, lower case as the platform gives it), null without a SIM. */
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm != null ? tm.getSimCountryIso() : null;
        return iso == null || iso.isEmpty() ? null : iso;
    }

    /** The SIM's country in upper case, null without a SIM. */
    public static String getCountryCode(Context context) {
        String iso = getSimCountryIso(context);
        return iso == null ? null : iso.toUpperCase(Locale.US);
    }

    /** The parameters every location request carries. */
    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("os_type", "android");
        p.put("os_version", Build.VERSION.RELEASE);
        p.put("device_model", Build.MODEL);
        p.put("language", Locale.getDefault().toString());
        if (context != null) p.put("package", context.getPackageName());
        return p;
    }
}
