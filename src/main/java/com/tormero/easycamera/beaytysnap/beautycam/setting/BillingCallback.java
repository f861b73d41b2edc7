/*
 * Turns billing results for the settings screen into SettingView calls or a network error toast.
 * It reads the view through the SettingBillingManager that created it, at the time each result
 * arrives.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import com.renvozo.template.widget.ToastUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.List;
import java.util.Map;

class BillingCallback implements com.norsato.billing.BillingManager.PurchaseCallback {
    final SettingBillingManager manager;

    BillingCallback(SettingBillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onQueryError() {
        // A query error is reported to the view as onBillingReady, after a null check on the view.
        if (manager.view != null) {
            manager.view.onBillingReady();
        }
    }

    /**
     * SKU list and SKU price map results are ignored.
     */
    @Override
    public void onSkuListResult(int responseCode, List<String> syncPrice) {
    }

    @Override
    public void onSkuMapResult(int responseCode, Map<String, String> syncPrice) {
    }

    @Override
    public void onPurchaseResult(int errorCode, int state) {
        // Only error code 6 gives the user feedback, as the web_net_error toast; every other code
        // is dropped.
        if (errorCode == 6) {
            ToastUtils.showToastAtBottom(R.string.web_net_error);
        }
    }

    @Override
    public void onRestoreResult(int restoreResultCode) {
        // Codes 1, 0 and 4 map to the owned, empty and not-owned callbacks, code 6 shows the
        // network toast, and any other code does nothing. For codes 1, 0 and 4 the view must be
        // non-null, because there is no null check here.
        if (restoreResultCode == 1) {
            manager.view.onPurchaseOwned();
        } else if (restoreResultCode == 0) {
            manager.view.onPurchasesEmpty();
        } else if (restoreResultCode == 4) {
            manager.view.onPurchaseNotOwned();
        } else if (restoreResultCode == 6) {
            ToastUtils.showToastAtBottom(R.string.web_net_error);
        }
    }
}
