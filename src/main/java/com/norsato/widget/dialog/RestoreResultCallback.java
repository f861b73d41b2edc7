/*
 * Handles the result of restoring purchases. On success the restored ids are applied to the
 * billing manager on the main thread, and then the view model's product id is checked. A match
 * posts a successful result; no match shows the nothing-to-restore tip.
 */
package com.norsato.widget.dialog;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

import java.util.List;

class RestoreResultCallback implements BillingHelper.RestoreCallback {

    final PurchaseViewModel viewModel;

    RestoreResultCallback(PurchaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRestored(List<String> ids) {
        viewModel.loadingLiveData.postValue(false);
        ThreadUtils.getMainHandler().post(() -> {
            // The paid items are applied before consumeBuyStatus is checked, so the check runs
            // after the restored ids have been processed.
            viewModel.billingManager.applyPaidItems(viewModel.getApplication(), new StringListMatcher(ids));
            if (CameraConfig2.consumeBuyStatus(viewModel.productId)) {
                viewModel.purchaseResult.postValue(true);
            } else {
                ToastUtil.showShortTipRes(viewModel.getApplication(), R.string.restore_purchases_null_tip);
            }
        });
    }

    @Override
    public void onFailure() {
        viewModel.loadingLiveData.postValue(true);
        // A failed restore posts a false purchase result.
        viewModel.purchaseResult.postValue(false);
    }
}
