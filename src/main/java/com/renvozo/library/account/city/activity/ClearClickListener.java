package com.renvozo.library.account.city.activity;

import android.view.View;

/** Empties the search box (the text watcher then shows the full list again). */
class ClearClickListener implements View.OnClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    ClearClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty string gives the watcher length zero, so it also hides the clear button.
        activity.searchEdit.setText("");
    }
}
