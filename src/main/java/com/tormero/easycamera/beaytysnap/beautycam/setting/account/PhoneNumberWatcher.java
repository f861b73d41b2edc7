package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the nickname field of the account info screen and hands each change to the presenter
 * (AccountContract.AccountView.showMessage stores it as the screen name).
 */
class PhoneNumberWatcher implements TextWatcher {
    final AccountInfoActivity activity;

    PhoneNumberWatcher(AccountInfoActivity activity) {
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
        // This runs after every edit, each keystroke included, so the presenter also receives
        // partial text.
        activity.presenter.showMessage(s.toString());
    }
}
