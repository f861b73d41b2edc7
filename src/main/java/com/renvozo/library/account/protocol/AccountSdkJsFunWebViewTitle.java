/*
 * Lets a page set the native title: the text arrives as a query parameter or through the
 * callback's model, and updateTitle forwards it to the listener.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class AccountSdkJsFunWebViewTitle extends AccountSdkJsFun {

    /**
     * Same name as the Model field read on the callback path.
     */
    private final String textKey = "text";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean shouldBlock;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean needCallback = request.isCallbackRequired();
        if (needCallback) {
            request.execute(new AccountSdkJsFunWebViewTitleCallback(this, request, Model.class));
            shouldBlock = true;
        } else {
            updateTitle(getQueryParam(uri, textKey));
            shouldBlock = true;
        }

        return shouldBlock;
    }

    /**
     * The title is logged when logging is enabled; empty or null titles are then dropped, so the
     * listener never receives them.
     */
    void updateTitle(String title) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.d("AccountSdkJsFunWebViewTitle " + title);
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        AccountSdkJsFunListener listener = getListener();
        if (listener != null) {
            listener.onTitleUpdate(title);
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String text;
    }
}
