package com.renvozo.library.account.login.activity;

import com.renvozo.library.account.helper.login.AccountSdkLoadingHelper;

/** Shows the server's message in the confirm dialog. */
class ShowMessageRunnable implements Runnable {
    final AccountSdkLoginScreenSmsActivity activity;
    final String title;
    final String content;

    ShowMessageRunnable(AccountSdkLoginScreenSmsActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        // The loading is hidden first, so the dialog is not shown over it.
        AccountSdkLoadingHelper.dismiss(activity);
        activity.showConfirmDialog(title, content);
    }
}
