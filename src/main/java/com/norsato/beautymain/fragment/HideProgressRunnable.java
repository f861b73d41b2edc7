/*
 * Runnable that hides the fragment's right-arrow layout, sets the clip layout's right clip to zero
 * and applies it. It reaches the fragment through its DelayedHideRunnable owner.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final DelayedHideRunnable owner;

    HideProgressRunnable(final DelayedHideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.mRightArrowLayout.setVisibility(View.GONE);
        this.owner.fragment.mClipLayout.setRightCip(0);
        this.owner.fragment.mClipLayout.applyClip();
    }
}
