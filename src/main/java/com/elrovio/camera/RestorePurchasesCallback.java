/*
 * Applies restored purchases for PaidFilterDialog. The restored id list is written into the
 * purchase store and the dialog's filter group is read again from FilterManager; if the group is
 * now unlocked, the panel is told, a tip is shown and the dialog closes. Failure shows the
 * restore-failed message.
 */
package com.elrovio.camera;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

import java.util.List;

class RestorePurchasesCallback implements BillingHelper.RestoreCallback {
    final PaidFilterDialog owner;

    RestorePurchasesCallback(PaidFilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRestored(List<String> list) {
        owner.dismissLoading();
        owner.mainHandler.post(() -> {
            owner.purchaseStore.applyPaidItems(owner.getContext(), new StringListMatcher(list));
            if (owner.filterGroup != null) {
                // Fetched again by number so its paid flag reflects the store just updated. If no
                // group matches, filterGroup becomes null and nothing more happens.
                owner.filterGroup = FilterManager.getInstance(owner.activity.getApplication()).getGroupByNumber(owner.filterGroup.getNumber());
                // Only an isPaid value of 2 with a listener present counts as success; otherwise
                // the dialog stays open with no message.
                if (owner.filterGroup != null && owner.filterGroup.getIsPaid() == 2 && owner.panelListener != null) {
                    owner.panelListener.onPurchaseResult(true);
                    ToastUtil.showShortTipRes(owner.activity, R.string.restore_purchases);
                    owner.dismiss();
                }

            }
        });
    }

    @Override
    public void onFailure() {
        owner.dismissLoading();
        owner.mainHandler.post(() -> owner.showRestoreFailed());
    }
}
