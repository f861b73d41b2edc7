/*
 * Completes a login once the server profile arrives. An unregistered account that has a user is
 * saved through the login activity. Each action_key entry whose value equals "1", ignoring case,
 * is stored as a true flag through AccountConfig.setFlagWithTerms, and then analytics are flushed.
 * Any load error ends the SDK session.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.norsato.statistics.MtAnalyticsAgent;
import com.renvozo.library.account.open.AccountSdkOpenApi;

import app.config.AccountConfig;

import java.util.Map;

class LoginSuccessCallback implements AccountContract.AccountModel.AccountDataCallback {
    LoginSuccessCallback(AccountLoginActivity accountLoginActivity) {
        super();
        this.activity = accountLoginActivity;
    }

    @Override
    public void onAccountDataLoaded(AccountData accountData) {
        // accountData is dereferenced without a null check, so callers must pass a non-null value.
        if (!accountData.isRegistered() && accountData.getUser() != null) {
            this.activity.saveAccountInfo(accountData);
        }
        if (accountData.getUser() != null && accountData.getUser().action_key != null && !accountData.getUser().action_key.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : accountData.getUser().action_key.entrySet()) {
                if ("1".equalsIgnoreCase(stringStringEntry.getValue())) {
                    AccountConfig.setFlagWithTerms(this.activity, stringStringEntry.getKey(), true, false);
                }
            }
        }
        MtAnalyticsAgent.flush();
    }

    @Override
    public void onError(int code, String message) {
        AccountSdkOpenApi.logout();
    }

    final AccountLoginActivity activity;
}
