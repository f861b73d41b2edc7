/*
 * Reacts to the purchase status check for the filter group FilterManager is unlocking, and posts
 * every branch to its main handler. If the item is not bought, or the check fails, it starts an
 * in-app purchase with the stored paid info, source and group number. That happens only while the
 * activity reference still holds an activity; otherwise it sends event 22. A confirmed purchase
 * marks the group paid and sends event 20.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.billing.api.BillingHelper;
import com.renvozo.template.bean.FilterGroup;

class UnlockCallbackAdapter implements BillingHelper.PurchaseStatusCallback {

    final FilterManager downloader;

    UnlockCallbackAdapter(FilterManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onNotPurchased(String skuId) {
        downloader.mainHandler.post(() -> {
            // A null reference and a cleared one both lead to event 22 instead of a purchase.
            if (downloader.activityRef != null && downloader.activityRef.get() != null) {
                downloader.purchaseManager.purchaseInApp((Activity) downloader.activityRef.get(),
                        downloader.paidInfo, "filter",
                        downloader.paidSource, downloader.paidGroupNumber);
            } else {
                downloader.dispatchIdEvent(22, downloader.source);
            }
        });
    }

    @Override
    public void onPurchased(String skuId) {
        downloader.mainHandler.post(() -> {
            FilterGroup group = downloader.repository.getGroup(downloader.paidGroupNumber);
            // The paid flag is set to 2 and saved only when it differs, so a repeated confirmation
            // does not rewrite the group; event 20 is sent either way.
            if (group.getIsPaid() != 2) {
                group.setIsPaid(2);
                downloader.repository.updateGroup(group);
            }
            downloader.dispatchIdEvent(20, downloader.source);
        });
    }

    @Override
    public void onError(String errorMsg) {
        // Takes the same path as onNotPurchased, so a failed status check still opens the purchase
        // flow.
        downloader.mainHandler.post(() -> {
            if (downloader.activityRef != null && downloader.activityRef.get() != null) {
                downloader.purchaseManager.purchaseInApp((Activity) downloader.activityRef.get(),
                        downloader.paidInfo, "filter",
                        downloader.paidSource, downloader.paidGroupNumber);
            } else {
                downloader.dispatchIdEvent(22, downloader.source);
            }
        });
    }
}
