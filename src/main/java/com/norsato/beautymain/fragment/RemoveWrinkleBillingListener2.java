/*
 * Handles the result of a purchase restore. In both cases the waiting dialog is closed at once,
 * and the follow-up runs later through the fragment's handler.
 */
package com.norsato.beautymain.fragment;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.norsato.billing.BillingManager;

import java.util.List;

class RemoveWrinkleBillingListener2 implements BillingHelper.RestoreCallback{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleBillingListener2(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRestored(List<String> list) {
        fragment.dismissWaitingDialog();
        // On success, the returned product list is wrapped in a StringListMatcher and passed to
        // BillingManager.applyPaidItems with the fragment's context. On failure, the
        // restore-failed dialog is shown instead.
        fragment.handler.post(() ->
                BillingManager.getInstance().applyPaidItems(fragment.getContext(), new StringListMatcher(list))
        );
    }

    @Override
    public void onFailure() {
        fragment.dismissWaitingDialog();
        fragment.handler.post(() -> {
            fragment.showRestoreFailedDialog();
        });
    }
}
