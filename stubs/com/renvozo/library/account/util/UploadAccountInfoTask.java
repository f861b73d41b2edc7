// Stand-in for the maker's account SDK class com.renvozo.library.account.util.UploadAccountInfoTask: the store of
// the sign-in per client id (JSON in SharedPreferences). Nothing is stored until a sign-in succeeds, and
// the sign-in server is not available here, so no one is signed in.
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.application.BaseApplication;

public class UploadAccountInfoTask {
    private static final String PREFS = "accountsdk_login";
    private static final String KEY_CURRENT = "current_client";

    private static SharedPreferences prefs() {
        Context c = BaseApplication.getApplication();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLoginJson(String clientId) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("login_" + clientId, null);
    }

    /** The current sign-in's JSON (the last client that signed in), null when none. */
    public static String getCurrentLoginJson() {
        SharedPreferences p = prefs();
        String client = p == null ? null : p.getString(KEY_CURRENT, null);
        return client == null ? null : getLoginJson(client);
    }

    public static AccountSdkLoginConnectBean parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, AccountSdkLoginConnectBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static AccountSdkLoginConnectBean getLoginConnectBean(String clientId) {
        return parse(getLoginJson(clientId));
    }

    /** Keeps a refreshed sign-in for the app's client. */
    public static void upload(AccountSdkLoginConnectBean bean, String uid) {
        save(com.renvozo.library.account.open.AccountSdkFacade.getClientId(), bean);
    }

    public static AccountSdkLoginConnectBean getStoredLoginConnectBean(String clientId) {
        return getLoginConnectBean(clientId);
    }

    public static void save(String clientId, AccountSdkLoginConnectBean bean) {
        SharedPreferences p = prefs();
        if (p == null || bean == null) return;
        p.edit().putString("login_" + clientId, new Gson().toJson(bean)).putString(KEY_CURRENT, clientId).apply();
    }

    /** A sign-in with a token that has not expired (expires_at in seconds; 0 = no expiry given). */
    public static boolean isValid(AccountSdkLoginConnectBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) return false;
        return bean.getExpires_at() <= 0 || bean.getExpires_at() * 1000L > System.currentTimeMillis();
    }

    public static boolean isLoggedIn(String clientId) {
        return isValid(getLoginConnectBean(clientId));
    }

    public static void logout() {
        SharedPreferences p = prefs();
        if (p != null) p.edit().clear().apply();
    }
}
