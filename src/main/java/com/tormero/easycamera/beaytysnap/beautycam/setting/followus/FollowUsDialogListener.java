/*
 * Relays a dialog confirm to the activity's presenter; cancel does nothing, leaving the preference
 * flag set so the prompt returns.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.followus;

import com.norsato.util.CustomDialog;

class FollowUsDialogListener implements CustomDialog.DialogButtonListener {

    final FollowUsActivity activity;

    FollowUsDialogListener(FollowUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.onFollowDialogConfirmed();
    }

    @Override
    public void onCancel() {

    }
}
