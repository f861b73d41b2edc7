/*
 * Handles the purchase-status check for a product by first clearing the loading state. An owned
 * product is reported as a successful purchase; not owned and errors both start the billing flow
 * with the stored activity, posted to the main handler. The product id and error text are not
 * used.
 */
package com.norsato.widget.dialog;

import android.app.Activity;

import com.norsato.billing.api.BillingHelper;
import com.norsato.util.ThreadUtils;

class PurchaseResultCallback implements BillingHelper.PurchaseStatusCallback {

    final PurchaseViewModel viewModel;
    final Activity activity;

    PurchaseResultCallback(PurchaseViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onNotPurchased(String prdId) {
        viewModel.loadingLiveData.postValue(false);
        ThreadUtils.getMainHandler().post(() -> viewModel.launchBillingFlow(activity));
    }

    @Override
    public void onPurchased(String prdId) {
        viewModel.loadingLiveData.postValue(false);
        viewModel.onPurchaseFinished(true);
    }

    @Override
    public void onError(String errorText) {
        viewModel.loadingLiveData.postValue(false);
        ThreadUtils.getMainHandler().post(() -> viewModel.launchBillingFlow(activity));
    }
}
