/*
 * Handles a page's third-party login request and builds the strings sent back to the page
 * afterwards. handle keeps the handler parameter in a static field, then routes the platform type
 * and a numeric action to the matching listener method, either at once from the URI or after the
 * callback delivers a model. The static builders format the login result as a query string or a
 * JSON fragment and wrap it into a hash-route URL or a bridge script. The error script is
 * addressed to the stored handler, so the last handled request decides its target.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.MontageSeekConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.json.JSONObject;

/**
 * webview 的 js 接口 触发登录事件
 */

public class AccountSdkJsFunLoginAuth extends AccountSdkJsFun {

    /**
     * 平台 - 微信
     */
    public static final int PLATFORM_WECHAT = 0;
    /**
     * 平台 - 微博
     */
    public static final int PLATFORM_WEIBO = 1;
    /**
     * 平台 - QQ
     */
    public static final int PLATFORM_QQ = 2;
    /**
     * 平台 - facebook
     */
    public static final int PLATFORM_FACEBOOK = 3;

    /**
     * Values of the type parameter; only the first five have a case in dispatchLoginAction, so
     * cmcc and ctcc are ignored like unknown types.
     */
    private static final String WECHAT = "wechat",
            WEIBO = "weibo",
            QQ = "qq",
            FACEBOOK = "facebook",
            GOOGLE = "google",
            CMCC = "cmcc",
            CTCC = "ctcc";

    private static final String actionKey = "action";

    private static final String typeKey = "type";

    private static final String handlerKey = "handler";

    /**
     * JS 登录回调Handler
     */
    private static String callbackHandler;


    /**
     * Builds the query-string form, e.g. ("a", "b", "3600", "weibo") gives
     * external_token=a&refresh_token=b&expires_in=3600&platform=weibo; a null argument appears as
     * the text null.
     */
    public static String buildTokenParams(String externalToken, String refreshToken,String expiresIn, String xPlatform) {
        StringBuilder params = new StringBuilder();
        params.append("external_token=").append(externalToken)
                .append("&refresh_token=").append(refreshToken)
                .append("&expires_in=").append(expiresIn)
                .append("&platform=").append(xPlatform);

        return params.toString();
    }

    /**
     * Builds the body of a JSON object without the enclosing braces, with nulls turned into empty
     * strings, e.g. action 1 and platform qq start it as "action":1,"platform":"qq";
     * buildThirdPartyScript adds the braces later.
     */
    public static String buildTokenJson(int action,String external, String refreshToken, String expiresIn, String xPlatform) {

        StringBuilder oJson = new StringBuilder();
        oJson.append("\"action\":").append(action)
                .append(",\"platform\":\"").append(nullToEmpty(xPlatform))
                .append("\", \"external_token\": \"").append(nullToEmpty(external))
                .append("\",\"expires_in\":\"").append(nullToEmpty(expiresIn))
                .append("\",\"refresh_token\":\"").append(nullToEmpty(refreshToken))
                .append("\"");

        return oJson.toString();
    }

