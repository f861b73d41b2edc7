/*
 * Reads the server's reply to checkPhoneRegistered and chooses the next step of phone
 * verification. A 200 response is parsed as AccountSdkIsRegisteredBean. With meta code 0, an
 * unregistered phone (is_registered 0) moves on to requestPhoneVerify and a registered one to
 * showRegisteredUser. A non-zero meta code with a message goes to the optional listener and is
 * shown to the user. A null parse result, malformed JSON, any other status and transport
 * exceptions all show a generic request-error message.
 */
package com.renvozo.library.account.activity.halfscreen.verify;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkIsRegisteredBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;
import com.renvozo.library.account.util.AccountSdkJsonUtil;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.List;
import java.util.Map;

/**
 * @see VerifyCodeController#checkPhoneRegistered(BaseAccountSdkActivity, String, String, String, BindUIMode, VerifyCodeController.ResultCodeListener)
 */
class CheckPhoneRegisteredCallback extends TextResponseCallback {

    final VerifyCodeController owner;
    final BaseAccountSdkActivity activity;
    final String countryCode;
    final String phone;
    final String verifyCode;
    final BindUIMode bindUiMode;
    /**
     * May be null; it is told only about non-zero meta codes that carry a message.
     */
    final VerifyCodeController.ResultCodeListener listener;

    CheckPhoneRegisteredCallback(VerifyCodeController owner, BaseAccountSdkActivity activity, String countryCode, String phone, String verifyCode, BindUIMode bindUiMode, VerifyCodeController.ResultCodeListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.bindUiMode = bindUiMode;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headerFields, String response) {
        // Loading is dismissed before any branching, so every outcome, including a parse failure,
        // clears it.
        AccountSdkLoadingHelper.dismiss(activity);
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.info("checkPhoneRegistered => " + response);
        }

        if (statusCode == 200) {
            try {
                AccountSdkIsRegisteredBean accountSdkIsRegisteredBean = AccountSdkJsonUtil.fromJson(response, AccountSdkIsRegisteredBean.class);
                if (accountSdkIsRegisteredBean != null) {
                    AccountSdkIsRegisteredBean.MetaBean meta = accountSdkIsRegisteredBean.getMeta();
                    if (meta != null && meta.getCode() == 0) {
                        AccountSdkIsRegisteredBean.ResponseInfo responseInfo = accountSdkIsRegisteredBean.getResponse();
                        // Prefixing with "" makes this string non-empty in every case, so the
                        // check effectively depends on responseInfo being non-null. Any
                        // is_registered other than 0, for example 1, takes the registered branch.
                        if (responseInfo != null && !TextUtils.isEmpty("" + responseInfo.getIs_registered())) {
                            AccountSdkIsRegisteredBean.UserData user = responseInfo.getUser();
                            if (responseInfo.getIs_registered() == 0) { //未注册
                                owner.requestPhoneVerify(activity, countryCode, phone, verifyCode);
                            } else { //注册
                                owner.showRegisteredUser(activity, user, countryCode, phone, verifyCode, bindUiMode);
                            }
                        }
                    } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                        // Reached for a non-zero meta code with a message: the listener sees the
                        // code before the message is shown. A non-zero code with an empty message,
                        // or a null meta, shows nothing.
                        if (listener != null) {
                            listener.onErrorCode(meta.getCode());
                        }
                        owner.showMessage(activity, meta.getMsg());
                    }
                } else {
                    // A null parse result falls back to the generic error text, shown only while
                    // the activity is alive.
                    if (!activity.isFinishing()) {
                        owner.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
                    }
                }

            } catch (JsonSyntaxException e) {
                // Only malformed JSON is caught here; other runtime exceptions from parsing
                // propagate.
                e.printStackTrace();
                if (!activity.isFinishing()) {
                    owner.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
                }
            }

        } else {
            if (!activity.isFinishing()) {
                owner.showMessage(activity,
                        activity.getResources().getString(R.string.accountsdk_login_request_error));
            }
        }
    }

    @Override
    public void onException(HttpRequest accountSdkHttpDefaultRequestBuilder, Exception e) {
        // A transport failure gets the same generic message as a non-200 status.
        AccountSdkLoadingHelper.dismiss(activity);
        if (!activity.isFinishing()) {
            owner.showMessage(activity,
                    activity.getResources().getString(R.string.accountsdk_login_request_error));
        }
    }

}
