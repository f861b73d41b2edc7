package com.renvozo.library.account.open;

import android.app.Activity;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;

/** Starts the safety check page (a page of the account server) and keeps the app's safety settings. */
final class AccountSdkSafetyVerifier {
    /**
     * Static, so one setting serves the whole process whatever session sets it; the last call
     * wins, and it is null until set.
     */
    private static AccountSdkSafetyConfig config;

    private AccountSdkSafetyVerifier() {
    }

    static void startVerify(AccountSession session, Activity activity, String url, boolean addLanding) {
        // The client id comes from the session, so it is the package name until client credentials
        // are set.
        AccountSdkWebViewActivity.start(activity, session.getClientId(), url, null, addLanding);
    }

    static void setSafetyConfig(AccountSession session, AccountSdkSafetyConfig safetyConfig) {
        config = safetyConfig;
    }

    static AccountSdkSafetyConfig getSafetyConfig() {
        return config;
    }
}
