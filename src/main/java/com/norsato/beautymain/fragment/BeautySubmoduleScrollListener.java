/*
 * Scroll listener for the submodule list. Each time the scroll state changes, it walks the visible
 * positions and asks the fragment to update the label flag for each visible entity's type.
 */
package com.norsato.beautymain.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norsato.beautymain.data.BeautyModuleEntity;

class BeautySubmoduleScrollListener extends RecyclerView.OnScrollListener {
    final BeautySubmoduleTabFragment fragment;

    BeautySubmoduleScrollListener(final BeautySubmoduleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Assumes the RecyclerView uses a LinearLayoutManager, because any other manager fails
        // this cast.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        for (int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition(), i = firstVisibleItemPosition; i <= lastVisibleItemPosition; ++i) {
            // The find-visible calls return -1 (RecyclerView.NO_POSITION) when nothing is visible,
            // so negative positions are skipped.
            if (i >= 0) {
                this.fragment.updateLabelFlag(i, ((BeautyModuleEntity)this.fragment.moduleEntities.get(i)).getType());
            }
        }
    }
}
