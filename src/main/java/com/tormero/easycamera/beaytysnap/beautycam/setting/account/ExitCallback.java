/*
 * When the dialog action fires, logs out through AccountModel and then closes the
 * AccountInfoActivity this callback was built with.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.norsato.util.PushDialogs;

class ExitCallback implements PushDialogs.ActionCallback {
    final AccountInfoActivity activity;

    ExitCallback(AccountInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onAction() {
        AccountModel.getInstance().logout();
        activity.finish();
    }
}
