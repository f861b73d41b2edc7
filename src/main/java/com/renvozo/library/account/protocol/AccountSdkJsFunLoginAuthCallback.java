/*
 * Callback-path receiver for login requests: it keeps the activity and web view given to handle
 * and passes them, with the model's type and action, to the owner's dispatchLoginAction.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTScript;

class AccountSdkJsFunLoginAuthCallback extends MTScript.ModelCallback<AccountSdkJsFunLoginAuth.Model> {
    final AccountSdkJsFunLoginAuth owner;
    final Activity activity;
    final CommonWebView view;


    AccountSdkJsFunLoginAuthCallback(AccountSdkJsFunLoginAuth owner, AccountSdkJsRequest request,
                                     Class<AccountSdkJsFunLoginAuth.Model> entity, Activity activity, CommonWebView view) {
        // Supplies the request as the enclosing instance required by the inner ModelCallback
        // class.
        request.super(entity);
        this.owner = owner;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onReceiveModel(final AccountSdkJsFunLoginAuth.Model model) {
        if (model == null) {
            return;
        }
        owner.dispatchLoginAction(model.type, model.action, activity, view);

    }
}
