// Stand-in for the X5 web view SDK (com.tc.smtc, not served): a request of the platform web view.
package com.tc.smtc.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() { return request.getUrl(); }
    public boolean isForMainFrame() { return request.isForMainFrame(); }
    public String getMethod() { return request.getMethod(); }
    public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
}
