package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;

/** Closes the phone-number help and lets the user type the number. */
class PhoneDialogConfirmListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;

    PhoneDialogConfirmListener(AccountSdkLoginScreenSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Enabled before focus is requested, since a disabled view cannot take focus.
        activity.etPhone.setEnabled(true);
        activity.etPhone.requestFocus();
    }
}
