package com.renvozo.library.account.city.activity;

import android.view.View;

/** The top bar's back: closes the screen without a result. */
class TopBarClickListener implements View.OnClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    TopBarClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares finishWithDelay with LeftClickListener, so both back controls leave the same way.
        activity.finishWithDelay();
    }
}
