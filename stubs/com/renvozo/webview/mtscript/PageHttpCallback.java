// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): the callback of
// a page's HTTP request.
package com.renvozo.webview.mtscript;

public interface PageHttpCallback {
    void onResponse(int code, String body);
}
