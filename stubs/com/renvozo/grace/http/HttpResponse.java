// Stand-in for the maker's http SDK class com.renvozo.grace.http.HttpResponse: status code, headers and body.
package com.renvozo.grace.http;

import java.util.List;
import java.util.Map;

public class HttpResponse extends BaseHttpResponse {
    public HttpResponse(int code, Map<String, List<String>> headers, String bodyString) {
        super(code, headers, bodyString);
    }

    public int getCode() {
        return code;
    }

    public String getBodyString() {
        return bodyString;
    }

    public String bodyString() {
        return bodyString;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
