// Stand-in for the maker's http SDK class com.renvozo.grace.http.HttpManager: queues requests on the shared
// HttpClient.
package com.renvozo.grace.http;

import com.renvozo.grace.http.base.HttpCallback;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(HttpRequest request, HttpCallback callback) {
        HttpClient.getInstance().enqueue(request, callback);
    }
}
