package com.renvozo.library.account.protocol;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.mtscript.MTScript;

import org.json.JSONObject;

class AccountSdkJsFunAccountUpdateCallback extends MTScript.ModelCallback<AccountSdkJsFunAccountUpdate.Model> {
    final AccountSdkJsFunAccountUpdate owner;

    AccountSdkJsFunAccountUpdateCallback(AccountSdkJsFunAccountUpdate owner, AccountSdkJsRequest request, Class<AccountSdkJsFunAccountUpdate.Model> entity) {
        this.owner = owner;
        request.super(entity);
    }

    @Override
    protected void onReceiveJson(final String result) {
        String type = null;
        String index = null;
        String data = null;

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
