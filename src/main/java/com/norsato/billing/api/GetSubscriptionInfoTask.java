/*
 * Runs the blocking SubsService.fetchSubscriptionInfo on the task executor for one product id and
 * purchase token. An empty id or token gives onFailure without a request. Results go straight to
 * the callback.
 */
package com.norsato.billing.api;

import com.norsato.util.task.NamedTask;

final class GetSubscriptionInfoTask extends NamedTask {

    final String productId;

    final String purchaseToken;

    final SubsService.SubInfoCallback callback;

    GetSubscriptionInfoTask(String name, String productId, String purchaseToken, SubsService.SubInfoCallback callback) {
        super(name);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    @Override
    public void execute() {
        SubsService.fetchSubscriptionInfo(productId, purchaseToken, callback);
    }
}
