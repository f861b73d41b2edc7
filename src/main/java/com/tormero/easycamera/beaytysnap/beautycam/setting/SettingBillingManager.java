/*
 * Wraps the shared billing singleton for the settings screen. The constructor installs a
 * BillingCallback as the singleton's listener, replacing any earlier one. connect() restores
 * purchases with a network check and disconnect() releases the client. refreshPurchases() consumes
 * owned purchases once the client is connected: it queries the purchases, keeps those in state 1
 * that are acknowledged, consumes each one asynchronously and counts the replies in purchaseCount
 * and consumedCount.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ConsumeParams;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class SettingBillingManager {
    private Context context;
    /**
     * Expected and received consume replies for the current run; both are reset after each query
     * that returns code 0.
     */
    private int purchaseCount;
    private int consumedCount;
    SettingContract.SettingView view;

    public SettingBillingManager(Context context, SettingContract.SettingView view) {
        this.context = context;
        this.view = view;
        com.norsato.billing.BillingManager.getInstance().setListener(new BillingCallback(this));
    }

    private void consumeOwnedProducts() {
        // The async query is used only for its response code; the list that is consumed comes from
        // the synchronous queryPurchases call.
        com.norsato.billing.BillingManager.getInstance().getBillingClient().queryPurchasesAsync("inapp", (responseCode, purchases) -> {
            if (responseCode.getResponseCode() == 0) {
                List<Purchase> purchasesFromCache = com.norsato.billing.BillingManager.getInstance().getBillingClient().queryPurchases("inapp").getPurchasesList();
                List<Purchase> purchasesList = filterPurchased(purchasesFromCache);
                purchaseCount = purchasesList.size();
                consumedCount = 0;
                // An empty filtered list starts no consumes, so onPurchasesConsumed is not called
                // in that case.
                for (int i = 0; i < purchasesList.size(); i++) {
                    final String purchaseToken = purchasesList.get(i).getPurchaseToken();
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    com.norsato.billing.BillingManager.getInstance().getBillingClient().consumeAsync(consumeParams, (responseCode1, outToken) -> {
                        // consumedCount also counts failed replies, and the view is told only if
                        // the reply that brings the count to purchaseCount has code 0. With three
                        // purchases where the second fails and a success arrives last, the count
                        // reaches 3 with code 0 and onPurchasesConsumed fires; if the failed reply
                        // arrives last, it does not.
                        consumedCount++;
                        Debug.logDebug("消耗商品：token-" + purchaseToken + "，是否消耗成功-" + (responseCode1.getResponseCode() == 0));
                        if (purchaseCount == consumedCount && responseCode1.getResponseCode() == 0) {
                            if (view != null) {
                                view.onPurchasesConsumed();
                            }
                        }
                    });
                }
            } else {
                // A non-zero query code reports onPurchaseFailed and consumes nothing.
                if (view != null) {
                    view.onPurchaseFailed();
                }
            }
        });

    }

    public void disconnect() {
        com.norsato.billing.BillingManager.getInstance().release();
    }

    public void connect() {
        com.norsato.billing.BillingManager.getInstance().restorePurchasesWithNetworkCheck(context);
    }

    public void refreshPurchases() {
        // Consumption is deferred until the billing singleton reports a connection.
        com.norsato.billing.BillingManager.getInstance().runWhenConnected(SettingBillingManager.this::consumeOwnedProducts);
    }

    /**
     * Returns a new list, never null, and a null input gives an empty one. A purchase is kept only
     * when getPurchaseState() is 1 and isAcknowledged() is true.
     */
    private List<Purchase> filterPurchased(List<Purchase> purchases) {
        List<Purchase> purchaseList = new ArrayList<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == 1) {
                    if (purchase.isAcknowledged()) {
                        purchaseList.add(purchase);
                    }
                }
            }
        }
        return purchaseList;
    }
}
