/*
 * Handles a file upload to account storage in two calls. requestUploadToken sends a GET carrying
 * the access token, type, file extension and client id, and passes a TokenRequestCallback built
 * from the path and callback. uploadFile POSTs the file, together with the token and key from an
 * MtUploadTokenBean, to that bean's upload host, and passes a GlEffectProcessor. Results reach the
 * caller through UploadCallback, and exceptions thrown while submitting are caught here without
 * invoking it.
 */
package com.norsato.util;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.MtUploadTokenBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadTokenHelper {
    private static final String UPLOAD_TOKEN_PRE_URL = "https://preapi.account.example/storage/get_upload_token.json";
    private static final String UPLOAD_TOKEN_URL = "https://api.account.example/storage/get_upload_token.json";
    /**
     * 请求token的类型: 头像
     */
    public static final String AVATAR_TYPE = "avatar";
    /**
     * 请求token的类型: 身份证
     */
    public static final String IDCARD_TYPE = "idcard_pi";

    /**
     * Receives the storage key and the local path; uploadFile passes null for both when its token
     * bean is unusable.
     */
    public interface UploadCallback {
        /**
         *  @param key 业务服务器所需的key
         * @param filePath 要上传文件的本地路径
         */
        void onResult(String key, String filePath);
    }

    static void uploadFile(MtUploadTokenBean modelToken, String filePath, final UploadCallback callback) {
        // The bean must carry a non-empty upload host, key and token; otherwise nothing is sent.
        if (modelToken == null
                || TextUtils.isEmpty(modelToken.getUploadHost())
                || TextUtils.isEmpty(modelToken.getKey())
                || TextUtils.isEmpty(modelToken.getToken())) {
            if (callback!= null) {callback.onResult(null,null);}
            return;
        }

        BaseHttpRequest grace_uploadRequestParam = new BaseHttpRequest("POST", modelToken.getUploadHost());
        grace_uploadRequestParam.b("token", modelToken.getToken());
        grace_uploadRequestParam.b("key", modelToken.getKey());
        grace_uploadRequestParam.a("file", new File(filePath));
        try {
            BaseHttpClient.c().a(grace_uploadRequestParam, new GlEffectProcessor(callback, modelToken));
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * 请求上传token
     *
     * @param type     类型
     * @param filePath 文件路径
     * @param callback 请求结果回调
     */
    public static void requestUploadToken(String type, String filePath, UploadCallback callback) {
        Map<String, String> headers = new HashMap<>(4);
        String at = AccountSdkOpenApi.getCurrentLoginJson();
        headers.put("Access-Token", AccountSdkOpenApi.getAccessToken(at));
        // Uses the PRE endpoint constant when AppCommonUtils.isLegacyFeatureDisabled() is true,
        // and the regular one otherwise.
        String url = AppCommonUtils.isLegacyFeatureDisabled() ? UPLOAD_TOKEN_PRE_URL : UPLOAD_TOKEN_URL;
        File file = new File(filePath);
        String fileName = file.getName();
        // Takes the text after the last dot: "face.jpg" gives "jpg" and "a.tar.gz" gives "gz". A
        // name with no dot gives the whole name, since lastIndexOf returns -1 and the substring
        // starts at 0.
        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("ext", ext)
                .appendQueryParameter("client_id", AccountSdkOpenApi.getClientId())
                .build();
        BaseHttpRequest grace_url = new BaseHttpRequest("GET", uri.toString(), headers);
        // client_id travels both as a query parameter and as a header.
        grace_url.addHeader("client_id", AccountSdkOpenApi.getClientId());
        try {
            BaseHttpClient.c().a(grace_url, new TokenRequestCallback(filePath, callback));
        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
