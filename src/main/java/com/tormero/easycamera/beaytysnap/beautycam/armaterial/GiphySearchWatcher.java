/*
 * Reacts to each edit of the fragment's search box. It resets paging to page 1, copies the box
 * text into the fragment's shared keyword builder, and notifies the fragment listener and the view
 * model. It then delays the search by rescheduling retryTask 500 ms later.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.Editable;
import android.text.TextWatcher;

class GiphySearchWatcher implements TextWatcher {

    final ArGiphyMaterialFragment fragment;

    GiphySearchWatcher(ArGiphyMaterialFragment fragment) {
        this.fragment = fragment;
    }


    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.pageNum = 1;
        // keyBuilder is also read by GiphyLoadMoreTask and GiphyActionListenerImpl, so they pick
        // up the new text from here on.
        fragment.keyBuilder.setLength(0);
        fragment.keyBuilder.append(fragment.searchEdit.getText().toString());
        String keyword = fragment.keyBuilder.toString();
        if (fragment.listener != null) {
            fragment.listener.onKeywordSelected(keyword);
        }
        ((ArGiphyMaterialViewModel) fragment.viewModel).setKeyword(keyword);
        //取消等待中的任务，延迟后重新执行
        fragment.handler.removeCallbacks(fragment.retryTask);
        // Removing before posting means only the last edit within 500 ms runs retryTask; typing
        // three letters quickly runs it once.
        fragment.handler.postDelayed(fragment.retryTask, 500L);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
    }
}
