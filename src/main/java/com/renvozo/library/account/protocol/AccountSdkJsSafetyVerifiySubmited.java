/*
 * Reports a submitted safety verification from the page by posting an event that carries the
 * activity and the type, read from the query or from the callback's model. Unlike the verified
 * action, this one leaves the activity open.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.event.SafetySubmittedEvent;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 验证成功提交
 */

public class AccountSdkJsSafetyVerifiySubmited extends AccountSdkJsFun {

    private static final String typeKey = "type";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean handled;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean needCallback = request.isCallbackRequired();
        if (needCallback) {
            // The callback is typed with the verified action's model, which has the same single
            // type field as this class's own Model.
            request.execute(new AccountSdkJsSafetyVerifiySubmitedCallback(this, request, AccountSdkJsSafetyVerified.Model.class, activity));
            handled = true;
        } else {
            postSubmittedEvent(activity, getQueryParam(uri, typeKey));
            handled = true;
        }
        return handled;
    }

    void postSubmittedEvent(Activity mActivity, String type) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SafetySubmittedEvent(mActivity, type));
    }

    @Override
    public void onRelease(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String type;
    }

}
