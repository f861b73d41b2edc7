/*
 * Maps the three reward dialog callbacks onto the fragment. Cancel goes to onCancelFinished, a
 * completed reward goes to onTeardownHook, and choosing to watch an ad goes to onCancelSettled.
 */
package com.norsato.beautymain.fragment;

import com.norsato.widget.dialog.BeautyRewardDialog;

class BeautyModuleRewardListener implements BeautyRewardDialog.RewardCallback {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleRewardListener(final BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        this.fragment.onCancelFinished();
    }

    @Override
    public void onRewardedCompleted() {
        this.fragment.onTeardownHook();
    }

    @Override
    public void onWatchAd() {
        this.fragment.onCancelSettled();
    }
}
