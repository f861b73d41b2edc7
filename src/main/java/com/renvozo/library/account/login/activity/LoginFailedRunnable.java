package com.renvozo.library.account.login.activity;

import com.renvozo.library.account.R;
import com.renvozo.library.account.helper.login.AccountSdkLoadingHelper;

/** The sign-in failed: hide the loading, let the user ask again and say so. */
class LoginFailedRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    LoginFailedRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountSdkLoadingHelper.dismiss(activity);
        activity.cancelCountDown();
        activity.resetVerifyButton();
        // Same request-error text as RequestFailedRunnable; a failed sign-in gets no message of
        // its own.
        activity.showToast(R.string.accountsdk_login_request_error);
    }
}
