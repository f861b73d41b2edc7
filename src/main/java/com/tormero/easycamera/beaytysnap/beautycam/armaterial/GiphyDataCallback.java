/*
 * Feeds GIPHY search results back into ArSearchMaterialFragment, posting every state change onto
 * the fragment's main handler so its fields and views are only touched on that handler's thread.
 * Only results stored under the fragment's currentKey are appended. An error, and a successful
 * finish, both mark GIPHY as loaded and drop the result list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.giphy.sdk.core.models.Media;

import java.util.List;
import java.util.Map;

class GiphyDataCallback implements ArGiphyMaterialViewModel.SearchResultListener {
    final ArSearchMaterialFragment fragment;
    GiphyDataCallback(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSearchStarted() {}
    @Override
    public void onSearchResults(Map<String, List<Media>> results) {
        fragment.getMainHandler().post(() -> {
            if (fragment.giphyResults != null) {
                // Results under any other key, such as a query typed after this search began, are
                // ignored.
                if (results.get(fragment.currentKey) != null) {
                    fragment.giphyResults.addAll(results.get(fragment.currentKey));
                    fragment.refreshResults();
                    // Clearing resultsShown lets LoadMoreScrollListener request again, and
                    // loadState, the first argument of the next searchGiphy call, grows by one per
                    // accepted batch.
                    fragment.resultsShown = false;
                    fragment.loadState++;
                }
            }
        });
    }
    @Override
    public void onGifsLoaded(List<Media> gifs) {}
    @Override
    public void onSearchError() {
        fragment.getMainHandler().post(() -> {
            fragment.giphyLoaded = true;
            fragment.giphyResults = null;
            fragment.refreshResults();
        });
    }
    @Override
    public void onSearchFinished(boolean ok) {
        fragment.getMainHandler().post(() -> {
            fragment.giphyLoaded = true;
            // With ok true the list becomes null, which LoadMoreScrollListener reads as nothing
            // more to load; with false the current list is kept.
            if (ok) {
                fragment.giphyResults = null;
                fragment.refreshResults();
            }
        });
    }
}
