// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): one JavaScript
// command of a page, addressed as a URI (its "handler" parameter names the page's callback).
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public abstract class BaseScript {
    private final Activity activity;
    private final CommonWebView webView;
    private final Uri protocolUri;

    public BaseScript(Activity activity, CommonWebView webView, Uri protocolUri) {
        this.activity = activity;
        this.webView = webView;
        this.protocolUri = protocolUri;
    }

    public abstract boolean execute();

    public boolean isAsync() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    public Uri getProtocolUri() {
        return protocolUri;
    }

    public String getParam(String name) {
        return protocolUri == null ? null : protocolUri.getQueryParameter(name);
    }

    public String getHandler() {
        String handler = getParam("handler");
        return handler == null ? "0" : handler;
    }

    public void loadJs(String js) {
        if (webView != null) {
            webView.loadUrl(js);
        }
    }
}
