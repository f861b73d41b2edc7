/*
 * Click handler that closes the controller's pending dialog and repeats the assoc-phone request
 * with allowUpdate true, which adds allow_update=1, using the phone data held by the
 * ShowAssocPhoneDialogTask.
 */
package com.renvozo.library.account.activity.halfscreen.verify;

import android.view.View;

class AllowUpdateClickListener implements View.OnClickListener {

    final ShowAssocPhoneDialogTask owner;

    AllowUpdateClickListener(ShowAssocPhoneDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.controller.pendingDialog.dismiss();
        owner.controller.requestAssocPhone(owner.activity, owner.countryCode, owner.phone, owner.verifyCode, true, owner.bindUiMode);
    }
}
