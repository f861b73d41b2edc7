package com.renvozo.library.account.city.activity;

/** Closes the screen (posted after the keyboard is hidden). */
class FinishRunnable implements Runnable {
    final AccountSdkMobilePhoneCodeActivity activity;

    FinishRunnable(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No result is set here; the caller gets any result set earlier, else a cancel.
        activity.finish();
    }
}
