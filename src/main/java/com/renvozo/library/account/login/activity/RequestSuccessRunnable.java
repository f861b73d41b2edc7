package com.renvozo.library.account.login.activity;

import com.renvozo.library.account.helper.login.AccountSdkLoadingHelper;

/** A request succeeded: hide the loading. */
class RequestSuccessRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;

    RequestSuccessRunnable(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Button and countdown are untouched; a sent code locks them separately.
        AccountSdkLoadingHelper.dismiss(activity);
    }
}
