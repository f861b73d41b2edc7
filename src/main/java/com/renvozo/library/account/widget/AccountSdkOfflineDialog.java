package com.renvozo.library.account.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.renvozo.library.account.R;
import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;

/** Tells the user the account was signed out on this device (the server's offline message). */
public class AccountSdkOfflineDialog {
    public static class Builder {
        private final Activity activity;
        private AccountSdkCheckOfflineBean offlineBean;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOfflineBean(AccountSdkCheckOfflineBean bean) {
            this.offlineBean = bean;
            return this;
        }

        /**
         * Only builds the dialog; the caller has to show it.
         */
        public AlertDialog create() {
            // A missing bean or response gives a null message, so the dialog shows just the
            // button.
            String msg = offlineBean != null && offlineBean.getResponse() != null ? offlineBean.getResponse().getMessage() : null;
            // The positive button has no listener; AlertDialog buttons dismiss the dialog by
            // themselves.
            return new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton(R.string.accountsdk_sure, null)
                    .create();
        }
    }
}
