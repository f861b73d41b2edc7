/*
 * Relays a Google sign-in result to the account SDK for a web-view-driven login. On success the
 * token is wrapped in a PlatformToken and passed to loginWithToken along with the activity, web
 * view, platform and request code given at construction. Connection failures show a connect_fail
 * toast and sign-in failures a login_error toast, both centered on the host activity.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.webview.core.CommonWebView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class GoogleSignInCallback implements GoogleSignInManager.GoogleSignInListener {
    GoogleSignInCallback(SocialLoginHandler loginHandler, Activity hostActivity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform, int signInRequestCode) {
        this.socialLoginHandler = loginHandler;
        this.activity = hostActivity;
        this.webView = commonWebView;
        this.platform = accountSdkPlatform;
        this.requestCode = signInRequestCode;
    }

    @Override
    public void onConnectionError(String errorMessage) {
        ToastUtil.showCenterTip(this.activity, this.activity.getString(R.string.connect_fail));
    }

    @Override
    public void onSignInSuccess(String accessToken) {
        // Unlike AccountLoginGoogleListener, the token is not checked for null or emptiness before
        // it is sent to the SDK.
        PlatformToken platformToken = new PlatformToken();
        platformToken.setAccessToken(accessToken);
        AccountSdkOpenApi.loginWithToken(this.activity, this.webView, platformToken, this.platform, this.requestCode);
    }

    @Override
    public void onSignInError() {
        ToastUtil.showCenterTip(this.activity, this.activity.getString(R.string.login_error));
    }

    final Activity activity;
    final CommonWebView webView;
    final AccountSdkPlatform platform;
    final int requestCode;
    final SocialLoginHandler socialLoginHandler;
}
