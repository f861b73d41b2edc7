package com.renvozo.library.account.fragment;

import android.app.Activity;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * Result of "(typeof window.APP != 'undefined')" asked on back: a page with the APP bridge gets
 * the back event, any other page goes back in history or closes the screen.
 */
class JsBackCallback implements ValueCallback<String> {

    private final AbstractAccountSdkWebViewFragment fragment;

    JsBackCallback(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        if (fragment.webView == null) {
            return;
        }
        if ("true".equals(value)) {
            fragment.webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
        } else if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
