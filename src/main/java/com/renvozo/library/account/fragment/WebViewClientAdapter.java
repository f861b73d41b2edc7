package com.renvozo.library.account.fragment;

/**
 * Kept for the fragment's setWebView: the CommonWebView already carries its own client, which
 * reports to the fragment through AccountWebViewListener. This holds the fragment for it.
 */
class WebViewClientAdapter {

    /**
     * Stored but never read within this class.
     */
    final AbstractAccountSdkWebViewFragment fragment;

    WebViewClientAdapter(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
