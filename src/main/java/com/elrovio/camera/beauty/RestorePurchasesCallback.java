/*
 * Handles a purchase restore for RestoreDialog. After hiding loading, it applies the restored item
 * ids through the dialog's billingHelper on the dialog's handler, then checks whether the movie
 * blur item reads as purchased. If it does, the dialog closes, its listener receives true and a
 * toast confirms; otherwise a tip says nothing was restored. onFailure shows the dialog's failure
 * view.
 */
package com.elrovio.camera.beauty;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

import java.util.List;

class RestorePurchasesCallback implements BillingHelper.RestoreCallback {
    final RestoreDialog dialog;

    RestorePurchasesCallback(RestoreDialog dialog) {this.dialog = dialog;}

    @Override
    public void onRestored(List<String> items) {
        dialog.hideLoading();
        dialog.handler.post(() -> {
            dialog.billingHelper
                    .applyPaidItems(dialog.getContext(),
                            new StringListMatcher(items));
            // 特殊处理下Movie - blur 这一项.
            if (CameraConfig2.isMovieBlurLovePurchased(dialog.activity)) {
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onRestoreResult(true);
                    ToastUtil.showShortTipRes(dialog.activity, R.string.restore_purchases);
                }
            } else {
                ToastUtil.showShortTipRes(dialog.activity, R.string.restore_purchases_null_tip);
            }
        });
    }

    @Override
    public void onFailure() {
        dialog.hideLoading();
        dialog.handler.post(() -> dialog.showRestoreFailed());
    }
}
