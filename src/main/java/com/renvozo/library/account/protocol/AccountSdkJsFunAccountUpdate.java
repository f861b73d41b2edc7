/*
 * Forwards a page's user-info update to the native listener as type, index and data strings. When
 * a callback is required, the values come from the request's JSON through the companion callback;
 * otherwise they are read straight from the URI query. Both routes end in dispatchAccountUpdate.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * webview 的 js 接口 触发用户信息修改事件
 */

public class AccountSdkJsFunAccountUpdate extends AccountSdkJsFun {
    /**
     * JS 回调Handler
     */
    public static String callbackHandler;

    /**
     * 回调 handler 的key值
     */
    public static String handlerKey = "handler";

    /**
     * Query keys for the direct path; the callback path reads the same names from the JSON body.
     */
    private final String type = "type", index = "index", data = "data";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean shouldBlock;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean needCallback = request.isCallbackRequired();
        callbackHandler = getQueryParam(uri, handlerKey);
        if (needCallback) {
            request.execute(new AccountSdkJsFunAccountUpdateCallback(this, request, Model.class));
            shouldBlock = true;
        } else {
            dispatchAccountUpdate(getQueryParam(uri, type), getQueryParam(uri, index), getQueryParam(uri, data));
            shouldBlock = true;
        }

        return shouldBlock;
    }

    void dispatchAccountUpdate(String type, String index, String data) {
        AccountSdkJsFunListener listener = getListener();
        if (listener != null) {
            listener.onAccountUpdate(type, index, data);
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    /**
     * Has no fields, since the callback parses the raw JSON itself instead of using this model.
     */
    public static class Model implements UnProguard {
    }
}
