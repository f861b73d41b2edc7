// Stand-in for the maker's http SDK class com.renvozo.grace.http.b.b_2 (the response-object callback under its
// short name): a(response) on an answer, a(request, exception) on a failure.
package com.renvozo.grace.http.b;

import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.g_2;
import com.renvozo.grace.http.h_2;

import java.io.IOException;

import okhttp3.Response;

public abstract class b_2 extends HttpCallback {
    @Override
    public void onHttpResponse(g_2 request, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        a(new HttpResponse(response.code(), response.headers().toMultimap(), body));
    }

    @Override
    public void onHttpFailure(g_2 request, Exception e) {
        a(request, e);
    }

    public void a(h_2 response) {
    }

    public void a(g_2 request, Exception e) {
    }
}
