/*
 * Finishes a hint panel's fade-out: once the animation ends, it hides the container and clears
 * both text views.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.view.View;
import android.view.animation.Animation;

class HideHintListener implements Animation.AnimationListener {

    final HintPanel panel;

    HideHintListener(HintPanel p) {
        this.panel = p;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set only here, so the panel stays on screen through the whole fade.
        panel.container.setVisibility(View.GONE);
        panel.titleView.setText("");
        panel.messageView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
