package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/**
 * One command an account page sends through its url (accountsdk://<command>?...): execute runs onPrepare,
 * handle and onRelease. The hosting screen (AccountSdkJsFunListener) hears what the command asks for; the
 * command names default to the screen's own methods.
 */
public abstract class AccountSdkJsFun {
    /** The web screen's side of the commands. */
    public interface AccountSdkJsFunListener {
        void setTitle(String title);

        void setTopBarInfo(String level, String text, String title);

        void shareToFacebook(int resultCode);

        void shareToGoogle(int resultCode);

        void shareToQq(int resultCode);

        void shareToWechat(int resultCode);

        void shareToSina(int resultCode);

        void onReLoginRequested();

        void requestCloseOnBack();

        void finishActivity();

        void handleBackPress();

        boolean handleBackPressed();

        void onLoadFinished();

        void loadUrl2(String url);

        void openMobileCodePage(String redirectUrl);

        void saveUserInfo(String accessToken, String screenName, String avatar);

        void showDatePicker(String currentDate);

        void openCityPicker(String type, String currentId, String currentName);

        /**
         * Each default passes the command on to an existing screen method; a screen overrides it
         * to use the arguments, which the defaults drop.
         */
        default void onAccountSwitch(String remove, String text, String display) { onReLoginRequested(); }

        default void onAccountUpdate(String type, String index, String data) { onLoadFinished(); }

        default void onFacebookLogin(int action) { shareToFacebook(action); }

        default void onGoogleLogin(int action) { shareToGoogle(action); }

        default void onQqLogin(int action) { shareToQq(action); }

        default void onWechatLogin(int action) { shareToWechat(action); }

        default void onWeiboLogin(int action) { shareToSina(action); }

        default void onTitleUpdate(String title) { setTitle(title); }
    }

    /**
     * Null until setListener, so handlers must check before calling it.
     */
    private AccountSdkJsFunListener listener;

    public void setListener(AccountSdkJsFunListener listener) {
        this.listener = listener;
    }

    public AccountSdkJsFunListener getListener() {
        return listener;
    }

    public static String getQueryParam(Uri uri, String key) {
        // Null for a null uri or a missing key. Android's Uri throws UnsupportedOperationException
        // here for an opaque uri such as "mailto:x".
        return uri == null ? null : uri.getQueryParameter(key);
    }

    /**
     * The before, execute and after methods are the callers' entry points and subclasses override
     * onPrepare, handle and onRelease. Running them in that order is up to the caller.
     */
    public void beforeExecute(Uri uri) {
        onPrepare(uri);
    }

    /**
     * True means the command was handled.
     */
    public boolean execute(Uri uri, Activity activity, CommonWebView webView) {
        return handle(uri, activity, webView);
    }

    public void afterExecute(Uri uri) {
        onRelease(uri);
    }

    public void onPrepare(Uri uri) {
    }

    public abstract boolean handle(Uri uri, Activity activity, CommonWebView webView);

    public void onRelease(Uri uri) {
    }
}
