// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkJsonUtil: JSON with Gson
// (null for unreadable input).
package com.renvozo.library.account.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountSdkJsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (json == null || json.isEmpty()) return out;
        try {
            List<com.google.gson.JsonElement> items = GSON.fromJson(json, new TypeToken<List<com.google.gson.JsonElement>>() { }.getType());
            if (items != null) for (com.google.gson.JsonElement e : items) out.add(GSON.fromJson(e, type));
        } catch (RuntimeException ignored) {
        }
        return out;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
