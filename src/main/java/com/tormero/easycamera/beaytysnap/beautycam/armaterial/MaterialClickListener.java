/*
 * Passes keyword and GIF clicks from the GIPHY result adapter to the fragment's giphyViewModel
 * tracking calls.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class MaterialClickListener implements ArGiphyMaterialAdapter.GiphyActionListener {
    final ArSearchMaterialFragment fragment;
    MaterialClickListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onKeywordClicked(String keyword) {
        fragment.giphyViewModel.trackGifAction(true, keyword);
        // Fills a four-entry map with the current search text, the clicked keyword, the fixed
        // source GIPHY, and one of two values chosen by whether hotWords contains the search text;
        // a null hotWords picks the second.
        Map<String, String> map = new HashMap<>(4);
        map.put("\u641c\u7d22\u5185\u5bb9", fragment.searchKeyword.toString());
        map.put("AR\u7d20\u6750ID", keyword);
        map.put("AR\u7d20\u6750\u6765\u6e90", "GIPHY");
        map.put("\u641c\u7d22\u8bcd\u7c7b\u578b",
                (fragment.hotWords != null && fragment.hotWords.contains(fragment.searchKeyword.toString()))
                        ? "\u70ed\u95e8\u641c\u7d22\u8bcd"
                        : "\u5176\u4ed6");
    }
    @Override
    public void onGifSelected(String id) {
        // An empty search box is sent as an empty string instead of calling toString on its text.
        fragment.giphyViewModel.trackGifSeen(
                TextUtils.isEmpty(fragment.searchEditText.getText()) ? "" : fragment.searchEditText.getText().toString(),
                id);
    }
}
