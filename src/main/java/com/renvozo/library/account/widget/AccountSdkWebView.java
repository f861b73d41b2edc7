package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.webview.core.CommonWebView;

/** The account pages' web view; compatible mode keeps the page from using wide viewport scaling. */
public class AccountSdkWebView extends CommonWebView {
    /**
     * False until set. The constructors leave the wide-viewport setting alone, so this flag only
     * reflects the last setter call.
     */
    private boolean compatibleMode;

    public AccountSdkWebView(Context context) {
        super(context);
    }

    public AccountSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseCompatibleMode(boolean compatibleMode) {
        this.compatibleMode = compatibleMode;
        // With wide viewport off, the page lays out at the view's width.
        getSettings().setUseWideViewPort(!compatibleMode);
    }

    public boolean isUseCompatibleMode() {
        return compatibleMode;
    }
}
