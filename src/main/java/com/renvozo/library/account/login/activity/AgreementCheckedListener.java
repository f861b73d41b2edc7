package com.renvozo.library.account.login.activity;

import android.widget.CompoundButton;

import com.renvozo.library.account.config.AccountSdkAgreementPrefs;

/** Keeps the agreement box's state for the next time. */
class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSdkLoginScreenSmsActivity activity;

    AgreementCheckedListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on every toggle rather than on submit, so leaving the screen keeps the last state.
        AccountSdkAgreementPrefs.setAgreementChecked(isChecked);
    }
}
