/*
 * Callback-path receiver for the submitted action: it holds the activity given to handle and, for
 * a non-null model, passes it with the model's type to postSubmittedEvent.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.mtscript.MTScript;

class AccountSdkJsSafetyVerifiySubmitedCallback extends MTScript.ModelCallback<AccountSdkJsSafetyVerified.Model> {
    final AccountSdkJsSafetyVerifiySubmited owner;
    final Activity activity;

    AccountSdkJsSafetyVerifiySubmitedCallback(AccountSdkJsSafetyVerifiySubmited owner, AccountSdkJsRequest request, Class<AccountSdkJsSafetyVerified.Model> entity, Activity activity) {
        // Supplies the request as the enclosing instance of the inner ModelCallback.
        request.super(entity);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onReceiveModel(AccountSdkJsSafetyVerified.Model model) {
        if (model == null) {
            return;
        }
        owner.postSubmittedEvent(activity, model.type);
    }
}
