package com.renvozo.library.account.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** The code button is on once the number has 11 digits and no request is running. */
class PhoneTextWatcher implements TextWatcher {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneTextWatcher(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While a request runs the button is left alone, so typing cannot re-enable it. Exactly 11
        // characters are needed; 10 or 12 turn it off.
        if (!activity.isRequesting) activity.btnVerify.setEnabled(s.length() == 11);
    }
}
