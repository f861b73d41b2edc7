// Stand-in for the maker's AiHttpRequest (AI beauty SDK, not available here): one JSON POST to the AI server, sent with
// OkHttp; the answer's text goes to onResponse, any failure (no network, HTTP error, cancel) to onFailure, both
// on the main thread.
package com.renvozo.mtlab.mtaibeautysdk.e;

import com.renvozo.mtlab.mtaibeautysdk.callback.RequestCallback;

public class AiHttpRequest {
    private static final okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
    final String body;
    final String url;
    final java.util.Map<String, String> headers;

    AiHttpRequest(a_2 builder) {
        body = builder.body;
        url = builder.url;
        headers = builder.headers;
    }

    public void c(com.renvozo.mtlab.mtaibeautysdk.a.AiRequestStepOptions options, final RequestCallback callback) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(url)
                    .post(okhttp3.RequestBody.create(JSON, body == null ? "" : body));
            for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
                rb.header(h.getKey(), h.getValue());
            }
            request = rb.build();
        } catch (RuntimeException e) {
            final String msg = e.getMessage();
            main.post(() -> callback.onFailure(-1, msg));
            return;
        }
        AiHttpClient.c().client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                final String msg = e.getMessage();
                main.post(() -> callback.onFailure(-1, msg));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onResponse(text));
                } else {
                    main.post(() -> callback.onFailure(code, text));
                }
            }
        });
    }

    public static class a_2 {
        private String body;
        private String url;
        private java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

        public a_2 a(String a0) {
            body = a0;
            return this;
        }
        public a_2 b(String a0) {
            url = a0;
            return this;
        }
        public a_2 a(java.util.Map<String, String> a0) {
            if (a0 != null) {
                headers = new java.util.LinkedHashMap<>(a0);
            }
            return this;
        }
        public AiHttpRequest a() {
            return new AiHttpRequest(this);
        }
    }
}
