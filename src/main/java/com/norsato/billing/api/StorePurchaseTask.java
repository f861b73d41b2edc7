/*
 * Executor task that uploads one purchase with storeToServer, with keepRecord false. An exception
 * during the upload is printed and logged, and the local record is deleted.
 */
package com.norsato.billing.api;

import com.norsato.billing.BillingBean;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

final class StorePurchaseTask extends NamedTask {

    final BillingBean purchase;

    StorePurchaseTask(String name, BillingBean purchase) {
        super(name);
        this.purchase = purchase;
    }

    @Override
    public void execute() {
        // storeToServer's boolean result is dropped; a non-200 response has already deleted the
        // record there.
        try {
            BillingHelper.storeToServer(purchase, false);
        } catch (Exception e) {
            e.printStackTrace();
            Debug.d(BillingHelper.getTag(), "购买记录存储服务器失败");
            BillingHelper.deletePurchaseRecord(purchase);
        }
    }
}
