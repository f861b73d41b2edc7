package com.norsato.util;

import com.google.gson.Gson;
import com.renvozo.grace.http.b.b_2;
import com.renvozo.grace.http.g_2;
import com.renvozo.grace.http.h_2;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.MtUploadTokenBean;

/**
 * Handles the reply to UploadTokenHelper.requestUploadToken: on success uploads the file with the
 * returned token; a failure reports (null, filePath).
 */
final class TokenRequestCallback extends b_2 {
    final String filePath;
    final UploadTokenHelper.UploadCallback callback;

    TokenRequestCallback(String filePath, UploadTokenHelper.UploadCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void a(g_2 request, Exception exception) {
        // The callback is optional; when set, a failed request reports (null, filePath) to it.
        if (callback != null) callback.onResult(null, filePath);
    }

    @Override
    public void a(h_2 response) {
        // A reply that does not parse, or an upload call that throws, ends in the catch and
        // reports the same (null, filePath).
        try {
            MtUploadTokenBean token = new Gson().fromJson(response.e(), MtUploadTokenBean.class);
            UploadTokenHelper.uploadFile(token, filePath, callback);
        } catch (Exception e) {
            Debug.c(e);
            if (callback != null) callback.onResult(null, filePath);
        }
    }
}
