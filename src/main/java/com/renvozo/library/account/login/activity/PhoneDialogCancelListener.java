package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;

/** Closes the phone-number help. */
class PhoneDialogCancelListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneDialogCancelListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The phone field stays as it was; only the confirm button enables it.
        dialog.dismiss();

    }
}
