// Stand-in for the maker's webview SDK (com.renvozo.webview.listener, not served): page events of
// a CommonWebView; every method has a do-nothing default.
package com.renvozo.webview.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.sdk.WebView;

public abstract class CommonWebViewListener {
    public boolean shouldInterceptScheme(CommonWebView webView, Uri uri) {
        return false;
    }

    public boolean onUnknownScheme(CommonWebView webView, Uri uri) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public boolean shouldSkipInit(CommonWebView webView) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
