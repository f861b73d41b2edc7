package com.renvozo.countrylocation;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Posts the parameters as a form and returns the answer's body, or null when no answer came. */
class HttpPoster {
    /**
     * One client for all calls; each waits at most 10 s to connect and 10 s per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    String post(String url, Map<String, ?> params, String logTag) {
        // No url means no request, with the same null as a failed one.
        if (url == null || url.isEmpty()) return null;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values go out as empty fields, others as their String.valueOf text.
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        // try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // A non-2xx status counts as no answer.
            if (!response.isSuccessful() || response.body() == null) return null;
            return response.body().string();
        } catch (Exception e) {
            // Network and read errors are logged under the caller's tag and come back as null.
            Log.w("HttpPoster", logTag + ": " + e);
            return null;
        }
    }
}
