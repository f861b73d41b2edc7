/*
 * Handles the outcome of restoring past purchases for FilterManager, posting each branch to its
 * main handler before touching any state. On restore, purchaseManager marks the matching SKUs as
 * paid. Event 23 is sent if applyPaidItems returns true, and 24 otherwise. A failed restore sends
 * event 25; every event carries the manager's source.
 */
package com.norsato.materialmanager;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.StringListMatcher;
import com.renvozo.library.application.BaseApplication;

import java.util.List;

class PurchaseCheckCallback implements BillingHelper.RestoreCallback {

    final FilterManager downloader;

    PurchaseCheckCallback(FilterManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onRestored(List<String> skuIds) {
        downloader.mainHandler.post(() -> {
            if (downloader.purchaseManager.applyPaidItems(
                    BaseApplication.getApplication(),
                    new StringListMatcher(skuIds))) {
                downloader.dispatchIdEvent(23, downloader.source);
            } else {
                downloader.dispatchIdEvent(24, downloader.source);
            }
        });
    }

    @Override
    public void onFailure() {
        downloader.mainHandler.post(() -> downloader.dispatchIdEvent(25, downloader.source));
    }
}
