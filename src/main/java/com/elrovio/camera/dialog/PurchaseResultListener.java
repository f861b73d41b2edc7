/*
 * Does the same job for ArPurchaseDialog: every callback hides the spinner, enables the purchase
 * row and redraws the label through updatePriceText.
 */
package com.elrovio.camera.dialog;

import android.text.TextUtils;
import android.view.View;

class PurchaseResultListener implements BaseArInAppDialog.ActionListener {
    // dialog实例
    final ArPurchaseDialog dialog;

    PurchaseResultListener(ArPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // INVISIBLE keeps the spinner's space in the layout, so the row does not shift.
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        dialog.updatePriceText("");
    }

    @Override
    public void onCancel3() {
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        dialog.updatePriceText("");
    }

    @Override
    public void onSelect(String price) {
        dialog.binding.pbPurchase.setVisibility(View.INVISIBLE);
        dialog.binding.rlPurchase.setEnabled(true);
        // A null price becomes an empty string before the ¥ substitution.
        dialog.updatePriceText(TextUtils.isEmpty(price) ? "" : price);
    }
}
