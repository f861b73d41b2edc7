package com.renvozo.library.account.webauth;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.util.AccountSdkLog;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The web cookie answer ({"meta":{"code":0},"response":{"cookie":...}}): the cookie is written for the pages. */
final class CookieResponseHandler extends TextResponseCallback {
    final WebAuthManager manager;
    final long expires;

    CookieResponseHandler(WebAuthManager manager, long expires) {
        this.manager = manager;
        this.expires = expires;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String response) {
        // The body alone decides; statusCode is not checked.
        try {
            // A body that is not JSON throws and ends in the catch, where it is only logged.
            JSONObject json = new JSONObject(response);
            JSONObject meta = json.optJSONObject("meta");
            // A missing meta is accepted. Only a meta whose code is other than 0 (an absent code
            // reads as -1) stops here.
            if (meta != null && meta.optInt("code", -1) != 0) return;
            JSONObject body = json.optJSONObject("response");
            // A response without "cookie" writes "" with the given expiry.
            if (body != null) manager.writeCookies(body.optString("cookie", ""), expires);
        } catch (Exception e) {
            AccountSdkLog.e("web cookie: " + e);
        }
    }

    @Override
    public void onException(HttpRequest request, Exception e) {
        // A failed request is only logged: no cookie is written and nothing retries.
        AccountSdkLog.e("web cookie request failed: " + e);
    }
}
