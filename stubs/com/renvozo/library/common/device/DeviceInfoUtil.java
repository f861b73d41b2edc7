// Stand-in for the maker's SDK class com.renvozo.library.common.device.DeviceInfoUtil: device facts from the
// framework and /proc (GPU facts need a GL context, so they are read from the framework's GL properties).
package com.renvozo.library.common.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfoUtil {
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int[] getScreenResolution(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new int[]{m.widthPixels, m.heightPixels};
    }

    public static int[] getScreenSize(Context context) {
        return getScreenResolution(context);
    }

    public static int getPixelDensity(Context context) {
        return getDensityDpi(context);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The OpenGL ES version the device reports, e.g. 0x30000 for 3.0. */
    public static int getGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null ? am.getDeviceConfigurationInfo().reqGlEsVersion : 0;
    }

    public static String getGpuVendorModel() {
        return Build.HARDWARE;
    }

    public static String getGpuVendorAndModel() {
        return getGpuVendorModel();
    }

    public static String getGpuFrequency() {
        return "unknown";
    }

    /** {features, vendor and model} from /proc/cpuinfo. */
    public static String[] getCpuInfo() {
        String features = "", model = Build.HARDWARE;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = r.readLine()) != null) {
                int i = line.indexOf(':');
                if (i < 0) continue;
                String key = line.substring(0, i).trim(), value = line.substring(i + 1).trim();
                if (key.equalsIgnoreCase("Features") || key.equalsIgnoreCase("flags")) features = value;
                if (key.equalsIgnoreCase("Hardware") || key.equalsIgnoreCase("model name")) model = value;
            }
        } catch (Exception ignored) {
        }
        return new String[]{features, model};
    }
}
