// Stand-in for the maker's http SDK class com.renvozo.grace.http.b.HttpResponseCallback (the response-object callback):
// a(response) on an answer, a(request, exception) on a failure.
package com.renvozo.grace.http.b;

import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;

import java.io.IOException;

import okhttp3.Response;

public abstract class HttpResponseCallback extends HttpCallback {
    @Override
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        a(new HttpResponse(response.code(), response.headers().toMultimap(), body));
    }

    @Override
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
        a(request, e);
    }

    public void a(BaseHttpResponse response) {
    }

    public void a(BaseHttpRequest request, Exception e) {
    }
}
