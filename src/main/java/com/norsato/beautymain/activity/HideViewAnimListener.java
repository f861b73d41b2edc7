package com.norsato.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimListener implements Animation.AnimationListener {

    private final MagicActivity activity;
    private final View view;
    private final int position;

    HideViewAnimListener(MagicActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);

        activity.animating = false;

        // Mode and panel switch to the new position only after the hide animation finishes, and
        // setMode runs before showPanel.
        activity.setMode(position);
        activity.showPanel(position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }

}
