/*
 * Posted by BannerVideoViewHolder after playback starts. When run, it reports the holder's
 * resumeHint, but only if the item view's context is HomeActivity and the hint is not empty.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.text.TextUtils;

import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;

class BannerLoadRunnable implements Runnable {

    final BannerVideoViewHolder viewHolder;

    BannerLoadRunnable(BannerVideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        Context context = viewHolder.itemView.getContext();
        if (context instanceof HomeActivity && !TextUtils.isEmpty(viewHolder.bannerState.resumeHint)) {
            viewHolder.reportBannerClick(viewHolder.bannerState.resumeHint);
        }
    }
}
