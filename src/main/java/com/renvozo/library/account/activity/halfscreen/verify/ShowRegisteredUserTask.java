package com.renvozo.library.account.activity.halfscreen.verify;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkIsRegisteredBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.ui.loading.AccountSdkLoadingHelper;
import com.renvozo.library.account.widget.AccountTipDialog;

/** The number is registered to another user: shows who, and offers to link it here anyway. */
class ShowRegisteredUserTask implements Runnable {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;
    final AccountSdkIsRegisteredBean.UserData user;
    final BindUIMode bindUiMode;
    final String countryCode;
    final String phone;
    final String verifyCode;

    ShowRegisteredUserTask(VerifyCodeController controller, BaseAccountSdkActivity activity, AccountSdkIsRegisteredBean.UserData user,
                           BindUIMode bindUiMode, String countryCode, String phone, String verifyCode) {
        this.controller = controller;
        this.activity = activity;
        this.user = user;
        this.bindUiMode = bindUiMode;
        this.countryCode = countryCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        AccountSdkLoadingHelper.dismiss(activity);
        // The spinner is dismissed above even when no dialog follows.
        if (activity.isFinishing()) return;
        // Falls back to the phone number when the user data or its screen name is missing.
        String name = user != null && user.getScreen_name() != null ? user.getScreen_name() : phone;
        // Stored in the dialog field, separate from pendingDialog, which the allow-update prompt
        // uses. Confirming hands this task to ResendCodeClickListener.
        controller.dialog = new AccountTipDialog(activity, activity.getString(R.string.accountsdk_registered_user_tip, name),
                activity.getString(R.string.accountsdk_sure), new ResendCodeClickListener(this),
                activity.getString(R.string.accountsdk_cancel), null);
        controller.dialog.show();
    }
}
