// Stand-in for the SNS SDK's Facebook session store: the access token, user name and profile JSON kept in the
// app's shared preferences.
package com.renvozo.libmtsns.Facebook.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.Facebook.model.CachedSession;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSessionStore {
    private static final String PREFS = "sns_facebook_session";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_INFO = "user_info";
    private static final String KEY_SAVED_AT = "saved_at";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveAccessToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).putLong(KEY_SAVED_AT, System.currentTimeMillis()).apply();
    }

    public static String readAccessToken(Context context) {
        return context == null ? null : prefs(context).getString(KEY_TOKEN, null);
    }

    public static void saveUserName(Context context, String name) {
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    /** The profile JSON, or null when it is not a JSON object. */
    public static JSONObject parseUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        try {
            return new JSONObject(userInfo);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean saveUserInfo(Context context, String userInfo) {
        return prefs(context).edit().putString(KEY_INFO, userInfo).commit();
    }

    /** The stored session, or null without a token. */
    public static CachedSession readSession(Context context) {
        SharedPreferences p = prefs(context);
        String token = p.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        CachedSession session = new CachedSession();
        session.accessToken = token;
        session.userName = p.getString(KEY_NAME, null);
        session.userInfo = p.getString(KEY_INFO, null);
        session.savedAt = p.getLong(KEY_SAVED_AT, 0L);
        return session;
    }

    /** True when there is no session or it was saved more than intervalMillis ago (an interval <= 0 never expires). */
    public static boolean isSessionExpired(Context context, long intervalMillis) {
        CachedSession session = readSession(context);
        if (session == null) {
            return true;
        }
        return intervalMillis > 0 && System.currentTimeMillis() - session.savedAt > intervalMillis;
    }

    public static void clearSession(Context context) {
        prefs(context).edit().clear().apply();
    }
}
