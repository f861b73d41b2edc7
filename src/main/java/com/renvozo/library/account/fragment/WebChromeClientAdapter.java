package com.renvozo.library.account.fragment;

/**
 * Kept for the fragment's setWebView: the CommonWebView already carries its own chrome client
 * (file choosers, prompts). This holds the fragment for it.
 */
class WebChromeClientAdapter {

    /**
     * Stored but never read within this class.
     */
    final AbstractAccountSdkWebViewFragment fragment;

    WebChromeClientAdapter(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
