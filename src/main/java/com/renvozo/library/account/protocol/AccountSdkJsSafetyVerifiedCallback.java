/*
 * Callback-path receiver for the verified action; it keeps the activity given to handle so that
 * postVerifiedEvent can close it once the model's type arrives.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.mtscript.MTScript;

class AccountSdkJsSafetyVerifiedCallback extends MTScript.ModelCallback<AccountSdkJsSafetyVerified.Model> {
    final AccountSdkJsSafetyVerified owner;
    final Activity activity;

    AccountSdkJsSafetyVerifiedCallback(AccountSdkJsSafetyVerified owner, AccountSdkJsRequest request, Class<AccountSdkJsSafetyVerified.Model> entity, Activity activity) {
        // Enclosing-instance super call required by the inner ModelCallback class.
        request.super(entity);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onReceiveModel(AccountSdkJsSafetyVerified.Model model) {
        if (model == null) {
            return;
        }
        owner.postVerifiedEvent(activity, model.type);
    }
}
