// Stand-in for the maker's http SDK response class com.renvozo.grace.http.BaseHttpResponse (HttpResponse):
// a = status code, e = body text.
package com.renvozo.grace.http;

import java.util.List;
import java.util.Map;

public class BaseHttpResponse {
    protected final int code;
    protected final String bodyString;
    protected final Map<String, List<String>> headers;

    public BaseHttpResponse(int code, Map<String, List<String>> headers, String bodyString) {
        this.code = code;
        this.headers = headers;
        this.bodyString = bodyString;
    }

    public int a() {
        return code;
    }

    public String e() {
        return bodyString;
    }
}
