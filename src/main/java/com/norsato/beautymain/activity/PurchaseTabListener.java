/*
 * Routes purchase dialog actions: position 3 opens the subscription screen with code 73 and a
 * mosaic label, and every other position goes to the view model's purchase handling.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.GoFunctionUtils;
import com.norsato.widget.dialog.PurchaseDialog2;

class PurchaseTabListener implements PurchaseDialog2.OnActionListener {

    final MosaicActivity activity;

    PurchaseTabListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int position) {
        if (position == 3) {
            GoFunctionUtils.openSubscribeWithCode(activity, 73, "马赛克");
        } else {
            activity.viewModel.handlePurchaseAction(position);
        }
    }
}
