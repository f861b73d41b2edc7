/*
 * Click listener that hides the tips view; GONE also frees its layout space, unlike INVISIBLE.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {

    final PuzzleActivity activity;

    HideOnClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.tclTips.setVisibility(View.GONE);
    }
}
