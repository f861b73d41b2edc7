/*
 * Turns BillingHelper purchase-status answers into dialog actions. Each answer hides loading at
 * once, then posts its follow-up to the dialog's handler so it runs later on that handler's
 * thread. Errors and not-purchased answers restart startPurchase; purchased calls
 * onPaidResult(false).
 */
package com.elrovio.camera.dialog;

import com.norsato.billing.api.BillingHelper;

class PayResultCallback implements BillingHelper.PurchaseStatusCallback {
    final BaseArInAppDialog dialog;

    PayResultCallback(BaseArInAppDialog baseArInAppDialog) {
        this.dialog = baseArInAppDialog;
    }

    @Override
    public void onError(String reason) {
        this.dialog.dismissLoading();
        this.dialog.handler.post(() -> this.dialog.startPurchase());
    }

    @Override
    public void onPurchased(String data) {
        this.dialog.dismissLoading();
        this.dialog.handler.post(() -> this.dialog.onPaidResult(false));
    }

    @Override
    public void onNotPurchased(String message) {
        this.dialog.dismissLoading();
        this.dialog.handler.post(() -> this.dialog.startPurchase());
    }
}
