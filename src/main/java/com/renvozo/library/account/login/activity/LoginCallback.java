package com.renvozo.library.account.login.activity;

import com.google.gson.Gson;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.f.LoginSuccessEvent;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.util.UploadAccountInfoTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The answer to the sign-in: {"meta":{"code":0},"response":{access_token,...}} stores the sign-in, reports
 * it (event n) and closes the screen; another code shows the server's message; no answer is a failed sign-in.
 */
class LoginCallback extends TextResponseCallback {
    final AccountSdkLoginScreenSmsActivity activity;
    final String phone;

    LoginCallback(AccountSdkLoginScreenSmsActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject meta = json.getJSONObject("meta");
            if (meta.optInt("code", -1) != 0) {
                activity.showMessage(meta.optString("msg"), meta.optString("error"));
                return;
            }
            AccountSdkLoginConnectBean bean = new Gson().fromJson(json.getJSONObject("response").toString(), AccountSdkLoginConnectBean.class);
            if (!UploadAccountInfoTask.isValid(bean)) {
                activity.showLoginFailed();
                return;
            }
            UploadAccountInfoTask.save(AccountSdkFacade.getClientId(), bean);
            activity.showRequestSuccess();
            EventBus.getDefault().post(new LoginSuccessEvent(activity));
            activity.finish();
        } catch (Exception e) {
            activity.showLoginFailed();
        }
    }

    @Override
    public void onException(HttpRequest request, Exception e) {
        activity.showLoginFailed();
    }
}
