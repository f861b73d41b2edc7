package com.renvozo.library.account.widget;

/** Shows the new title (posted after the title margin is adjusted). */
class TopBarRunnable implements Runnable {
    final AccountSdkTopBar topBar;
    final CharSequence title;

    TopBarRunnable(AccountSdkTopBar topBar, CharSequence title) {
        this.topBar = topBar;
        this.title = title;
    }

    @Override
    public void run() {
        // Skipped when the title view is missing.
        if (topBar.titleView != null) topBar.titleView.setText(title);
    }
}
