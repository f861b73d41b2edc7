// Stand-in for the maker's webview SDK (com.renvozo.webview.a, not served): intercepts page links.
package com.renvozo.webview.a;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public interface a_2 {
    boolean a(CommonWebView webView, Uri uri);
}
