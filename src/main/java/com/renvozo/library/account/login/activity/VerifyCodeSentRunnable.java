package com.renvozo.library.account.login.activity;

import com.renvozo.library.account.helper.login.AccountSdkLoadingHelper;

/** The code was sent: hide the loading, lock the button and count down 60 s before a new request. */
class VerifyCodeSentRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyCodeSentRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountSdkLoadingHelper.dismiss(activity);
        // Set before the countdown, so PhoneTextWatcher stops re-enabling the button while it
        // runs.
        activity.isRequesting = true;
        activity.btnVerify.setEnabled(false);
        activity.startCountDown(activity.networkError);
    }
}
