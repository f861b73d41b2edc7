// Stand-in for the maker's webview SDK (com.renvozo.webview.utils, not served): Gson helpers;
// fromJson gives null for text that is not valid JSON of that type.
package com.renvozo.webview.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    public static Gson getGson() {
        return SharedGson.gson();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return SharedGson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return SharedGson.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return SharedGson.gson().toJson(value);
    }
}
