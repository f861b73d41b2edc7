package com.renvozo.webview.core;

import com.tencent.smtt.sdk.ValueCallback;

import com.renvozo.webview.utils.LogUtil;

/**
 * Receives the result of injecting the bridge script into a page (logged only).
 */
class RtEffectConfigurator implements ValueCallback<String> {
    final CommonWebViewClient client;

    RtEffectConfigurator(CommonWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        LogUtil.d("CommonWebViewClient", "bridge script injected: " + value);
    }
}
