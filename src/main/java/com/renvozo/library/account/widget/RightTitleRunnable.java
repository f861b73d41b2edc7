package com.renvozo.library.account.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/** Shows the right text action with its colour ("#rrggbb"; an unreadable colour keeps the current one). */
class RightTitleRunnable implements Runnable {
    final AccountSdkTopBar topBar;
    final CharSequence title;
    final String color;

    RightTitleRunnable(AccountSdkTopBar topBar, CharSequence title, String color) {
        this.topBar = topBar;
        this.title = title;
        this.color = color;
    }

    @Override
    public void run() {
        // No view, nothing to update; the title and colour are dropped.
        if (topBar.rightTitleView == null) return;
        topBar.rightTitleView.setText(title);
        // A null or empty title hides the action.
        topBar.rightTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A null or empty colour keeps the current text colour.
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor throws IllegalArgumentException for an unknown colour; catching it
                // keeps the new text with the old colour.
                topBar.rightTitleView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
