/*
 * Posts a token-upgrade request that links an old device identifier to a new token, and reports
 * whether the server answered with code 0. upgradeToken builds the form parameters and shared
 * headers, runs the call synchronously, and hands the response body to parseUpdateToken for JSON
 * decoding.
 */
package com.tormero.easycamera.beaytysnap.beautycam.token;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.push.bean.UpdateTokenBean;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.RequestSigner;
import com.google.gson.Gson;
import com.renvozo.library.util.Debug.Debug;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 升级老用户接口
 */

public class TokenUpgrader {
    private static final String UPGRADE_URL = "https://api.photo-service.example/token/upgrade.json";

    /**
     * Blocks the calling thread until the server replies. Any exception, including network or JSON
     * errors, is logged and turns into false, as does a missing response or a nonzero code.
     */
    public static boolean upgradeToken(Context context, String imeiOrAndroidId, String token) {
        OkHttpClient httpClient = new OkHttpClient();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("old_token", imeiOrAndroidId);
        params.put("token", token);
        params.put("version", "android-7.0.190");
        params.put("version_code", "70190");
        params.put("softid", "104");
        // When the legacy-feature check returns true, the request is marked with istest set to 1.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            params.put("istest", "1");
        }
        Request request = new Request.Builder().url(UPGRADE_URL).headers(okhttp3.Headers.of(RequestSigner.getCommonHeaders()))
                .post(RequestSigner.buildFormBody(UPGRADE_URL, params)).build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response != null) {
                UpdateTokenBean utb = parseUpdateToken(response.body().string());
                if (utb != null && utb.getCode() == 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return false;
    }

    public static UpdateTokenBean parseUpdateToken(String result) {
        // Null or empty input gives null, which upgradeToken treats as failure; malformed JSON
        // makes Gson throw, and upgradeToken's catch handles it.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return new Gson().fromJson(result, UpdateTokenBean.class);
    }
}
