// Stand-in for the maker's account SDK class com.renvozo.library.account.util.DeviceUtil: asks the account server
// for this device's registration; not available here, so the callback gets the failure.
package com.renvozo.library.account.util;

import android.os.Build;

public class DeviceUtil {
    public interface Callback {
        void onResult(String deviceInfo);

        void onFailed(String message);
    }

    public static void request(String clientId, Callback callback) {
        if (callback != null) callback.onFailed("Account server not available");
    }

    private static String sessionToken;

    /** Keeps the session token the account server hands out for this device. */
    public static void saveSessionToken(String token) {
        sessionToken = token;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
