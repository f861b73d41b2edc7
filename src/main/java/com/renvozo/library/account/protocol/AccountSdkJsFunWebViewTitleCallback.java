/*
 * Receives the title model on the callback path and passes its text to the owner's updateTitle,
 * skipping a null model.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.MTScript;

class AccountSdkJsFunWebViewTitleCallback extends MTScript.ModelCallback<AccountSdkJsFunWebViewTitle.Model> {
    final AccountSdkJsFunWebViewTitle owner;


    AccountSdkJsFunWebViewTitleCallback(AccountSdkJsFunWebViewTitle owner, AccountSdkJsRequest request, Class<AccountSdkJsFunWebViewTitle.Model> entity) {
        // Qualified super call: the request is the enclosing instance of the inner ModelCallback.
        request.super(entity);
        this.owner = owner;
    }

    @Override
    public void onReceiveModel(final AccountSdkJsFunWebViewTitle.Model model) {
        if (model == null) {
            return;
        }
        owner.updateTitle(model.text);
    }

}
