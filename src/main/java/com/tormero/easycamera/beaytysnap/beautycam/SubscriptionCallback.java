/*
 * Applies subscription info loaded from the billing service. It stores the payment state, and the
 * expiry time when one is present. It then checks validity: an expired subscription or a
 * non-subscriber has the special AR unlocks cleared, and an expired one also gets manualUnlock. A
 * failed load also calls manualUnlock.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.text.TextUtils;
import android.util.SparseArray;

import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubInfo;

import app.config.ArMaterialConfig;
import app.config.SubscribeStore;

class SubscriptionCallback implements SubsService.SubInfoCallback {
    final HomeViewModel viewModel;

    SubscriptionCallback(HomeViewModel model) {
        viewModel = model;
    }

    @Override
    public void onInfoLoaded(SubInfo result) {
        SubscribeStore.setPaymentState(result.getPaymentState());
        // Long.parseLong throws NumberFormatException on a non-numeric string, and it is not
        // caught here.
        if (!TextUtils.isEmpty(result.getExpiryTimeMillis())) {
            SubscribeStore.setExpiryTime(viewModel.getApplication(),
                    Long.parseLong(result.getExpiryTimeMillis()));
        }
        // Read only after the expiry time above has been written.
        boolean isSubscribed = SubscribeStore.isSubscriptionValid();

        // Three cases: a valid subscriber changes nothing; a valid subscription that is not a
        // subscribe user only clears the AR unlocks; an invalid one clears them and runs the
        // unlock below.
        if (!isSubscribed || !SubscribeStore.isSubscribeUser()) {
            // 如果已经过期或者不是订阅用户，则清除订阅时的AR材料解锁信息
            ArMaterialConfig.setUnlockSpecialArs((SparseArray) null);
        }

        if (!isSubscribed) {
            // 本地补偿解锁
            BillingHelper.manualUnlock();
        }
    }

    @Override
    public void onFailure() {
        // 本地补偿解锁
        BillingHelper.manualUnlock();
    }
}
