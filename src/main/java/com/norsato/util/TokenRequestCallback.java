package com.norsato.util;

import com.google.gson.Gson;
import com.renvozo.grace.http.b.HttpResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.MtUploadTokenBean;

/**
 * Handles the reply to UploadTokenHelper.requestUploadToken: on success uploads the file with the
 * returned token; a failure reports (null, filePath).
 */
final class TokenRequestCallback extends HttpResponseCallback {
    final String filePath;
    final UploadTokenHelper.UploadCallback callback;

    TokenRequestCallback(String filePath, UploadTokenHelper.UploadCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void a(BaseHttpRequest request, Exception exception) {
        if (callback != null) callback.onResult(null, filePath);
    }

    @Override
    public void a(BaseHttpResponse response) {
        try {
            MtUploadTokenBean token = new Gson().fromJson(response.e(), MtUploadTokenBean.class);
            UploadTokenHelper.uploadFile(token, filePath, callback);
        } catch (Exception e) {
            Debug.c(e);
            if (callback != null) callback.onResult(null, filePath);
        }
    }
}
