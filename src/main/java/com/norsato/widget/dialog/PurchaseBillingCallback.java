/*
 * Turns BillingManager callbacks for one product id into updates on PurchaseViewModel: its price
 * and purchase-result LiveData are set with postValue, it is told about finished or cancelled
 * purchases, and toasts report failures. The numeric result codes pick the branch, and codes
 * without a case are ignored.
 */
package com.norsato.widget.dialog;

import android.text.TextUtils;

import com.norsato.billing.BillingManager;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.util.List;
import java.util.Map;

class PurchaseBillingCallback implements BillingManager.PurchaseCallback {

    final PurchaseViewModel viewModel;
    final String skuId;

    PurchaseBillingCallback(PurchaseViewModel viewModel, String skuId) {
        this.viewModel = viewModel;
        this.skuId = skuId;
    }

    @Override
    public void onQueryError() {
        // Marks billing unavailable and posts a null price so observers clear any shown price.
        viewModel.billingReady = false;
        ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.google_play_setup_failure);
        viewModel.priceLiveData.postValue(null);
    }

    @Override
    public void onSkuListResult(int code, List<String> skuList) {

    }

    @Override
    public void onSkuMapResult(int code, Map<String, String> skuMap) {
        switch (code) {
            case 1: {
                // Only the entry whose non-empty key equals skuId posts its value; if no key
                // matches, nothing is posted and the previous price stays.
                for (Map.Entry<String, String> e : skuMap.entrySet()) {
                    if (!TextUtils.isEmpty(e.getKey())) {
                        if (e.getKey().equals(skuId)) {
                            viewModel.priceLiveData.postValue(e.getValue());
                        }
                    }
                }

                break;
            }
            case 0: {
                viewModel.priceLiveData.postValue(null);

                break;
            }
        }
    }

    @Override
    public void onPurchaseResult(int code, int seventhId) {
        switch (code) {
            case 1:
            // Codes 1 and 2 both call onCancelled and then report the result, with success only
            // for code 2: code 1 reports false and code 2 reports true.
            case 2: {
                viewModel.onCancelled();
                boolean success = code == 2;
                viewModel.onPurchaseFinished(success);
                break;
            }
            case 0: {
                ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.purchasing_failure);
                break;
            }
            // Code 3 is deliberately silent.
            case 3: {
                break;
            }
            case 6: {
                ToastUtils.showToastAtBottom(R.string.web_net_error);
            }
        }
    }

    @Override
    public void onRestoreResult(int code) {
        switch (code) {
            case 0: {
                // Purchases are queried again only when IAP management is enabled in prefs and the
                // account is valid; otherwise a failed result is posted.
                if (AppPrefs.isIapManagementOpen(viewModel.getApplication()) && AccountSdkFacade.isAccountValid()) {
                    viewModel.queryPurchases();
                } else {
                    viewModel.purchaseResult.postValue(false);
                }
                break;
            }
            case 1: {
                // A restored purchase is reported only when consumeBuyStatus accepts skuId;
                // otherwise the user sees the nothing-to-restore tip, which code 4 also shows.
                if (CameraConfig2.consumeBuyStatus(skuId)) {
                    viewModel.onCancelled();
                    viewModel.purchaseResult.postValue(true);
                    ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.restore_purchases);
                } else {
                    ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.restore_purchases_null_tip);
                }
                break;
            }
            case 4:
                ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.restore_purchases_null_tip);
                break;
            case 6:
                ToastUtils.showToastAtBottom(R.string.web_net_error);
                break;
        }
    }
}
