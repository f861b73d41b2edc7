/*
 * Receives the parsed account-switch model on the callback path and forwards its three fields to
 * the owning function's dispatcher.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.MTScript;

class AccountSdkJsFunAccountSwitchCallback extends MTScript.ModelCallback<AccountSdkJsFunAccountSwitch.Model> {
    final AccountSdkJsFunAccountSwitch owner;


    AccountSdkJsFunAccountSwitchCallback(AccountSdkJsFunAccountSwitch owner, AccountSdkJsRequest request, Class<AccountSdkJsFunAccountSwitch.Model> entity) {
        // ModelCallback is an inner class, so the request is supplied as its enclosing instance.
        request.super(entity);
        this.owner = owner;
    }

    @Override
    public void onReceiveModel(final AccountSdkJsFunAccountSwitch.Model model) {
        if (model == null) {
            return;
        }
        owner.dispatchAccountSwitch(model.remove, model.text, model.disabled);
    }
}
