/*
 * Searches AR materials and Giphy media for a typed keyword and shows both in one grid. Each
 * search runs as a SearchRunnable posted to a private HandlerThread, which clears the two loaded
 * flags and starts both requests. LiveData observers in initData then fill arSearchResults and
 * giphyResults, set the flags and call refreshResults, which fills the shared displayList only
 * once both sides have arrived. Each outcome also animates the search bar's top margin to a set
 * offset through the one shared ValueAnimator. Hot words, and the AR results derived from them,
 * come from a separate response, and a pair of per-keyword status codes feeds reportSearchStats.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.MaterialCache;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.ResourceUtils;
import com.norsato.widget.PressImageView;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.ardata.ArSearchResponse;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic argument fixes the type of the inherited viewModel, which runs the AR searches and
 * the hot-word request used throughout initData.
 */
public class ArSearchMaterialFragment extends BaseVMFragment<ArSearchMaterialViewModel> implements View.OnClickListener {
    public static final String TAG = "ArSearchMaterialFragment";

    private static final int SEARCH_DELAY_MS = 800;

    /**
     * Status codes stored in arStatus and giphyStatus and matched pairwise in reportSearchStats;
     * -1 in those fields means no status has arrived yet for the current keyword.
     */
    public static int STATUS_NO_NETWORK = 0;
    public static int STATUS_EMPTY = 1;
    public static int STATUS_SERVER_OK = 2;
    public static int STATUS_RESULT_FOUND = 3;

    private PressImageView cancelIcon;

    EditText searchEditText;
    /**
     * Id-to-material lookup used to turn the id lists from both AR responses into ArMaterial
     * objects.
     */
    private MaterialCache materialRepository = MaterialCache.getInstance(activity);
    GridLayoutManager gridLayoutManager;
    ProgressBar loadingBar;
    private TextView tipText;
    private LinearLayout emptyLayout;
    RecyclerView resultRecycler;
    private TextView dismissView;
    com.tormero.easycamera.beaytysnap.beautycam.MaterialGridAdapter materialAdapter;

