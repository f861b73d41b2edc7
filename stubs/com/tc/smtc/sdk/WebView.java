// Stand-in for the X5 web view SDK (com.tc.smtc, not served): like X5's own, a FrameLayout holding
// the real web view (here the platform android.webkit.WebView) and handing calls on to it; the
// X5-style clients are bridged to the platform ones.
package com.tc.smtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The platform web view inside. */
    public android.webkit.WebView getView() {
        return webView;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : client.bridge(this));
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client == null ? null : client.bridge(this));
    }

    public WebSettings getSettings() { return webView.getSettings(); }
    public void loadUrl(String url) { webView.loadUrl(url); }
    public void loadUrl(String url, Map<String, String> headers) { webView.loadUrl(url, headers); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }
    public String getUrl() { return webView.getUrl(); }
    public String getTitle() { return webView.getTitle(); }
    public int getProgress() { return webView.getProgress(); }
    public void reload() { webView.reload(); }
    public void stopLoading() { webView.stopLoading(); }
    public boolean canGoBack() { return webView.canGoBack(); }
    public void goBack() { webView.goBack(); }
    public void clearHistory() { webView.clearHistory(); }
    public void clearCache(boolean includeDiskFiles) { webView.clearCache(includeDiskFiles); }
    public void onPause() { webView.onPause(); }
    public void onResume() { webView.onResume(); }
    public void destroy() { webView.destroy(); }
    public void addJavascriptInterface(Object object, String name) { webView.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { webView.removeJavascriptInterface(name); }
    public void setDownloadListener(android.webkit.DownloadListener listener) { webView.setDownloadListener(listener); }
}
