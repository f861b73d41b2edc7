/*
 * Runnable that refreshes a filter fragment's free-icon and free-count views. A locked filter
 * shows the free icon; otherwise the icon is hidden for users who are neither subscribed nor
 * valid, and the count text is always hidden.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import app.config.SubscribeStore;

class BeautyFilterVisibilityUpdater implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterVisibilityUpdater(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns when the fragment has no view, so no view field is touched after teardown.
        if (fragment.getView() == null) return;
        if (fragment.isFilterLockedForUser()) {
            if (fragment.mFilterNameHint != null) {
                fragment.mFilterNameHint.setFreeIconVisible(true);
            }
        } else {
            if (!SubscribeStore.isSubscribedOrValid(fragment.activity)) {
                fragment.mFilterNameHint.setFreeIconVisible(false);
            }
            fragment.mFreeCountText.setVisibility(View.GONE);
        }
    }
}
