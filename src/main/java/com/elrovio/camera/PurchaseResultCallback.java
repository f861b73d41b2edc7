/*
 * Receives the billing outcome for PaidFilterDialog. Every result dismisses the loading view at
 * once, then posts either the purchased state or the failure message to the dialog's main handler;
 * not purchased and error both lead to the same failure display.
 */
package com.elrovio.camera;

import com.norsato.billing.api.BillingHelper;

class PurchaseResultCallback implements BillingHelper.PurchaseStatusCallback {
    final PaidFilterDialog owner;

    PurchaseResultCallback(PaidFilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onNotPurchased(String s) {
        owner.dismissLoading();
        // State changes are posted through mainHandler rather than run inline.
        owner.mainHandler.post(() -> owner.showPurchaseFailed());
    }

    @Override
    public void onPurchased(String s) {
        owner.dismissLoading();
        owner.mainHandler.post(() -> owner.updatePurchaseState(true));
    }

    @Override
    public void onError(String s) {
        owner.dismissLoading();
        owner.mainHandler.post(() -> owner.showPurchaseFailed());
    }
}
