/*
 * View model that fetches Giphy stickers twenty at a time, either by keyword through searchGiphy
 * or as trending through loadTrending, using a page number as offset. First pages are published as
 * LiveData: searchResults keyed by keyword, gifList for trending, emptyStateLive for the mode and
 * errorLive with a status per keyword. Later pages and lifecycle events go to the
 * SearchResultListener, which must be set before either method is called. A keyword search arms a
 * 30-second timeout on the main handler, and the key of the latest armed task decides which
 * response is still current. Each request refills analyticsParams, and responseId and isTrending
 * from the last good response are reused by trackGifAction.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArGiphyMaterialViewModel extends BaseVm {

    private static final String GIPHY_API_KEY = "YOUR_GIPHY_API_KEY";

    private SearchResultListener resultListener;
    private Map<String, String> analyticsParams;

    /**
     * Each posted map has a single entry, keyword to first page, so observers can discard results
     * for a keyword that is no longer typed.
     */
    private MutableLiveData<Map<String, List<Media>>> searchResults;
    private MutableLiveData<List<Media>> gifList;
    private MutableLiveData<Boolean> emptyStateLive;
    /**
     * Maps a keyword to one of the ArSearchMaterialFragment status constants.
     */
    private MutableLiveData<Map<String, Integer>> errorLive;

    /**
     * In this class it only ever changes from false to true, after the first successful response.
     * The fragment checks it before retrying.
     */
    private boolean resultsLoaded;
    private boolean fromDeeplink;
    private boolean fromArSearch;

    private final String analyticsUrl = "https://giphy_analytics.giphy.com/simple_analytics?";

    /**
     * Selects GIF_TRENDING or GIF_SEARCH as the event type in trackGifAction.
     */
    private boolean isTrending;

    public MutableLiveData<Map<String, List<Media>>> getSearchResults() {
        return searchResults;
    }

    public MutableLiveData<List<Media>> getGifList() {
        return gifList;
    }

    public String getKeyword() {
        return keyword;
    }

    public MutableLiveData<Map<String, Integer>> getErrorLive() {
        return errorLive;
    }

    public boolean isResultsLoaded() {
        return resultsLoaded;
    }

    public boolean isFromDeeplink() {
        return fromDeeplink;
    }

    String keyword;
    /**
     * Used by postSearchLog, whose execute call blocks the calling thread until the response
     * arrives.
     */
    protected final OkHttpClient httpClient = new OkHttpClient();

    private Handler mainHandler = new Handler(Looper.getMainLooper());



    public ArGiphyMaterialViewModel(@NonNull Application application) {
        super(application);
        resultsLoaded = false;
        searchResults = new MutableLiveData<>();
        gifList = new MutableLiveData<>();
        emptyStateLive = new MutableLiveData<>();
        errorLive = new MutableLiveData<>();
    }

    /**
     * Removes any pending timeout task so it cannot report an error after the view model is
     * cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void setResultsLoaded(boolean resultsLoaded) {
        this.resultsLoaded = resultsLoaded;
    }

    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public MutableLiveData<Boolean> getEmptyStateLive() {
        return emptyStateLive;
    }

    /**
     * A null or empty key falls back to trending for the same offset. The request asks for 20
     * stickers starting at 20 × offset, so offset 2 starts at item 40.
     */
    public void searchGiphy(final int offset, String key) {
        if (key == null || key.isEmpty()) {
            loadTrending(offset);
            return;
        }

        // One-entry status map that is reused for whichever status this call ends up posting.
        final Map<String, Integer> map = new HashMap<>(1);
        // When NetworkAvailability.isNetworkAvailable returns false, STATUS_NO_NETWORK is posted for the key and no request is
        // sent.
        if (!NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
            map.put(key, ArSearchMaterialFragment.STATUS_NO_NETWORK);
            getErrorLive().postValue(map);
            resultListener.onSearchError();
            return;
        }

        // Only the first page signals a fresh search, so load-more does not reset the screen.
        if (offset == 1) resultListener.onSearchStarted();

        if (analyticsParams == null) {
            analyticsParams = new HashMap<>(4);
        }

        // Records the keyword, event type, entry point (AR search or GIF search) and source
        // (deeplink or normal entry). The two result fields are added by the callback.
        analyticsParams.clear();
        analyticsParams.put("搜索内容", key);
        analyticsParams.put("event_type", "GIF_SEARCH");
        if (fromArSearch) {
            analyticsParams.put("进入", "ar_search");
        } else {
            analyticsParams.put("进入", "gif_search");
        }
        analyticsParams.put("来源", fromDeeplink ? "deeplink" : "正常进入");

        // Only the newest search keeps a timeout, and its key becomes the marker for the latest
        // request.
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        SearchTimeoutTask task = new SearchTimeoutTask(key);
        timeoutTask = task;
        // If no callback arrives within 30 s, the task reports STATUS_NO_NETWORK and onSearchError
        // for this key.
        mainHandler.postDelayed(task, 30 * 1_000);

        // The callback drops any response whose key no longer matches the latest timeout task. For
        // example, after typing "cat" and then "cats", the late "cat" response returns early.
        gphApi.search(key, MediaType.sticker, 20, 20 * offset, null, null, (result, e) -> {
            // 检查key是否变化
            if (!timeoutTask.searchKey.equals(key)) {
                return;
            }

            // Cancels this search's timeout so it cannot report an error after a real answer
            // arrives.
            mainHandler.removeCallbacks(task);
            // A socket timeout maps to the no-network status, and any other failure maps to the
            // empty status.
            if (result == null) {

                analyticsParams.put("是否请求成功", "否");
                analyticsParams.put("搜索词是否搜索到", "否");
                resultListener.onSearchError();
                if (e instanceof SocketTimeoutException) {
                    map.put(key, ArSearchMaterialFragment.STATUS_NO_NETWORK);
                    getErrorLive().postValue(map);
                } else {
                    map.put(key, ArSearchMaterialFragment.STATUS_EMPTY);
                    getErrorLive().postValue(map);
                }
            } else if (result.getData() != null) {
                // Keeps the response id and search mode for later gif tracking. emptyStateLive
                // false tells observers this is a keyword search rather than trending.
                analyticsParams.put("是否请求成功", "是");
                analyticsParams.put("搜索词是否搜索到", result.getData().size() == 0 ? "否" : "是");
                responseId = result.meta.getResponseId();
                isTrending = false;
                getEmptyStateLive().postValue(false);
                Map<String, List<Media>> map2 = new HashMap<>(1);
                map2.put(key, result.getData());
                // Page 1 replaces the grid through searchResults and posts SERVER_OK for zero
                // items or RESULT_FOUND otherwise. Later pages skip LiveData and go to the
                // listener for appending.
                if (offset == 1) {
                    getSearchResults().postValue(map2);
                    if (result.getData().isEmpty()) {
                        map.put(key, ArSearchMaterialFragment.STATUS_SERVER_OK);
                        getErrorLive().postValue(map);
                    } else {
                        map.put(key, ArSearchMaterialFragment.STATUS_RESULT_FOUND);
                        getErrorLive().postValue(map);
                    }
                } else {
                    resultListener.onSearchResults(map2);
                    resultListener.onGifsLoaded(result.getData());
                }
                // Reached for every page that returns data, even an empty list, so resultsLoaded
                // turns true even when nothing was found.
                resultListener.onSearchFinished(result.getData().isEmpty());
                setResultsLoaded(true);
            } else {
                // A response whose data is null is treated like the empty status.
                analyticsParams.put("是否请求成功", "否");
                analyticsParams.put("搜索词是否搜索到", "否");
                map.put(key, ArSearchMaterialFragment.STATUS_EMPTY);
                getErrorLive().postValue(map);
                resultListener.onSearchError();
                Log.e("giphy error", "No results found");
            }
        });

        // Only a first-page search is logged, on the slow executor. It is queued right after the
        // request is issued, without waiting for the answer.
        if (offset == 1) TaskExecutor.executeSlow(new GiphyLogTask(this, "appearGiphySearchKey"));
    }

    /**
     * Unlike searchGiphy, there is no network check and no timeout, and a response is accepted
     * only when its meta status is 200.
     */
    public void loadTrending(final int offset) {
        if (offset == 1) resultListener.onSearchStarted();

        if (analyticsParams == null) {
            analyticsParams = new HashMap<>(4);
        }

        analyticsParams.clear();
        analyticsParams.put("搜索内容", "");
        analyticsParams.put("event_type", "GIF_TRENDING");
        if (fromArSearch) {
            analyticsParams.put("进入", "ar_search");
        } else {
            analyticsParams.put("进入", "gif_search");
        }
        analyticsParams.put("来源", fromDeeplink ? "deeplink" : "正常进入");

        gphApi.trending(MediaType.sticker, 20, 20 * offset, null, (result, e) -> {
            if (result != null && result.meta.getStatus() == 200) {
                if (result.getData() != null) {
                    analyticsParams.put("是否请求成功", "是");
                    analyticsParams.put("搜索词是否搜索到", result.getData().size() == 0 ? "否" : "");
                    responseId = result.meta.getResponseId();
                    isTrending = true;
                    // emptyStateLive true marks trending mode, and the fragment forwards it to its
                    // listener's onLoadingChanged.
                    getEmptyStateLive().postValue(true);
                    if (offset == 1) {
                        // Page 1 replaces the grid's list, and later pages are appended through
                        // onGifsLoaded.
                        getGifList().postValue(result.getData());
                    } else {
                        resultListener.onGifsLoaded(result.getData());
                    }
                    resultListener.onSearchFinished(result.getData().isEmpty());
                    setResultsLoaded(true);
                } else {
                    analyticsParams.put("是否请求成功", "否");
                    analyticsParams.put("搜索词是否搜索到", "否");
                    resultListener.onSearchError();
                    Log.e("giphy error", "No results found");
                }
            } else {
                analyticsParams.put("是否请求成功", "否");
                analyticsParams.put("搜索词是否搜索到", "否");
                resultListener.onSearchError();
            }

        });
    }

    /**
     * Empty or null log text sends nothing. key is used as the request URL, and the signed body
     * and headers come from RequestSigner. The call blocks until the response arrives, and any
     * exception is caught and passed to Debug.c.
     */
    void postSearchLog(String key, String log) {
        if (log == null || log.isEmpty()) {
            return;
        }

        // postParams is a single shared map that is cleared and refilled on each call.
        postParams.clear();
        postParams.put("msg", log);
        postParams.put("type", "giphy_search_and");
        try {
            Request request = new Request.Builder()
                    .url(key)
                    .headers(okhttp3.Headers.of(RequestSigner.getHeaders()))
                    .post(RequestSigner.createBody(key, postParams))
                    .build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        Log.d("lp", "searchKey log success");
                    }
                }
            }

        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private GPHApi gphApi = new GPHApiClient(GIPHY_API_KEY);

    public void setResultListener(SearchResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setFromArSearch(boolean fromArSearch) {
        this.fromArSearch = fromArSearch;
    }

    private Map<String, String> postParams = new HashMap<>(4);

    /**
     * onSearchStarted fires only for page 1, and onGifsLoaded only for later pages.
     * onSearchFinished reports whether the page was empty. onSearchError covers offline, failed,
     * empty-body and timed-out requests.
     */
    public interface SearchResultListener {
        void onSearchStarted();

        void onSearchResults(Map<String, List<Media>> results);

        void onSearchFinished(boolean isEmptyResult);

        void onGifsLoaded(List<Media> gifs);

        void onSearchError();
    }

    /*
     * 搜索超时任务
     * */
    private SearchTimeoutTask timeoutTask;

    /**
     * searchKey identifies which search this timeout belongs to, and the search callback compares
     * it to spot stale responses.
     */
    class SearchTimeoutTask implements Runnable {

        private String searchKey;

        public SearchTimeoutTask(String key) {
            searchKey = key;
        }

        @Override
        public void run() {
            resultListener.onSearchError();
            Map<String, Integer> map = new HashMap<>(1);
            map.put(searchKey, ArSearchMaterialFragment.STATUS_NO_NETWORK);
            getErrorLive().postValue(map);
        }
    }

    private String responseId;

    /**
     * Reports a SEEN action for the gif.
     */
    public void trackGifSeen(String cid, String gifId) {
        trackGifAction(false, gifId);
    }

    /**
     * A null account user id becomes an empty string, so the tracking URL never contains "null"
     * for it.
     */
    private static String getUserId() {
        if (AccountModel.getInstance().getUserId() == null) {
            return "";
        }
        return AccountModel.getInstance().getUserId();
    }

    /**
     * Builds a GET URL from the last responseId and mode. For example, a click on a search result
     * yields
     * "...response_id=<id>&event_type=GIF_SEARCH&gif_id=<gif>&action_type=CLICK&user_id=...&ts=<millis>".
     * Exceptions are printed, not rethrown.
     */
    public void trackGifAction(boolean isClick, String gifId) {
        StringBuilder url = new StringBuilder()
                .append(analyticsUrl)
                .append("response_id=")
                .append(responseId)
                .append("&event_type=")
                .append(isTrending ? "GIF_TRENDING" : "GIF_SEARCH")
                .append("&gif_id=")
                .append(gifId)
                .append("&action_type=")
                .append(isClick ? "CLICK" : "SEEN")
                .append("&user_id=")
                .append(getUserId())
                .append("&ts=")
                .append(System.currentTimeMillis());

        try {
            BaseHttpClient.c().a(new BaseHttpRequest("GET", url.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
