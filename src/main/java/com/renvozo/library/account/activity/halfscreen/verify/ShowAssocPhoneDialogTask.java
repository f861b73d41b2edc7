package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;
import com.renvozo.library.account.widget.AccountTipDialog;

/** The number belongs to another account: asks whether to move it to this one (allow-update). */
class ShowAssocPhoneDialogTask implements Runnable {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;
    final BindUIMode bindUiMode;
    final String countryCode;
    final String phone;
    final String verifyCode;

    ShowAssocPhoneDialogTask(VerifyCodeController controller, BaseAccountSdkActivity activity, BindUIMode bindUiMode,
                             String countryCode, String phone, String verifyCode) {
        this.controller = controller;
        this.activity = activity;
        this.bindUiMode = bindUiMode;
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        AccountSdkLoadingHelper.dismiss(activity);
        // A finishing screen gets no dialog, but the spinner has already been dismissed above.
        if (activity.isFinishing()) return;
        // Stored in pendingDialog, replacing any earlier reference. The listener gets this task
        // and, with it, the phone, code and bind mode. Cancel has no listener.
        controller.pendingDialog = new AccountTipDialog(activity, activity.getString(R.string.accountsdk_assoc_phone_tip),
                activity.getString(R.string.accountsdk_sure), new AllowUpdateClickListener(this),
                activity.getString(R.string.accountsdk_cancel), null);
        controller.pendingDialog.show();
    }
}
