package com.renvozo.webview.core;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * The app's web view: JavaScript on, the CommonWebViewClient (links, errors, the MTJs bridge) and
 * the CommonWebChromeClient (prompts, file choosers, full screen) set up, and the host screen's
 * listeners kept for them.
 */
public class CommonWebView extends WebView {
    /** Told while a page's offline package is being unpacked. */
    public interface ModularUncompressListener {
        void onUncompressStateChanged(Context context, boolean uncompressing);
    }

    ModularUncompressListener modularUncompressListener;
    JsPromptHandler jsPromptHandler;
    private CommonWebViewListener commonWebViewListener;
    private MTCommandScriptListener mtCommandScriptListener;
    private com.renvozo.webview.a.AppCommandBridge appCommandListener;
    private CommonWebViewClient commonWebViewClient;
    private CommonWebChromeClient commonWebChromeClient;
    private boolean canSaveImageOnLongPress;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        jsPromptHandler = new JsPromptHandler(this);
        CommonWebViewClient client = new CommonWebViewClient();
        setWebViewClient(client);
        CommonWebChromeClient chromeClient = new CommonWebChromeClient();
        setWebChromeClient(chromeClient);
    }

    public void setWebViewClient(CommonWebViewClient client) {
        commonWebViewClient = client;
        if (client != null) client.setCommonWebView(this);
        super.setWebViewClient((com.tencent.smtt.sdk.WebViewClient) client);
    }

    public void setWebChromeClient(CommonWebChromeClient client) {
        commonWebChromeClient = client;
        if (client != null) client.setWebView(this);
        super.setWebChromeClient((com.tencent.smtt.sdk.WebChromeClient) client);
    }

    public CommonWebViewListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        commonWebViewListener = listener;
    }

    /**
     * The app's page listener in the SDK's short form: its b handles the links of schemes the SDK does not know,
     * a(view) says whether the start-up script is skipped.
     */
    public void setCommonWebViewListener(final com.renvozo.webview.a.WebPageEventListener listener) {
        setCommonWebViewListener(new CommonWebViewListener() {
            @Override
            public boolean onUnknownScheme(CommonWebView webView, android.net.Uri uri) {
                return listener.b(webView, uri);
            }

            @Override
            public boolean shouldSkipInit(CommonWebView webView) {
                return listener.a(webView);
            }
        });
    }

    public MTCommandScriptListener getMTCommandScriptListener() {
        return mtCommandScriptListener;
    }

    public void setMTCommandScriptListener(MTCommandScriptListener listener) {
        mtCommandScriptListener = listener;
    }

    /**
     * The app's side of the page bridge (share, login check, open page, toolbar, requests); the page's commands
     * reach it through AppCommandScriptListener.
     */
    public void setMTCommandScriptListener(com.renvozo.webview.a.AppCommandBridge listener) {
        appCommandListener = listener;
        setMTCommandScriptListener(listener != null ? new AppCommandScriptListener(listener) : null);
    }

    public com.renvozo.webview.a.AppCommandBridge getAppCommandListener() {
        return appCommandListener;
    }

    public void setModularUncompressListener(ModularUncompressListener listener) {
        modularUncompressListener = listener;
    }

    public boolean isCanSaveImageOnLongPress() {
        return canSaveImageOnLongPress;
    }

    public void setIsCanSaveImageOnLongPress(boolean canSave) {
        canSaveImageOnLongPress = canSave;
    }

    /** Loads url with the given request headers. */
    public void request(String url, HashMap<String, String> headers) {
        if (headers == null) {
            loadUrl(url);
        } else {
            loadUrl(url, headers);
        }
    }

    /** After an offline package is unpacked the page is reloaded when asked. */
    void handleUncompressSuccess(boolean reload) {
        if (reload) {
            reload();
        }
    }

    /** Passes a file chooser or camera result of the host screen on to the chrome client. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (commonWebChromeClient != null) {
            commonWebChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
