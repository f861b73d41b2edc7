package com.norsato.util;

import com.renvozo.grace.http.b.HttpResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.MtUploadTokenBean;

import org.json.JSONObject;

/**
 * Handles the reply to UploadTokenHelper.uploadFile: reports the uploaded file's url (the reply's
 * "url", or null when it has none) and the token's key.
 */
final class GlEffectProcessor extends HttpResponseCallback {
    final UploadTokenHelper.UploadCallback callback;
    final MtUploadTokenBean modelToken;

    GlEffectProcessor(UploadTokenHelper.UploadCallback callback, MtUploadTokenBean modelToken) {
        this.callback = callback;
        this.modelToken = modelToken;
    }

    @Override
    public void a(BaseHttpRequest request, Exception exception) {
        if (callback != null) callback.onResult(null, null);
    }

    @Override
    public void a(BaseHttpResponse response) {
        String url = null;
        try {
            if (response != null) url = new JSONObject(response.e()).optString("url", null);
        } catch (Exception e) {
            Debug.c(e);
        }
        if (callback != null) callback.onResult(url, modelToken.getKey());
    }
}
