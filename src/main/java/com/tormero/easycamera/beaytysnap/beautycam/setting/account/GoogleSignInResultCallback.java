/*
 * Turns Google sign-in outcomes into account SDK actions for one login attempt. A successful
 * sign-in wraps the received token in a PlatformToken and starts the platform web login with the
 * activity, web view, platform and login type captured at construction. Either error path shows a
 * centered toast instead.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.webview.core.CommonWebView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class GoogleSignInResultCallback implements GoogleSignInManager.GoogleSignInListener {
    final SocialLoginHandler loginHandler;
    final Activity activity;
    final CommonWebView webView;
    final AccountSdkPlatform platform;
    final int loginType;

    GoogleSignInResultCallback(SocialLoginHandler socialLoginHandler, Activity activity, CommonWebView webView, AccountSdkPlatform platform, int loginType) {
        this.loginHandler = socialLoginHandler;
        this.activity = activity;
        this.webView = webView;
        this.platform = platform;
        this.loginType = loginType;
    }

    @Override
    public void onConnectionError(String msg) {
        // The message from the connection failure is not shown; the toast uses a fixed string.
        ToastUtil.showCenterTip(activity, activity.getString(R.string.connect_fail));
    }

    @Override
    public void onSignInSuccess(String accessToken) {
        PlatformToken token = new PlatformToken();
        // handleSignInResult passes the Google ID token here, so the access-token field carries
        // it.
        token.setAccessToken(accessToken);
        AccountSdkFacade.startPlatformWebLogin(activity, webView, token, platform, loginType);
    }

    @Override
    public void onSignInError() {
        ToastUtil.showCenterTip(activity, activity.getString(R.string.login_error));
    }
}
