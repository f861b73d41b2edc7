/*
 * Passes view events to the presenter: a checked slot becomes the selected index, the hint text
 * shows on hover, and it hides when a swap finishes.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.norsato.puzzle.patchedworld.PatchedWorldView;

class WorldViewListener implements PatchedWorldView.PatchedWorldListener {

    final PuzzlePresenter owner;

    WorldViewListener(PuzzlePresenter o) {
        this.owner = o;
    }

    @Override
    public void onCheckedChanged(@NonNull PatchedWorldView w, int index) {
        // getSelectedPatch and EffectAppliedCallback use this index to pick the photo patch.
        owner.selectedIndex = index;
    }

    @Override
    public void onHoverChanged() {
        owner.hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwapFinished() {
        owner.hintText.setVisibility(View.GONE);
    }
}
