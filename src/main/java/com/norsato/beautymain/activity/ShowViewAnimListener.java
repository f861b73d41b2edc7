/*
 * Ends a show animation by making the view VISIBLE and clearing activity.animating. It then
 * re-enables the whole rl_scrawl_root view tree through setViewTreeEnabled, so that tree takes
 * input again only after the animation has finished.
 */
package com.norsato.beautymain.activity;

import android.view.View;

import com.niuniu.beautycam.R;
import android.view.animation.Animation;

class ShowViewAnimListener implements Animation.AnimationListener {

    private final MagicActivity activity;
    private final View view;

    ShowViewAnimListener(MagicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);

        activity.animating = false;
        activity.setViewTreeEnabled(activity.findViewById(R.id.rl_scrawl_root), true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }
}
