/*
 * Routes purchase callbacks for the wrinkle removal item to its fragment. Query errors show a
 * setup failure tip, and price results pass the sku_firm price or null. Purchase results either
 * unlock the tool or show an error tip, while the sku list and restore callbacks do nothing.
 */
package com.norsato.beautymain.fragment;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;

import java.util.List;
import java.util.Map;

class RemoveWrinkleBillingListener implements BillingManager.PurchaseCallback {
    final RemoveWrinkleFragment fragment;
    RemoveWrinkleBillingListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkuListResult(int status, List<String> skus) {

    }

    @Override
    public void onQueryError() {
        ToastUtil.showTip(fragment.activity, R.string.google_play_setup_failure);
    }

    @Override
    public void onSkuMapResult(int status, Map<String, String> skuMap) {
        //更新购买情况
        if (status == 1) {
            // Only status 1 is a price result, and a map without the key still yields null.
            fragment.updatePurchasePrice(skuMap.get("sku_firm"));
        } else {
            fragment.updatePurchasePrice(null);
        }
    }

    @Override
    public void onPurchaseResult(int purchaseStatus, int curPage) {
        // Status 1 is a new purchase, 2 a restored order, 6 a network error, and any other value a
        // failure.
        if (purchaseStatus == 1) {
            //购买成功
            ToastUtil.showTip(fragment.activity, R.string.purchasing_success);
            fragment.onWrinklePurchased();
            fragment.unlockedFlag = true;
            Debug.f(RemoveWrinkleFragment.TAG, "购买成功");
        } else if (purchaseStatus == 2) {
            //成功恢复旧订单
            ToastUtil.showTip(fragment.activity, R.string.purchases_restored);
            // A restored order is synced with the billing client before unlocking, and
            // unlockedFlag is set only in the new purchase branch.
            BillingHelper.syncPurchaseBySku("sku_firm", BillingManager.getInstance().getBillingClient(), "inapp");
            fragment.onWrinklePurchased();
        } else if (purchaseStatus == 6) {
            ToastUtils.showToastAtBottom(R.string.web_net_error);
        } else {
            //购买失败
            ToastUtil.showShortTipRes(fragment.getContext(), R.string.purchasing_failure);
        }
    }

    @Override
    public void onRestoreResult(int purchaseStatus) {

    }
}
