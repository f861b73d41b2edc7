/*
 * Handles the billing restore result for any BaseArInAppDialog. The loading indicator is dismissed
 * at once, and the rest of the work is posted to the dialog's handler. On success the returned SKU
 * list is applied to the billing manager and the material's paid info is re-read by its number.
 * Only an isPaid value of 2 unlocks the entities and shows the restored toast; any other value
 * shows the nothing-to-restore tip.
 */
package com.elrovio.camera.dialog;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

import java.util.List;

/**
 * @Title: RestorePurchasesListener
 * @Description: 恢复购买回调，扫描已购买列表中是否含有当前素材
 */
class RestorePurchasesListener implements BillingHelper.RestoreCallback {
    // dialog实例
    final BaseArInAppDialog dialog;

    RestorePurchasesListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param sku 已购买的列表
     */
    @Override
    public void onRestored(List<String> sku) {
        dialog.dismissLoading();

        dialog.handler.post(() -> {
            // 设置本次restore成功要求扫描的商品列表
            dialog.billingManager.applyPaidItems(dialog.getContext(), new StringListMatcher(sku));
            // 当前商品的付费信息重新读取一次
            dialog.paidInfo = dialog.materialManager.queryPaidInfo(dialog.paidInfo.getNumber());
            // paidInfo was replaced just above, so both this check and later reads in the dialog
            // see the re-queried record.
            if (dialog.paidInfo.getIsPaid() == 2) {
                // 如果当前底表购买的商品中有当前素材，设置素材解锁
                dialog.autoDownloadEntities(dialog.entities);
                // 显示成功提示
                ToastUtil.showShortTipRes(dialog.activity, R.string.purchases_restored);
            } else {
                // 显示失败提示
                ToastUtil.showShortTipRes(dialog.activity, R.string.restore_purchases_null_tip);
            }
        });
    }

    /**
     * 恢复购买失败回调
     */
    @Override
    public void onFailure() {
        // A failure also dismisses loading first, then shows the failure UI through the handler.
        dialog.dismissLoading();

        dialog.handler.post(() -> dialog.showRestoreFailed());
    }
}
