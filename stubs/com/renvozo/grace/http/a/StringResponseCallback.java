// Stand-in for the maker's http SDK class com.renvozo.grace.http.a.StringResponseCallback (the text-answer callback):
// a(code, headers, body) on an answer, b(request, exception) on a failure.
package com.renvozo.grace.http.a;

import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class StringResponseCallback extends HttpCallback {
    @Override
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        a(response.code(), response.headers().toMultimap(), body);
    }

    @Override
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
        b(request, e);
    }

    public void a(int statusCode, Map<String, List<String>> headers, String response) {
    }

    public void b(BaseHttpRequest request, Exception e) {
    }
}
