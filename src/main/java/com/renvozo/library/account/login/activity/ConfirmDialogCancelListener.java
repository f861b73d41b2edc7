package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;

/** Closes the message. */
class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    ConfirmDialogCancelListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; the detail is shown only by ConfirmDialogOkListener.
        dialog.dismiss();

    }
}
