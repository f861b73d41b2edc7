/*
 * When the fragment's animation ends, clears its animating flag. Then, if a share listener is set,
 * it tells the listener the share view was dismissed.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {
    final BaseShareFragment fragment;

    ShareAnimationListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.animating = false;
        if (this.fragment.shareListener != null) {
            this.fragment.shareListener.onShareDismissed();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
