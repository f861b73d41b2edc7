/*
 * Asks the fragment's giphyViewModel for the next GIPHY batch when the result grid stops scrolling
 * with its last item fully visible.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ArSearchMaterialFragment fragment;
    LoadMoreScrollListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // resultsShown acts as an in-flight flag: it is set before the request and cleared by
        // GiphyDataCallback when results arrive, so a second request cannot start meanwhile.
        if (fragment.resultsShown) {
            return;
        }
        int totalCount = fragment.resultRecycler.getAdapter().getItemCount();
        int lastVisible = fragment.gridLayoutManager.findLastCompletelyVisibleItemPosition();
        // Example: with 30 items the last completely visible position must be 29; a null
        // giphyResults means loading has ended and nothing is requested.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisible + 1 == totalCount) {
            if (fragment.giphyResults != null) {
                fragment.resultsShown = true;
                fragment.giphyViewModel.searchGiphy(fragment.loadState, fragment.searchKeyword.toString());
            }
        }
    }
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
