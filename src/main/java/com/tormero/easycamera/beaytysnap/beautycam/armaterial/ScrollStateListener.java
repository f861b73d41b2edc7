/*
 * Clears the search field's focus through the fragment whenever the attached list's scroll state
 * changes, whether it starts dragging, settles or stops.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final ArSearchMaterialFragment fragment;
    ScrollStateListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        fragment.clearSearchFocus();
    }
}
