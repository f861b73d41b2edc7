package com.renvozo.library.account.open;

import android.app.Activity;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.webview.core.CommonWebView;

/**
 * Signs in with a third-party token: the account server exchanges the token for a sign-in. That server is
 * not available here, so the attempt ends in the SDK's failure path (AccountSdkOpenApi.loginWithToken).
 */
final class AccountSdkPlatformLoginHelper {
    private AccountSdkPlatformLoginHelper() {
    }

    static void login(AccountSession session, Activity activity, PlatformToken token, AccountSdkPlatform platform) {
        AccountSdkOpenApi.loginWithToken(activity, token, platform);
    }

    static void login(Activity activity, CommonWebView webView, PlatformToken token, AccountSdkPlatform platform, int requestCode) {
        AccountSdkOpenApi.loginWithToken(activity, token, platform);
    }
}
