/*
 * Recomputes the title position whenever the left menu container's width changes, using a delayed
 * update.
 */
package com.renvozo.library.account.widget;

import android.text.TextUtils;
import android.view.View;

class TopBarLayoutChangeListener implements View.OnLayoutChangeListener {

    final AccountSdkTopBar topBar;

    TopBarLayoutChangeListener(AccountSdkTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = right - left;
        // An unchanged width does nothing, so ordinary relayouts queue no updates. An empty stored
        // title is first taken from the view's current text.
        if (topBar.layoutWidth != w) {
            topBar.layoutWidth = w;
            if (topBar.titleView != null) {
                if (TextUtils.isEmpty(topBar.title)) {
                    topBar.title = topBar.titleView.getText();
                }
                topBar.postTitleUpdate(topBar.title, topBar.rightTitle, true);
            }
        }
    }
}
