package com.renvozo.library.account.login.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/** Closes the message and shows its detail, when it has one. */
class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    final AccountSdkLoginScreenSmsActivity activity;
    final String content;

    ConfirmDialogOkListener(AccountSdkLoginScreenSmsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null or empty detail only closes the dialog; the toast uses the activity as its
        // context.
        if (!TextUtils.isEmpty(content)) Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }
}
