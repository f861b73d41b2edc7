package com.renvozo.library.account.open;

import android.app.Activity;

import com.renvozo.library.account.widget.AccountSdkMDTopBarView;

/** The app's extra settings for the account screens: how the Material top bar is styled. */
public class AccountSdkConfig {
    /**
     * 0 means not set, so a colour value of 0 falls back to the default style.
     */
    private int topBarColor;
    private int titleColor;

    public AccountSdkConfig setTopBarColor(int color) {
        this.topBarColor = color;
        return this;
    }

    public AccountSdkConfig setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    /** Styles the screen's Material top bar (the default style, then the app's colours when set). */
    public void setupTopBar(Activity activity, AccountSdkMDTopBarView topBar) {
        topBar.applyDefaultStyle();
        if (topBarColor != 0) topBar.setBackgroundColor(topBarColor);
    }

    /** The web page's top bar: the same styling as setupTopBar. */
    public void customizeTopBar(Activity activity, AccountSdkMDTopBarView topBar) {
        // Both bars are styled alike; changing setupTopBar changes the web page bar too.
        setupTopBar(activity, topBar);
    }
}
