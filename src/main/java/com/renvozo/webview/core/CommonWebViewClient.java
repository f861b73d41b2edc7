/*
 * Web view client that drives a CommonWebView's page lifecycle. onPageStarted records the loading
 * URL without its fragment, and onPageFinished uses that record to inject the JavaScript bridge
 * once per started load before notifying the listener. URLs the web view cannot load itself, and
 * main-frame errors with code -10, go through progressJS, which tries script handlers, listener
 * hooks and registered command handlers in turn. mReceiveError is reset on a page start and set on
 * errors; it keeps onPageFinished from reporting success after a failure. setCommonWebView must be
 * called before pages load.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.renvozo.webview.mtscript.JsScriptProvider;
import com.renvozo.webview.mtscript.MTCommandHandler;
import com.renvozo.webview.mtscript.MTCommandSchemeHandler;
import com.renvozo.webview.mtscript.MTJsScriptHandler;
import com.renvozo.webview.utils.LogUtil;
import com.renvozo.webview.utils.UrlUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashSet;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommonWebViewClient extends WebViewClient {

    private static final String TAG = "CommonWebViewClient";

    /**
     * Fragment-free URLs whose load has started and whose bridge init is still due. An entry is
     * removed when init runs, so a later finish of the same page with another fragment does not
     * init again.
     */
    private HashSet<String> mLoadingUrlSet = new HashSet<String>();
    /**
     * 唯一的CommonWebView对象，每个CommonWebViewClient只包含一个CommonWebView对象
     */
    private CommonWebView mCommonWebView;

    /**
     * 记录WebView加载过程中，是否发生过error。
     * 在onPageStarted中重置，在handleReceivedError中置位
     */
    private boolean mReceiveError = false;

    public CommonWebViewClient() {

    }

    /**
     * Always loads the generic init script, then a second script built for this web view when
     * UrlUtil accepts the current URL.
     */
    final void doInitJsWebPage() {
        LogUtil.d(TAG, "doInitJsWebPage");
        mCommonWebView.loadUrl(JsScriptProvider.getInitScript());
        if (UrlUtil.shouldLoadJs(mCommonWebView.getUrl())) {
            mCommonWebView.loadUrl(JsScriptProvider
                    .getInitScript(mCommonWebView));
        }
    }

    private MTCommandScriptListener getMtCommandScriptListener() {
        if (mCommonWebView != null) {
            return mCommonWebView.getMTCommandScriptListener();
        }
        return null;
    }

    /**
     * 去掉#及后面的字符串
     */
    private String getSimpleUrl(String url) {
        try {
            return url.split("#")[0];
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    private CommonWebViewListener getWebViewListener() {
        if (mCommonWebView != null) {
            return mCommonWebView.getCommonWebViewListener();
        }
        return null;
    }

    private boolean onWebViewInterceptScheme(CommonWebView commonWebView,
            Uri uri) {
        return getWebViewListener() != null
                && getWebViewListener().shouldInterceptScheme(
                        commonWebView, uri);
    }

    private boolean onWebViewUnKnownScheme(CommonWebView commonWebView, Uri uri) {
        return getWebViewListener() != null
                && getWebViewListener().onUnknownScheme(
                        commonWebView, uri);
    }

    private boolean progressJS(WebView view, String url) {
        //不是CommonWebView或者不在Activity中时，不作处理
        if (!(view instanceof CommonWebView) ||
                !(view.getContext() instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) view.getContext();
        if (MTJsScriptHandler.handleJs(activity, url)) {
            return true;

        }
        Uri uri = Uri.parse(url);
        CommonWebView myWebView = (CommonWebView) view;
        if (onWebViewInterceptScheme(myWebView, uri)) {
            return true;
        }

        if (MTCommandSchemeHandler.isMtCommandScheme(url)) {

            if  (MTCommandSchemeHandler.handle(activity, myWebView, uri,
                getMtCommandScriptListener())){
                return true;
            }
        }

        // A cloned list is iterated, so handlers added or removed during the loop do not disturb
        // it.
        for (MTCommandHandler handler : (List<MTCommandHandler>) MTCommandHandler.getHandlers()
                .clone()) {
            if (handler.canHandle(myWebView, uri)) {
                if (handler.handle(activity, myWebView, uri)) {
                    // 返回true表示这个URL已经被处理完毕，不需要通过Activity打开该URL了
                    return true;
                }
            }
        }

        if (onWebViewUnKnownScheme(myWebView, uri)) {
            return true;
        }

        //MT命令的URL不作未知协议处理
        if (!MTCommandSchemeHandler.isMtCommandScheme(url)) {
            MTJsScriptHandler.showUnknownScheme(activity, url);
        }

        return true;
    }

    /**
     * 获取管理的WebView
     */
    public CommonWebView getCommonWebView() {
        return mCommonWebView;
    }

    /**
     * 处理错误回调
     * 
     * @param errorCode 错误码
     * @param errorFailingUrl 错误Url
     */
    protected boolean handleReceivedError(WebView view, int errorCode,
            String errorMsg, String errorFailingUrl) {
        LogUtil.e(TAG, "onReceivedError" + "[code:" + errorCode + "]:"
                + errorFailingUrl);
        // -10：不支持的协议
        if(errorCode == -10){
            if(progressJS(view, errorFailingUrl)) {
                LogUtil.i(TAG, "progressJS success");
                return true;
            }
        }
        // Set before the listener is told, so onPageFinished will skip its success callback for
        // this load.
        mReceiveError = true;
        if (getWebViewListener() != null) {
            getWebViewListener().onReceivedError(view, errorCode, errorMsg, errorFailingUrl);
        }
        return false;

    }

    public boolean isReceiveError() {
        return mReceiveError;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i(TAG, "onPageFinished:" + url);
        // jsBridge 初始化
        if (allowInitJsMoreThanOnce()) {
            if(getWebViewListener()==null || !getWebViewListener().shouldSkipInit(mCommonWebView)){
                mCommonWebView.evaluateJavascript(
                    JsScriptProvider.getInitScriptWithUrl(),
                    new RtEffectConfigurator(this));
            }

        } else {
            // 取URL的简洁格式（去掉#及后面的部分）再与onPageStarted中记录的URL比对
            String simpleUrl = getSimpleUrl(url);
            // Example: starting a/b#x records a/b; finishing a/b#y finds it, removes it and inits;
            // a further finish of a/b only logs a warning.
            if (mLoadingUrlSet.contains(simpleUrl)) {
                mLoadingUrlSet.remove(simpleUrl);
                if (getWebViewListener() == null
                        || !getWebViewListener().shouldSkipInit((mCommonWebView))) {
                    doInitJsWebPage();
                }

            } else {
                LogUtil.w(TAG, "This page already init js:" + url);
            }
        }
        // Only loads with no recorded error reach the listener's onPageFinished.
        if (!mReceiveError && getWebViewListener() != null) {
            getWebViewListener().onPageFinished(view, url);
        }
    }

    /**
     * 在网页加载开始时调用
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i(TAG, "onPageStarted:" + url);
        mLoadingUrlSet.add(getSimpleUrl(url));
        // Every URL is recorded for init, but only network, file and content URLs reset the error
        // flag and reach the listener.
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url)) {
            mReceiveError = false;
            if (getWebViewListener() != null) {
                getWebViewListener().onPageStarted(view, url, favicon);
            }
        }
    }

    /**
     * (旧版本)报告错误消息。这个回调是在URL加载过程中发生了错误后在UI线程启动
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String errorMsg, String errorFailingUrl) {
        LogUtil.i(TAG, "onReceivedError 6.0-");

        // Below API 23 this older callback is the error path; from 23 on the request-based
        // overload does it, so here it only reaches super.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (handleReceivedError(view, errorCode, errorMsg, errorFailingUrl)) {
                return;
            }
        }

        super.onReceivedError(view, errorCode, errorMsg, errorMsg);
    }

    /**
     * SSL错误不忽略，交由父类处理。
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass decides about the SSL error; this client only logs.
        super.onReceivedSslError(view, handler, error);
        Log.e(TAG, "call WebViewClient#onReceivedSslError; "
                + "Current WebPage SSL has error. "
                + "Don't ignore the problem by handler.proceed()");
    }

    public void setCommonWebView(CommonWebView commonWebView) {
        mCommonWebView = commonWebView;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(TAG, "shouldOverrideUrlLoading:" + url);
        // Only URLs that URLUtil does not consider valid, such as custom schemes, are offered to
        // progressJS; if it declines, the default handling applies.
        if (!URLUtil.isValidUrl(url)) {
            if(progressJS(view, url)) {
                return true;
            }

        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Default false: bridge init runs once per started URL; subclasses override this to init on
     * every finish.
     */
    protected boolean allowInitJsMoreThanOnce() {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        LogUtil.i(TAG, "onReceivedError 6.0+");
        // Only main-frame failures are handled, so a failed subresource does not mark the page as
        // errored.
        if (request!= null && request.isForMainFrame()) {
            // Code -1 and an empty message are used when no error object is given.
            int errorCode = -1;
            String errorMsg = "";
            if(error != null) {
                errorCode = error.getErrorCode();
                errorMsg = String.valueOf(error.getDescription());
            }
            Uri url = request.getUrl();
            // Falls back to the web view's current URL when the request has no Uri.
            String failedUrl = url != null ? url.toString() : mCommonWebView.getUrl();
            if(handleReceivedError(view, errorCode, errorMsg, failedUrl)) {
                return;
            }
        }

        super.onReceivedError(view, request, error);
    }

}
