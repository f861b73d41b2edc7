// Stand-in for the maker's http SDK class com.renvozo.grace.http.callback.TextResponseCallback: hands the
// answer's status, headers and body text to onResponse, a failure to onException.
package com.renvozo.grace.http.callback;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class TextResponseCallback extends HttpCallback {
    @Override
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        onResponse(response.code(), response.headers().toMultimap(), body);
    }

    @Override
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
        onException(HttpRequest.of(request), e);
    }

    public void onResponse(int statusCode, Map<String, List<String>> headers, String response) {
    }

    public void onException(HttpRequest request, Exception e) {
    }
}
