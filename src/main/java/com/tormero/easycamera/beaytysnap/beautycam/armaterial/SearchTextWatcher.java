/*
 * Drives the fragment's search box. Each text change resets the AR and GIPHY load flags and
 * statuses, copies the text into searchKeyword and currentKey, and cancels any pending search. An
 * empty box either requests hot words or shows the cached AR results, adjusting the top margin.
 * Non-empty text clears the shown material list and posts searchRunnable after 800 ms.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.renvozo.library.h.c.ScreenDensityHelper;

class SearchTextWatcher implements TextWatcher {
    final ArSearchMaterialFragment fragment;
    SearchTextWatcher(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Removing the pending runnable here and again after the update means only the last edit
        // within an 800 ms window starts a search.
        fragment.searchHandler.removeCallbacks(fragment.searchRunnable);
    }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.searchKeyword.setLength(0);
        fragment.arLoaded = false;
        fragment.giphyLoaded = false;
        fragment.arStatus = -1;
        fragment.giphyStatus = -1;
        fragment.searchKeyword.append(fragment.searchEditText.getText().toString());
        fragment.searchHandler.removeCallbacks(fragment.searchRunnable);
        // GiphyDataCallback matches incoming results against currentKey, so batches for older text
        // are dropped.
        fragment.currentKey = fragment.searchKeyword.toString();
        if (TextUtils.isEmpty(s)) {
            if (fragment.arResults == null) {
                fragment.loadingBar.setVisibility(View.VISIBLE);
                fragment.viewModel.requestHotWords();
                fragment.animateTopMargin(ScreenDensityHelper.dip2px(0.0f));
            } else {
                fragment.showArResults();
                fragment.animateTopMargin(ScreenDensityHelper.dip2px(36.0f));
            }
        } else {
            fragment.animateTopMargin(ScreenDensityHelper.dip2px(0.0f));
            fragment.loadingBar.setVisibility(View.VISIBLE);
            if (fragment.materialAdapter != null) {
                fragment.displayList.clear();
                fragment.materialAdapter.setMaterials(fragment.displayList);
                fragment.materialAdapter.notifyDataSetChanged();
            }
            // Debounce the search request while the user is typing
            fragment.searchHandler.postDelayed(fragment.searchRunnable, 800L);
        }
        // The listener hears every change, including a cleared box as an empty string.
        if (fragment.dismissListener != null) {
            fragment.dismissListener.onKeywordSelected(fragment.searchKeyword.toString());
        }
    }
    @Override public void afterTextChanged(Editable s) {}
}
