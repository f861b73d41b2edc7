/*
 * Ends the cover fade that BannerVideoViewHolder starts. An AlphaAnimation without fill-after
 * leaves the view opaque again when it ends, so the cover is set GONE and its animation cleared
 * here.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final BannerVideoViewHolder viewHolder;

    HideAnimationListener(BannerVideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        viewHolder.coverImage.setVisibility(View.GONE);
        viewHolder.coverImage.clearAnimation();
    }
}
