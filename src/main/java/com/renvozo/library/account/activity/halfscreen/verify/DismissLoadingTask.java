package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;

/** Hides the loading spinner. */
class DismissLoadingTask implements Runnable {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;

    DismissLoadingTask(VerifyCodeController controller, BaseAccountSdkActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // There is no finishing check here; the helper is called whatever the activity's state.
        AccountSdkLoadingHelper.dismiss(activity);
    }
}
