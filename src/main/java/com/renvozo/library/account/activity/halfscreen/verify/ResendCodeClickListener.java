/*
 * Click handler that repeats the assoc-phone request without allow_update, using the inputs stored
 * on the ShowRegisteredUserTask.
 */
package com.renvozo.library.account.activity.halfscreen.verify;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {

    final ShowRegisteredUserTask owner;

    ResendCodeClickListener(ShowRegisteredUserTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.controller.requestAssocPhone(owner.activity, owner.countryCode, owner.phone, owner.verifyCode, false, owner.bindUiMode);
    }
}
