/*
 * Handles the HTTP reply to requestAssocPhone. A 200 response is passed, together with the
 * original phone inputs, to handleAssocPhoneResponse, which parses it and posts the login state
 * itself. Any other status, or a transport exception, posts a failed LoginStateEvent and shows a
 * generic request-error message unless the activity is finishing. The loading indicator is
 * dismissed on every path.
 */
package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.event.LoginStateEvent;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;
import com.renvozo.library.account.util.AccountSdkLog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * @see VerifyCodeController#requestAssocPhone(BaseAccountSdkActivity, String, String, String, boolean, BindUIMode)
 */
class AssocPhoneRequestCallback extends TextResponseCallback {

    /**
     * The request inputs are kept so the controller can show dialogs or resend the request with
     * the same phone data.
     */
    final VerifyCodeController owner;
    final BaseAccountSdkActivity activity;
    final String countryCode;
    final String phone;
    final String verifyCode;
    final BindUIMode bindUiMode;

    AssocPhoneRequestCallback(VerifyCodeController owner, BaseAccountSdkActivity activity, String countryCode, String phone, String verifyCode, BindUIMode bindUiMode) {
        this.owner = owner;
        this.activity = activity;
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.bindUiMode = bindUiMode;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headerFields, String response) {
        AccountSdkLoadingHelper.dismiss(activity);
        if (statusCode == 200) {
            // Skips building the log string when debug logging is off.
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.debug("requestAssocPhone:" + response);
            }
            owner.handleAssocPhoneResponse(activity, countryCode, phone, verifyCode, response, bindUiMode);
        } else {
            // The failed event is posted here because handleAssocPhoneResponse, which normally
            // posts the login state, is not reached.
            EventBus.getDefault().post(new LoginStateEvent(1, false));
            if (!activity.isFinishing()) {
                owner.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
            }
        }
    }

    @Override
    public void onException(HttpRequest accountSdkHttpDefaultRequestBuilder, Exception e) {
        // Here the event is posted before the loading indicator is dismissed, the reverse of the
        // order in the non-200 branch.
        EventBus.getDefault().post(new LoginStateEvent(1, false));
        AccountSdkLoadingHelper.dismiss(activity);
        if (!activity.isFinishing()) {
            owner.showMessage(activity, activity.getResources().getString(R.string.accountsdk_login_request_error));
        }
    }
}
