/*
 * Pulls type, index and data out of the JSON text the request hands back and passes them to the
 * owner's dispatcher.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.library.account.util.AccountSdkLog;

import org.json.JSONObject;

class AccountSdkJsFunAccountUpdateCallback extends AccountSdkJsRequest.JsonModelCallback<AccountSdkJsFunAccountUpdate.Model> {
    final AccountSdkJsFunAccountUpdate owner;

    AccountSdkJsFunAccountUpdateCallback(AccountSdkJsFunAccountUpdate owner, AccountSdkJsRequest request, Class<AccountSdkJsFunAccountUpdate.Model> entity) {
        request.super(entity);
        this.owner = owner;
    }

    @Override
    protected void onReceiveJson(final String result) {
        String type = null;
        String index = null;
        String data = null;

        // optString yields an empty string for a missing key; if the text is not valid JSON, the
        // error is logged and all three values reach the dispatcher as null.
        try {
            JSONObject jsonObject = new JSONObject(result);
            type = jsonObject.optString("type");
            index = jsonObject.optString("index");
            data = jsonObject.optString("data");
        } catch (Exception e) {
            AccountSdkLog.e(e.getMessage());
        }
        owner.dispatchAccountUpdate(type, index, data);
    }

    @Override
    public void onReceiveModel(final AccountSdkJsFunAccountUpdate.Model model) {

    }
}
