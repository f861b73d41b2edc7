/*
 * Restores a NewFeatureDialog to its interactive state when an animation ends. Both choice buttons
 * become opaque and enabled, the skip button is enabled again with a color taken from resources,
 * the countdown view is reset to 5000 and hidden, and the dialog becomes cancelable again.
 */
package com.norsato.widget.dialog;

import android.animation.Animator;
import android.view.View;

import com.norsato.util.ResourceUtils;
import com.intuit.sdp.R;

class ResetAnimationListener implements Animator.AnimatorListener {
    final NewFeatureDialog host;

    ResetAnimationListener(NewFeatureDialog host) {
        this.host = host;

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Android animators call onAnimationEnd after onAnimationCancel as well, so a cancelled
     * animation also resets the dialog.
     */
    @Override
    public void onAnimationEnd(Animator animator) {

        host.interestButton.setAlpha(1.0f);
        host.notInterestButton.setAlpha(1.0f);

        host.interestButton.setEnabled(true);
        host.notInterestButton.setEnabled(true);
        host.skipButton.setEnabled(true);
        host.skipButton.setTextColor(ResourceUtils.getResourceValue(host.activity.getResources(), R.dimen._27sdp));
        host.countDownView.setCurrentTime(5000);
        host.countDownView.setVisibility(View.GONE);
        host.setCancelable(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
