// Stand-in for the maker's http SDK class com.renvozo.grace.http.LoggerManager: logs each request's method and
// url under its tag.
package com.renvozo.grace.http;

import android.util.Log;

public class LoggerManager {
    private String tag = "HttpClient";

    public void setTag(String tag) {
        if (tag != null) this.tag = tag;
    }

    void log(BaseHttpRequest request) {
        Log.d(tag, request.getMethod() + " " + request.d());
    }
}
