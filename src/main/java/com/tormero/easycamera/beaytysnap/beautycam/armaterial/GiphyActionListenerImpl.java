/*
 * Passes ArGiphyMaterialAdapter callbacks to the fragment's view model for tracking. A tapped
 * item's media id goes to trackGifAction with true. A loaded GIF's id goes to trackGifSeen,
 * together with the fragment's current search text.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

class GiphyActionListenerImpl implements ArGiphyMaterialAdapter.GiphyActionListener {

    final ArGiphyMaterialFragment fragment;

    GiphyActionListenerImpl(ArGiphyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onKeywordClicked(String keyword) {
        ((ArGiphyMaterialViewModel) fragment.viewModel).trackGifAction(true, keyword);
    }

    @Override public void onGifSelected(String id) {
        ((ArGiphyMaterialViewModel) fragment.viewModel).trackGifSeen(fragment.keyBuilder.toString(), id);
    }
}
