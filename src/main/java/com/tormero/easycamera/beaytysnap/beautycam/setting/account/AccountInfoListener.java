/*
 * Links the two buttons of a custom dialog to AccountInfoActivity. Cancel sends the user back to
 * login, and confirm asks the activity's presenter to finish the page.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.norsato.util.CustomDialog;

class AccountInfoListener implements CustomDialog.DialogButtonListener {
    final AccountInfoActivity activity;

    AccountInfoListener(AccountInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onCancel() {
        activity.exitToLogin();
    }

    @Override
    public void onConfirm() {
        activity.presenter.finishPage();
    }
}
