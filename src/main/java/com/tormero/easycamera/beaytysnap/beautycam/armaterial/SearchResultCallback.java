/*
 * Handles the AR material search response for one keyword. It records an outcome under that key in
 * the shared resultMap and posts the whole map through getHotWordsData. The body is parsed into
 * FilterPolicy and its material numbers are converted to integers in the view model's reused
 * materialNumbers list. Those numbers are posted, keyed by the search term, through
 * getSearchResultsData. Each path also calls dispatchState: 3 with null for empty, unparsable or
 * failed responses, 2 for an empty number list, and 1 with the numbers otherwise.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.TextUtils;

import com.elrovio.camera.ardata.FilterPolicy;
import com.renvozo.grace.http.a.StringResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.webview.utils.SharedGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchResultCallback extends StringResponseCallback {
    final ArSearchMaterialViewModel viewModel;
    final Map resultMap;
    final String key;
    SearchResultCallback(ArSearchMaterialViewModel viewModel, Map resultMap, String key) {
        this.viewModel = viewModel;
        this.resultMap = resultMap;
        this.key = key;
    }
    @Override
    public void a(int statusCode, Map<String, List<String>> headers, String response) {
        if (TextUtils.isEmpty(response)) {
            viewModel.dispatchState(3, null);
            resultMap.put(key, ArSearchMaterialFragment.STATUS_EMPTY);
            viewModel.getHotWordsData().postValue(resultMap);
            return;
        }
        FilterPolicy policy = (FilterPolicy) SharedGson.fromJson(response, FilterPolicy.class);
        if (policy == null || policy.getResult() == null || policy.getResult().getMaterialNumbers() == null) {
            resultMap.put(key, ArSearchMaterialFragment.STATUS_EMPTY);
            viewModel.getHotWordsData().postValue(resultMap);
            viewModel.dispatchState(3, null);
            return;
        }
        // The list is created once and cleared on each response, so a previously posted map holds
        // the same list object that later responses overwrite.
        if (viewModel.materialNumbers == null) {
            viewModel.materialNumbers = new ArrayList<>();
        }
        viewModel.materialNumbers.clear();
        for (String number : policy.getResult().getMaterialNumbers()) {
            // Integer.valueOf throws NumberFormatException on any non-numeric entry, and nothing
            // in this method catches it.
            viewModel.materialNumbers.add(Integer.valueOf(number));
        }
        Map<String, List<Integer>> map = new HashMap<>(1);
        map.put(key, viewModel.materialNumbers);
        viewModel.getSearchResultsData().postValue(map);
        // Example: numbers "12" and "7" post [12, 7], store STATUS_RESULT_FOUND and dispatch 1; an
        // empty list posts [], stores STATUS_SERVER_OK and dispatches 2.
        if (policy.getResult().getMaterialNumbers().isEmpty()) {
            resultMap.put(key, ArSearchMaterialFragment.STATUS_SERVER_OK);
            viewModel.getHotWordsData().postValue(resultMap);
            viewModel.dispatchState(2, null);
        } else {
            resultMap.put(key, ArSearchMaterialFragment.STATUS_RESULT_FOUND);
            viewModel.getHotWordsData().postValue(resultMap);
            viewModel.dispatchState(1, viewModel.materialNumbers);
        }
    }
    @Override
    public void b(BaseHttpRequest request, Exception e) {
        resultMap.put(key, ArSearchMaterialFragment.STATUS_NO_NETWORK);
        viewModel.getHotWordsData().postValue(resultMap);
        viewModel.dispatchState(3, null);
    }
}
