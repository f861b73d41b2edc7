package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;

import com.tormero.easycamera.beaytysnap.beautycam.banner.RandomBanner;

/**
 * Listener of the home banner's cached advert load (AdViewHolder.handleLoadCache): holds the row,
 * its banner, its position and the activity the advert belongs to. No advert SDK is linked in this
 * build, so no load result ever reaches it.
 */
class CSAdLoadListener {
    /**
     * All four fields are fixed when the listener is built. position is the row position at that
     * moment and is not updated if the list shifts.
     */
    final AdViewHolder holder;
    final RandomBanner banner;
    final int position;
    final Activity activity;

    CSAdLoadListener(AdViewHolder holder, RandomBanner banner, int position, Activity activity) {
        this.holder = holder;
        this.banner = banner;
        this.position = position;
        this.activity = activity;
    }
}
