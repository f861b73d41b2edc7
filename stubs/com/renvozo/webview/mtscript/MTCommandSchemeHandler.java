// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): runs
// "mtcommand://<command>?..." links: openCamera / openAlbum go to the host's listener, closeWebview
// closes the page; other commands are not available here.
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.MTCommandScriptListener;

public class MTCommandSchemeHandler {
    public static boolean isMtCommandScheme(String url) {
        return url != null && url.startsWith("mtcommand://");
    }

    public static boolean handle(Activity activity, CommonWebView webView, Uri uri, MTCommandScriptListener listener) {
        if (uri == null || listener == null || uri.getHost() == null) return false;
        String data = uri.getQueryParameter("data");
        switch (uri.getHost()) {
            case "openCamera":
                return listener.onOpenCamera(activity, data);
            case "openAlbum":
                return listener.onOpenAlbum(activity, data);
            case "closeWebview":
                listener.onWebViewCloseStateChanged(activity, true);
                return true;
            default:
                return false;
        }
    }
}
