// Stand-in for the maker's SDK class com.renvozo.hubble.connection.ConnectionBuilder: opens a connection to the url
// ahead of use (a HEAD request on the client) and reports the outcome.
package com.renvozo.hubble.connection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectionBuilder implements Runnable {
    private final OkHttpClient client;
    private final BuildCallback callback;
    private final String url;

    public ConnectionBuilder(OkHttpClient client, BuildCallback callback, String url) {
        this.client = client;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        try (Response r = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            if (callback != null) callback.onResult(true, url, null);
        } catch (Exception e) {
            if (callback != null) callback.onResult(false, url, e);
        }
    }
}
