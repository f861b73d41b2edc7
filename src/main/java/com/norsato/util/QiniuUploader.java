/*
 * Uploads a local file to Qiniu storage in two asynchronous requests. fetchUploadToken posts
 * signed parameters to the token endpoint. SkinToneEffect parses the reply into an UploadTokenBean
 * and calls uploadWithToken, which posts the file with that token and key to the upload host.
 * QiniuUploadCallback then turns that reply into the file's URL. The caller's UploadCallback
 * receives onResult(url, null) or onResult(null, error), where error may be null.
 */
package com.norsato.util;

import android.text.TextUtils;

import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.UploadTokenBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QiniuUploader {
    private static final String UPLOAD_TOKEN_URL = "https://api.upload.example/qiniu/upload_token.json";
    private static final String QINIU_UPLOAD_URL = "https://up.qbox.me";
    /**
     * Values for the type parameter of fetchUploadToken.
     */
    public static final String TYPE_AVATAR = "avatar";
    public static final String TYPE_SUGGEST = "suggest";

    private void noop(String log) {

    }

    public interface UploadCallback {
        void onResult(String uploadKey, String error);
    }


    static void uploadWithToken(UploadTokenBean tokenBean, String filePath, UploadCallback callback) {
        // Domain, key and token must all be non-empty; otherwise the caller gets onResult(null,
        // null) and no request is sent.
        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getDomain()) && !TextUtils.isEmpty(tokenBean.getKey())
                && !TextUtils.isEmpty(tokenBean.getUploadToken())) {
            BaseHttpRequest request = new BaseHttpRequest("POST", QINIU_UPLOAD_URL);
            request.b("token", tokenBean.getUploadToken());
            request.b("key", tokenBean.getKey());
            request.a("file", new File(filePath));
            try {
                // If submitting throws, the error is only logged and the callback is not called.
                BaseHttpClient.c().a(request, new QiniuUploadCallback(callback, tokenBean));
            } catch (Exception e) {
                Debug.c(e);
            }
        } else {
            if (callback != null) {
                callback.onResult(null, null);
            }
        }
    }

    /**
     * type selects the upload purpose, e.g. TYPE_AVATAR. "istest" is added only in the test
     * environment, before the parameters are signed.
     */
    public static void fetchUploadToken(String type, String filePath, UploadCallback callback) {
        final Map<String, String> params = new HashMap<>(8);
        params.put("softid", "YOUR_SOFT_ID");
        params.put("token", RequestSigner.getToken());
        params.put("type", type);
        if (AppCommonUtils.isTestEnvironment()) {
            params.put("istest", "1");
        }
        BaseHttpRequest request = new BaseHttpRequest("POST", UPLOAD_TOKEN_URL, null, RequestSigner.signParams(params));
        try {
            BaseHttpClient.c().a(request, new SkinToneEffect(callback, filePath));
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
