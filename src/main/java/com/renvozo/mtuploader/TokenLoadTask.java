package com.renvozo.mtuploader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the upload token for one upload from the token address of the global config (GET with the upload key as
 * "upload_key"; the answer is an MtTokenBean in JSON), then starts the upload on the main thread. Without an
 * address, or when the server gives no usable token, the upload fails with -20001 through its callback.
 */
class TokenLoadTask implements Runnable {
    final MtUploadService service;
    final MtUploadBean bean;
    final long start;

    TokenLoadTask(MtUploadService service, MtUploadBean bean, long start) {
        this.service = service;
        this.bean = bean;
        this.start = start;
    }

    @Override
    public void run() {
        GlobalConfig config = MtUploadService.getGlobalConfig();
        String tokenUrl = config.getTokenUrl();
        // An empty or unparseable address gives a null url. OkHttp's parse returns null on bad
        // input.
        HttpUrl url = TextUtils.isEmpty(tokenUrl) ? null : HttpUrl.parse(tokenUrl);
        if (url == null) {
            fail("token server not available");
            return;
        }
        // A new client is built for each token load, with the config's timeout for both connect
        // and read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("upload_key", bean.getUploadKey()).build())
                .build();
        // Try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : null;
            // A non-2xx status or a missing body gives no token. Malformed JSON throws and lands
            // in the catch.
            MtTokenBean token = response.isSuccessful() && body != null ? new Gson().fromJson(body, MtTokenBean.class) : null;
            // A token with an empty or missing order counts as failure, the same as no token.
            if (token == null || token.getOrder() == null || token.getOrder().isEmpty()) {
                fail("no upload token (HTTP " + response.code() + ")");
                return;
            }
            Logger.debug("MtUploadService", "token loaded in " + (System.currentTimeMillis() - start) + " ms");
            bean.setTokenBean(token);
            // execute blocks, so run must be off the main thread. Only startUpload is posted back
            // to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> service.startUpload(bean));
        } catch (Exception e) {
            // getMessage may be null, which shows up as "null" in the text.
            fail("token request failed: " + e.getMessage());
        }
    }

    private void fail(String message) {
        Logger.error("MtUploadService", message);
        // Every failure reports -20001 through the upload's callback on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> bean.getCallback().onFail(bean.getId(), -20001, message));
    }
}
