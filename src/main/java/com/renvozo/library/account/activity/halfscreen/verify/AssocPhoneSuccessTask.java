package com.renvozo.library.account.activity.halfscreen.verify;

/** The phone number was linked: the open dialog closes. */
class AssocPhoneSuccessTask implements Runnable {
    final VerifyCodeController controller;

    AssocPhoneSuccessTask(VerifyCodeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Only the dialog closes; the screen stays open.
        controller.dismissDialog();
    }
}
