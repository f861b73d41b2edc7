/*
 * Handles the reply to the file upload, the second request in QiniuUploader's flow, and reports
 * the result to the caller's UploadCallback. A failed request gives onResult(null, message). A
 * JSON body with a non-empty "key" gives onResult(domain + key, null), and an empty key gives
 * onResult(null, null). A parse error gives onResult(null, error text).
 */
package com.norsato.util;

import android.text.TextUtils;

import com.renvozo.grace.http.b.HttpResponseCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;

import org.json.JSONObject;

final class QiniuUploadCallback extends HttpResponseCallback {
    final QiniuUploader.UploadCallback callback;
    final UploadTokenBean tokenBean;

    QiniuUploadCallback(QiniuUploader.UploadCallback callback, UploadTokenBean tokenBean) {
        this.callback = callback;
        this.tokenBean = tokenBean;
    }

    @Override
    public void a(BaseHttpRequest grace_request, Exception exception) {
        if (callback != null) {
            callback.onResult(null, exception != null ? exception.toString() : "");
        }
    }

    @Override
    public void a(BaseHttpResponse response) {
        // A null response produces no callback at all.
        if (response != null) {
            try {
                final String result = response.e();
                final JSONObject json = new JSONObject(result);
                final String uploadKey = json.getString("key");
                if (!TextUtils.isEmpty(uploadKey)) {
                    // Joined with no separator: domain "d/" and key "a.jpg" give "d/a.jpg".
                    callback.onResult(tokenBean.getDomain() + uploadKey, null);
                } else {
                    callback.onResult(null, null);
                }
            } catch (Exception e) {
                Debug.c(e);
                if (callback != null) {
                    callback.onResult(null, e.toString());
                }
            }
        }
    }
}
