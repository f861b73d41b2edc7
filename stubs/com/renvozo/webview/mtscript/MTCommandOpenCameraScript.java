// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): hands the
// picked picture back to the page through the MTJs bridge.
package com.renvozo.webview.mtscript;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class MTCommandOpenCameraScript {
    public static void openCamera(CommonWebView webView, Uri picture) {
        if (webView == null) return;
        String data = picture == null ? "" : picture.toString().replace("'", "\\'");
        webView.loadUrl("javascript:MTJs.postMessage({handler:'openCamera',data:'" + data + "'});");
    }
}
