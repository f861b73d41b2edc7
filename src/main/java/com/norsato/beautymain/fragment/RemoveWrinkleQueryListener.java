/*
 * Handles the purchase history reply during a restore: success applies the restorable in-app
 * purchases, and failures show either a dialog or a network toast. The history list passed in is
 * never read; on success the current in-app purchases are queried instead.
 */
package com.norsato.beautymain.fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.PurchaseListMatcher;
import com.norsato.billing.BillingManager;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import java.util.List;

class RemoveWrinkleQueryListener  implements PurchaseHistoryResponseListener{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleQueryListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
        // On code 0, the billing library's OK code, purchases of type "inapp" are queried from the
        // billing client, filtered by filterRestorablePurchases, and applied through a
        // PurchaseListMatcher.
        if (result.getResponseCode() == 0) {
            List<Purchase> iab = BillingManager.getInstance().filterRestorablePurchases(BillingHelper.queryPurchases(BillingManager.getInstance().getBillingClient(), "inapp"));
            fragment.applyRestoredPurchases(new PurchaseListMatcher(iab));
        } else if (result.getResponseCode() == 6 || result.getResponseCode() == 6) {
            fragment.showRestoreFailedDialog();
        } else {
            // Every other code shows a network error toast built with the application context, so
            // it does not need the fragment's context.
            ToastUtil.showShortTipRes(BaseApplication.getApplication(), R.string.web_net_error);
        }
    }
}
