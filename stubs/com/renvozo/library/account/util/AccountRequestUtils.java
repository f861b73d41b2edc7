// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountRequestUtils: the account
// server's paths and common parameters, and the client that talks to it. The sign-in server is not
// available here: its client answers every request with the failure "Account server not available".
package com.renvozo.library.account.util;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.webauth.AccountSdkSigMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AccountRequestUtils {
    public static final String VERIFY_CODE_PATH = "/common/login_verify_code.json";
    public static final String LOGIN_PATH = "/oauth/access_token.json";
    public static final String AUTH_LIST_PATH = "/common/web_auth_list.json";
    public static final String WEB_COOKIE_PATH = "/common/web_cookie.json";
    public static final String isRegisteredPath = "/account/is_registered.json";
    public static final String phoneVerifyPath = "/account/verify_phone.json";
    public static final String assocPhonePath = "/account/assoc_phone.json";

    /** The sign-in server's client: no server is reachable, so each request fails at once. */
    static final class UnavailableClient extends HttpClient {
        @Override
        protected HttpResponse call(BaseHttpRequest request) {
            return null;
        }

        @Override
        protected void enqueueCall(BaseHttpRequest request, HttpCallback callback) {
            if (callback != null) callback.onHttpFailure(request, new IOException("Account server not available"));
        }
    }

    private static final HttpClient CLIENT = new UnavailableClient();

    public static HttpClient getHttpClient() {
        return CLIENT;
    }

    public static HashMap<String, String> newParams() {
        return getCommonParams();
    }

    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> p = new HashMap<>();
        p.put("client_id", AccountSdkFacade.getClientId());
        p.put("client_language", AccountLanauageUtil.a());
        p.put("version", AccountSdkDeviceUtil.getAppVersion());
        p.put("os_type", "android");
        return p;
    }

    /** Adds the parameters to the request (as query parameters for GET, form fields otherwise) and the token header. */
    public static void applyParams(HttpRequest request, boolean isGet, String accessToken, HashMap<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (isGet) request.addParam(e.getKey(), e.getValue());
                else request.addForm(e.getKey(), e.getValue());
            }
        }
        if (!TextUtils.isEmpty(accessToken)) request.addHeader("Access-Token", accessToken);
    }

    public static void addCommonParams(HttpRequest request, boolean isGet, String accessToken, HashMap<String, String> params) {
        applyParams(request, isGet, accessToken, params);
    }

    public static void fillRequestParams(HttpRequest request, boolean isGet, String accessToken, HashMap<String, String> params) {
        applyParams(request, isGet, accessToken, params);
    }

    public static String appendGetParams(String url, String accessToken, Map<String, String> extra) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : getCommonParams().entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        if (extra != null) for (Map.Entry<String, String> e : extra.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        return b.build().toString();
    }

    public static void appendPostParams(String url, String accessToken, HashMap<String, String> params) {
        if (params != null) params.putAll(getCommonParams());
    }

    /** The signature of a request: path, sorted parameters and time, hashed (MD5). */
    public static AccountSdkSigMessage buildSigMessage(String url, String extra, HashMap<String, String> params) {
        String path = url == null ? "" : Uri.parse(url).getPath();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String k : new java.util.TreeSet<>(params.keySet())) sb.append(k).append('=').append(params.get(k)).append('&');
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sig = com.renvozo.library.common.HashUtils.hash(path + sb + time + (extra != null ? extra : ""));
        return new AccountSdkSigMessage(path, sb.toString(), sig, time);
    }
}
