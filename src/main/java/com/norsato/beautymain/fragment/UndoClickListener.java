package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * The wrinkle tool's undo button.
 */
class UndoClickListener implements View.OnClickListener {
    final RemoveWrinkleFragment fragment;

    UndoClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every tap goes straight to the fragment's undoWrinkle, with no check here.
        fragment.undoWrinkle();
    }
}
