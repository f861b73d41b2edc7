package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;

/** Gives up the running request and leaves. */
class VerifyDialogCancelListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    VerifyDialogCancelListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The countdown is stopped before leaving, so no tick touches the closing screen's button.
        activity.cancelCountDown();
        activity.finishWithCancel();
    }
}
