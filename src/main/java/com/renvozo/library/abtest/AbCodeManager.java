package com.renvozo.library.abtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the A/B test codes this install belongs to. The codes are stored as the A/B config JSON
 * ({"ab_codes":[{"code":..}]}) in SharedPreferences. A fetch asks the A/B server (the ab_code_url
 * setting); when it fails the stored codes stay as they are.
 */
public class AbCodeManager {
    private static final String PREFS = "renvozo_abtest";
    private static final String KEY_INFO = "ab_info";
    private static final int RETRY_COUNT = 1;

    static volatile boolean requesting;
    static AbCodeCallback resultCallback;
    private static Context appContext;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void fetchAbCode(AbCodeCallback callback) {
        resultCallback = callback;
        if (appContext == null || requesting) return;
        requestAbCodes(new AbCodeParser(), appContext, true, RETRY_COUNT);
    }

    static void requestAbCodes(AbCodeParser parser, Context context, boolean forceNetwork, int retryCount) {
        requesting = true;
        final AbHttpCallback callback = new AbCodeHttpCallback(retryCount, parser, context, forceNetwork);
        Request request = new Request.Builder().url(ResourceUtils.getSetting(R.string.ab_code_url)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text;
                try {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(new AbHttpResponse(response.code(), text));
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void saveAbCodes(Context context, String abCodesJson) {
        prefs(context).edit().putString(KEY_INFO, abCodesJson).apply();
    }

    /** The stored A/B config JSON, null when none is stored. */
    public static String getAbInfo(Context context) {
        return prefs(context).getString(KEY_INFO, null);
    }

    public static String getAbCodeJson(Context context) {
        return getAbInfo(context);
    }

    private static List<Integer> codes(Context context) {
        List<Integer> codes = new ArrayList<>();
        String info = getAbInfo(context);
        if (info == null) return codes;
        try {
            JSONArray array = new JSONObject(info).optJSONArray("ab_codes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.has("code")) codes.add(item.getInt("code"));
            }
        } catch (Exception ignored) {
        }
        return codes;
    }

    /** The stored codes, comma separated ("" when none). */
    public static String getAbCodes(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Integer code : codes(context)) sb.append(sb.length() == 0 ? "" : ",").append(code);
        return sb.toString();
    }

    public static String getAbCodes(Context context, boolean refresh) {
        return getAbCodes(context);
    }

    /** Whether the code is stored; the default when no codes are stored at all. */
    public static boolean isInAbTest(Context context, int code, boolean defaultValue) {
        if (getAbInfo(context) == null) return defaultValue;
        return codes(context).contains(code);
    }

    /** Whether either code of the group is stored. */
    public static boolean isInAbGroup(Context context, AbCodePair pair) {
        List<Integer> codes = codes(context);
        return codes.contains(pair.getFirst()) || codes.contains(pair.getSecond());
    }
}
