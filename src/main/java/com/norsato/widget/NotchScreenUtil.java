/*
 * Detects once per process whether the screen has a notch and caches the result in a static field.
 * isNotchScreen runs a chain of vendor probes, each given the application and a one-element state
 * array; the first probe that returns true ends the chain and its state is kept. A probe returns
 * true when it could decide, not only when a notch exists. Reflection failures return false so the
 * next probe runs.
 */
package com.norsato.widget;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotchScreenUtil {
    private static final int TYPE_NONE = 0;//未知
    private static final int TYPE_NORMAL = 1;//非刘海
    private static final int TYPE_NOTCH = 2;//刘海
    /**
     * TYPE_NONE means not yet computed; after one computation with an application present it holds
     * only TYPE_NORMAL or TYPE_NOTCH and is not recomputed.
     */
    private static int notchState = TYPE_NONE;

    public static boolean isNotchScreen() {
        Application application = BaseApplication.getApplication();
        // With no application nothing is cached, so the call returns false and a later call tries
        // again.
        if (application != null && notchState == TYPE_NONE) {
            int[] state = new int[1];
            state[0] = TYPE_NORMAL;
            // Short-circuit order matters: a later probe runs only if every earlier one returned
            // false.
            if (!checkOppoNotch(application, state) && !checkFtFeatureNotch(application, state)
                    && !checkHuaweiNotch(application, state) && !checkCutOutScreen(application, state)
                    && !checkXiaomiNotch(application, state)) {
                notchState = TYPE_NORMAL;
            } else {
                notchState = state[0];
            }
        }
        return notchState == TYPE_NOTCH;
    }

    /**
     * 通过 CutOutUtils 判断
     */
    private static boolean checkCutOutScreen(Application application, int[] state) {
        try {
            // Any failure here, from a missing class, constructor or method to a non-boolean
            // result, lands in the catch.
            Class clazz = application.getClassLoader().loadClass("com.renvozo.mobile.cutout.CutOutUtils");
            Constructor constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            Object object = constructor.newInstance(application);
            Method isCutOutScreen = clazz.getMethod("isCutOutScreen");
            if ((boolean) isCutOutScreen.invoke(object)) {
                state[0] = TYPE_NOTCH;
            }
            return true;//存在这个类即可判断
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Oppo等
     */
    @SuppressLint("MethodNameLowerCameCase")
    private static boolean checkOppoNotch(Application application, int[] state) {
        // Decides only when the system feature is present; its absence returns false so the chain
        // continues.
        boolean result = application.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (result) {
            state[0] = TYPE_NOTCH;
        }
        return result;
    }

    /**
     * 通过 FtFeature 判断
     */
    @SuppressLint("MethodNameLowerCameCase")
    private static boolean checkFtFeatureNotch(Application application, int[] state) {
        try {
            Class<?> clazz = application.getClassLoader().loadClass("android.util.FtFeature");
            Method inFeature = clazz.getMethod("isFeatureSupport", int.class);
            // The method is static, so the object passed to invoke is ignored.
            boolean result = (boolean) inFeature.invoke(clazz, 0x00000020);
            if (result) {
                state[0] = TYPE_NOTCH;
            }
            return true;//存在这个类即可判断
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 小米等
     */
    private static boolean checkXiaomiNotch(Application application, int[] state) {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Only a manufacturer string containing the expected name, compared case-insensitively,
        // reaches the property lookup; others return false.
        if (manufacturer.toLowerCase().contains("Xiaomi".toLowerCase())) {
            try {
                Class clazz = application.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = clazz.getMethod("getInt", String.class, int.class);
                // The property is read with a default of 0, so an absent property counts as
                // decided with no notch; only a value of 1 marks a notch.
                int result = (int) getInt.invoke(clazz, "ro.miui.notch", 0);
                if (result == 1) {
                    state[0] = TYPE_NOTCH;
                }
                return true;//存在这个类，说明是是小米手机
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 华为等
     */
    @SuppressLint("MethodNameLowerCameCase")
    private static boolean checkHuaweiNotch(Application application, int[] state) {
        try {
            Class clazz = application.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = clazz.getMethod("hasNotchInScreen");
            boolean result = (boolean) hasNotchInScreen.invoke(clazz);
            if (result) {
                state[0] = TYPE_NOTCH;
            }
            return true;//存在这个类，说明是是华为手机
        } catch (Exception e) {
            return false;
        }
    }
}
