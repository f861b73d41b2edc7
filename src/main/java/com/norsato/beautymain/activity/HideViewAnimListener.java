package com.norsato.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends MagicActivity.animateView: the view is left shown or hidden (INVISIBLE keeps its layout
 * space) once its pop animation finishes.
 */
class HideViewAnimListener implements Animation.AnimationListener {

    private final MagicActivity activity;
    private final boolean visible;
    private final View view;

    HideViewAnimListener(MagicActivity activity, boolean visible, View view) {
        this.activity = activity;
        this.visible = visible;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }
}
