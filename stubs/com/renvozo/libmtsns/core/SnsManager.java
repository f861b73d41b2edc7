// Stand-in for the SNS SDK's manager: one platform object per activity and platform class (made with its
// (Activity) constructor), and activity results handed on to the live platforms.
package com.renvozo.libmtsns.core;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.libmtsns.framwork.i.BaseSnsPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SnsManager {
    private static final Map<Activity, Map<Class<?>, BaseSnsPlatform>> PLATFORMS = new WeakHashMap<>();
    private static boolean debug;
    private static boolean cacheEnabled = true;

    public static void configure(boolean debugLog, boolean cache) {
        debug = debugLog;
        cacheEnabled = cache;
    }

    public static boolean isDebug() {
        return debug;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseSnsPlatform> T getPlatform(Activity activity, Class<T> platformClass) {
        if (activity == null || platformClass == null) {
            return null;
        }
        Map<Class<?>, BaseSnsPlatform> byClass = PLATFORMS.get(activity);
        if (byClass == null) {
            byClass = new HashMap<>();
            PLATFORMS.put(activity, byClass);
        }
        BaseSnsPlatform platform = cacheEnabled ? byClass.get(platformClass) : null;
        if (platform == null) {
            try {
                platform = platformClass.getConstructor(Activity.class).newInstance(activity);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot make platform " + platformClass.getName(), e);
            }
            byClass.put(platformClass, platform);
        }
        return (T) platform;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<BaseSnsPlatform> platforms = new ArrayList<>();
        synchronized (SnsManager.class) {
            for (Map<Class<?>, BaseSnsPlatform> byClass : PLATFORMS.values()) {
                platforms.addAll(byClass.values());
            }
        }
        for (BaseSnsPlatform platform : platforms) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static synchronized void release(Activity activity) {
        Map<Class<?>, BaseSnsPlatform> byClass = PLATFORMS.remove(activity);
        if (byClass != null) {
            for (BaseSnsPlatform platform : byClass.values()) {
                platform.release();
            }
        }
    }
}
