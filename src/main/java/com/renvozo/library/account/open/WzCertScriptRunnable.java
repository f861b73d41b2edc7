package com.renvozo.library.account.open;

import com.renvozo.webview.core.CommonWebView;

/** Runs the certification page's script in the web view (posted to the view's thread). */
class WzCertScriptRunnable implements Runnable {
    final CommonWebView webView;
    final String url;

    WzCertScriptRunnable(CommonWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // The url is loaded only when the Runnable runs, on whatever thread it was posted to.
        webView.loadUrl(url);
    }
}
