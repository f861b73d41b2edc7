package com.norsato.util;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.niuniu.beautycam.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a JSON config of the material server (path relative to its base, the material_config_url setting) on a background task
 * and parses it into the given class. status is 0 on success, -1 when the server can't be reached
 * or the reply can't be parsed (response null).
 */
public class ConfigFetcher {
    /**
     * onResult runs on the background task's thread, not the main thread.
     */
    public interface Callback<T> {
        void onResult(int status, @Nullable T response);
    }

    public static <T> void fetch(final String path, final Callback<T> callback, final Class<T> type) {
        TaskExecutor.executeFast(new com.norsato.util.task.NamedTask("ConfigFetcher") {
            @Override
            public void execute() {
                // Stays null on any failure, and a null result is what yields status -1.
                T result = null;
                try {
                    // A new client per call, with 10 s connect and read timeouts, so a hung server
                    // ends the task after about 10 s of silence.
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS).build();
                    // The base setting is joined to path as plain text, so path must carry its own
                    // leading slash if the base lacks a trailing one.
                    Request request = new Request.Builder().url(ResourceUtils.getSetting(R.string.material_config_url) + path)
                            .headers(RequestSigner.buildHeaders()).build();
                    // try-with-resources closes the response on every path, including a parse
                    // exception.
                    try (Response response = client.newCall(request).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A body that Gson parses to null, or a non-2xx reply, also ends as
                            // status -1.
                            result = new Gson().fromJson(response.body().string(), type);
                        }
                    }
                } catch (Exception ignored) {
                    // Server not reachable or reply not parsable: answered as status -1 below.
                }
                // Called exactly once per fetch, whether it succeeds or fails.
                if (callback != null) callback.onResult(result != null ? 0 : -1, result);
            }
        });
    }
}
