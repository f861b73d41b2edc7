package com.renvozo.library.account.activity.halfscreen.verify;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;

/** Shows the message to the user (the screen must still be open). */
class ShowMessageTask implements Runnable {
    final VerifyCodeController controller;
    final BaseAccountSdkActivity activity;
    final String tip;

    ShowMessageTask(VerifyCodeController controller, BaseAccountSdkActivity activity, String tip) {
        this.controller = controller;
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void run() {
        // Nothing is shown for a null message or once the screen is finishing.
        if (!activity.isFinishing() && tip != null) Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
    }
}
