package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/** The page asks to pick (the screen answers by calling the page's callbackHandler). */
public class AccountSdkJsFunSelectDate extends AccountSdkJsFun {
    /** The page's function that takes the answer. */
    public static String callbackHandler;

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // Static, so a newer request overwrites the older handler; without a "handler" parameter
        // this stores null.
        callbackHandler = getQueryParam(uri, "handler");
        return true;
    }
}
