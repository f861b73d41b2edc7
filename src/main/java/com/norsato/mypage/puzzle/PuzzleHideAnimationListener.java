/*
 * Finishes hiding the puzzle panel when its slide-out animation ends: the root view goes GONE, the
 * selection is emptied, and the adapter and count badge are updated to match.
 */
package com.norsato.mypage.puzzle;

import android.view.View;
import android.view.animation.Animation;

class PuzzleHideAnimationListener implements Animation.AnimationListener {
    final PuzzleSelectPanel panel;

    PuzzleHideAnimationListener(PuzzleSelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        if (panel.rootView.getVisibility() == View.VISIBLE) {
            panel.rootView.setVisibility(View.GONE);
        }

        // selected is the same list the adapter shows, so clearing it and notifying empties the
        // thumbnail strip.
        panel.selected.clear();
        panel.adapter.notifyDataSetChanged();
        panel.countView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
