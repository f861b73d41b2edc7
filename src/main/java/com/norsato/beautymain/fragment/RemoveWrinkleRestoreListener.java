/*
 * Reacts to the purchase status of one product. "Not purchased" and "error" both start the billing
 * flow. "Purchased" shows a restored toast and unlocks the feature through onWrinklePurchased.
 */
package com.norsato.beautymain.fragment;

import com.norsato.billing.api.BillingHelper;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

class RemoveWrinkleRestoreListener implements BillingHelper.PurchaseStatusCallback{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleRestoreListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotPurchased(String s) {
        fragment.dismissWaitingDialog();
        // UI work is posted to handler so it runs on that handler's thread.
        fragment.handler.post(() -> fragment.startBillingFlow());
    }

    @Override
    public void onPurchased(String s) {
        // The toast and onWrinklePurchased run in the same posted block, so they happen in that
        // order on the handler's thread.
        fragment.dismissWaitingDialog();
        fragment.handler.post(() -> {
            ToastUtil.show(fragment.activity, R.string.purchases_restored);
            fragment.onWrinklePurchased();
        });
    }

    @Override
    public void onError(String s) {
        fragment.dismissWaitingDialog();
        fragment.handler.post(() -> fragment.startBillingFlow());
    }
}
