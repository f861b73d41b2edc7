package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;

/** The phone number is bound to the account: the loading closes and the screen finishes. */
class AssocPhoneBoundTask implements Runnable {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;

    AssocPhoneBoundTask(VerifyCodeController controller, BaseAccountSdkActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The spinner is dismissed even if the screen is already finishing. finish is skipped when
        // the activity is already finishing.
        AccountSdkLoadingHelper.dismiss(activity);
        if (!activity.isFinishing()) activity.finish();
    }
}
