/*
 * Handles the result of an account-info update for the login screen. Success is ignored. On error
 * it branches on whether the cached user has linked external platforms, and without them it ends
 * the SDK session.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

class AccountFallbackCallback implements AccountContract.AccountModel.AccountInfoCallback {
    AccountFallbackCallback(AccountLoginActivity accountLoginActivity, AccountData accountData) {
        super();
        this.activity = accountLoginActivity;
        this.data = accountData;
    }

    /**
     * True only when a user exists and its external_platforms map is non-null and non-empty. A
     * missing user therefore counts as no platforms, and onError takes the logout path.
     */
    private boolean hasExternalPlatforms() {
        return this.data.getUser() != null && this.data.getUser().external_platforms != null && this.data.getUser().external_platforms.size() != 0;
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo accountInfo) {
    }

    @Override
    public void onError(int code, String message) {
        // Without external platforms, the error ends in the same AccountSdkOpenApi call that logout() makes.
        if (hasExternalPlatforms()) {
            AccountModel.buildAccountInfo(this.data).setScreenName(this.data.getUser().getScreenName());
            AccountModel.getInstance().updateAccountInfo(this.activity, null, null);
            return;
        }
        AccountSdkOpenApi.logout();
    }

    final AccountLoginActivity activity;
    final AccountData data;
}
