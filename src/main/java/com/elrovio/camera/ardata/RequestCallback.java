package com.elrovio.camera.ardata;

import android.content.Context;

import com.google.gson.Gson;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the answer of an ArFetchTask's request back to its ArBaseRequest: the body as text
 * (onString), then parsed into the request's data class (onData). A failed exchange, an error
 * status or an unreadable body goes to onError.
 */
class RequestCallback extends HttpCallback {

    final ArFetchTask task;
    final Context context;
    final HttpRequest request;

    RequestCallback(ArFetchTask task, Context context, HttpRequest request) {
        this.task = task;
        this.context = context;
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
        ArBaseRequest base = task.base;
        if (!response.isSuccessful() || response.body() == null) {
            base.onError(this.request, new IOException("HTTP " + response.code()));
            return;
        }
        String body = response.body().string();
        base.onString(context, body);
        Object data;
        try {
            data = new Gson().fromJson(body, base.dataClass);
        } catch (RuntimeException e) {
            base.onError(this.request, e);
            return;
        }
        base.onData(context, data);
    }

    @Override
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
        task.base.onError(this.request, e);
    }
}
