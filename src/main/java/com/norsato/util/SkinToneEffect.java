/*
 * Handles the upload-token reply in QiniuUploader's flow. It parses the body with Gson into an
 * UploadTokenBean and passes it, with the stored file path, to uploadWithToken. A failed request
 * or a parse exception reports onResult(null, message). A token missing a field ends in
 * onResult(null, null) inside uploadWithToken.
 */
package com.norsato.util;

import com.renvozo.grace.http.b.HttpResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;
import com.renvozo.webview.utils.SharedGson;

final class SkinToneEffect extends HttpResponseCallback {
    final QiniuUploader.UploadCallback callback;
    final String                       filePath;

    SkinToneEffect(QiniuUploader.UploadCallback callback, String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void a(BaseHttpRequest grace_request, Exception exception) {
        if (callback != null) {
            callback.onResult(null, exception != null ? exception.toString() : "");
        }
    }

    @Override
    public void a(BaseHttpResponse response) {
        // A null response produces no callback.
        if (response != null) {
            try {
                final String result = response.e();
                UploadTokenBean tokenBean = SharedGson.gson().fromJson(result, UploadTokenBean.class);
                QiniuUploader.uploadWithToken(tokenBean, filePath, callback);
            } catch (Exception e) {
                Debug.c(e);
                if (callback != null) {
                    callback.onResult(null, e.toString());
                }
            }
        }
    }
}
