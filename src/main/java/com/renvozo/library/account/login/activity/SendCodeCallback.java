package com.renvozo.library.account.login.activity;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The answer to the code request: {"meta":{"code":0,...}} means the code was sent; another code shows the
 * server's message; no answer is a failed request.
 */
class SendCodeCallback extends TextResponseCallback {
    final AccountSdkLoginScreenSmsActivity activity;
    final String phone;

    SendCodeCallback(AccountSdkLoginScreenSmsActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String response) {
        try {
            JSONObject meta = new JSONObject(response).getJSONObject("meta");
            // A missing code reads as -1, so only an explicit 0 counts as sent.
            if (meta.optInt("code", -1) == 0) {
                activity.showRequestSuccess();
                activity.showVerifyCodeSent();
            } else {
                activity.showMessage(meta.optString("msg"), meta.optString("error"));
            }
        } catch (Exception e) {
            // A body that is not JSON or has no meta ends as a failed request, the same as a
            // network error.
            activity.showRequestFailed();
        }
    }

    @Override
    public void onException(HttpRequest request, Exception e) {
        activity.showRequestFailed();
    }
}
