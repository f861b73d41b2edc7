/*
 * Executor task that uploads a purchase found by syncPurchaseBySku, using storeToServer with
 * keepRecord false. An exception is printed and logged, and the local record is deleted.
 */
package com.norsato.billing.api;

import com.norsato.billing.BillingBean;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

final class SyncPurchaseTask extends NamedTask {

    final BillingBean purchase;

    SyncPurchaseTask(String name, BillingBean purchase) {
        super(name);
        this.purchase = purchase;
    }

    @Override
    public void execute() {
        try {
            // The boolean result is not checked; storeToServer has already deleted the record
            // after a non-200 response.
            BillingHelper.storeToServer(purchase, false);
        } catch (Exception e) {
            e.printStackTrace();
            BillingHelper.deletePurchaseRecord(purchase);
            Debug.d(BillingHelper.getTag(), "购买记录存储服务器失败");
        }
    }
}
