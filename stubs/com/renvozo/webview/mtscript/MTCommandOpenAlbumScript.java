// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): hands the
// picked picture back to the page through the MTJs bridge.
package com.renvozo.webview.mtscript;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class MTCommandOpenAlbumScript {
    public static void openAlbum(CommonWebView webView, Uri picture) {
        if (webView == null) return;
        String data = picture == null ? "" : picture.toString().replace("'", "\\'");
        webView.loadUrl("javascript:MTJs.postMessage({handler:'openAlbum',data:'" + data + "'});");
    }
}
