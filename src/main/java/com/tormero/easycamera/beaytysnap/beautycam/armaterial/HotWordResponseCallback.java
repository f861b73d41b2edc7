package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.text.TextUtils;

import com.elrovio.camera.ardata.HotWordResponse;
import com.renvozo.grace.http.a.e_2;
import com.renvozo.grace.http.g_2;
import com.renvozo.webview.utils.c_2;

import java.util.List;
import java.util.Map;

class HotWordResponseCallback extends e_2 {
    final ArSearchMaterialViewModel viewModel;
    HotWordResponseCallback(ArSearchMaterialViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void a(int statusCode, Map<String, List<String>> headers, String response) {
        // An empty body posts nothing, so observers keep their last value. An unparseable body,
        // missing data or a failed request posts null.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        HotWordResponse data = (HotWordResponse) c_2.a(response, HotWordResponse.class);
        if (data == null || data.getData() == null) {
            viewModel.searchData.postValue(null);
            return;
        }
        viewModel.searchData.postValue(data.getData());
    }
    @Override
    public void b(g_2 request, Exception e) {
        viewModel.searchData.postValue(null);
    }
}
