/*
 * Reports a purchase status check to RestoreDialog. Each outcome hides loading first. A purchase
 * then shows restore success on the dialog's handler, while both "not purchased" and an error show
 * the not-purchased tip. The type argument is not used.
 */
package com.elrovio.camera.beauty;

import com.norsato.billing.api.BillingHelper;

class PurchaseCallback implements BillingHelper.PurchaseStatusCallback {
    final RestoreDialog dialog;

    PurchaseCallback(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNotPurchased(String type) {
        dialog.hideLoading();
        dialog.handler.post(() -> dialog.showNotPurchasedTip());
    }

    @Override
    public void onPurchased(String type) {
        dialog.hideLoading();
        dialog.handler.post(() -> {
            dialog.onRestoreSuccess(true);
        });
    }

    @Override
    public void onError(String type) {
        dialog.hideLoading();
        dialog.handler.post(() -> dialog.showNotPurchasedTip());
    }
}
