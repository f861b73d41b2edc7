/*
 * Relays an ad holder's attach and detach events to the owning HomeBannerAdapter, adding an extra
 * item on attach and removing it on detach.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

class ForwardingListener implements AdViewHolder.AdCallback {
    final HomeBannerAdapter owner;

    ForwardingListener(HomeBannerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdAttached() {
        this.owner.addExtraItem();
    }

    @Override
    public void onAdDetached() {
        this.owner.removeExtraItem();
    }
}
