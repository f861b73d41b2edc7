/*
 * Handles the purchase dialog result for one mosaic item: on a subscription it closes the dialog,
 * unlocks the item and selects it. A false result does nothing.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.widget.dialog.PurchaseDialog2;

class PurchaseConfirmListener implements PurchaseDialog2.OnResultListener {

    final MosaicActivity activity;
    final MosaicEntity item;

    PurchaseConfirmListener(MosaicActivity activity, MosaicEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(boolean isSubscribe) {
        if (isSubscribe) {
            // The dialog may be null, so it is dismissed only when present; allowing state loss
            // lets dismissal run even after the activity's state is saved.
            if (activity.purchaseDialog != null) {
                activity.purchaseDialog.dismissAllowingStateLoss();
            }
            activity.viewModel.handleUnlockResult(item);
            activity.viewModel.selectMaterial(item.getLevel(), item);
            // The list highlight is moved only when an adapter exists and the item's priority is
            // 1.
            if (activity.adapter != null && item.getPriority() == 1) {
                activity.adapter.selectItem(item);
            }
        }
    }
}
