/*
 * Runs AR material searches and hot-word requests, and publishes their outcome through LiveData
 * fields and a SelectionListener; it also reports material download events from ArMaterialManager.
 * searchMaterials checks the query and the network, builds a GET URL with the encoded query,
 * reports the start state and enqueues the request on HttpManager with a SearchResultCallback.
 * dispatchState maps the four STATE_ constants onto listener calls. requestHotWords chooses one of
 * three endpoints from two configuration checks. materialNumbers holds the numbers of the current
 * result rows, and findMaterialIndex maps an event's material to a row through it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.IdChangeListener;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.RequestSigner;
import com.elrovio.camera.ardata.ArSearchBean;
import com.renvozo.grace.http.HttpManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.device.DensityUtil;
import com.renvozo.library.utils.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filter.SpacingItemDecoration;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class ArSearchMaterialViewModel extends BaseVm implements IdChangeListener<ArMaterial> {

    /**
     * The search has two endpoint variants, chosen in searchMaterials; the hot-word request has
     * three, chosen in requestHotWords.
     */
    private static final String SEARCH_URL_PRE = "https://pre.api.camera-app.example/material/ar_search?soft_id=YOUR_SOFT_ID&api_ver=1";
    private static final String SEARCH_URL_BETA = "http://beta.api.camera-app.example/material/ar_search?soft_id=YOUR_SOFT_ID&api_ver=1";
    private static final String HOT_WORD_URL_PRE = "http://pre.api.camera-app.example/material/hot_word?soft_id=YOUR_SOFT_ID&api_ver=1";
    private static final String HOT_WORD_URL_RELEASE = "http://i.api.photo-service.example/material/hot_word?soft_id=YOUR_SOFT_ID&api_ver=1";
    private static final String HOT_WORD_URL_BETA = "http://beta.api.camera-app.example/material/hot_word?soft_id=YOUR_SOFT_ID&api_ver=1";
    /**
     * State codes read by dispatchState; only STATE_SUCCESS carries a result list to the listener.
     */
    private static final int STATE_START = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Created on the first search and reused after that; the search URL is rebuilt in it each
     * time.
     */
    private StringBuffer urlBuilder;
    private MutableLiveData<Integer> indexData = new MutableLiveData<>();
    private MutableLiveData<Map<String, List<Integer>>> searchResultsData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadedData = new MutableLiveData<>();
    private SelectionListener listener;
    private MutableLiveData<Map<String, Integer>> hotWordsData = new MutableLiveData<>();
    private MutableLiveData<ArMaterial> materialData = new MutableLiveData<>();
    private ArMaterialManager materialManager;
    MutableLiveData<ArSearchBean.SearchData> searchData = new MutableLiveData<>();
    /**
     * Read by findMaterialIndex. It starts empty, so before any results arrive every event
     * resolves to index 0.
     */
    List<Integer> materialNumbers = new ArrayList<>();

    public ArSearchMaterialViewModel(@NonNull Application application) {
        super(application);
        materialManager = ArMaterialManager.getDefaultInstance();
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    public MutableLiveData<Integer> getIndexData() {
        return indexData;
    }

    public MutableLiveData<Map<String, List<Integer>>> getSearchResultsData() {
        return searchResultsData;
    }

    public MutableLiveData<ArMaterial> getMaterialData() {
        return materialData;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        final int columnSpacing = DensityUtil.dp2px(10.0f);
        final float panelWidth = DensityUtil.getScreenWidth();
        final float itemWidth = 5.0f * BaseApplication.getApplication().getResources().getDimension(R.dimen.ar_material_item_size);
        // Example: a 1080px screen with a 180px item size gives (1080 - 900) / 12 = 15px padding
        // on each side.
        final int panelPadding = (int) ((panelWidth - itemWidth) / 12.0f);
        return new SpacingItemDecoration(columnSpacing, panelPadding);
    }

    public MutableLiveData<Map<String, Integer>> getHotWordsData() {
        return hotWordsData;
    }

    public MutableLiveData<ArSearchBean.SearchData> getSearchData() {
        return searchData;
    }

    @Override
    public void onCanceled() {
        // A canceled request raises both the loading and the loaded signal.
        getLoadingData().postValue(true);
        getLoadedData().postValue(true);
    }

    public void requestHotWords() {
        // The beta endpoint is used when isLegacyFeatureDisabled is true; otherwise the
        // pre-release endpoint is used when isPreReleaseAllowed is true, and the release endpoint
        // in the remaining case.
        final HttpRequest request = new HttpRequest("GET",
                AppCommonUtils.isLegacyFeatureDisabled() ? HOT_WORD_URL_BETA
                        : (PreReleaseConfig.isPreReleaseAllowed() ? HOT_WORD_URL_PRE : HOT_WORD_URL_RELEASE),
                RequestSigner.getSignedParams());
        HttpManager.getInstance().enqueue(request, new HotWordResponseCallback(this));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        materialManager.addListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (materialManager != null) {
            materialManager.removeListener(this);
        }
    }

    public MutableLiveData<Boolean> getLoadedData() {
        return loadedData;
    }

    private void resetDownloadState(ArMaterial material) {
        material.setIsDownloading(0);
        material.setIs3DDownloading(0);
        material.setIsDyeHairDownloading(0);
        material.setIsHumanDownloading(0);
        material.setIsAnimalDownloading(0);
        material.setSkeletonDownloading(0);
        material.setFace3dV2Downloading(0);
    }

    public void searchMaterials(String content) {
        // A null or empty query returns with no state change and no request.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final Map searchMap = new HashMap<>(1);
        // Offline, the listener gets onStop through STATE_ERROR, and hotWordsData receives a
        // one-entry map from the query to STATUS_NO_NETWORK instead of results.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            dispatchState(STATE_ERROR, null);
            searchMap.put(content, ArSearchMaterialFragment.STATUS_NO_NETWORK);
            getHotWordsData().postValue(searchMap);
            return;
        }

        if (urlBuilder == null) {
            urlBuilder = new StringBuffer();
        }
        // Each search builds its URL from an empty buffer.
        urlBuilder.setLength(0);
        // The beta endpoint applies when isLegacyFeatureDisabled is true, otherwise the pre
        // endpoint. Uri.encode escapes the query; for example, "cat ears" is appended as
        // "&content=cat%20ears".
        String cloudUrl = urlBuilder.append(AppCommonUtils.isLegacyFeatureDisabled() ? SEARCH_URL_BETA : SEARCH_URL_PRE)
                .append("&content=").append(Uri.encode(content)).toString();
        Debug.debug("ar_search url: " + cloudUrl);

        // onStart reaches the listener before the request is enqueued, so it comes before any
        // result from the callback.
        dispatchState(STATE_START, null);

        final HttpRequest request = new HttpRequest("GET", cloudUrl, RequestSigner.getSignedParams());
        // The callback gets the same map and query, so it can publish its results keyed by the
        // query.
        HttpManager.getInstance().enqueue(request, new SearchResultCallback(this, searchMap, content));
    }

    void dispatchState(int state, @Nullable List<Integer> result) {
        // Without a listener, every state is dropped and nothing is logged.
        if (listener == null) {
            return;
        }
        switch (state) {
            case STATE_START:
                listener.onStart();
                Debug.debug("Ar Search Data is Start");
                break;
            case STATE_SUCCESS:
                listener.onSelectionChanged(result);
                Debug.debug("Ar Search Data is Success");
                break;
            case STATE_EMPTY:
                listener.onReset();
                Debug.debug("Ar Search Data is Empty");
                break;
            case STATE_ERROR:
                listener.onStop();
                Debug.debug("Ar Search Data is Error");
                break;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    //*****************IdChangeListener*****************
    @Override
    public void onIdChanged(int idType) {
        // Only id type 1 triggers a redraw.
        if (idType == 1) {
            getLoadingData().postValue(true);
        }
    }

    @Override
    public void onEvent(ArMaterial obj, int event) {
        //ignore
    }

    @Override
    public void onEventWithMessage(ArMaterial material, int event, String tag) {
        if (material == null) {
            return;
        }
        switch (event) {
            // Event 1 redraws and publishes the material; event 2 clears its in-progress download
            // flags first. Every other event only posts the index below.
            case 1:
                getLoadingData().postValue(true);
                getMaterialData().postValue(material);
                break;
            case 2:
                resetDownloadState(material);
                getLoadingData().postValue(true);
                break;
        }
        getIndexData().postValue(findMaterialIndex(material));
    }

    private int findMaterialIndex(ArMaterial material) {
        if (material != null && materialNumbers != null) {
            for (int i = 0; i < materialNumbers.size(); i++) {
                // Example: with numbers [12, 40, 7], a material numbered 40 gives 1, and a number
                // not in the list gives 0, which is the same as the first row.
                if (material.getNumber() == materialNumbers.get(i)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
