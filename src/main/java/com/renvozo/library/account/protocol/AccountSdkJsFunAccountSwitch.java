/*
 * Bridges a web page's account-switch request to the native listener, either straight from URI
 * query parameters or from a model that the script request delivers later. handle builds a fresh
 * request on each call and stores the handler parameter in a shared static field. Both paths end
 * in dispatchAccountSwitch.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class AccountSdkJsFunAccountSwitch extends AccountSdkJsFun {
    /**
     * JS 回调Handler
     */
    public static String callbackHandler;

    /**
     * 回调 handler 的key值
     */
    public static String handlerKey = "handler";

    /**
     * Query parameter names read on the direct path; they match the Model field names used on the
     * callback path.
     */
    private final String removeKey = "remove", textKey = "text", disabledKey = "disabled";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean shouldBlock;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean needCallback = request.isCallbackRequired();
        // Static, so all instances share it and each handled URI overwrites the value left by the
        // previous one.
        callbackHandler = getQueryParam(uri, handlerKey);
        if (needCallback) {
            request.execute(new AccountSdkJsFunAccountSwitchCallback(this, request, Model.class));
            shouldBlock = true;
        } else {
            dispatchAccountSwitch(getQueryParam(uri, removeKey), getQueryParam(uri, textKey), getQueryParam(uri, disabledKey));
            shouldBlock = true;
        }

        return shouldBlock;
    }

    /**
     * Common sink for both paths: the values are logged first, and dropped if no listener is
     * registered.
     */
    void dispatchAccountSwitch(String remove, String text, String disabled) {
        AccountSdkLog.d("WebViewRightTitle：" + remove + text + disabled);
        AccountSdkJsFunListener listener = getListener();
        if (listener != null) {
            listener.onAccountSwitch(remove, text, disabled);
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String remove;
        public String text;
        public String disabled;
    }
}
