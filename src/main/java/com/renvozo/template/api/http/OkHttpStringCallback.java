package com.renvozo.template.api.http;

import com.renvozo.template.api.http.base.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an OkHttp call's result to the HttpCallback: the status and body text, or the failure.
 */
class OkHttpStringCallback implements Callback {
    final OkHttpManager manager;
    final HttpCallback<String> callback;

    OkHttpStringCallback(OkHttpManager manager, HttpCallback<String> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            body = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            if (callback != null) callback.onFailure(e);
            return;
        }
        if (callback != null) callback.onResponse(response.code(), body);
    }
}
