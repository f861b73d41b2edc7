// Stand-in for the maker's http SDK client com.renvozo.grace.http.BaseHttpClient (HttpClient): real
// requests on OkHttp. c() = the shared client, a(request) = a blocking call, a/b(request, callback) = a call in
// the background, a(tag) = cancel the requests with that tag.
package com.renvozo.grace.http;

import com.renvozo.grace.http.base.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseHttpClient {
    protected final OkHttpClient okHttpClient;
    private final Set<BaseHttpRequest> running = ConcurrentHashMap.newKeySet();

    protected BaseHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static BaseHttpClient c() {
        return HttpClient.getInstance();
    }

    /** Builds the OkHttp request: GET/HEAD put the fields in the query, other methods send a body. */
    protected Request build(BaseHttpRequest r) {
        if (r.url == null) throw new IllegalArgumentException("No url");
        String method = r.method == null ? "GET" : r.method.toUpperCase();
        Request.Builder b = new Request.Builder();
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) b.header(h.getKey(), h.getValue());
        }
        boolean noBody = ("GET".equals(method) || "HEAD".equals(method)) && r.body == null && r.files.isEmpty();
        if (noBody) {
            HttpUrl.Builder u = HttpUrl.get(r.url).newBuilder();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            b.url(u.build()).method(method, null);
        } else {
            RequestBody body;
            if (r.body != null) {
                body = RequestBody.create(MediaType.parse(r.bodyContentType), r.body);
                if ("GET".equals(method)) method = "POST";
            } else if (!r.files.isEmpty()) {
                MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> p : r.params.entrySet()) {
                    m.addFormDataPart(p.getKey(), p.getValue() == null ? "" : p.getValue());
                }
                for (Map.Entry<String, File> f : r.files.entrySet()) {
                    m.addFormDataPart(f.getKey(), f.getValue().getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f.getValue()));
                }
                body = m.build();
                if ("GET".equals(method)) method = "POST";
            } else {
                FormBody.Builder f = new FormBody.Builder();
                for (Map.Entry<String, String> p : r.params.entrySet()) {
                    f.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
                }
                body = f.build();
            }
            b.url(r.url).method(method, body);
        }
        if (r.tag != null) b.tag(r.tag);
        return b.build();
    }

    /** Runs the request and waits for the answer; null when no answer came. */
    public BaseHttpResponse a(BaseHttpRequest request) {
        return call(request);
    }

    protected HttpResponse call(BaseHttpRequest request) {
        if (request == null || request.canceled) return null;
        try {
            Call c = okHttpClient.newCall(build(request));
            request.call = c;
            running.add(request);
            try (Response response = c.execute()) {
                String body = response.body() != null ? response.body().string() : "";
                return new HttpResponse(response.code(), response.headers().toMultimap(), body);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            running.remove(request);
        }
    }

    /** Runs the request in the background and hands the outcome to the callback (on OkHttp's thread). */
    public void a(BaseHttpRequest request, HttpCallback callback) {
        enqueueCall(request, callback);
    }

    public void b(BaseHttpRequest request, HttpCallback callback) {
        enqueueCall(request, callback);
    }

    protected void enqueueCall(final BaseHttpRequest request, final HttpCallback callback) {
        final Call c;
        try {
            if (request.canceled) throw new IOException("Canceled");
            c = okHttpClient.newCall(build(request));
        } catch (Exception e) {
            if (callback != null) callback.onHttpFailure(request, e);
            return;
        }
        request.call = c;
        running.add(request);
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                running.remove(request);
                if (callback != null) callback.onHttpFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                running.remove(request);
                try {
                    if (callback != null) callback.onHttpResponse(request, response);
                } catch (Exception e) {
                    callback.onHttpFailure(request, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Cancels the running requests whose tag equals the given one. */
    public void a(Object tag) {
        for (Iterator<BaseHttpRequest> it = running.iterator(); it.hasNext(); ) {
            BaseHttpRequest r = it.next();
            if (tag != null && tag.equals(r.tag)) r.cancel();
        }
    }
}
