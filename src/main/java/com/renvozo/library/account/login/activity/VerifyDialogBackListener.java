package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;

/** Stays on the screen while the code request runs. */
class VerifyDialogBackListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyDialogBackListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses only; the request and countdown keep running.
        dialog.dismiss();

    }
}
