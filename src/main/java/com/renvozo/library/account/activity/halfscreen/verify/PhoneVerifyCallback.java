package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The answer to the phone check: code 0 closes the screen; otherwise the server's message is shown. */
class PhoneVerifyCallback extends TextResponseCallback {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;

    PhoneVerifyCallback(VerifyCodeController controller, BaseAccountSdkActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String response) {
        // The loading is dismissed before the body is read, so every outcome below starts with it
        // hidden.
        controller.dismissLoading(activity);
        try {
            JSONObject meta = new JSONObject(response).getJSONObject("meta");
            // A missing code counts as -1, which is a failure.
            if (meta.optInt("code", -1) == 0) {
                activity.runOnUiThread(new AssocPhoneBoundTask(controller, activity));
            } else {
                // A missing msg shows as an empty string.
                controller.showMessage(activity, meta.optString("msg"));
            }
        } catch (Exception e) {
            // A body that is not JSON, or has no meta object, shows the generic request error.
            controller.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
        }
    }

    @Override
    public void onException(HttpRequest request, Exception e) {
        controller.dismissLoading(activity);
        // A transport failure shows the same generic error as an unreadable body.
        controller.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
    }
}
