// Stand-in for the maker's SDK class com.renvozo.hubble.log.HubbleUtils: helpers of the network monitor (context,
// network state, url normalising, JSON, memory facts, the upload alarm).
package com.renvozo.hubble.log;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;

import java.util.Locale;

import okhttp3.HttpUrl;

public class HubbleUtils {
    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    public static String hostOf(HttpUrl url) {
        return url == null ? null : url.scheme() + "://" + url.host() + ":" + url.port();
    }

    public static void initDeviceInfo() {
    }

    public static boolean isWifiConnected(Context c) {
        return com.renvozo.library.util.net.NetworkUtils.isWifiConnected(c);
    }

    public static boolean isNetworkAvailable(Context c) {
        return com.renvozo.library.util.net.NetworkUtils.isNetworkAvailable(c);
    }

    /** scheme://host:port of the url in lower case (path and query dropped), the url itself when unreadable. */
    public static String normalizeUrl(String url) {
        HttpUrl u = HttpUrl.parse(url);
        return u == null ? url : (u.scheme() + "://" + u.host() + ":" + u.port()).toLowerCase(Locale.US);
    }

    public static void putJson(JSONObject json, String key, Object value) {
        try {
            json.put(key, value instanceof JsonConvertible ? ((JsonConvertible) value).toJson() : value);
        } catch (Exception ignored) {
        }
    }

    public static void putJson(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** Something with its own JSON form. */
    public interface JsonConvertible {
        JSONObject toJson();
    }

    public static JSONObject getMemoryInfo(Context c) {
        JSONObject json = new JSONObject();
        try {
            ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            json.put("total", mi.totalMem);
            json.put("avail", mi.availMem);
            json.put("low", mi.lowMemory);
            json.put("javaUsed", Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Sets a repeating alarm that sends the intent every interval (ms). */
    public static void scheduleAlarm(Context c, PendingIntent intent, long intervalMs) {
        if (c == null || intent == null || intervalMs <= 0) return;
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMs, intervalMs, intent);
    }
}
