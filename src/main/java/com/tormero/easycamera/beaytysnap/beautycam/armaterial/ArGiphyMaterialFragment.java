/*
 * Fragment showing Giphy stickers in a three-column grid under a search box, driven by
 * ArGiphyMaterialViewModel. initView wires the views, the adapter, the load-more recycler and the
 * text watcher. initData subscribes to the view model's LiveData and then either writes the
 * initial keyword into the search box or loads the first trending page. The fragment also acts as
 * the view model's SearchResultListener, toggling the loading bar, title and grid and appending
 * later pages. pageNum is the shared page counter: first-page search results set it to 2, and an
 * empty later page decrements it. setListener and setSearchKeyword must be called before initView
 * and initData run, because both are read there.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.TaskExecutor;
import com.norsato.widget.PressImageView;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMFragment;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.LoadMoreListener;

import java.util.List;
import java.util.Map;

public class ArGiphyMaterialFragment extends BaseVMFragment<ArGiphyMaterialViewModel> implements View.OnClickListener,
        LoadMoreListener, ArGiphyMaterialViewModel.SearchResultListener, ArGiphyLoadMoreRecyclerView.ScrollStateListener {

    public static final String TAG = "ArGiphyMaterialFragment";

    private PressImageView hideButton;
    private TextView cancelButton, titleText;
    private RelativeLayout rootLayout;

    EditText searchEdit;

    private ArGiphyLoadMoreRecyclerView recyclerView;
    private ArGiphyMaterialAdapter adapter;

    private ProgressBar loadingBar;

    /**
     * Its text is the key looked up in each search results map in initData, so results posted for
     * any other keyword are ignored.
     */
    StringBuilder keyBuilder = new StringBuilder();
    MaterialActionListener listener;
    /**
     * 1-based page number passed as the view model's offset, which requests 20 stickers starting
     * at 20 × pageNum.
     */
    int pageNum = 1;
    private String searchKeyword;
    private boolean hasInitialKeyword = false;
    private boolean keyboardShown = false;
    /**
     * Main-thread handler used to post UI changes from search callbacks.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public static ArGiphyMaterialFragment newInstance() {
        ArGiphyMaterialFragment fragment = new ArGiphyMaterialFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * hideSoftInputFromWindow returns true only if the keyboard was open and got closed. In that
     * case it is reopened and true is returned, so onScrollIdle can close it through
     * hideSearchKeyboard, which also clears focus and the keyboardShown flag. When the keyboard
     * was closed, it stays closed and false is returned.
     */
    private boolean toggleKeyboard() {
        boolean handled = false;
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0)) {
            manager.showSoftInput(searchEdit, 0);
            handled = true;
        }
        return handled;
    }

    /**
     * The view model calls this only for page 1, so loading later pages never hides the grid.
     */
    @Override
    public void onSearchStarted() {
        titleText.setText(R.string.hot_search);
        loadingBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * setResultListener must run before loadTrending, because loadTrending calls
     * resultListener.onSearchStarted for page 1 right away.
     */
    @Override
    protected void initData() {
        keyBuilder = new StringBuilder();
        viewModel.getGifList().observe(this, gifs -> adapter.replaceMedia(gifs));
        viewModel.getEmptyStateLive().observe(this, isEmpty -> {
            if (listener != null) listener.onLoadingChanged(isEmpty);
        });
        viewModel.setFromDeeplink(hasInitialKeyword);

        viewModel.setResultListener(this);
        if (hasInitialKeyword) {
            pageNum = 1;
            // setText notifies the GiphySearchWatcher added in initView, so the initial keyword
            // reaches it as typed text would.
            searchEdit.setText(searchKeyword);
        } else {
            viewModel.loadTrending(pageNum);
        }
        // Example: if the map holds "cat" while keyBuilder reads "cats", nothing changes. On a
        // match the grid is replaced and pageNum becomes 2, so the next load-more asks for the
        // second page.
        viewModel.getSearchResults().observe(this, resultsMap -> {
            if (resultsMap.get(keyBuilder.toString()) != null) {
                adapter.replaceMedia(resultsMap.get(keyBuilder.toString()));
                pageNum = 2;
            }
        });
    }

    /**
     * Making the field non-focusable drops its focus, so the keyboard has nothing to attach to.
     */
    public void clearEditFocus() {
        if (searchEdit != null) {
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
        }
    }

    /**
     * Also moves the cursor to the end of any existing text.
     */
    public void enableEditFocus() {
        if (searchEdit != null) {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    /**
     * Tapping the root hides the keyboard and tapping the field shows it. The hide and cancel
     * buttons forward fixed arguments to the MaterialActionListener, which must already be set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ar_giphy_rl:
                hideSearchKeyboard(activity);
                break;
            case R.id.ar_giphy_hide:
                listener.onItemRemoved(1);
                break;
            case R.id.ar_giphy_cancel:
                listener.onIndexChanged(2);
                break;
            case R.id.ar_giphy_et:
                showSearchKeyboard(activity);
                break;
        }
    }

    /**
     * When the fragment becomes visible before any response has loaded, it retries with the box's
     * current text. Empty text falls back to trending inside searchGiphy.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !viewModel.isResultsLoaded()) {
            viewModel.searchGiphy(pageNum, searchEdit.getText().toString());
        }
    }

    /**
     * The spinner stays on for 3 s after an error before it is hidden.
     */
    @Override
    public void onSearchError() {
        handler.postDelayed(() -> loadingBar.setVisibility(View.GONE), 3000);
    }

    /**
     * An empty result keeps the grid hidden and switches the title to the try-other-keywords text.
     * A non-empty result hides the spinner and reveals the grid.
     */
    @Override
    public void onSearchFinished(boolean isEmpty) {
        if (isEmpty) {
            handler.post(() -> {
                titleText.setText(R.string.try_other_keywords);
                loadingBar.setVisibility(View.GONE);
            });
        } else {
            loadingBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the view model's current keyword at the current pageNum.
     */
    class RetrySearchTask implements Runnable {

        @Override
        public void run() {
            viewModel.searchGiphy(pageNum, viewModel.getKeyword());
        }
    }

    RetrySearchTask retryTask = new RetrySearchTask();

    /**
     * The recycler has already set its loading flag and shown the footer before this runs.
     * GiphyLoadMoreTask runs on the fast executor.
     */
    @Override
    public void onLoadMore() {
        GiphyLoadMoreTask loadMoreTask = new GiphyLoadMoreTask(this, "loadMoreGifTask");
        TaskExecutor.executeFast(loadMoreTask);
    }

    /**
     * keyboardShown guards the toggle, because toggleSoftInput would close an already open
     * keyboard. The flag is cleared only in hideSearchKeyboard.
     */
    public void showSearchKeyboard(Context context) {
        if (!keyboardShown) {
            keyboardShown = true;
            enableEditFocus();
            InputMethodManager manager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A null or empty page decrements pageNum (for example 3 becomes 2), so the next load-more
     * asks for the same page again. The recycler is re-armed in every case.
     */
    @Override
    public void onGifsLoaded(List<Media> gifs) {
        if (gifs != null && !gifs.isEmpty()) {
            adapter.appendMedia(gifs);
        } else {
            pageNum--;
        }

        recyclerView.resetLoading();
    }

    /**
     * Called on every scroll state change, so any scroll while the keyboard is up closes it and
     * clears focus.
     */
    @Override
    public void onScrollIdle(int newState) {
        if (toggleKeyboard()) {
            hideSearchKeyboard(activity);
        }
    }

    @Override
    protected void initView(View rootView) {
        rootLayout = rootView.findViewById(R.id.ar_giphy_rl);
        rootLayout.setOnClickListener(this);
        hideButton = rootView.findViewById(R.id.ar_giphy_hide);
        hideButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.ar_giphy_cancel);
        cancelButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.ar_giphy_et);
        searchEdit.setOnClickListener(this);
        // With an initial keyword the field is left unfocused, so the keyboard does not cover the
        // results.
        if (!hasInitialKeyword) {
            enableEditFocus();
        }
        searchEdit.addTextChangedListener(new GiphySearchWatcher(this));
        recyclerView = rootView.findViewById(R.id.ar_giphy_recycler);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        adapter = new ArGiphyMaterialAdapter(activity);
        // Passes the MaterialActionListener given to setListener, so setListener must be called
        // before the view is created, or the adapter receives null.
        adapter.setSelectListener(listener);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The recycler reads the item count from this adapter reference for its end-of-list check,
        // so it must be the same adapter passed to setAdapter.
        recyclerView.setArGiphyMaterialAdapter(adapter);
        recyclerView.setmLoadMoreListener(this);
        recyclerView.setScrollStateListener(this);
        recyclerView.setItemAnimator(null);
        loadingBar = rootView.findViewById(R.id.ar_giphy_loading);
        titleText = rootView.findViewById(R.id.ar_giphy_title_tv);
        adapter.setListener(new GiphyActionListenerImpl(this));
    }

    /**
     * Resetting keyboardShown lets the next tap on the field open the keyboard again.
     */
    public void hideSearchKeyboard(Context context) {
        if (searchEdit != null) {
            keyboardShown = false;
            clearEditFocus();
            InputMethodManager manager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    public void setListener(MaterialActionListener listener) {
        this.listener = listener;
    }

    /**
     * First pages arrive through the getSearchResults LiveData and later pages through
     * onGifsLoaded, so this callback does nothing.
     */
    @Override
    public void onSearchResults(Map<String, List<Media>> results) {
    }

    /**
     * Without an initial keyword the keyboard is requested immediately, using the application
     * context. viewModel may still be null here, and in that case initData later passes
     * hasInitialKeyword to it.
     */
    public void setSearchKeyword(boolean hasInitialKeyword, String searchKeyword) {
        if (!hasInitialKeyword) {
            this.showSearchKeyboard(BaseApplication.getApplication());
        }
        this.hasInitialKeyword = hasInitialKeyword;
        this.searchKeyword = searchKeyword;
        if (viewModel != null) viewModel.setFromDeeplink(hasInitialKeyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_giphy_material;
    }

}
