/*
 * Handles the owned-items query. When there is a non-empty token list and a purchase, it stores
 * that purchase's product id and token in SubscribeStore. It then logs the view model in with
 * them. Every other outcome, including failure, calls BillingHelper.manualUnlock.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.billing.BillingBean;
import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;

import app.config.SubscribeStore;

import java.util.List;

class RefreshSubInfoCallback implements BillingManager.OwnedItemsCallback {

    RefreshSubInfoCallback(HomeViewModel model) {
        viewModel = model;
    }

    private final HomeViewModel viewModel;

    @Override
    public void onOwnedItems(List<String> itemSkus, List<String> purchaseTokenList, BillingBean purchase) {
        String tag = ">>>RefreshSubInfoTask onSuccess：" + purchaseTokenList;
        // All three conditions are needed: a purchase with an empty or null token list still takes
        // the manualUnlock branch.
        if (purchaseTokenList != null && !purchaseTokenList.isEmpty() && purchase != null) {
            SubscribeStore.setProductId(purchase.getProductId());
            SubscribeStore.setPurchaseToken(purchase.getPurchaseToken());
            // The product id and token are read back from SubscribeStore right after being stored,
            // rather than taken from the purchase object.
            viewModel.loginWithToken(SubscribeStore.getProductId(),
                    SubscribeStore.getPurchaseToken(), true);
        } else {
            BillingHelper.manualUnlock();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        BillingHelper.manualUnlock();
    }
}