    private int displayMode;
    private View searchBarBackground;
    private View searchBarBackground2;
    private View bottomBackground;
    private View bottomBackground2;
    private LinearLayout searchBarLayout;
    /**
     * Index 0 holds the top margin the current animation started from and index 1 its target;
     * animatorListener interpolates between them.
     */
    private int[] animMargins = new int[2];
    /**
     * Alpha of the hot-word row and height of the empty layout, both captured when an animation
     * starts so each frame scales from fixed values rather than from the values the previous frame
     * wrote.
     */
    private float savedAlpha;
    private int savedHeight;
    private RecyclerView hotSearchRecycler;
    /**
     * Each frame places the bar at start + (target - start) * fraction, so a run from 100 px to 0
     * at fraction 0.5 sets 50. Moving to margin 0 fades the hot-word row out from its saved alpha
     * (0.8 at fraction 0.5 gives 0.4); any other target, when the saved alpha is below 1, fades it
     * in from 0 to 1.
     */
    private ValueAnimator.AnimatorUpdateListener animatorListener = animation -> {
        //滚动动画^_^
        float fraction = (float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBarLayout.getLayoutParams();
        params.topMargin = (int) (animMargins[0] + (animMargins[1] - animMargins[0]) * fraction);
        searchBarLayout.setLayoutParams(params);

        if (animMargins[1] == 0) {
            hotSearchRecycler.setAlpha(savedAlpha * (1 - fraction));
        } else if (savedAlpha < 1) {
            hotSearchRecycler.setAlpha(fraction);
        }
        // For the ScreenDensityHelper.dip2px(70f) and ScreenDensityHelper.dip2px(34f) targets, the empty layout grows by the gap between its
        // starting height and ScreenDensityHelper.dip2px(34f). For every other target it shrinks to 0. With a starting
        // height of 100, fraction 0.25 gives 75 in the shrinking branch.
        if (animMargins[1] == ScreenDensityHelper.dip2px(70f)
                || animMargins[1] == ScreenDensityHelper.dip2px(34f)) {
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.height = (int) (savedHeight + Math.abs(savedHeight - ScreenDensityHelper.dip2px(34f)) * fraction);
            emptyLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.height = (int) (savedHeight * (1 - fraction));
            emptyLayout.setLayoutParams(layoutParams);
        }
    };
    /**
     * One animator serves every margin change; its update listener is attached in initView, and
     * animateTopMargin reads views found there, so it must not run before initView.
     */
    private ValueAnimator topAnimator = ValueAnimator.ofFloat(0, 1);
    private HotWordAdapter hotWordAdapter;

    private MaterialSelectListener arMaterialListener;
    boolean arLoaded;
    boolean refreshed;

    /**
     * Receives Giphy paging results; it is given this fragment so it can update the fields below.
     */
    private ArGiphyMaterialViewModel.SearchResultListener giphyListener = new GiphyDataCallback(this);
    ArGiphyMaterialViewModel giphyViewModel;

    /**
     * The same list object is handed to HotWordAdapter, so clearing and refilling it and then
     * notifying the adapter is enough to refresh the hot-word row.
     */
    List<String> hotWords = new ArrayList<>();
    /**
     * Holds ArMaterial items, then the "giphy_title" string as a section marker, then Media items,
     * in that order; it is the list the grid adapter is given.
     */
    List displayList = new ArrayList();
    private SearchCallbackImpl searchCallback;
    MaterialActionListener dismissListener;
    /**
     * Set by setPendingSearch and used up once by restoreSearchInput, which resets pendingRefresh
     * to false.
     */
    private boolean pendingRefresh = false;

    private Map<String, String> statisticsParams;
    private String pendingKeyword;


    /**
     * Arguments are an empty Bundle; all setup comes from the setters below.
     */
    public static ArSearchMaterialFragment newInstance() {
        ArSearchMaterialFragment fragment = new ArSearchMaterialFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created lazily so the view model's listener and the grid's select listener are each one
     * instance, however many times initView runs.
     */
    private SearchCallbackImpl getSearchCallback() {
        if (searchCallback == null) {
            searchCallback = new SearchCallbackImpl();
        }
        return searchCallback;
    }

    private MaterialSelectListener getArMaterialListener() {
        if (arMaterialListener == null) {
            arMaterialListener = new ArMaterialSelectListener();
        }
        return arMaterialListener;
    }

    /**
     * A running animation already heading to the requested margin is left alone. One heading
     * elsewhere is cancelled and a new one starts from the margin the bar has reached, so the bar
     * never jumps. If the bar already sits at the target, nothing is restarted and the saved alpha
     * and height stay untouched.
     */
    final void animateTopMargin(int destMargin) {
        if (topAnimator.isRunning()) {
            if (destMargin == animMargins[1]) {
                return;
            } else {
                topAnimator.cancel();
            }
        }
        int srcMargin = ((RelativeLayout.LayoutParams) searchBarLayout.getLayoutParams()).topMargin;
        if (srcMargin == destMargin) {
            return;
        }
        animMargins[0] = srcMargin;
        animMargins[1] = destMargin;
        savedAlpha = hotSearchRecycler.getAlpha();
        savedHeight = emptyLayout.getHeight();
        // Duration grows with distance: a move of ScreenDensityHelper.dip2px(70f) takes 500 ms and a move of half that
        // takes 250 ms.
        topAnimator.setDuration((long) ((float) Math.abs(srcMargin - destMargin) / ScreenDensityHelper.dip2px(70f) * 500f));
        topAnimator.start();
    }

    /**
     * loadState is the page state passed to searchGiphy: 1 for a fresh search, 2 once Giphy
     * results have arrived.
     */
    int loadState = 1;
    /**
     * -1 until the status for the current keyword arrives; reportSearchStats resets both to -1
     * after it reads them.
     */
    int arStatus = -1;
    int giphyStatus = -1;
    /**
     * Background thread and handler for SearchRunnable; mainHandler posts view-model callbacks
     * back to the UI thread.
     */
    private HandlerThread searchThread;
    Handler searchHandler;
    private Handler mainHandler;
    private ArPanelListener panelController;

    /**
     * Built lazily on the main looper; onDestroy nulls it, so a later call builds a fresh one.
     */
    final Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private ArMaterialPanel resultListener;
    private boolean hotWordSelected;
    SearchRunnable searchRunnable = new SearchRunnable();
    /**
     * Read by SearchRunnable on the search thread while the UI thread writes it, so a
     * StringBuffer, whose methods are synchronized, is used.
     */
    StringBuffer searchKeyword = new StringBuffer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchThread = new HandlerThread(TAG);
        searchThread.start();
        searchHandler = new Handler(searchThread.getLooper());
        giphyViewModel = ViewModelProviders.of(this).get(ArGiphyMaterialViewModel.class);
        giphyViewModel.setResultListener(giphyListener);
        giphyViewModel.setFromArSearch(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchThread != null) {
            searchThread.quit();
            searchThread = null;
            mainHandler = null;
        }
    }

    @Override
    protected void initView(View root) {
        cancelIcon = root.findViewById(R.id.ar_search_cancel_iv);
        cancelIcon.setOnClickListener(this);
        searchEditText = root.findViewById(R.id.ar_search_content_tv);
        // On gaining focus, a panel with two items is switched to index 1 and then cleared. Focus
        // is requested again 200 ms later so the field keeps it after the panel changes.
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (panelController != null) {
                    if (panelController.getItemCount() == 2) {
                        panelController.onSelect(1);
                    }
                    panelController.onClear();
                }
                searchEditText.postDelayed(() -> {
                    searchEditText.requestFocus();
                }, 200);
            }
        });
        loadingBar = root.findViewById(R.id.ar_search_loading);
        loadingBar.setVisibility(View.VISIBLE);
        tipText = root.findViewById(R.id.ar_search_tip_tv);
        emptyLayout = root.findViewById(R.id.ll_empty);
        resultRecycler = root.findViewById(R.id.ar_search_recycler);
        dismissView = root.findViewById(R.id.ar_search_dismiss);
        dismissView.setOnClickListener(this);
        bottomBackground = root.findViewById(R.id.v_bottom_background);
        bottomBackground2 = root.findViewById(R.id.v_bottom_background2);
        searchBarBackground = root.findViewById(R.id.v_search_bar_background);
        searchBarBackground2 = root.findViewById(R.id.v_search_bar_background2);
        hotSearchRecycler = root.findViewById(R.id.rv_hot_search);
        searchBarLayout = root.findViewById(R.id.ll_ar_search);
        // Enter hides the keyboard and rewrites the field from searchKeyword with the cursor at
        // the end. Returning false lets the key event continue to default handling.
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard(getContext());
                searchEditText.setText(searchKeyword.toString());
                searchEditText.setSelection(searchKeyword.toString().length());
            }
            return false;
        });
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        materialAdapter = new com.tormero.easycamera.beaytysnap.beautycam.MaterialGridAdapter(activity);
        // The grid is split into 15 span units, and the adapter is given the same layout manager
        // instance the RecyclerView uses.
        gridLayoutManager = new GridLayoutManager(activity, 15, LinearLayoutManager.VERTICAL, false);
        // A result listener set before initView is passed on here; one set later does not reach
        // the adapter.
        if (resultListener != null) {
            materialAdapter.setMaterialCallback(resultListener);
        }
        materialAdapter.setLayoutManager(gridLayoutManager);
        materialAdapter.setSelectListener(getArMaterialListener());
        resultRecycler.setLayoutManager(gridLayoutManager);
        resultRecycler.addOnScrollListener(new ScrollStateListener(this));
        resultRecycler.setAdapter(materialAdapter);
        // With no item animator, the notifyItemChanged calls from the index observer redraw items
        // without change animations.
        resultRecycler.setItemAnimator(null);
        resultRecycler.setHasFixedSize(true);


        viewModel.setListener(getSearchCallback());
        // setDisplayMode can arrive before the views exist, when applyBackgroundForMode returns
        // early, so the stored mode is applied again now.
        applyBackgroundForMode(displayMode);

        hotSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotWordAdapter = new HotWordAdapter(getContext(), hotWords);
        hotSearchRecycler.setAdapter(hotWordAdapter);
        // A hot-word tap moves the bar to the top and fills the field with the word at realPos. It
        // marks the search as hot-word driven so reportSearchStats can label it, and that label is
        // then reset.
        hotWordAdapter.setOnItemClickListener((adapter, view, position, realPos) -> {
            animateTopMargin(ScreenDensityHelper.dip2px(0f));
            searchEditText.setText(hotWords.get(realPos));
            searchEditText.setSelection(hotWords.get(realPos).length());
            hotWordSelected = true;
        });
        topAnimator.addUpdateListener(animatorListener);
        resultRecycler.addOnScrollListener(new LoadMoreScrollListener(this));

        restoreSearchInput();
    }


    /**
     * arResults comes from the ids in the hot-word response and serves as the fallback list;
     * arSearchResults holds the AR results for the current keyword.
     */
    List<ArMaterial> arResults;
    private List<ArMaterial> arSearchResults;
    List<Media> giphyResults;
    boolean giphyLoaded;

    //告知RecyclerView改变数据源
    final void refreshResults() {
        // The list is cleared first, so while either search is still pending the grid is handed an
        // empty list.
        displayList.clear();
        // Branch choice once both sides are loaded: any non-null keyword result (even an empty
        // one) shows AR items plus Giphy and moves the bar to 0. Giphy-only results also go to 0.
        // With neither, the hot-word AR list is shown at 70 dp, and with nothing at all the bar
        // goes to 34 dp.
        if (arLoaded && giphyLoaded) {
            if (arSearchResults != null) {
                displayList.addAll(arSearchResults);
                if (giphyResults != null && giphyResults.size() > 0) {
                    displayList.add("giphy_title");
                    displayList.addAll(giphyResults);
                }
                animateTopMargin(ScreenDensityHelper.dip2px(0f));
            } else if (giphyResults != null && giphyResults.size() > 0) {
                displayList.add("giphy_title");
                displayList.addAll(giphyResults);
                animateTopMargin(ScreenDensityHelper.dip2px(0f));
            } else if (arResults != null) {
                displayList.addAll(arResults);
                animateTopMargin(ScreenDensityHelper.dip2px(70f));
            } else {
                animateTopMargin(ScreenDensityHelper.dip2px(34f));
            }
            loadingBar.setVisibility(View.INVISIBLE);
        }
        materialAdapter.setMaterials(displayList);
        materialAdapter.notifyDataSetChanged();
    }

    /**
     * Shows only the hot-word AR list, whatever the loaded flags say, and stops the loading
     * indicator.
     */
    final void showArResults() {
        displayList.clear();
        if (arResults != null) {
            displayList.addAll(arResults);
        }
        materialAdapter.setMaterials(displayList);
        materialAdapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs only once both status codes have arrived, and maps each pair to a result label and a
     * request label. For example, AR status 3 with Giphy status 1 takes the third branch, while a
     * pair outside the listed combinations sets both labels to null. Clearing both statuses and
     * hotWordSelected afterwards makes the next keyword wait for a fresh pair.
     */
    private void reportSearchStats() {
        //确保搜索结果都返回了
        if (arStatus >= 0 && giphyStatus >= 0) {
            String requestResult = "服务端1";
            String searchResult = "AR和Giphy都没返回结果";
            if (arStatus == STATUS_RESULT_FOUND && giphyStatus == STATUS_RESULT_FOUND) {
                searchResult = "返回了AR和Giphy结果";
                requestResult = "服务端1Giphy1";
            } else if (arStatus == STATUS_RESULT_FOUND && giphyStatus == STATUS_SERVER_OK) {
                searchResult = "只返回AR结果";
                requestResult = "服务端1Giphy1";
            } else if (arStatus == STATUS_RESULT_FOUND && giphyStatus == STATUS_EMPTY) {
                searchResult = "只返回AR结果";
                requestResult = "服务端1Giphy0";
            } else if (arStatus == STATUS_SERVER_OK && giphyStatus == STATUS_RESULT_FOUND) {
                searchResult = "只返回Giphy结果";
                requestResult = "服务端1Giphy1";
            } else if (arStatus == STATUS_SERVER_OK && giphyStatus == STATUS_EMPTY) {
                requestResult = "服务端1Giphy0";
            } else if (arStatus == STATUS_SERVER_OK && giphyStatus == STATUS_SERVER_OK) {
                requestResult = "服务端1Giphy1";
            } else if (arStatus == STATUS_EMPTY && giphyStatus == STATUS_RESULT_FOUND) {
                searchResult = "只返回Giphy结果";
                requestResult = "服务端0Giphy1";
            } else if (arStatus == STATUS_EMPTY && giphyStatus == STATUS_SERVER_OK) {
                requestResult = "服务端0Giphy1";
            } else if (arStatus == STATUS_EMPTY && giphyStatus == STATUS_EMPTY) {
                requestResult = "服务端0Giphy0";
            } else if (arStatus == STATUS_NO_NETWORK && giphyStatus == STATUS_NO_NETWORK) {
                searchResult = "无网络";
                requestResult = "";
            } else if (arStatus == STATUS_NO_NETWORK && giphyStatus == STATUS_RESULT_FOUND) {
                searchResult = "只返回Giphy结果";
                requestResult = "Giphy1";
            } else if (arStatus == STATUS_NO_NETWORK && giphyStatus == STATUS_SERVER_OK) {
                requestResult = "Giphy1";
            } else if (arStatus == STATUS_NO_NETWORK && giphyStatus == STATUS_EMPTY) {
                requestResult = "Giphy0";
            } else if (arStatus == STATUS_RESULT_FOUND && giphyStatus == STATUS_NO_NETWORK) {
                searchResult = "只返回AR结果";
            } else if (arStatus == STATUS_SERVER_OK && giphyStatus == STATUS_NO_NETWORK) {
                // 保持默认结果
            } else if (arStatus == STATUS_EMPTY && giphyStatus == STATUS_NO_NETWORK) {
                requestResult = "服务端0";
            } else {
                requestResult = null;
                searchResult = null;
            }
            Map<String, String> statisticsArgs = new HashMap<>(1);
            statisticsArgs.put("搜索内容", searchKeyword.toString());
            statisticsArgs.put("搜索结果", searchResult);
            statisticsArgs.put("请求结果", requestResult);
            // A search counts as hot-word driven only if the keyword is in hotWords and was chosen
            // by tapping it; typing the same word gives the other label.
            statisticsArgs.put("搜索词类型", hotWords != null && hotWords.contains(searchKeyword.toString()) && hotWordSelected ? "热门搜索词" : "其他");
            hotWordSelected = false;
            arStatus = -1;
            giphyStatus = -1;
        }
    }

    @Override
    protected void initData() {
        resultRecycler.addItemDecoration(viewModel.createItemDecoration());
        // 观察AR素材数据回调
        viewModel.getSearchResultsData().observe(this, data -> {
            // Results are stored per key, and only those under currentKey are taken, so replies
            // for earlier keys do not overwrite the display.
            if (data.get(currentKey) != null) {
                arLoaded = true;
                arSearchResults = materialRepository.getMaterialsByIds(data.get(currentKey));
                ArMaterialManager.getDefaultInstance().refreshPaidState(arSearchResults);
                refreshResults();
            }
        });

        viewModel.getLoadingData().observe(this, value -> {
            materialAdapter.notifyDataSetChanged();
        });
        viewModel.getLoadedData().observe(this, value -> {
            if (resultListener != null) {
                resultListener.showEmptyView();
            }
        });
        viewModel.getIndexData().observe(this, pos -> {
            materialAdapter.notifyItemChanged(pos);
        });

        // A single updated material, such as one whose download state changed, is patched in place
        // rather than rebuilding the list.
        viewModel.getMaterialData().observe(this, material -> {
            if (materialAdapter != null && material != null) {
                materialAdapter.updateMaterial(material);
            }
        });

        // Handles the hot-word response. A null response keeps the AR fallback at 70 dp if one
        // already exists, otherwise uses 34 dp. A missing result, no hot words or no ids each show
        // the error tip, move to 34 dp and stop the loading bar.
        viewModel.getSearchData().observe(this, list -> {
            if (list == null) {
                tipText.setText(ResourceUtils.getString(R.string.ar_search_error));
                if (arResults != null) {
                    animateTopMargin(ScreenDensityHelper.dip2px(70f));
                } else {
                    animateTopMargin(ScreenDensityHelper.dip2px(34f));
                }
                loadingBar.setVisibility(View.INVISIBLE);
            } else {
                ArSearchResponse.Data.Result result = list.getResult();
                if (result == null) {
                    tipText.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(ScreenDensityHelper.dip2px(34f));
                    loadingBar.setVisibility(View.INVISIBLE);
                    return;
                }
                List<String> resultHotWords = result.getHotWords();
                if (resultHotWords == null || resultHotWords.size() <= 0) {
                    tipText.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(ScreenDensityHelper.dip2px(34f));
                    loadingBar.setVisibility(View.INVISIBLE);
                    return;
                }
                hotWords.clear();
                hotWords.addAll(list.getResult().getHotWords());
                hotWordAdapter.notifyDataSetChanged();
                if (list.getResult() != null && list.getResult().getIds().size() > 0) {
                    List<ArMaterial> materials = new ArrayList<>();
                    // Each id is parsed as an integer, so a non-numeric id throws
                    // NumberFormatException. Ids with no cached material are skipped, which means
                    // the list can be shorter than the id list.
                    for (String i : list.getResult().getIds()) {
                        ArMaterial m = materialRepository.getMaterial(Integer.valueOf(i));
                        if (m != null) {
                            materials.add(m);
                        }
                    }
                    arResults = materials;
                    ArMaterialManager.getDefaultInstance().refreshPaidState(arResults);
                    showArResults();
                } else {
                    tipText.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(ScreenDensityHelper.dip2px(34f));
                    loadingBar.setVisibility(View.INVISIBLE);
                    return;
                }
                // Reached only after showArResults, placing the bar at 36 dp above the hot-word AR
                // list.
                animateTopMargin(ScreenDensityHelper.dip2px(36f));
            }
        });
        // 观察giphy素材数据回调
        giphyViewModel.getSearchResults().observe(this, data -> {
            // Marks Giphy as loaded and refreshes. loadState becomes 2 only after the refresh, so
            // further paging requests no longer count as the first page.
            if (data.get(currentKey) != null) {
                giphyLoaded = true;
                giphyResults = data.get(currentKey);
                refreshResults();
                loadState = 2;
            }
        });
        materialAdapter.setAdapterListener(new MaterialClickListener(this));
        materialAdapter.setActionListener(dismissListener);

        // Status maps are keyed by keyword, so a status from an older keyword is ignored once
        // searchKeyword has changed.
        viewModel.getHotWordsData().observe(this, data -> {
            if (data.get(searchKeyword.toString()) != null) {
                arStatus = data.get(searchKeyword.toString());
                reportSearchStats();
            }
        });
        giphyViewModel.getErrorLive().observe(this, data -> {
            if (data.get(searchKeyword.toString()) != null) {
                giphyStatus = data.get(searchKeyword.toString());
                reportSearchStats();
            }
        });
    }

    String currentKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_search_material;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ar_search_cancel_iv:
                if (panelController != null) {
                    panelController.onShow();
                }
                if (resultListener != null) {
                    resultListener.clearSelection();
                }
                break;
            case R.id.ar_search_dismiss:
                if (panelController != null) {
                    panelController.onRefresh();
                }
                if (dismissListener != null) {
                    dismissListener.onIndexChanged(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until initView has found the views. Mode 3 clears every background, mode 2
     * paints both bars, mode 1 paints only the bottom pair, and any other mode leaves the current
     * backgrounds as they are.
     */
    private void applyBackgroundForMode(int mode) {
        if (resultRecycler == null || bottomBackground == null) {
            return;
        }
        Activity activity = getActivity();
        // When the container is exactly ScreenDensityHelper.dip2px(490f) tall, all backgrounds are cleared, whatever
        // the mode.
        if (activity != null
                && activity.findViewById(R.id.rl_ar_search_fragment_container) != null
                && activity.findViewById(R.id.rl_ar_search_fragment_container).getLayoutParams().height == ScreenDensityHelper.dip2px(490f)) {
            searchBarBackground.setBackground(null);
            searchBarBackground2.setBackground(null);
            bottomBackground2.setBackgroundColor(0);
            bottomBackground.setBackgroundColor(0);
            return;
        }
        int color = ResourceUtils.getColor(getResources(), R.color.color_66000000);
        switch (mode) {
            case 3:
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(0);
                bottomBackground.setBackgroundColor(0);
                break;
            case 2:
                searchBarBackground.setBackgroundColor(Color.WHITE);
                searchBarBackground2.setBackgroundColor(color);
                bottomBackground2.setBackgroundColor(color);
                bottomBackground.setBackgroundColor(Color.WHITE);
                break;
            case 1:
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(color);
                bottomBackground.setBackgroundColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (panelController != null && hidden) {
            panelController.onHidden();
        }
        if (materialAdapter != null) {
            materialAdapter.setSelectionEnabled(!hidden);
        }
        if (!hidden && resultListener != null && resultListener.isShowing()) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && resultListener != null && resultListener.isShowing()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (materialAdapter != null) {
            materialAdapter.setSelectionEnabled(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && materialAdapter != null) {
            materialAdapter.setSelectionEnabled(isVisibleToUser);
        }
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        applyBackgroundForMode(mode);
    }

    /**
     * Reports the Giphy view model's deeplink flag, which setPendingSearch and restoreSearchInput
     * keep in step with pendingRefresh.
     */
    public boolean hasGiphyData() {
        return giphyViewModel.isFromDeeplink();
    }

    /**
     * Clearing imeShown lets the next showKeyboard call open the keyboard again.
     */
    private void hideKeyboard(Context context) {
        if (searchEditText != null) {
            imeShown = false;
            //隐藏软键盘
            InputMethodManager im =
                    (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    private boolean imeShown = false;
    /** Set while a Giphy page request is out (LoadMoreScrollListener), cleared when it lands (GiphyDataCallback). */
    boolean resultsShown = false;

    /**
     * toggleSoftInput flips the keyboard's state, so the imeShown guard stops a second call from
     * closing a keyboard this code opened.
     */
    private void showKeyboard(Context context) {
        if (!imeShown) {
            imeShown = true;
            //显示软键盘
            InputMethodManager im =
                    (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setAdapterSelectionEnabled(boolean enable) {
        if (materialAdapter != null) {
            materialAdapter.setSelectionEnabled(enable);
        }
    }

    public void setPanelController(ArPanelListener panelController) {
        this.panelController = panelController;
    }

    public void setResultListener(ArMaterialPanel resultListener) {
        this.resultListener = resultListener;
    }

    public void setDismissListener(MaterialActionListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * -1 from the adapter means nothing is selected, and then no scroll happens.
     */
    public void scrollToSelected() {
        if (resultRecycler == null || materialAdapter == null) {
            return;
        }
        int pos = materialAdapter.getSelectedIndex();
        if (pos != -1) {
            resultRecycler.scrollToPosition(pos);
        }
    }

    public void clearSearchFocus() {
        if (searchEditText != null) {
            searchEditText.clearFocus();
            hideKeyboard(activity);
        }
    }

    /**
     * The Giphy view model is null before onCreate, so the flag may not reach it here;
     * restoreSearchInput pushes it again.
     */
    public void setPendingSearch(boolean pendingSearch, String keyword) {
        pendingRefresh = pendingSearch;
        pendingKeyword = keyword;
        if (giphyViewModel != null) {
            giphyViewModel.setFromDeeplink(pendingRefresh);
        }
    }

    /**
     * A pending search with a keyword fills the field, syncs searchKeyword and posts
     * SearchRunnable immediately, first removing any queued copy so it runs once. A pending search
     * with no keyword requests hot words instead. Both paths clear the pending flag, so it acts
     * once. Without a pending search, hot words are requested only while no keyword is held, and
     * the keyboard is shown.
     */
    public void restoreSearchInput() {
        if (searchEditText == null) {
            return;
        }
        searchEditText.requestFocus();
        giphyViewModel.setFromDeeplink(pendingRefresh);
        if (pendingRefresh) {
            if (!TextUtils.isEmpty(pendingKeyword)) {
                loadState = 1;
                searchEditText.setText(pendingKeyword);
                searchEditText.setSelection(pendingKeyword.length());
                if (searchKeyword == null) {
                    searchKeyword = new StringBuffer();
                }
                searchKeyword.setLength(0);
                searchKeyword.append(searchEditText.getText().toString());
                searchHandler.removeCallbacks(searchRunnable);
                searchHandler.post(searchRunnable);
            } else {
                viewModel.requestHotWords();
            }
            pendingRefresh = false;
        } else {
            if (TextUtils.isEmpty(searchKeyword.toString())) {
                viewModel.requestHotWords();
            }
            searchEditText.setSelection(searchEditText.getText().length());
            showKeyboard(activity);
        }
    }

    /**
     * The selected index is the current AR material's number, not a list position, or -1 when none
     * is applied; the hosting activity must be a CameraActivity.
     */
    public void syncSelectedMaterial() {
        if (materialAdapter != null) {
            CameraActivity cameraActivity = (CameraActivity) getActivity();
            ArMaterial currentMaterial = cameraActivity.getCameraController().getCameraParams().getArMaterialEntity();
            if (currentMaterial != null) {
                materialAdapter.setSelectedIndex(currentMaterial.getNumber());
            } else {
                materialAdapter.setSelectedIndex(-1);
            }
            materialAdapter.notifyDataSetChanged();
        }
    }

    public void clearSelectedIndex() {
        if (materialAdapter != null) {
            materialAdapter.setSelectedIndex(-1);
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the statistics fields for a tapped material and, unless the panel has exactly two
     * items, switches it to index 2 and drops the search focus.
     */
    class ArMaterialSelectListener implements MaterialSelectListener {
        @Override
        public void onMaterialClick(ArMaterial material) {
            if (statisticsParams == null) {
                statisticsParams = new HashMap<>(4);
            }
            statisticsParams.put("搜索内容", searchKeyword.toString());
            statisticsParams.put("AR素材ID", String.valueOf(material.getNumber()));
            statisticsParams.put("AR素材来源", "AR");
            // Word type: hot if the keyword is a hot word; otherwise empty for an all-digit
            // keyword, including the empty keyword, since TextUtils.isDigitsOnly returns true for
            // it; otherwise the other label. For example, "123" not in hotWords gives the empty
            // label.
            statisticsParams.put("搜索词类型", (hotWords != null && hotWords.contains(searchKeyword.toString())) ? "热门搜索词" : TextUtils.isDigitsOnly(searchKeyword.toString()) ? "" : "其他");
            Map map = statisticsParams;
            if (panelController != null) {
                if (panelController.getItemCount() != 2) {
                    panelController.onSelect(2);
                    clearSearchFocus();
                }
            }
        }
    }

    /**
     * Each callback does its work on the main handler, as the view model may call it from another
     * thread.
     */
    private class SearchCallbackImpl implements SelectionListener {
        @Override
        public void onStart() {
            getMainHandler().post(() -> {
                if (panelController != null) {
                    panelController.onSelect(1);
                }
            });
        }

        @Override
        public void onStop() {
            getMainHandler().post(() -> {
                if (tipText == null) {
                    return;
                }
                tipText.setText(ResourceUtils.getString(R.string.ar_search_error));
                arSearchResults = null;
                arLoaded = true;
                refreshResults();
            });
        }

        @Override
        public void onReset() {

            getMainHandler().post(() -> {
                if (tipText == null) {
                    return;
                }
                tipText.setText(ResourceUtils.getString(R.string.ar_search_empty));
                arSearchResults = null;
                arLoaded = true;
                refreshResults();
            });
        }

        @Override
        public void onSelectionChanged(List<Integer> selected) {
            getMainHandler().post(() -> {
                if (panelController != null) {
                    panelController.onRetry();
                }
            });

        }

    }

    /**
     * Runs on the search thread. Clearing both loaded flags before starting the two requests makes
     * refreshResults wait until each side has answered for this keyword.
     */
    class SearchRunnable implements Runnable {
        @Override
        public void run() {
            arLoaded = false;
            giphyLoaded = false;
            viewModel.searchMaterials(searchKeyword.toString());
            loadState = 1;
            giphyViewModel.searchGiphy(loadState, searchKeyword.toString());
        }
    }
}
