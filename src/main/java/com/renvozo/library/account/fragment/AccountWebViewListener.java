package com.renvozo.library.account.fragment;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.tencent.smtt.sdk.WebView;

/**
 * Page events of the account web view: the account's own scheme links go to the fragment's
 * handleUrl, load errors are remembered, a finished load tells the fragment.
 */
class AccountWebViewListener extends CommonWebViewListener {

    private final AbstractAccountSdkWebViewFragment fragment;

    AccountWebViewListener(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldInterceptScheme(CommonWebView webView, Uri uri) {
        return uri != null && fragment.handleUrl(uri.toString());
    }

    @Override
    public boolean onUnknownScheme(CommonWebView webView, Uri uri) {
        return uri != null && fragment.handleUrl(uri.toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AccountSdkLog.e("account page error " + errorCode + " " + description + " " + failingUrl);
        fragment.loadFailed = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.pendingReload && fragment.webView != null) {
            fragment.pendingReload = false;
            fragment.webView.reload();
            return;
        }
        fragment.onWebViewReady();
    }
}
