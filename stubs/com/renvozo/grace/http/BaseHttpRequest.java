// Stand-in for the maker's http SDK request class com.renvozo.grace.http.BaseHttpRequest (the request;
// HttpRequest is the same request under its long name): method, url, headers, form fields, file parts or a
// raw body, and a tag for cancelling.
package com.renvozo.grace.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class BaseHttpRequest {
    protected String method = "GET";
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();
    protected String bodyContentType;
    protected String body;
    protected Object tag;
    protected boolean cached;
    volatile Call call;
    volatile boolean canceled;

    public BaseHttpRequest() {
    }

    public BaseHttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseHttpRequest(String method, String url, Map<String, String> headers) {
        this(method, url);
        if (headers != null) this.headers.putAll(headers);
    }

    public BaseHttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params) {
        this(method, url, headers);
        if (params != null) this.params.putAll(params);
    }

    /** Sets the url. */
    public BaseHttpRequest a(String url) {
        this.url = url;
        return this;
    }

    /** Sets the tag that BaseHttpClient.a(tag) cancels by. */
    public BaseHttpRequest a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Adds a file part (the request becomes multipart). */
    public BaseHttpRequest a(String name, File file) {
        files.put(name, file);
        return this;
    }

    /** Adds a form field, or, when the first argument is a media type ("type/subtype"), sets the raw body. */
    public BaseHttpRequest b(String key, String value) {
        if (key != null && key.contains("/")) {
            bodyContentType = key;
            body = value;
        } else {
            params.put(key, value);
        }
        return this;
    }

    /** Allows a cached answer. */
    public BaseHttpRequest b(boolean cached) {
        this.cached = cached;
        return this;
    }

    /** The url. */
    public String d() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getMethod() {
        return method;
    }

    public Object getTag() {
        return tag;
    }
}
