/*
 * When the reward dialog is dismissed, it only obtains the FeatureFlagStore instance, so any
 * effect comes from that call.
 */
package com.norsato.widget.dialog;

import android.content.DialogInterface;

import com.norsato.beautymain.data.FeatureFlagStore;

class RewardDismissListener implements DialogInterface.OnDismissListener {
    final  BeautyRewardDialog dialog;
    RewardDismissListener(BeautyRewardDialog dialog) {
        this.dialog = dialog;
    }
    /**
     * The parameter hides the field of the same name.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        FeatureFlagStore.getInstance();
    }
}
