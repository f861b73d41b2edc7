/*
 * Updates ArUnlockDialog's purchase button as billing callbacks arrive. Every callback hides the
 * spinner and enables the button, which initViews had disabled while the price was unknown.
 */
package com.elrovio.camera.dialog;

import android.text.TextUtils;
import android.view.View;

import com.niuniu.beautycam.R;

/**
 * 购买按钮相关操作回调类
 */
class PurchaseButtonListener implements BaseArInAppDialog.ActionListener {
    // dialog实例
    final ArUnlockDialog dialog;

    PurchaseButtonListener(ArUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseContainer.setEnabled(true);
        // Confirm and onCancel3 both fall back to the generic purchase label with no price.
        dialog.purchaseText.setText(dialog.activity.getString(R.string.remove_wrinkle_purchase));
    }

    @Override
    public void onCancel3() {
        dialog.purchaseText.setText(dialog.activity.getString(R.string.remove_wrinkle_purchase));
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseContainer.setEnabled(true);
    }

    /**
     * 当价格信息返回时进行相关操作
     *
     * @param price 价格
     */
    @Override
    public void onSelect(String price) {
        dialog.purchaseProgress.setVisibility(View.GONE);
        dialog.purchaseContainer.setEnabled(true);

        // 将文字信息填入
        if (dialog.entities.size() == 1) {
            // With one entity, the price fills purchase_for_one. Otherwise purchase_for receives
            // the count and the price, so 3 entities and "0.99" give format(purchase_for, 3,
            // "0.99"). A null or empty price uses the generic label in both cases.
            dialog.purchaseText.setText(TextUtils.isEmpty(price) ?
                    dialog.activity.getString(R.string.remove_wrinkle_purchase)
                    : String.format(dialog.activity.getString(R.string.purchase_for_one), price));
        } else {
            dialog.purchaseText.setText(TextUtils.isEmpty(price) ?
                    dialog.activity.getString(R.string.remove_wrinkle_purchase)
                    : String.format(dialog.activity.getString(R.string.purchase_for), dialog.entities.size(), price));
        }
    }
}
