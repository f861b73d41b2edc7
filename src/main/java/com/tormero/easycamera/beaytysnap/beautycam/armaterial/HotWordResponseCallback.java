/*
 * Parses a hot-word HTTP response into HotWordResponse and publishes its data on the view model's
 * searchData with postValue, which may be called from any thread.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.TextUtils;

import com.elrovio.camera.ardata.HotWordResponse;
import com.renvozo.grace.http.a.StringResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.webview.utils.SharedGson;

import java.util.List;
import java.util.Map;

class HotWordResponseCallback extends StringResponseCallback {
    final ArSearchMaterialViewModel viewModel;
    HotWordResponseCallback(ArSearchMaterialViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void a(int statusCode, Map<String, List<String>> headers, String response) {
        // An empty body returns without posting, so observers keep the previous value; a body that
        // parses to nothing or has no data posts null instead.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        HotWordResponse data = (HotWordResponse) SharedGson.fromJson(response, HotWordResponse.class);
        if (data == null || data.getData() == null) {
            viewModel.searchData.postValue(null);
            return;
        }
        viewModel.searchData.postValue(data.getData());
    }
    @Override
    public void b(BaseHttpRequest request, Exception e) {
        viewModel.searchData.postValue(null);
    }
}
