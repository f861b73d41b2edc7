/*
 * Watches the verification code field and sends a login request when six characters are present,
 * the phone number is valid and the network is up. It reads both fields from the activity on every
 * edit and otherwise only shows toasts.
 */
package com.renvozo.library.account.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.MontageSeekConfig;

/**
 * 验证码输入监听器
 */
class LoginSmsTextWatcher implements TextWatcher {

    final AccountSdkLoginScreenSmsActivity activity;

    LoginSmsTextWatcher(AccountSdkLoginScreenSmsActivity login) {
        this.activity = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read from the activity rather than from s, so the phone check always
        // uses its current text.
        String verifyCode = activity.etVerifyCode.getText().toString();
        String phone = activity.etPhone.getText().toString();

        // Because the field is capped at six characters, this fires when the code becomes
        // complete, e.g. typing the sixth digit; deleting back to five does nothing.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
            if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11) {
                boolean netAvailable = MontageSeekConfig.isNetworkAvailable(activity);
                if (netAvailable) {
                    activity.requestLogin(activity.etPhone.getText().toString(), activity.etVerifyCode.getText().toString());
                } else {
                    activity.showToast(R.string.accountsdk_error_network);
                }

            } else {
                // An empty phone and a malformed one get different messages.
                if (TextUtils.isEmpty(phone)) {
                    activity.showToast(R.string.accountsdk_login_phone_null);
                } else {
                    activity.showToast(R.string.accountsdk_login_phone_error);
                }
            }
        }
    }
}