    private static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }


    @Override
    public void onPrepare(Uri uri) {
    }


    /**
     * Action 0 selects the query-string form used in login callback URLs; any other action selects
     * the JSON fragment form.
     */
    public static String buildLoginResult(int action, String externalToken, String refreshToken,
                                          String expiresIn, String xPlatform) {
        if (action == 0) {
            return buildTokenParams(externalToken, refreshToken, expiresIn, xPlatform);
        } else {
            return buildTokenJson(action, externalToken, refreshToken, expiresIn, xPlatform);
        }
    }

    /**
     * Emits a bridge script addressed to the stored handler, with an empty message and a fixed
     * code whose sign depends on the overseas setting.
     */
    public static String buildLoginErrorScript() {
        // A null handler is replaced here before it is turned into a literal.
        if (TextUtils.isEmpty(callbackHandler)) {
            callbackHandler = "";
        }

        int errorCode;
        if (MontageSeekConfig.isOverseas(BaseApplication.getApplication())) {
            errorCode = -110;
        } else {
            errorCode = 110;
        }

        String temp = "javascript:WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(callbackHandler) + ",data: {\"code\":" + errorCode + ",\"msg\":\"\"}});";
        return temp;
    }

    /**
     * Numeric handlers are inserted bare and anything else is quoted as a JSON string, e.g. 12
     * stays 12 while cb becomes "cb".
     */
    private static String toHandlerLiteral(String handler) {
        if (TextUtils.isDigitsOnly(handler)) {
            return handler;
        }
        return JSONObject.quote(handler);
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webview) {
        boolean shouldBlock;
        AccountSdkJsRequest request = new AccountSdkJsRequest(activity, webview, uri);
        boolean isNeedCallback = request.isCallbackRequired();
        // Stored before branching so that buildLoginErrorScript can later address this request's
        // handler.
        callbackHandler = getQueryParam(uri, handlerKey);
        if (isNeedCallback) {
            request.execute(new AccountSdkJsFunLoginAuthCallback(this, request, Model.class, activity, webview));
            shouldBlock = true;
        } else {
            dispatchLoginAction(getQueryParam(uri, typeKey), getQueryParam(uri, actionKey), activity, webview);
            shouldBlock = true;
        }
        return shouldBlock;
    }

    void dispatchLoginAction(String type, String action, Activity activity, CommonWebView webview) {
        // Also guards the switch below, which would throw on a null string.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Action defaults to 0 when it is missing or not an integer, e.g. "2" gives 2 and "abc"
        // gives 0.
        int loginAction = 0;
        try {
            if (!TextUtils.isEmpty(action)) {
                loginAction = Integer.valueOf(action);
            }
        } catch (NumberFormatException e) {
            loginAction = 0;
        }
        AccountSdkLog.d("loginAction:" + loginAction);

        AccountSdkJsFunListener listener = getListener();
        switch (type) {
            case WECHAT:
                if (listener != null) {
                    listener.onWechatLogin(loginAction);
                }
                break;
            case WEIBO:
                if (listener != null) {
                    listener.onWeiboLogin(loginAction);
                }
                break;
            case QQ:
                if (listener != null) {
                    listener.onQqLogin(loginAction);
                }
                break;
            case FACEBOOK:
                if (listener != null) {
                    listener.onFacebookLogin(loginAction);
                }
                break;
            case GOOGLE:
                if (listener != null) {
                    listener.onGoogleLogin(loginAction);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRelease(Uri uri) {
    }

    /**
     * With a nonzero callbackApi, the result becomes a dispatch script. Otherwise it is appended
     * after #!/login_callback? to the activity's base URL, or failing that to the given
     * callbackUrl; with neither, the method returns an empty string.
     */
    public static String buildLoginCallbackUrl(String result, int callbackApi, String callbackUrl, Context context) {
        String loginResult;
        // An empty result is replaced by a quoted empty literal, so the script or URL still
        // carries a value after the separator.
        if (TextUtils.isEmpty(result)) {
            result = " '' ";
        }
        if (callbackApi != 0) {
            loginResult = buildThirdPartyScript(result);
        } else {
            String baseUrl = AccountSdkWebViewActivity.getBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                loginResult = baseUrl + "#!/login_callback?" + result;
            } else if (!TextUtils.isEmpty(callbackUrl)) {
                loginResult = callbackUrl + "#!/login_callback?" + result;
            } else {
                loginResult = "";
            }
        }

        return loginResult;
    }

    /**
     * Wraps the result in braces, which suits the fragment from buildTokenJson, e.g.
     * javascript:WebviewJsBridge.dispatchEvent('_account_third_party_callback_dispatch_',
     * {"action":1,...});
     */
    private static String buildThirdPartyScript(String result) {
        StringBuilder thirdScript = new StringBuilder();
        thirdScript.append("javascript:").append("WebviewJsBridge.dispatchEvent(").append("'_account_third_party_callback_dispatch_'")
                .append(", {").append(result).append("});");
        return thirdScript.toString();
    }

    public static class Model implements UnProguard {
        public String type;
        public String action;
    }
}
