// Stand-in for the maker's account SDK class com.renvozo.library.account.login.widget.AccountSdkDialog: a message
// with cancel and confirm buttons (an AlertDialog), made with its Builder.
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AccountSdkDialog {
    private final AlertDialog dialog;

    private AccountSdkDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private String cancelText;
        private String sureText;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener sureListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setContent(String content) { builder.setMessage(content); return this; }
        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setSureText(String text) { sureText = text; return this; }
        public Builder setCancelListener(DialogInterface.OnClickListener l) { cancelListener = l; return this; }
        public Builder setSureListener(DialogInterface.OnClickListener l) { sureListener = l; return this; }
        public Builder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }
        public Builder setCanceledOnTouchOutside(boolean v) { canceledOnTouchOutside = v; return this; }

        public AccountSdkDialog create() {
            if (cancelText != null) builder.setNegativeButton(cancelText, cancelListener);
            if (sureText != null) builder.setPositiveButton(sureText, sureListener);
            AlertDialog d = builder.create();
            d.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return new AccountSdkDialog(d);
        }
    }
}
