/*
 * Hides the BigPhotoAnimator's image view when an animation ends. Animator also calls
 * onAnimationEnd after a cancel, so a cancelled animation hides it too.
 */
package com.norsato.mypage.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAfterAnimationListener extends AnimatorListenerAdapter {

        final BigPhotoAnimator holder;

        HideAfterAnimationListener(BigPhotoAnimator holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            holder.imageView.setVisibility(View.GONE);
        }
    }
