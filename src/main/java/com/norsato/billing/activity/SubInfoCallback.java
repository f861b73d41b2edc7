/*
 * Stores the payment state from loaded subscription info. When an expiry time is present, it also
 * saves that time and re-syncs the purchase for the stored product id through the view model's
 * billing client as a "subs" item. A failure leaves the stored values untouched.
 */
package com.norsato.billing.activity;

import android.text.TextUtils;

import app.config.SubscribeStore;
import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubInfo;

class SubInfoCallback implements SubsService.SubInfoCallback {

    final SubscribeViewModel viewModel;

    SubInfoCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onInfoLoaded(SubInfo info) {
        SubscribeStore.setPaymentState(info.getPaymentState());
        if (!TextUtils.isEmpty(info.getExpiryTimeMillis())) {
            // Null or empty text is skipped by the check above; non-numeric text makes parseLong
            // throw NumberFormatException.
            SubscribeStore.setExpiryTime(viewModel.getApplication(), Long.parseLong(info.getExpiryTimeMillis()));
            // Needs the view model's billingManager to exist, since its client is read here.
            BillingHelper.syncPurchaseBySku(SubscribeStore.getProductId(), viewModel.billingManager.getBillingClient(), "subs");
        }
    }

    @Override
    public void onFailure() {

    }

}
