// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkHistoryUtil: the accounts
// signed in on this device (JSON lists in SharedPreferences; empty until a sign-in succeeds).
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSdkHistoryUtil {
    private static final String PREFS = "accountsdk_history";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccountList() {
        return prefs().getString("accounts", "[]");
    }

    public static String getLoginHistory() {
        return prefs().getString("login_history", "");
    }

    public static String getLoginHistoryJson() {
        return prefs().getString("login_history", "[]");
    }

    /** Replaces the history entry (action "update", index) with the given account JSON. */
    public static void saveLoginHistory(String action, String index, String json) {
        saveLoginHistory("[" + json + "]");
    }

    public static void saveLoginHistory(String json) {
        prefs().edit().putString("login_history", json).apply();
    }

    /** Adds the account (its token, name and avatar) to the device's account list. */
    public static void saveHistory(String accessToken, String screenName, String avatar) {
        Gson gson = new Gson();
        List<Map<String, String>> list = gson.fromJson(getAccountList(), new TypeToken<List<Map<String, String>>>() { }.getType());
        if (list == null) list = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("access_token", accessToken);
        item.put("screen_name", screenName);
        item.put("avatar", avatar);
        list.add(item);
        prefs().edit().putString("accounts", gson.toJson(list)).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
