package com.norsato.util;

import android.support.annotation.Nullable;

import com.niuniu.beautycam.R;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts signed form parameters to a path of the account server (the account_server_url setting), off the main thread.
 */
public class ServerPostHelper {
    /**
     * Created once on first use and shared by all posts, so they share its connection pool.
     */
    private static OkHttpClient client;

    public interface ResultCallback {
        /** success is false when the server can't be reached or answers an error; body may be null. */
        void onResult(boolean success, @Nullable String body);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static void post(String path, Map<String, String> params, @Nullable Map<String, String> headers,
                            @Nullable final ResultCallback callback) {
        // The full url is also passed to the form body, so the signature covers its path.
        String url = ResourceUtils.getSetting(R.string.account_server_url) + path;
        // Headers that are passed in replace the common ones entirely; they are not merged.
        Request.Builder builder = new Request.Builder().url(url)
                .headers(Headers.of(headers != null ? headers : RequestSigner.getHeaders()))
                .post(RequestSigner.buildFormBody(url, params));
        // Asynchronous: both callbacks run on an OkHttp thread, not the main thread.
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onResult(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply still passes its body, with success false.
                String body = response.body() != null ? response.body().string() : null;
                if (callback != null) callback.onResult(response.isSuccessful(), body);
            }
        });
    }
}
