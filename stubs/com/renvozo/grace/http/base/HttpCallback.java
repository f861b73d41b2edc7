// Stand-in for the maker's http SDK class com.renvozo.grace.http.base.HttpCallback: the common base of the
// SDK's callbacks. The client hands each finished exchange (on a worker thread) to one of the two hooks.
package com.renvozo.grace.http.base;

import com.renvozo.grace.http.BaseHttpRequest;

import java.io.IOException;

import okhttp3.Response;

public abstract class HttpCallback {
    /** Called with the server's answer; the callback reads the body as it needs. */
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
    }

    /** Called when no answer came (network error, cancel, or a failure inside onHttpResponse). */
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
    }
}
