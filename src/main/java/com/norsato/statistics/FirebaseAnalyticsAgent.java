/*
 * Final stage of the event pipeline. MtAnalyticsAgent and the reporters hand it an event name and
 * an optional Bundle. When MtAnalyticsAgent supplies a non-empty session id, it adds server_id and
 * an A/B code string built from AbTestCache, and then passes the event and bundle to Debug.h under
 * TAG.
 */
package com.norsato.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.countrylocation.a.DeviceCountryHelper;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.AbTestCache;
import com.tormero.easycamera.beaytysnap.beautycam.util.bean.IntPoint3;

import java.util.Locale;
import java.util.Map;

public class FirebaseAnalyticsAgent {
    private static final String TAG = "MTFirebaseAnalytics";

    /**
     * Written by setEnabled and read by isEnabled; logEventWithParams does not consult it.
     */
    private static boolean enabled;

    public static void logEvent(Context context, String event) {
        logEventWithParams(context, event, null);
    }

    /**
     * key and value go into a fresh Bundle, so the event always carries this pair plus any session
     * fields added later.
     */
    public static void logEventPair(Context context, String event, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logEventWithParams(context, event, bundle);
    }

    public static void logEventWithParams(Context context, String event, Bundle params) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // With an empty session id no Bundle is created, so a null params stays null and only the
        // event name is passed on.
        String sessionId = MtAnalyticsAgent.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            if (params == null) {
                // A caller's Bundle is modified in place, so the added keys stay in it after the
                // call.
                params = new Bundle();
            }
            params.putString("server_id", sessionId);

            //当sessionId不为null的时候 再去取 abCode
            Map<String, IntPoint3> configs = AbTestCache.getConfigs();
            // A null config map still sets fir_abcode, to an empty string, so that key is present
            // whenever server_id is.
            if (configs != null) {
                StringBuilder abCodeBuilder = new StringBuilder();
                for (Map.Entry<String, IntPoint3> entry : configs.entrySet()) {
                    // A comma goes before every entry but the first, and each entry is x_y:z from
                    // its IntPoint3. For example, points (3,1,2) and (4,0,1) give 3_1:2,4_0:1, in
                    // the map's iteration order.
                    if (!TextUtils.isEmpty(abCodeBuilder.toString())) {
                        abCodeBuilder.append(",");
                    }
                    abCodeBuilder.append(entry.getValue().getX()).append("_")
                            .append(entry.getValue().getY()).append(":")
                            .append(entry.getValue().getZ());
                }
                String abCode = abCodeBuilder.toString();
                params.putString("fir_abcode", abCode);
            } else {
                params.putString("fir_abcode", "");
            }
        }

        if (params != null) {
            Debug.h(TAG, event + ":" + params);
        } else {
            Debug.h(TAG, event);
        }
    }

    public static void setUserProperty(Context context, String country) {
    }

    public static void setUserFlag(Context context, boolean isNewUser) {
    }

    /**
     * Returns at once for a null context; a failure while reading the display metrics is caught
     * and passed to Debug.c.
     */
    public static void warmUp(final Context context) {
        if (context == null) {
            return;
        }
        String countryCode = DeviceCountryHelper.getCountryCode(context);
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode.toUpperCase(Locale.getDefault());
        }
        try {
            context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
