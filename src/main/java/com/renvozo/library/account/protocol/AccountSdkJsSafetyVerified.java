/*
 * Reports a finished safety verification from the page and builds the URL that sends a
 * verification result back into it. handle takes the type from the query or from the callback's
 * model, and postVerifiedEvent posts it on the default EventBus and closes the activity.
 * buildDispatchUrl is static and does not depend on handle.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.event.SafetyVerifiedEvent;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 成功验证
 */

public class AccountSdkJsSafetyVerified extends AccountSdkJsFun {

    private static final String typeKey = "type";

    /**
     * Builds the query parameters, then prefixes the hash route, preferring the activity's base
     * URL over callbackUrl. E.g. type bind, platform 2, ignored and no phone give
     * action=bind&op_type=2&ignore=1 after #!/client/dispatch?. With neither URL set, the method
     * returns null.
     */
    public static String buildDispatchUrl(String type, boolean isIgnore, String encryptedPhoneNumber, int platform, String callbackUrl, Context context) {
        String url = null;
        StringBuilder builder = new StringBuilder();
        builder.append("action=");
        builder.append(type);
        builder.append("&op_type=");
        builder.append(platform);
        builder.append("&ignore=");
        builder.append(isIgnore ? 1 : 0);
        // The message parameter is appended only when a value is given.
        if (!TextUtils.isEmpty(encryptedPhoneNumber)) {
            builder.append("&message=");
            builder.append(encryptedPhoneNumber);
        }
        String temp = builder.toString();

        String baseUrl = AccountSdkWebViewActivity.getBaseUrl();
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + "#!/client/dispatch?" + temp;
        } else if (!TextUtils.isEmpty(callbackUrl)) {
            url = callbackUrl + "#!/client/dispatch?" + temp;
        } else {
            url = null;
        }
        return url;
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean handled;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean needCallback = request.isCallbackRequired();
        if (needCallback) {
            request.execute(new AccountSdkJsSafetyVerifiedCallback(this, request, Model.class, activity));
            handled = true;
        } else {
            postVerifiedEvent(activity, getQueryParam(uri, typeKey));
            handled = true;
        }
        return handled;
    }

    void postVerifiedEvent(Activity activity, String type) {
        // The event is posted first; a null activity only skips the finish step.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SafetyVerifiedEvent(type));
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String type;
    }
}
