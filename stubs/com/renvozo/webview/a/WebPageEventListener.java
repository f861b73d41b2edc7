// Stand-in for the maker's webview SDK (com.renvozo.webview.a, not served): the app's page listener in its short
// form: a(view, uri) = a web link the page opens, b = a link of a scheme the SDK itself does not handle.
package com.renvozo.webview.a;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public interface WebPageEventListener {
    boolean a(CommonWebView webView, Uri uri);

    boolean b(CommonWebView webView, Uri uri);

    /** A download the page starts; true when the app takes it over. */
    boolean a(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    /** True when the SDK's start-up script should not be put into the page. */
    boolean a(CommonWebView webView);
}
