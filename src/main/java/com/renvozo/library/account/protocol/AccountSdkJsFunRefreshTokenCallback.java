/*
 * Extracts the data field from the JSON the request returns and hands it to the owner's
 * handleRefreshToken, which parses it again as account JSON.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.library.account.util.AccountSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

class AccountSdkJsFunRefreshTokenCallback extends AccountSdkJsRequest.JsonModelCallback<AccountSdkJsFunRefreshToken.Model> {
    final AccountSdkJsFunRefreshToken owner;

    AccountSdkJsFunRefreshTokenCallback(AccountSdkJsFunRefreshToken owner, AccountSdkJsRequest request, Class<AccountSdkJsFunRefreshToken.Model> entity) {
        request.super(entity);
        this.owner = owner;
    }

    @Override
    protected void onReceiveJson(final String data) {
        String refreshToken = null;
        try {
            // A missing key gives an empty string and invalid JSON leaves null; handleRefreshToken
            // returns early in either case.
            JSONObject jsonObject = new JSONObject(data);
            refreshToken = jsonObject.optString("data");
        } catch (JSONException e) {
            AccountSdkLog.e(e.getMessage());
        }
        owner.handleRefreshToken(refreshToken);
    }

    @Override
    public void onReceiveModel(final AccountSdkJsFunRefreshToken.Model model) {
    }
}
