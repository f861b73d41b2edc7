package com.renvozo.library.account.open;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.webview.core.CommonWebView;

/** The app's side of third-party sign-in: starts a platform's sign-in and takes its result. */
public abstract class AccountSdkPlatformHandler {
    /**
     * Does nothing unless overridden.
     */
    public void init(Activity activity) {
    }

    /**
     * The only method a handler must implement; requestCode is the code the platform's result
     * comes back with.
     */
    public abstract void login(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode);

    public void onLoginResult(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode, Intent data) {
    }

    /** The web page's name for onLoginResult. */
    public final void handleActivityResult(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode, Intent data) {
        // Final, so both names always reach the same override of onLoginResult.
        onLoginResult(activity, webView, platform, requestCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the account page that started a sign-in goes away: drop references to activity. */
    public void release(Activity activity) {
    }
}
