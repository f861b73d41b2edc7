// Stand-in for the maker's http SDK class com.renvozo.grace.http.HttpRequest: the request of BaseHttpRequest under the
// names its newer callers use.
package com.renvozo.grace.http;

import java.util.Map;

public class HttpRequest extends BaseHttpRequest {
    public HttpRequest() {
    }

    public HttpRequest(String method, String url) {
        super(method, url);
    }

    public HttpRequest(String method, String url, Map<String, String> headers) {
        super(method, url, headers);
    }

    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params) {
        super(method, url, headers, params);
    }

    /** The same request seen as an HttpRequest (a copy when it was made as a plain BaseHttpRequest). */
    public static HttpRequest of(BaseHttpRequest r) {
        if (r == null || r instanceof HttpRequest) return (HttpRequest) r;
        HttpRequest h = new HttpRequest(r.method, r.url, r.headers, r.params);
        h.files.putAll(r.files);
        h.bodyContentType = r.bodyContentType;
        h.body = r.body;
        h.tag = r.tag;
        h.canceled = r.canceled;
        return h;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** A query parameter for GET, a form field otherwise. */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addForm(String key, String value) {
        if (!"POST".equalsIgnoreCase(method) && !"PUT".equalsIgnoreCase(method)) method = "POST";
        params.put(key, value);
    }
}
