/*
 * Dialog button callbacks: confirming calls the activity's
 * followUsPresenter.onFollowDialogConfirmed(), and cancelling does nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import com.norsato.util.CustomDialog;

class ClearCacheListener implements CustomDialog.DialogButtonListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.followUsPresenter.onFollowDialogConfirmed();
    }
}
