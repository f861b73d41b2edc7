// Stand-in for the maker's http SDK class com.renvozo.grace.http.a.e_2 (the text-answer callback under its
// short name): a(code, headers, body) on an answer, b(request, exception) on a failure.
package com.renvozo.grace.http.a;

import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.g_2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class e_2 extends HttpCallback {
    @Override
    public void onHttpResponse(g_2 request, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        a(response.code(), response.headers().toMultimap(), body);
    }

    @Override
    public void onHttpFailure(g_2 request, Exception e) {
        b(request, e);
    }

    public void a(int statusCode, Map<String, List<String>> headers, String response) {
    }

    public void b(g_2 request, Exception e) {
    }
}
