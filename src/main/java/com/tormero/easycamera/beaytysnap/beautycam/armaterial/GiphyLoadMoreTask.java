/*
 * Fetches the next page of Giphy results by incrementing the fragment's page number and then
 * searching with the fragment's current keyword text.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.norsato.util.task.NamedTask;

class GiphyLoadMoreTask extends NamedTask {

    final ArGiphyMaterialFragment fragment;

    GiphyLoadMoreTask(ArGiphyMaterialFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override public void execute() {
        // Incremented before the search, so a fragment on page 1 requests page 2.
        fragment.pageNum++;
        ((ArGiphyMaterialViewModel) fragment.viewModel).searchGiphy(fragment.pageNum, fragment.keyBuilder.toString());
    }
}
