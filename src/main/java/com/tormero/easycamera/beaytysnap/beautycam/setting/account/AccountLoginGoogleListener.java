/*
 * Bridges Google sign-in results into the account SDK for the login activity. A non-empty access
 * token is wrapped in a PlatformToken and passed to loginWithToken as a Google login. A sign-in
 * error shows a centered login-error toast, while a connection error is only logged.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.text.TextUtils;
import android.util.Log;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class AccountLoginGoogleListener implements GoogleSignInManager.GoogleSignInListener {
    AccountLoginGoogleListener(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
    }

    @Override
    public void onConnectionError(String message) {
        Log.d("AccountLoginActivity", "onConnectionFailed: " + message);
    }

    @Override
    public void onSignInSuccess(String accessToken) {
        Debug.b("xyz log", "onLoginSucess: " + accessToken);
        // A null or empty token is dropped silently: no SDK call and no toast, unlike
        // onSignInError.
        if (!TextUtils.isEmpty(accessToken)) {
            PlatformToken platformToken = new PlatformToken();
            platformToken.setAccessToken(accessToken);
            AccountSdkOpenApi.loginWithToken(this.activity, platformToken, AccountSdkPlatform.GOOGLE);
        }
    }

    @Override
    public void onSignInError() {
        Log.d("AccountLoginActivity", "onLoginFailed: ");
        ToastUtil.showCenterTip(this.activity, this.activity.getString(R.string.login_error));
    }

    final AccountLoginActivity activity;
}
