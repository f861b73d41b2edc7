// Stand-in for the maker's http SDK class com.renvozo.grace.http.HttpClient: the shared OkHttp client of BaseHttpClient
// under the names its newer callers use.
package com.renvozo.grace.http;

import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.callback.FileDownloadCallback;

public class HttpClient extends BaseHttpClient {
    private static volatile HttpClient instance;
    private LoggerManager loggerManager;

    protected HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) instance = new HttpClient();
            }
        }
        return instance;
    }

    /** Runs the request and waits; null when no answer came. */
    public HttpResponse execute(HttpRequest request) {
        if (loggerManager != null) loggerManager.log(request);
        return call(request);
    }

    /** Runs the request in the background; the callback gets the outcome. */
    public void execute(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void enqueue(HttpRequest request, HttpCallback callback) {
        if (loggerManager != null) loggerManager.log(request);
        enqueueCall(request, callback);
    }

    public void requestAsync(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void download(HttpRequest request, FileDownloadCallback callback) {
        enqueue(request, callback);
    }

    public void setLoggerManager(LoggerManager loggerManager) {
        this.loggerManager = loggerManager;
    }
}
