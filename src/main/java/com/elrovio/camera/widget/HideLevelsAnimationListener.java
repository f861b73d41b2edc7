package com.elrovio.camera.widget;

import android.view.animation.Animation;

/** After the makeup levels slid away, removes them from the layout. */
class HideLevelsAnimationListener implements Animation.AnimationListener {
    final ExpandLinearLayout layout;

    HideLevelsAnimationListener(ExpandLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.clearAnimation();
        // Removed only while still a direct child, so a repeated end or an earlier removal leaves
        // the layout untouched.
        if (layout.levelLayout != null && layout.levelLayout.getParent() == layout) {
            layout.removeView(layout.levelLayout);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
